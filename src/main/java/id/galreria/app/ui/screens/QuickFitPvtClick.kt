/*
 * Mini-PVT button tap of the quick fit check: idle/done/early starts a round ("waiting"; the screen
 * turns it into "go" after a random delay), a tap in "waiting" is a false start ("early"), and a
 * tap in "go" records the reaction time in ms; after three times the phase is "done".
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class QuickFitPvtClick(
    private val reactionTimes: SnapshotStateList<Int>,
    private val pvtState: MutableState<String>,
    private val pvtRound: MutableIntState,
    private val goTimestampNs: MutableLongState
) : () -> Unit {
    override fun invoke() {
        when (pvtState.value) {
            "waiting" -> pvtState.value = "early"
            "go" -> {
                reactionTimes.add(((System.nanoTime() - goTimestampNs.longValue) / 1_000_000).toInt())
                pvtState.value = if (reactionTimes.size >= 3) "done" else "idle"
            }
            else -> {
                if (reactionTimes.size >= 3) reactionTimes.clear()
                pvtRound.intValue += 1
                pvtState.value = "waiting"
            }
        }
    }
}
