/*
 * Renders a reaction-time test panel inside a caller's ColumnScope: a heading, a 5/10 trial-count
 * selector, a large tappable panel and a progress line. The caller owns all state and passes it in
 * as Compose state holders. This code reads those holders to choose colors and labels, writes only
 * targetTrials itself, and hands every panel tap to onPvtTap along with every holder, the
 * coroutine scope and the session manager. Because the holders are snapshot state, any change
 * onPvtTap makes to pvtState, reactionTimes or falseStarts recomposes the panel and progress line.
 * pvtState works as a string-keyed mode: "waiting", "go" and "false_start" are matched by name,
 * and any other value is treated as idle.
 */
package id.galreria.app.ui.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material.icons.outlined.TouchApp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.PvtRecord
import id.galreria.app.data.model.PvtSubmitResponse
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusRestrictionColor
import id.galreria.app.ui.theme.StatusUnfitColor

import kotlinx.coroutines.CoroutineScope

/**
 * Being an extension on ColumnScope, this can only be called from inside a Column-like scope.
 * Parameters are mutable holders rather than plain values so that the caller keeps ownership and
 * the tap handler can update them in place.
 */
@Composable
internal fun ColumnScope.PvtColumnContent(
    
    reactionTimes: SnapshotStateList<Int>,
    
    targetTrials: MutableIntState,
    
    pvtState: MutableState<String>,
    
    scope: CoroutineScope,
    
    falseStarts: MutableIntState,
    
    lastResult: MutableState<PvtSubmitResponse?>,
    
    errorMessage: MutableState<String?>,
    
    currentRound: MutableIntState,
    
    goTimestampNs: MutableLongState,
    
    sessionManager: SessionManager,
    
    records: MutableState<List<PvtRecord>>,
) {
         // Its own padded column spaces each child 12dp apart and left-aligns them, independent of
         // the outer scope's arrangement.
         Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
         ) {
            Row(
               verticalAlignment = Alignment.CenterVertically,
               horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
               // The icon has no content description, so accessibility services skip it and the
               // heading text beside it carries the meaning.
               Icon(
                  Icons.Outlined.Timer,
                  contentDescription = null,
                  tint = MaterialTheme.colorScheme.primary
               )
               Text(
                  "Target Percobaan",
                  style = MaterialTheme.typography.titleSmall,
                  fontWeight = FontWeight.Bold
               )
            }

            // Target chips (5/10, single-select)
            Row(
               horizontalArrangement = Arrangement.spacedBy(8.dp),
               verticalAlignment = Alignment.Top
            ) {
               // Only 5 and 10 are offered. A chip shows as selected only when targetTrials equals
               // its value exactly, so any other stored value leaves both chips unselected.
               listOf(5, 10).forEach { n ->
                  val selected = targetTrials.intValue == n
                  // The click guard ignores taps while pvtState is "waiting" or "go", so the
                  // target cannot change during a trial. In "false_start" or idle it can change,
                  // and recorded times are not cleared here.
                  FilterChip(
                     selected = selected,
                     onClick = {
                        if (pvtState.value != "waiting" && pvtState.value != "go") {
                           // Writing the holder recomposes the chips, the idle label and the
                           // progress line, since all three compare against targetTrials.
                           targetTrials.intValue = n
                        }
                     },
                     label = { Text("$n") }
                  )
               }
            }

            // Big reaction panel, colored by the current PVT state
            Button(
               onClick = {
                  onPvtTap(
                     reactionTimes,
                     scope,
                     pvtState,
                     falseStarts,
                     lastResult,
                     errorMessage,
                     currentRound,
                     goTimestampNs,
                     targetTrials,
                     sessionManager,
                     records
                  )
               },
               shape = RoundedCornerShape(16.dp),
               colors = ButtonDefaults.buttonColors(
                  containerColor = when (pvtState.value) {
                     "go" -> StatusFitColor
                     "false_start" -> StatusUnfitColor
                     "waiting" -> StatusRestrictionColor
                     else -> MaterialTheme.colorScheme.primary
                  }
               ),
               modifier = Modifier
                  .fillMaxWidth()
                  .height(130.dp)
            ) {
               // Centers whichever state label is chosen below within the 130dp-high panel.
               Column(
                  horizontalAlignment = Alignment.CenterHorizontally,
                  verticalArrangement = Arrangement.Center
               ) {
                  // "waiting" renders no content, so the panel shows only its restriction color.
                  // Any state string other than the three named ones falls through to the idle
                  // branch.
                  when (pvtState.value) {
                     "waiting" -> {
                        // do nothing
                     }

                     "go" -> Text(
                        "TAP!",
                        style = MaterialTheme.typography.headlineLarge,
                        fontWeight = FontWeight.Black
                     )

                     "false_start" -> Text(
                        "False Start",
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.Bold
                     )

                     else -> Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                     ) {
                        // This is decorative only, with a null content description, like the
                        // heading icon.
                        Icon(
                           imageVector = Icons.Outlined.TouchApp,
                           contentDescription = null,
                           modifier = Modifier.size(40.dp)
                        )
                        Spacer(Modifier.height(4.dp))
                        // Animation is keyed on reactionTimes.size, so the label slides only when
                        // the count of recorded times changes, not on other recompositions. New
                        // text enters from half its height below while the old text leaves upward.
                        // For example, with a target of 5 and 2 times recorded it shows "Menunggu
                        // percobaan 3...". Once the size reaches or passes the target, such as 7
                        // recorded after lowering the target from 10 to 5, it shows "Selesai".
                        AnimatedContent(
                           targetState = reactionTimes.size,
                           transitionSpec = {
                              slideInVertically { height -> height / 2 } + fadeIn() togetherWith
                                      slideOutVertically { height -> -height / 2 } + fadeOut()
                           }, label = ""
                        ) { n ->
                           Text(
                              if (n < targetTrials.intValue) "Menunggu percobaan ${n + 1}..." else "Selesai",
                              style = MaterialTheme.typography.titleMedium
                           )
                        }
                     }
                  }
               }
            }

            // Progress line
            if (reactionTimes.isNotEmpty()) {
               // Shown only once a time exists, because last() throws on an empty list. For
               // example, 3 of 10 recorded, the latest being 280, with one false start gives
               // "Tercatat: 3/10 • Terakhir: 280 ms • False Start: 1".
               Text(
                  text = "Tercatat: ${reactionTimes.size}/${targetTrials.intValue} • Terakhir: ${reactionTimes.last()} ms • False Start: ${falseStarts.intValue}",
                  style = MaterialTheme.typography.bodySmall,
                  color = MaterialTheme.colorScheme.onSurfaceVariant
               )
            }
         }
}
