/*
 * Renders the satisfaction survey destination by giving SatisfactionSurveyScreen the held
 * SessionManager. The AnimatedContentScope receiver and the NavBackStackEntry argument fit the
 * shape of a navigation content block.
 */
package id.galreria.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.screens.SatisfactionSurveyScreen

private class WorkerShellSatisfactionSurvey(
    private val sessionManager: SessionManager,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        SatisfactionSurveyScreen(sessionManager)
    }
}

/** Content of WorkerShellNavGraph's "satisfaction" destination. */
@Composable
internal fun AnimatedContentScope.SatisfactionRoute(sessionManager: SessionManager, entry: NavBackStackEntry) =
    with(WorkerShellSatisfactionSurvey(sessionManager)) { invoke(entry) }
