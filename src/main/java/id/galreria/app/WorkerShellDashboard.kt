/*
 * Renders the dashboard destination and connects each dashboard shortcut to a route on the
 * NavHostController held by this class. The quick fit shortcut goes through navigateTab, while the
 * biometric, relaxation, sleep_toolkit and pvt shortcuts use plain navigate. Logout is passed
 * straight through to onLogout.
 */
package id.galreria.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.screens.DashboardScreen

private class WorkerShellDashboard(
    private val sessionManager: SessionManager,
    private val onLogout: () -> Unit,
    private val navController: NavHostController,
) {
    /**
     * The callbacks are passed by position, so reordering them would attach them to different
     * DashboardScreen parameters, and shortcuts would trigger the wrong routes.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(
        entry: NavBackStackEntry,
    ) {
        // Quick fit is a bottom tab; the other shortcuts push a regular destination.
        DashboardScreen(
            sessionManager,
            { navController.navigateTab("quick_fit") },
            { navController.navigate("biometric") },
            { navController.navigate("relaxation") },
            { navController.navigate("sleep_toolkit") },
            { navController.navigate("pvt") },
            onLogout,
        )
    }
}

/** Content of WorkerShellNavGraph's "dashboard" destination. */
@Composable
internal fun AnimatedContentScope.DashboardRoute(
    sessionManager: SessionManager,
    onLogout: () -> Unit,
    navController: NavHostController,
    entry: NavBackStackEntry,
) =
    with(WorkerShellDashboard(sessionManager, onLogout, navController)) { invoke(entry) }
