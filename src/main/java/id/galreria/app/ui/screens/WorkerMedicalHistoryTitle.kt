/*
 * Shows a fixed Indonesian heading as a lazy list item, using the theme's titleMedium style with a
 * semibold weight.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun LazyItemScope.WorkerMedicalHistoryTitle() {
    Text("Riwayat Konsultasi Saya", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
}
