/*
 * Registers the worker-side destinations of a navigation graph, mapping each fixed route string to
 * a composable screen. The class is itself a function over NavGraphBuilder, so one instance can be
 * handed to graph construction and invoked to add every destination. That instance carries the
 * session, logout callback, controller, shared biometric state and tab list. Most screens receive
 * only the session manager, while the controller goes to the routes that navigate onward.
 */
package id.galreria.app

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import id.galreria.app.biometric.BiometricMetrics
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.screens.BurnoutScreen
import id.galreria.app.ui.screens.PsychSafetyScreen
import id.galreria.app.ui.screens.PvtScreen
import id.galreria.app.ui.screens.RelaxationScreen

/**
 * Constructor values are captured once and reused whenever a destination recomposes, so every
 * screen sees the same session manager and controller instances.
 */
internal class WorkerShellNavGraph(
    private val sessionManager: SessionManager,
    private val onLogout: () -> Unit,
    private val navController: NavHostController,
    private val latestBiometrics: MutableState<BiometricMetrics?>,
    private val tabRoutes: List<String>
) : (NavGraphBuilder) -> Unit {

    override fun invoke(graph: NavGraphBuilder) {
        graph.composable("dashboard") {
            DashboardRoute(sessionManager, onLogout, navController, it)
        }
        graph.composable("quick_fit") {
            QuickFitRoute(sessionManager, navController)
        }
        graph.composable("screening") {
            // Screening and the biometric destination receive the same MutableState object, so a
            // value stored there by one is what the other reads.
            ScreeningRoute(sessionManager, latestBiometrics, navController)
        }
        graph.composable("chatbot") {
            ChatbotRoute(sessionManager)
        }
        graph.composable("worker_menu") {
            WorkerMenuRoute(navController, tabRoutes)
        }
        graph.composable("biometric") {
            BiometricRoute(latestBiometrics)
        }
        graph.composable("pvt") {
            PvtScreen(sessionManager)
        }
        graph.composable("burnout") {
            BurnoutScreen(sessionManager)
        }
        graph.composable("psych_safety") {
            PsychSafetyScreen(sessionManager)
        }
        graph.composable("relaxation") { _ ->
            RelaxationScreen(onBack = { navController.popBackStack() })
        }
        graph.composable("journal") {
            JournalRoute(sessionManager, it)
        }
        graph.composable("sleep_toolkit") {
            SleepToolkitRoute(sessionManager, it)
        }
        graph.composable("guide") {
            GuideRoute(sessionManager, it)
        }
        graph.composable("worker_consultations") {
            WorkerConsultationsRoute(sessionManager, it)
        }
        graph.composable("worker_telemedicine") {
            WorkerTelemedicineRoute(sessionManager, it)
        }
        graph.composable("worker_medications") {
            WorkerMedicationsRoute(sessionManager, it)
        }
        graph.composable("satisfaction") {
            SatisfactionRoute(sessionManager, it)
        }
        graph.composable("history_dcu") {
            HistoryDcuRoute(sessionManager)
        }
        graph.composable("history_screening") {
            HistoryScreeningRoute(sessionManager)
        }
        graph.composable("health_profile") {
            HealthProfileRoute(sessionManager)
        }
        // This is the only parameterised route: a path such as "mod/sleep" fills moduleKey with
        // "sleep", and the argument's settings come from ModuleKeyArgument.
        graph.composable(
            "mod/{moduleKey}",
            arguments = listOf(navArgument("moduleKey", ModuleKeyArgument))
        ) {
            // The key is read from this entry's arguments inside ModuleRoute.
            ModuleRoute(sessionManager, it)
        }
    }
}
