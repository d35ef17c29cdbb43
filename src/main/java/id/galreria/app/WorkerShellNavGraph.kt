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

    override fun invoke(navHost: NavGraphBuilder) {
        navHost.composable("dashboard") {
            DashboardRoute(sessionManager, onLogout, navController, it)
        }
        navHost.composable("quick_fit") {
            QuickFitRoute(sessionManager, navController)
        }
        navHost.composable("screening") {
            // Screening and the biometric destination receive the same MutableState object, so a
            // value stored there by one is what the other reads.
            ScreeningRoute(sessionManager, latestBiometrics, navController)
        }
        navHost.composable("chatbot") {
            ChatbotRoute(sessionManager)
        }
        navHost.composable("worker_menu") {
            WorkerMenuRoute(navController, tabRoutes)
        }
        navHost.composable("biometric") {
            BiometricRoute(latestBiometrics)
        }
        navHost.composable("pvt") {
            PvtScreen(sessionManager)
        }
        navHost.composable("burnout") {
            BurnoutScreen(sessionManager)
        }
        navHost.composable("psych_safety") {
            PsychSafetyScreen(sessionManager)
        }
        navHost.composable("relaxation") { _ ->
            RelaxationScreen(onBack = { navController.popBackStack() })
        }
        navHost.composable("journal") {
            JournalRoute(sessionManager, it)
        }
        navHost.composable("sleep_toolkit") {
            SleepToolkitRoute(sessionManager, it)
        }
        navHost.composable("guide") {
            GuideRoute(sessionManager, it)
        }
        navHost.composable("worker_consultations") {
            WorkerConsultationsRoute(sessionManager, it)
        }
        navHost.composable("worker_telemedicine") {
            WorkerTelemedicineRoute(sessionManager, it)
        }
        navHost.composable("worker_medications") {
            WorkerMedicationsRoute(sessionManager, it)
        }
        navHost.composable("satisfaction") {
            SatisfactionRoute(sessionManager, it)
        }
        navHost.composable("history_dcu") {
            HistoryDcuRoute(sessionManager)
        }
        navHost.composable("history_screening") {
            HistoryScreeningRoute(sessionManager)
        }
        navHost.composable("health_profile") {
            HealthProfileRoute(sessionManager)
        }
        // This is the only parameterised route: a path such as "mod/sleep" fills moduleKey with
        // "sleep", and the argument's settings come from ModuleKeyArgument.
        navHost.composable(
            "mod/{moduleKey}",
            arguments = listOf(navArgument("moduleKey", ModuleKeyArgument))
        ) {
            // The key is read from this entry's arguments inside ModuleRoute.
            ModuleRoute(sessionManager, it)
        }
    }
}
