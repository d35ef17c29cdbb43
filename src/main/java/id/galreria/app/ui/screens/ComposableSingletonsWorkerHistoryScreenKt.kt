/*
 * The history screens' shared title blocks, which the ComposableSingletonsWorkerHistoryScreenKt*
 * pieces refer to. The screens sit in WorkerHistoryScreens.kt, as a WorkerHistoryScreen.kt would compile its own
 * lambdas under this class name.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$WorkerHistoryScreenKt` {
    val lambda_1: @Composable () -> Unit = { ComposableSingletonsWorkerHistoryScreenKt1() }
    val lambda_5: @Composable () -> Unit = { ComposableSingletonsWorkerHistoryScreenKt6() }
    val lambda_9: @Composable () -> Unit = { ComposableSingletonsWorkerHistoryScreenKt10() }
}
