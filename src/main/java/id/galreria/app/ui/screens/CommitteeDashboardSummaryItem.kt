/*
 * Draws the committee dashboard's summary strip as one row of two equal cards inside a lazy list
 * item. Both cards read the same dashboard response held in one MutableState, so a new value
 * recomposes them together. The left card passes that state on to TotalWorkersCardContent, and
 * the right card shows the at-risk count.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.model.CommitteeDashboardResponse
import id.galreria.app.ui.theme.StatusRestrictionColor

/**
 * Because it is declared on LazyItemScope, it can only be called from inside a lazy list item
 * builder.
 */
@Composable
internal fun LazyItemScope.CommitteeDashboardSummaryItem(state: MutableState<CommitteeDashboardResponse?>) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Both cards have weight 1f, so they split the width left after the 10dp gap evenly and
        // each gets half.
        Card(
            Modifier.weight(1f),
            RoundedCornerShape(16.dp),
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            TotalWorkersCardContent(state)
        }
        Card(
            Modifier.weight(1f),
            RoundedCornerShape(16.dp),
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Column(Modifier.padding(16.dp)) {
                Text(
                    text = "Pemantauan Risiko",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // When the state holds no response yet, the safe calls give null and the elvis
                // gives 0, so the number is never blank.
                Text(
                    text = state.value?.atRiskCount?.toString() ?: "0",
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold,
                    color = StatusRestrictionColor,
                )
            }
        }
    }
}
