/*
 * Body of an instrument card in the screening list: name, description and question count.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.model.InstrumentSummary

/**
 * Layout only, with no click handling; it relies on the caller's card for taps.
 */
@Composable
internal fun ScreeningItemBody(summary: InstrumentSummary) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(summary.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // A blank description is left out entirely, so the spacedBy gap does not leave an empty
        // line.
        if (summary.description.isNotBlank()) Text(summary.description, style = MaterialTheme.typography.bodySmall)
        // The count is printed as it is. Example: 9 gives "9 pertanyaan", and 0 prints "0
        // pertanyaan".
        Text("${summary.questionCount} pertanyaan", style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.primary)
    }
}
