/*
 * Shows an alert's severity category as a small bold label in the theme's onPrimaryContainer
 * colour.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.model.AnonymizedAlertItem

@Composable
internal fun AlertSeverityLabel(item: AnonymizedAlertItem) {
    // The category string is shown as given, with no mapping or fallback. The 10dp by 5dp padding
    // adds space around the text inside its own bounds.
    Text(
        text = item.severityCategory,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.onPrimaryContainer,
    )
}
