/*
 * A screening question list reply; instrument and message are optional, and questions default to
 * empty.
 */
package id.galreria.app.data.model

data class QuestionListResponse(
    val status: String,
    val instrument: InstrumentSummary? = null,
    val questions: List<ScreeningQuestion> = emptyList(),
    val message: String? = null
)
