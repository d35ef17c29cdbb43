/*
 * Adds an empty 16 dp tall item to a lazy list, pushing later items down; it draws nothing and
 * sets only height.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object HistoryListBottomSpacer {
  @Composable
  public fun LazyItemScope.invoke() {
    Spacer(Modifier.height(16.dp))
  }
}
