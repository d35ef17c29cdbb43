/*
 * Draws the bold text "Riwayat Kesiapan Kerja Harian" (daily work readiness history) when invoked
 * as a composable.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object DcuHistoryTitle {
  @Composable
  public operator fun invoke() {
    Text(
      text = "Riwayat Kesiapan Kerja Harian",
      fontWeight = FontWeight.Bold
    )
  }
}
