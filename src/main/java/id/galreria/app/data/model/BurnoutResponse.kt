/*
 * Burnout reply carrying a status, assessment questions and past results, with both lists empty by
 * default.
 */
package id.galreria.app.data.model

data class BurnoutResponse(
    val status   : String,
    val questions: List<AssessmentQuestionItem> = emptyList(),
    val history  : List<BurnoutHistoryItem> = emptyList()
)
