/*
 * Destination contents of WorkerShellNavGraph that have no class of their own: each hands the
 * graph's session, controller or back stack entry to its screen. WorkerShell declares quick_fit,
 * screening, chatbot and worker_menu again after adding the graph, so its own versions replace
 * these four there.
 */
package id.galreria.app

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import id.galreria.app.biometric.BiometricMetrics
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.SnapshotResponse
import id.galreria.app.ui.screens.ChatbotScreen
import id.galreria.app.ui.screens.ComprehensiveScreeningScreen
import id.galreria.app.ui.screens.DcuHistoryScreen
import id.galreria.app.ui.screens.HealthProfileScreen
import id.galreria.app.ui.screens.QuickFitCheckScreen
import id.galreria.app.ui.screens.RoleModuleDetailScreen
import id.galreria.app.ui.screens.ScreeningHistoryScreen
import id.galreria.app.ui.screens.WorkerMenuHubScreen

@Composable
internal fun QuickFitRoute(sessionManager: SessionManager, navController: NavHostController) =
    QuickFitCheckScreen(
        onBack = { navController.popBackStack() },
        biometricMetrics = null,
        opsSnapshot = SnapshotResponse(),
        fromTabBar = true
    )

@Composable
internal fun ScreeningRoute(
    sessionManager: SessionManager,
    latestBiometrics: MutableState<BiometricMetrics?>,
    navController: NavHostController
) = ComprehensiveScreeningScreen(
    onBack = { navController.popBackStack() },
    agentId = sessionManager.getUserId(),
    jwtToken = sessionManager.getToken(),
    biometrics = latestBiometrics.value
)

/** No controller is given here, so back goes through the activity's back dispatcher. */
@Composable
internal fun ChatbotRoute(sessionManager: SessionManager) {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    ChatbotScreen(onBack = { dispatcher?.onBackPressed() }, agentId = sessionManager.getUserId())
}

@Composable
internal fun WorkerMenuRoute(navController: NavHostController, tabRoutes: List<String>) =
    WorkerMenuHubScreen { route -> navigateMenuTarget(navController, tabRoutes, route) }

@Composable
internal fun HistoryDcuRoute(sessionManager: SessionManager) = DcuHistoryScreen(sessionManager)

@Composable
internal fun HistoryScreeningRoute(sessionManager: SessionManager) = ScreeningHistoryScreen(sessionManager)

@Composable
internal fun HealthProfileRoute(sessionManager: SessionManager) = HealthProfileScreen(sessionManager)

/** "mod/sleep_hygiene" opens the role module "sleep_hygiene". */
@Composable
internal fun ModuleRoute(sessionManager: SessionManager, entry: NavBackStackEntry) =
    RoleModuleDetailScreen(sessionManager, entry.arguments?.getString("moduleKey").orEmpty())

/** The moduleKey path argument is a plain string. */
internal object ModuleKeyArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) {
        argument.type = NavType.StringType
    }
}
