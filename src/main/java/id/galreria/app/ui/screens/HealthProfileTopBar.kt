/*
 * Shows a TopAppBar whose title content is WorkerHistoryTitles.healthProfile.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

internal object HealthProfileTopBar {
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  public operator fun invoke() {
    TopAppBar(
      title = WorkerHistoryTitles.healthProfile,
    )
  }
}
