/*
 * Renders the worker consultations destination by passing the held SessionManager to
 * WorkerConsultationsScreen. The AnimatedContentScope receiver and the NavBackStackEntry parameter
 * match what a navigation composable block supplies.
 */
package id.galreria.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.screens.WorkerConsultationsScreen

private class WorkerShellWorkerConsultations(
    private val sessionManager: SessionManager,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        WorkerConsultationsScreen(sessionManager)
    }
}

/** Content of WorkerShellNavGraph's "worker_consultations" destination. */
@Composable
internal fun AnimatedContentScope.WorkerConsultationsRoute(sessionManager: SessionManager, entry: NavBackStackEntry) =
    with(WorkerShellWorkerConsultations(sessionManager)) { invoke(entry) }
