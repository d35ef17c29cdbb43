/*
 * Registers the routes that the doctor, committee and admin shells share: the support modules
 * "mod/<id>" (and the doctor's roster) shown by RoleModuleDetailScreen behind the shell's role
 * guard, the shared analytics, guide, notification and HSSE assistant pages, and the profile menu.
 */
package id.galreria.app.ui.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.screens.AboutScreen
import id.galreria.app.ui.screens.ChangePasswordScreen
import id.galreria.app.ui.screens.ChatbotScreen
import id.galreria.app.ui.screens.CommitteeAnalyticsScreen
import id.galreria.app.ui.screens.FeedbackScreen
import id.galreria.app.ui.screens.GuideScreen
import id.galreria.app.ui.screens.HelpScreen
import id.galreria.app.ui.screens.NotificationsScreen
import id.galreria.app.ui.screens.PrivacyPolicyScreen
import id.galreria.app.ui.screens.ProfileScreen
import id.galreria.app.ui.screens.RoleModuleDetailScreen

/** Peran yang disyaratkan modul (2 dokter, 1 admin); modul tanpa entri terbuka bagi setiap shell. */
private val moduleRoles = mapOf(
    "medical_records" to 2, "mcu_records" to 2, "calibrate_thresholds" to 2, "cdss" to 2,
    "dcu_analytics" to 2, "screening_analytics" to 2, "facial_analytics" to 2,
    "pvt_sjl_analytics" to 2, "doc_my_roster" to 2,
    "admin_rbac" to 1, "admin_menus" to 1, "admin_instruments" to 1, "admin_recommendations" to 1,
    "admin_model_qa" to 1, "admin_wearables" to 1, "admin_environment" to 1
)

fun supportModuleGraph(
    builder: NavGraphBuilder,
    manager: SessionManager,
    onBack: () -> Unit,
    onLogout: () -> Unit,
    allowed: (Int?) -> Boolean,
    onGuardBlocked: () -> Unit
) {
    // A module the shell's guard refuses is not shown; the guard's navigation runs once instead.
    val module: @Composable (String) -> Unit = { key ->
        if (allowed(moduleRoles[key])) RoleModuleDetailScreen(manager, key)
        else LaunchedEffect(key) { onGuardBlocked() }
    }
    builder.composable("mod/{id}") { module(it.arguments?.getString("id").orEmpty()) }
    builder.composable("doc_my_roster") { module("doc_my_roster") }
    builder.composable("k3_analytics_shared") { CommitteeAnalyticsScreen(manager) }
    for (route in listOf("doc_guide", "k3_guide", "adm_guide")) {
        builder.composable(route) { GuideScreen(manager) }
    }
    builder.composable("adm_notif") { NotificationsScreen(manager) }
    builder.composable("hsse_rag") { ChatbotScreen(onBack = onBack, agentId = manager.getUserId()) }

    // Menu profil, sama seperti pada shell pekerja.
    builder.composable("profile") {
        ProfileScreen(manager = manager, biometricMetrics = null, onLogout = onLogout, onBack = onBack)
    }
    builder.composable("change_password") { ChangePasswordScreen(manager, onBack) }
    builder.composable("about") { AboutScreen(onBack) }
    builder.composable("feedback") { FeedbackScreen(onBack) }
    builder.composable("help") { HelpScreen(onBack) }
    builder.composable("privacy_policy") { PrivacyPolicyScreen(onBack, { manager.clearSession(); onLogout() }) }
}
