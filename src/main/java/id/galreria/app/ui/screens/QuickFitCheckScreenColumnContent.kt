/*
 * Draws the mini-PVT section of the quick fit check as a receiver lambda that a caller places
 * inside a column. It uses four state holders owned by the caller: reaction times, a PVT phase
 * string, a round counter and a nanosecond timestamp. The header and button colour read the list
 * size and phase string, so changes to them recompose this content. The same holders go to the
 * click handler and the button label, so the section draws whatever state those objects write.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusRestrictionColor

/**
 * Implements the composable ColumnScope lambda type, so an instance can be passed wherever such
 * content is expected and called with a column receiver.
 */
internal class QuickFitCheckScreenColumnContent(
    private val reactionTimes: SnapshotStateList<Int>,
    private val pvtState: MutableState<String>,
    private val pvtRound: MutableIntState,
    private val goTimestampNs: MutableLongState
) : @Composable (ColumnScope) -> Unit {
    fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = composableBridge(this, p1, p2, p3)

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The inner Column adds its own 16 dp padding and 10 dp spacing on top of whatever layout
        // the receiving column applies.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Mini-PVT
            Text(
                text = "4. Uji Kewaspadaan Mini-PVT (${reactionTimes.size}/3 percobaan)",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )
                // The phase string picks the button colour: "go" gives StatusFitColor, "waiting"
                // gives StatusRestrictionColor, and any other value, including an empty string,
                // falls back to the theme primary colour.
                val containerColor = when (pvtState.value) {
                    "go" -> StatusFitColor
                    "waiting" -> StatusRestrictionColor
                    else -> MaterialTheme.colorScheme.primary
                }
                // The button is 56 dp tall and fills the width; its label is a separate composable
                // object built from the same state, so the text follows the same phase changes as
                // the colour.
                Button(
                    onClick = remember {
                        // remember has no keys, so the handler is built once for this call site
                        // and keeps the first state objects it received; passing new holder
                        // instances later would not reach it.
                        QuickFitPvtClick(reactionTimes, pvtState, pvtRound, goTimestampNs)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = containerColor
                    ),
                    content = QuickFitPvtButtonLabel(reactionTimes, pvtState, pvtRound)
                )
            }
        }
}
