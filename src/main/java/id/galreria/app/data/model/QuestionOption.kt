/*
 * One answer choice, pairing the label shown with its integer value.
 */
package id.galreria.app.data.model

data class QuestionOption(
    val label: String,
    val value: Int
)
