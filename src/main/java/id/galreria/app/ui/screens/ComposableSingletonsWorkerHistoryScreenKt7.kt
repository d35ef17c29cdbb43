/*
 * Shows a TopAppBar whose title content is the lambda_5 field of
 * `ComposableSingletons$WorkerHistoryScreenKt`.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

internal object ComposableSingletonsWorkerHistoryScreenKt7 {
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  public operator fun invoke() {
    TopAppBar(
      title = `ComposableSingletons$WorkerHistoryScreenKt`.lambda_5,
    )
  }
}
