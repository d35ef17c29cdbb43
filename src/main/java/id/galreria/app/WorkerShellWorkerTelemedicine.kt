/*
 * Renders the worker telemedicine destination by handing the held SessionManager to
 * WorkerTelemedicineScreen. The receiver scope and entry parameter give invoke the signature of a
 * navigation content block.
 */
package id.galreria.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.screens.WorkerTelemedicineScreen

private class WorkerShellWorkerTelemedicine(
    private val sessionManager: SessionManager,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        WorkerTelemedicineScreen(sessionManager)
    }
}

/** Content of WorkerShellNavGraph's "worker_telemedicine" destination. */
@Composable
internal fun AnimatedContentScope.WorkerTelemedicineRoute(sessionManager: SessionManager, entry: NavBackStackEntry) =
    with(WorkerShellWorkerTelemedicine(sessionManager)) { invoke(entry) }
