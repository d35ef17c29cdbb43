/*
 * Holds a button label and exposes it as RowScope content that draws it as a single Text.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class DoctorSosSaveButtonLabel(
    private val label: String
) {
    val content: @Composable RowScope.() -> Unit = {
        Text(text = label)
    }
}
