/*
 * Draws the bold text "Ringkasan Profil Kesehatan" (health profile summary) when invoked as a
 * composable.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object HealthProfileTitle {
  @Composable
  public operator fun invoke() {
    Text(
      text = "Ringkasan Profil Kesehatan",
      fontWeight = FontWeight.Bold
    )
  }
}
