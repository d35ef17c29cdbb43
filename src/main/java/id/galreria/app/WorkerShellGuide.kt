/*
 * Renders the guide destination by giving GuideScreen the held SessionManager. The receiver scope
 * and back stack entry are present only to fit the navigation content lambda shape.
 */
package id.galreria.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.screens.GuideScreen

private class WorkerShellGuide(
    private val sessionManager: SessionManager,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        GuideScreen(sessionManager)
    }
}

/** Content of WorkerShellNavGraph's "guide" destination. */
@Composable
internal fun AnimatedContentScope.GuideRoute(sessionManager: SessionManager, entry: NavBackStackEntry) =
    with(WorkerShellGuide(sessionManager)) { invoke(entry) }
