/*
 * The metric tiles of a role module, two to a row, each showing a value over its label.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.model.RoleMenuMetric
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.SlateSubtextLight
import id.galreria.app.ui.theme.TealPrimary

/**
 * chunked(2) splits the metrics into pairs, and only the last chunk can hold a single tile. For
 * example, five metrics give rows of 2, 2 and 1, and an empty list draws no rows.
 */
@Composable
fun MetricCardSection(metrics: List<RoleMenuMetric>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        metrics.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { m ->
                    SobatCard(modifier = Modifier.weight(1f)) {
                        Text(m.value, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = TealPrimary)
                        Text(m.label, style = MaterialTheme.typography.bodySmall, color = SlateSubtextLight)
                    }
                }
                // With weight(1f), a lone tile would stretch across the whole row. A spacer of
                // equal weight keeps it at half width, in line with the tiles above it.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}
