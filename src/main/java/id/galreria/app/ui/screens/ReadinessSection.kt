/*
 * Renders a titled row of five chips that lets the user pick a readiness score from 1 to 5. The
 * score lives in the caller-supplied MutableIntState. Reading intValue during composition decides
 * which chip is highlighted. Clicking a chip writes its number back, which triggers recomposition
 * and moves the highlight.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The caller owns readinessScore and reads the chosen value from it; this class only reads and
 * writes intValue.
 */
internal class ReadinessSection(
    private val readinessScore: MutableIntState,
) {
    /**
     * Declared as an operator extension on ColumnScope, so it is invoked only inside a Column's
     * content lambda, as with(section) { invoke() }.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "2. Kesiapan Mental & Fisik (1 = Sangat Lelah, 5 = Prima)",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold
            )
            // A chip shows as selected only when intValue equals its number, so a value outside
            // 1..5, such as 0, highlights nothing. remember(i) keeps one click lambda per chip
            // across recompositions. weight(1f) splits the row width evenly among the five chips.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                (1..5).forEach { i ->
                    FilterChip(
                        selected = readinessScore.intValue == i,
                        onClick = remember(i) {
                            { readinessScore.intValue = i }
                        },
                        label = { Text(text = "$i") },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}
