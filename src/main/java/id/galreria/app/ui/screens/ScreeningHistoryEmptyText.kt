/*
 * Serves as an empty-state lazy-list item saying no screening history exists yet. The
 * LazyItemScope receiver goes unused but lets this pass as item content.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ScreeningHistoryEmptyText {
  @Composable
  public fun LazyItemScope.invoke() {
    Text(
      text = "Belum ada riwayat skrining.",
      modifier = Modifier.padding(top = 12.dp),
      style = MaterialTheme.typography.bodySmall,
    )
  }
}
