/*
 * Shows the sleep toolkit destination by passing the held SessionManager to SleepToolkitScreen.
 * The AnimatedContentScope receiver and the entry parameter match the signature of a navigation
 * composable block.
 */
package id.galreria.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.screens.SleepToolkitScreen

private class WorkerShellSleepToolkit(
    private val sessionManager: SessionManager,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        SleepToolkitScreen(sessionManager)
    }
}

/** Content of WorkerShellNavGraph's "sleep_toolkit" destination. */
@Composable
internal fun AnimatedContentScope.SleepToolkitRoute(sessionManager: SessionManager, entry: NavBackStackEntry) =
    with(WorkerShellSleepToolkit(sessionManager)) { invoke(entry) }
