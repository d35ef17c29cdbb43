/*
 * Renders a single symptom string as text in the theme's labelMedium style, invoked like a
 * composable function.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SymptomLabel(
    private val sym: String,
) {
    @Composable
    operator fun invoke() {
        Text(sym, style = MaterialTheme.typography.labelMedium)
    }
}
