/*
 * The history screens' title texts, which their top bars (DcuHistoryTopBar, ScreeningHistoryTopBar,
 * HealthProfileTopBar) take as the TopAppBar title.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.Composable

internal object WorkerHistoryTitles {
    val dcuHistory: @Composable () -> Unit = { DcuHistoryTitle() }
    val screeningHistory: @Composable () -> Unit = { ScreeningHistoryTitle() }
    val healthProfile: @Composable () -> Unit = { HealthProfileTitle() }
}
