/*
 * Renders the journal destination by passing the held SessionManager to JournalScreen. The
 * AnimatedContentScope receiver and the back stack entry give invoke the shape of a navigation
 * content block.
 */
package id.galreria.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.screens.JournalScreen

private class WorkerShellJournal(private val sessionManager: SessionManager) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        JournalScreen(sessionManager)
    }
}

/** Content of WorkerShellNavGraph's "journal" destination. */
@Composable
internal fun AnimatedContentScope.JournalRoute(sessionManager: SessionManager, entry: NavBackStackEntry) =
    with(WorkerShellJournal(sessionManager)) { invoke(entry) }
