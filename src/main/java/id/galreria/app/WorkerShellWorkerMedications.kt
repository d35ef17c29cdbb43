/*
 * Shows the worker medications destination by passing the held SessionManager to
 * WorkerMedicationsScreen. The AnimatedContentScope receiver and the back stack entry match a
 * navigation composable's content signature.
 */
package id.galreria.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.screens.WorkerMedicationsScreen

private class WorkerShellWorkerMedications(private val sessionManager: SessionManager) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        WorkerMedicationsScreen(sessionManager)
    }
}

/** Content of WorkerShellNavGraph's "worker_medications" destination. */
@Composable
internal fun AnimatedContentScope.WorkerMedicationsRoute(sessionManager: SessionManager, entry: NavBackStackEntry) =
    with(WorkerShellWorkerMedications(sessionManager)) { invoke(entry) }
