/*
 * Draws the bold text "Riwayat Hasil Skrining Jiwa" (mental screening results history) when
 * invoked as a composable.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object ScreeningHistoryTitle {
  @Composable
  public operator fun invoke() {
    Text(
      text = "Riwayat Hasil Skrining Jiwa",
      fontWeight = FontWeight.Bold
    )
  }
}
