/*
 * Renders a verdict string as semibold text; the RowScope receiver means it can only be called
 * within a Row's content.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.DoctorVerdictLabel(verdict: String) {
    Text(verdict, fontWeight = FontWeight.SemiBold)
}
