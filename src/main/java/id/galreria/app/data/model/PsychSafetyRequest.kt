/*
 * Psych-safety submission body: the answers in question order and an optional note.
 */
package id.galreria.app.data.model

data class PsychSafetyRequest(
    val answers: List<Int> = emptyList(),
    val notes: String = ""
)
