/*
 * Toggles one symptom in a shared observable list and can be passed wherever a () -> Unit handler
 * is expected.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SymptomToggleAction(
    private val selected: Boolean,
    private val selectedSymptoms: SnapshotStateList<String>,
    private val sym: String,
) : () -> Unit {
    override fun invoke() {
        // The branch follows the selected flag fixed at construction, not the list's current
        // contents. add appends even if sym is already present, and remove drops only the first
        // match.
        if (selected) selectedSymptoms.remove(sym) else selectedSymptoms.add(sym)
    }
}
