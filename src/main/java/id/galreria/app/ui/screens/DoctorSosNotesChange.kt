/*
 * Writes each edited notes value straight into the shared actionNotes state, with no trimming or
 * checks.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DoctorSosNotesChange(
    private val actionNotes: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        actionNotes.value = value
    }
}
