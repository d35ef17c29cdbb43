/*
 * Label of the mini-PVT button: tells the user what to do in each phase and shows the last or
 * mean reaction time.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.font.FontWeight

/**
 * Reads the same reaction-time list, phase string and round counter that QuickFitPvtClick writes,
 * so each tap recomposes this label with the new text.
 */
internal class QuickFitPvtButtonLabel(
    private val reactionTimes: SnapshotStateList<Int>,
    private val pvtState: MutableState<String>,
    private val pvtRound: MutableIntState
) : @Composable (RowScope) -> Unit {
    /**
     * Forwards the three untyped arguments to composableBridge together with this instance.
     */
    fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = composableBridge(this, p1, p2, p3)

    @Composable
    override fun invoke(rowScope: RowScope) {
        // Any phase other than the four named ones, such as "idle", falls to the else branch.
        // Example: idle with times [250, 310] gives "Terakhir 310 ms • ketuk untuk percobaan 3",
        // and "done" with [250, 310, 280] gives a mean of 280 ms.
        val text = when (pvtState.value) {
            "waiting" -> "Percobaan ${pvtRound.intValue}: tunggu hijau..."
            "go" -> "TEKAN SEKARANG!"
            "early" -> "Terlalu cepat! Ketuk untuk mengulang"
            "done" -> "Selesai • rata-rata ${reactionTimes.average().toInt()} ms (ketuk untuk ulang)"
            else -> if (reactionTimes.isEmpty()) "Mulai Uji (ketuk saat tombol hijau)"
            else "Terakhir ${reactionTimes.last()} ms • ketuk untuk percobaan ${reactionTimes.size + 1}"
        }
        Text(text, fontWeight = FontWeight.Bold)
    }
}
