/*
 * One assessment question: its position, number, dimension tag and display text.
 */
package id.galreria.app.data.model

data class AssessmentQuestionItem(
    val index: Int = 0,
    val num: Int = 0,
    val dim: String = "",
    val text: String = ""
)
