/*
 * Starts the app by creating one SessionManager from the application context and passing it to the
 * themed GalreRiaApp root composable.
 *
 * Picks a role-specific app shell after login and gives each shell its own bottom bar and
 * navigation graph. GalreRiaApp holds a logged-in flag seeded from SessionManager; LoginScreen
 * sets it to true, and every shell gets a callback that sets it back to false, which brings back
 * the login screen. Each shell owns a NavHostController and reads the current route from its back
 * stack to highlight the matching bar item. Tab taps go through navigateTab and Menu card taps go
 * through navigateMenuTarget. The doctor, committee and admin shells also register shared
 * support-module routes behind a role guard that sends blocked requests to a fixed tab.
 */
package id.galreria.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Assignment
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material.icons.outlined.MedicalServices
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.Speed
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import id.galreria.app.biometric.BiometricMetrics
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.SnapshotResponse
import id.galreria.app.ui.nav.supportModuleGraph
import id.galreria.app.ui.screens.AboutScreen
import id.galreria.app.ui.screens.AdminDashboardScreen
import id.galreria.app.ui.screens.AnalyticsDashboardScreen
import id.galreria.app.ui.screens.AuditLogScreen
import id.galreria.app.ui.screens.BroadcastNotificationScreen
import id.galreria.app.ui.screens.ChangePasswordScreen
import id.galreria.app.ui.screens.ChatbotScreen
import id.galreria.app.ui.screens.CommitteeAnalyticsScreen
import id.galreria.app.ui.screens.CommitteeDashboardScreen
import id.galreria.app.ui.screens.ComprehensiveScreeningScreen
import id.galreria.app.ui.screens.DoctorInboxScreen
import id.galreria.app.ui.screens.DashboardScreen
import id.galreria.app.ui.screens.GuideScreen
import id.galreria.app.ui.screens.DoctorDashboardScreen
import id.galreria.app.ui.screens.EditHealthProfileScreen
import id.galreria.app.ui.screens.EditProfileScreen
import id.galreria.app.ui.screens.EmergencySosScreen
import id.galreria.app.ui.screens.FeedbackScreen
import id.galreria.app.ui.screens.GuardianDashboardScreen
import id.galreria.app.ui.screens.HelpScreen
import id.galreria.app.ui.screens.LoginScreen
import id.galreria.app.ui.screens.NotificationsScreen
import id.galreria.app.ui.screens.OnboardingTourScreen
import id.galreria.app.ui.screens.PlacementApprovalScreen
import id.galreria.app.ui.screens.PrivacyPolicyScreen
import id.galreria.app.ui.screens.ProfileScreen
import id.galreria.app.ui.screens.PsyCapSurveyScreen
import id.galreria.app.ui.screens.QuickFitCheckScreen
import id.galreria.app.ui.screens.ReportsScreen
import id.galreria.app.ui.screens.RiskTrendDetailScreen
import id.galreria.app.ui.screens.UserManagementScreen
import id.galreria.app.ui.screens.WorkerMenuScreen
import id.galreria.app.ui.screens.adminMenuCategories
import id.galreria.app.ui.screens.committeeMenuCategories
import id.galreria.app.ui.screens.doctorMenuCategories
import id.galreria.app.ui.screens.workerMenuCategories
import id.galreria.app.ui.theme.GalreRiaTheme
import id.galreria.app.ui.theme.SlateBgLight
import id.galreria.app.ui.theme.SlateBorder
import id.galreria.app.ui.theme.SlateSubtextLight
import id.galreria.app.ui.theme.SlateSurfaceLight
import id.galreria.app.ui.theme.TealContainer
import id.galreria.app.ui.theme.TealPrimary

class MainActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A new SessionManager is built every time onCreate runs, for example after the activity is
    // recreated.
    val sessionManager: SessionManager = SessionManager(applicationContext)
    setContent {
      GalreRiaTheme { GalreRiaApp(sessionManager) }
    }
  }
}

@Composable
fun GalreRiaApp(manager: SessionManager) {
    // remember keeps the flag across recompositions, but manager.isLoggedIn() is read only on
    // first composition, so later changes in the session are seen here only through the callbacks
    // below.
    var isLoggedIn by remember { mutableStateOf(manager.isLoggedIn()) }

    // The early return means no shell or NavHost is built until a session exists; a successful
    // login flips the flag, and the recomposition continues into the role dispatch.
    if (!isLoggedIn) {
        LoginScreen(manager = manager, onLoginSuccess = { isLoggedIn = true })
        return
    }

    // Shell per peran untuk memisahkan jangkauan akses & UI.
    when (manager.getRoleId()) {
        // Role ids map as 1 admin, 5 guardian, 6 committee, and 2/3/7 doctor; any other id,
        // including an unknown one, falls to the worker shell. Each trailing lambda only resets
        // the local flag, so clearing the stored session is up to the caller (compare the
        // privacy_policy route, which calls manager.clearSession() first).
        1 -> AdminShell(manager = manager) { isLoggedIn = false }
        5 -> GuardianShell(manager = manager) { isLoggedIn = false }
        6 -> CommitteeShell(manager = manager) { isLoggedIn = false }
        2, 3, 7 ->
            DoctorShell(manager = manager) { isLoggedIn = false }
        else -> WorkerShell(manager = manager) { isLoggedIn = false }
    }
}

/** Bottom navigation pekerja: Beranda • Triase • Skrining • Asisten • Menu. */
@Composable
private fun WorkerShell(manager: SessionManager, onLogout: () -> Unit) {
    // Each shell creates its own controller, so route names only need to be unique within one
    // shell.
    val navController = rememberNavController()
    // Collecting the back stack as state recomposes the shell on every navigation, keeping
    // currentRoute and the bar highlight in sync; it is null until the graph has its first entry.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route
    // Hoisted above the NavHost so a reading reported by the biometric destination is also seen by
    // quick_fit, screening and profile; it starts as null and lasts only while this shell stays
    // composed.
    val biometricsState = remember { mutableStateOf<BiometricMetrics?>(null) }
    var latestBiometrics by biometricsState

    // Each route string must match a composable destination below, or a tab tap has nowhere to go.
    val workerRoutes = listOf(
        BottomNavItem("dashboard", "Beranda", Icons.Outlined.Home),
        BottomNavItem("quick_fit", "Triase", Icons.Outlined.Speed),
        BottomNavItem("screening", "Skrining", Icons.AutoMirrored.Outlined.Assignment),
        BottomNavItem("chatbot", "Asisten", Icons.Outlined.ChatBubbleOutline),
        BottomNavItem("worker_menu", "Menu", Icons.Outlined.Apps)
    )
    // Lets navigateMenuTarget treat a Menu card that points at a tab as a tab switch instead of a
    // push.
    val menuTabRoutes = workerRoutes.map { it.route }

    Scaffold(
        bottomBar = {
            SobatBottomBar(
                items = workerRoutes,
                currentRoute = currentRoute,
                onSelect = WorkerShellNavigate(navController)
            )
        },
        containerColor = SlateBgLight
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = "dashboard",
            modifier = Modifier.padding(innerPadding)
        ) {
            // popBackStack returns a Boolean; the trailing Unit gives the lambda the () -> Unit
            // type the screens' onBack expects.
            val onWorkerBackPress = { navController.popBackStack(); Unit }
            // The worker graph (biometric, pvt, journal, consultations, mod/{moduleKey}, ...) is
            // added first: a route declared again below replaces the graph's destination (the
            // graph keeps the last one added), so dashboard, quick_fit, screening, chatbot and
            // worker_menu open the declarations of this block.
            WorkerShellNavGraph(manager, onLogout, navController, biometricsState, menuTabRoutes)(this)

            // The dashboard shortcuts use plain navigate, so quick_fit is pushed over the
            // dashboard; the bar still highlights it because its route equals a tab route.
            composable("dashboard") {
                DashboardScreen(
                    sessionManager = manager,
                    onOpenBiometric = { navController.navigate("biometric") },
                    onOpenRelaxation = { navController.navigate("relaxation") },
                    onOpenQuickFit = { navController.navigate("quick_fit") },
                    onOpenSleepToolkit = { navController.navigate("sleep_toolkit") },
                    onOpenPvt = { navController.navigate("pvt") },
                    onLogout = onLogout
                )
            }
            composable("quick_fit") {
                // A fresh default SnapshotResponse is passed each time this entry composes, and
                // the biometrics are whatever the biometric destination last stored (null if it has
                // not reported yet).
                QuickFitCheckScreen(
                    onBack = onWorkerBackPress,
                    biometricMetrics = latestBiometrics,
                    opsSnapshot = SnapshotResponse(),
                    fromTabBar = true
                )
            }
            composable("screening") {
                // User id and JWT are read from the session each time the entry composes, not
                // cached in the shell.
                ComprehensiveScreeningScreen(
                    onBack = onWorkerBackPress,
                    agentId = manager.getUserId(),
                    jwtToken = manager.getToken(),
                    biometrics = latestBiometrics
                )
            }
            composable("chatbot") {
                ChatbotScreen(onBack = onWorkerBackPress, agentId = manager.getUserId())
            }
            composable("worker_menu") {
                // Back from the Menu tab does not pop; it switches to the dashboard tab, so it
                // always lands on the start tab whatever is on the stack.
                WorkerMenuScreen(
                    workerName = manager.getFullName(),
                    workerRole = manager.getRoleLabel(),
                    menuCategories = workerMenuCategories(manager.getUserId()),
                    onBack = { navigateTab(navController, "dashboard") },
                    onLogout = { manager.clearSession(); onLogout() },
                    onNavigate = { route -> navigateMenuTarget(navController, menuTabRoutes, route) }
                )
            }

            // Rute modul pendukung.
            composable("pss") {
                // Reached from the menu, so it is flagged as not opened from the dashboard.
                PsyCapSurveyScreen(onBack = onWorkerBackPress, fromDashboard = false)
            }
            composable("onboarding") {
                // The completed flag is stored before leaving, then navigateTab returns to the
                // dashboard tab with its saved state instead of pushing a new copy.
                OnboardingTourScreen(onFinish = {
                    manager.setOnboardingCompleted()
                    navigateTab(navController, "dashboard")
                })
            }
            composable("risk_trend") {
                // Opened with an offset of 0.
                RiskTrendDetailScreen(riskOffset = 0, onBack = onWorkerBackPress)
            }
            composable("profile") {
                ProfileScreen(
                    manager = manager,
                    biometricMetrics = latestBiometrics,
                    onLogout = onLogout,
                    onBack = onWorkerBackPress
                )
            }
            composable("edit_worker_profile") {
                // Saving pops exactly like going back, so the previous screen (usually profile) is
                // shown again.
                EditProfileScreen(
                    manager = manager,
                    onBack = onWorkerBackPress,
                    onSaved = { navController.popBackStack(); Unit }
                )
            }
            // Same pop-on-save behaviour as the worker profile editor.
            composable("edit_health_profile") {
                EditHealthProfileScreen(
                    manager = manager,
                    onBack = onWorkerBackPress,
                    onSaved = { navController.popBackStack(); Unit }
                )
            }
            // These destinations all share the pop-based back handler.
            composable("report") { ReportsScreen(manager = manager, onBack = onWorkerBackPress) }
            composable("notifications") { NotificationsScreen(manager) }
            composable("change_password") { ChangePasswordScreen(manager, onWorkerBackPress) }
            composable("about") { AboutScreen(onWorkerBackPress) }
            composable("feedback") { FeedbackScreen(onWorkerBackPress) }
            composable("help") { HelpScreen(onWorkerBackPress) }
            // The second callback clears the stored session before resetting the shell flag, so
            // the login screen appears with no session left behind.
            composable("privacy_policy") { PrivacyPolicyScreen(onWorkerBackPress, { manager.clearSession(); onLogout() }) }
        }
    }
}

/** Shell dokter/verifikator (RBAC 2/3/7). Tab utama: Triase, SOS, Pesan, Diagnostik (grafik), Menu. */
@Composable
private fun DoctorShell(manager: SessionManager, onLogout: () -> Unit) {
    // Same per-shell controller pattern as the worker shell; the start destination is doc_triage.
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    val docTabs = listOf(
        BottomNavItem("doc_triage", "Triase", Icons.Outlined.MedicalServices),
        BottomNavItem("doc_sos", "SOS", Icons.Outlined.WarningAmber),
        BottomNavItem("doc_inbox", "Pesan", Icons.Outlined.Inbox),
        BottomNavItem("doc_analytics", "Diagnostik", Icons.Outlined.Analytics),
        BottomNavItem("doc_menu", "Menu", Icons.Outlined.Apps)
    )
    // Used by navigateMenuTarget to recognise cards that point at one of these five tabs.
    val menuTabRoutes = docTabs.map { it.route }

    // The bar callback is passed as a trailing lambda here; behaviour matches the other shells.
    Scaffold(
        bottomBar = {
            SobatBottomBar(items = docTabs, currentRoute = currentRoute) { route ->
                navigateTab(navController, route)
            }
        },
        containerColor = SlateBgLight
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = "doc_triage",
            modifier = Modifier.padding(innerPadding)
        ) {
            // profile and doc_my_roster are not declared among the composables in this block, so
            // these navigate calls depend on supportModuleGraph below registering those routes.
            composable("doc_triage") {
                DoctorDashboardScreen(
                    manager = manager,
                    onViewProfile = { navController.navigate("profile") },
                    onViewRecords = { navController.navigate("doc_analytics") },
                    onNavigateRoster = { navController.navigate("doc_my_roster") },
                    onLogout = onLogout
                )
            }
            // SOS, inbox and analytics take no navigation callbacks; they leave only through the
            // bar.
            composable("doc_sos") { EmergencySosScreen(manager = manager) }
            composable("doc_inbox") { DoctorInboxScreen(manager = manager) }
            // Analytics is scoped to the logged-in user's own id.
            composable("doc_analytics") { AnalyticsDashboardScreen(targetWorkerId = manager.getUserId()) }
            // Reuses the worker menu screen with the doctor's category list; back goes to the
            // triage tab.
            composable("doc_menu") {
                WorkerMenuScreen(
                    workerName = manager.getFullName(),
                    workerRole = manager.getRoleLabel(),
                    menuCategories = doctorMenuCategories(manager.getUserId()),
                    onBack = { navigateTab(navController, "doc_triage") },
                    onLogout = { manager.clearSession(); onLogout() },
                    onNavigate = { route -> navigateMenuTarget(navController, menuTabRoutes, route) }
                )
            }

            // Modul pendukung lewat [id.galreria.app.ui.nav.supportModuleGraph].
            // Guard: modul fitur hanya dibuka oleh peran profesional; selain itu kembali ke Menu.
            supportModuleGraph(
                this,
                manager = manager,
                onBack = { navController.popBackStack(); Unit },
                onLogout = onLogout,
                allowed = { requiredRole -> requiredRole == null || manager.isProfessionalRole() },
                onGuardBlocked = {
                    navController.navigate("doc_menu") {
                        // launchSingleTop reuses an existing doc_menu entry, and the non-inclusive
                        // popUpTo drops everything above it, so a blocked request never stacks a
                        // second menu.
                        launchSingleTop = true
                        restoreState = true
                        popUpTo("doc_menu") { inclusive = false }
                    }
                }
            )
        }
    }
}

/** Shell panitia K3 / approver (RBAC 6): Beranda K3, Iklim K3, Notifikasi, Menu. */
@Composable
private fun CommitteeShell(manager: SessionManager, onLogout: () -> Unit) {
    // Committee shell: four tabs, starting at k3_home.
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    val committeeTabs = listOf(
        BottomNavItem("k3_home", "Beranda K3", Icons.Outlined.Shield),
        BottomNavItem("k3_analytics", "Iklim K3", Icons.Outlined.Analytics),
        BottomNavItem("k3_notif", "Notifikasi", Icons.Outlined.Notifications),
        BottomNavItem("k3_menu", "Menu", Icons.Outlined.Apps)
    )
    val menuTabRoutes = committeeTabs.map { it.route }

    Scaffold(
        bottomBar = {
            SobatBottomBar(
                items = committeeTabs,
                currentRoute = currentRoute,
                onSelect = { route -> navigateTab(navController, route) }
            )
        },
        containerColor = SlateBgLight
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = "k3_home",
            modifier = Modifier.padding(innerPadding)
        ) {
            // Opening the worker list pushes approvals, reports switches to the notification route
            // by plain navigate, and hsse_rag is not declared among these composables, so it
            // relies on the support-module graph.
            composable("k3_home") {
                CommitteeDashboardScreen(
                    manager = manager,
                    onOpenWorkerList = { navController.navigate("approvals") },
                    onViewReports = { navController.navigate("k3_notif") },
                    onNavigateHsseAi = { navController.navigate("hsse_rag") }
                )
            }
            // Approvals is not a tab, so while it is shown no bar item is highlighted.
            composable("approvals") {
                PlacementApprovalScreen(
                    manager = manager,
                    onBack = { navController.popBackStack(); Unit }
                )
            }
            // The committee's own climate analytics (committee_features?type=analytics).
            composable("k3_analytics") { CommitteeAnalyticsScreen(manager) }
            composable("k3_notif") { NotificationsScreen(manager) }
            // Same menu screen as the other shells, with the committee category list.
            composable("k3_menu") {
                WorkerMenuScreen(
                    workerName = manager.getFullName(),
                    workerRole = manager.getRoleLabel(),
                    menuCategories = committeeMenuCategories(manager.getUserId()),
                    onBack = { navigateTab(navController, "k3_home") },
                    onLogout = { manager.clearSession(); onLogout() },
                    onNavigate = { route -> navigateMenuTarget(navController, menuTabRoutes, route) }
                )
            }

            // Modul pendukung lewat [id.galreria.app.ui.nav.supportModuleGraph].
            // Guard: hanya peran K3/approver (RBAC 6) yang menjangkau modul shell ini.
            supportModuleGraph(
                this,
                manager = manager,
                onBack = { navController.popBackStack(); Unit },
                onLogout = onLogout,
                allowed = { requiredRole -> requiredRole == null || requiredRole == 6 },
                onGuardBlocked = {
                    navController.navigate("k3_menu") {
                        // Example: a module requiring role 1 gives allowed false here (1 is not
                        // 6), so the user is sent back to k3_menu, reusing the existing entry.
                        launchSingleTop = true
                        restoreState = true
                        popUpTo("k3_menu") { inclusive = false }
                    }
                }
            )
        }
    }
}

/** Shell admin (RBAC 1): Dashboard, Pengguna, Siaran, Audit Log, Menu. */
@Composable
private fun AdminShell(manager: SessionManager, onLogout: () -> Unit) {
    // Admin shell: five tabs, starting at adm_home.
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    val adminTabs = listOf(
        BottomNavItem("adm_home", "Dashboard", Icons.Outlined.Home),
        BottomNavItem("adm_users", "Pengguna", Icons.Outlined.People),
        BottomNavItem("adm_broadcast", "Siaran", Icons.Outlined.Campaign),
        BottomNavItem("adm_logs", "Audit Log", Icons.AutoMirrored.Outlined.ReceiptLong),
        BottomNavItem("adm_menu", "Menu", Icons.Outlined.Apps)
    )
    val menuTabRoutes = adminTabs.map { it.route }

    Scaffold(
        bottomBar = {
            SobatBottomBar(
                items = adminTabs,
                currentRoute = currentRoute,
                onSelect = { route -> navigateTab(navController, route) }
            )
        },
        containerColor = SlateBgLight
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = "adm_home",
            modifier = Modifier.padding(innerPadding)
        ) {
            // The admin tabs get only the session and no navigation callbacks; moving between them
            // uses the bar.
            composable("adm_home") { AdminDashboardScreen(manager = manager) }
            composable("adm_users") { UserManagementScreen(manager = manager) }
            composable("adm_broadcast") { BroadcastNotificationScreen(manager = manager) }
            composable("adm_logs") { AuditLogScreen(manager = manager) }
            // Same menu screen as the other shells, with the admin category list.
            composable("adm_menu") {
                WorkerMenuScreen(
                    workerName = manager.getFullName(),
                    workerRole = manager.getRoleLabel(),
                    menuCategories = adminMenuCategories(manager.getUserId()),
                    onBack = { navigateTab(navController, "adm_home") },
                    onLogout = { manager.clearSession(); onLogout() },
                    onNavigate = { route -> navigateMenuTarget(navController, menuTabRoutes, route) }
                )
            }

            // Modul pendukung lewat [id.galreria.app.ui.nav.supportModuleGraph].
            // Guard: hanya admin (RBAC 1) yang menjangkau modul shell ini; selain itu
            // diarahkan kembali ke beranda admin.
            supportModuleGraph(
                this,
                manager = manager,
                onBack = { navController.popBackStack(); Unit },
                onLogout = onLogout,
                allowed = { requiredRole -> requiredRole == null || requiredRole == 1 },
                onGuardBlocked = {
                    navController.navigate("adm_home") {
                        // Blocked requests land on the admin home tab, reusing its entry and
                        // popping anything above it.
                        launchSingleTop = true
                        restoreState = true
                        popUpTo("adm_home") { inclusive = false }
                    }
                }
            )
        }
    }
}

/** Shell wali/pengorganisir regu (RBAC 5): Beranda Regu, Panduan. */
@Composable
private fun GuardianShell(manager: SessionManager, onLogout: () -> Unit) {
    // Guardian shell: two tabs, no Menu tab and no support modules, so menuTabRoutes is not
    // needed; logout is reached from the home screen.
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    val guardianTabs = listOf(
        BottomNavItem("guard_home", "Beranda Regu", Icons.Outlined.Groups),
        BottomNavItem("guard_guide", "Panduan", Icons.AutoMirrored.Outlined.MenuBook)
    )
    Scaffold(
        bottomBar = {
            SobatBottomBar(
                items = guardianTabs,
                currentRoute = currentRoute,
                onSelect = { route -> navigateTab(navController, route) }
            )
        },
        containerColor = SlateBgLight
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = "guard_home",
            modifier = Modifier.padding(innerPadding)
        ) {
            composable("guard_home") {
                GuardianDashboardScreen(
                    sessionManager = manager,
                    onLogout = onLogout
                )
            }
            composable("guard_guide") { GuideScreen(sessionManager = manager) }
        }
    }
}

/**
 * Standard bottom-tab pattern: pop back to the graph's start destination while saving the popped
 * entries' state, avoid a duplicate top entry, and restore any state saved earlier for the target
 * tab. Example: on dashboard → quick_fit, tapping Skrining pops to dashboard, saves quick_fit's
 * state, then shows screening; tapping Beranda again reuses the dashboard instead of stacking
 * another.
 */
private fun navigateTab(navController: NavHostController, route: String) {
    navController.navigate(route) {
        popUpTo(navController.graph.findStartDestination().id, NavigateTabPopUpToBuilder)
        launchSingleTop = true
        restoreState = true
    }
}

/** The same tab switch as [navigateTab], for the worker shell's destinations that call it on the controller. */
@JvmName("navigateTabOnController")
internal fun NavHostController.navigateTab(route: String) = navigateTab(this, route)

/** Router kartu di tab "Menu": prefix `mod:` membuka modul pendukung `mod/<id>`;
 * rute tab utama lewat [navigateTab]; lainnya navigasi biasa. */
internal fun navigateMenuTarget(
    navController: NavHostController,
    menuTabRoutes: List<String>,
    target: String
) {
    // Checks run in order, so the mod: prefix wins over tab matching. Example: "mod:x" navigates
    // to "mod/x", a route in menuTabRoutes such as "dashboard" goes through navigateTab, and
    // anything else such as "about" is pushed with plain navigate.
    when {
        target.startsWith("mod:") ->
            navController.navigate("mod/${target.removePrefix("mod:")}")
        target in menuTabRoutes -> navigateTab(navController, target)
        else -> navController.navigate(target)
    }
}

/**
 * Draws the shared bar; an item is selected only when currentRoute equals its route exactly, so on
 * a pushed non-tab route such as profile nothing is highlighted.
 */
@Composable
private fun SobatBottomBar(
    items: List<BottomNavItem>,
    currentRoute: String?,
    onSelect: (String) -> Unit
) {
    Column {
        // A 1 dp divider plus zero tonal elevation separates the bar from the content by a line
        // instead of a tint.
        HorizontalDivider(thickness = 1.dp, color = SlateBorder)
        NavigationBar(containerColor = SlateSurfaceLight, tonalElevation = 0.dp) {
            // Items render in list order; the label doubles as the icon's content description, and
            // taps report only the route string to onSelect.
            items.forEach { item ->
                NavigationBarItem(
                    selected = currentRoute == item.route,
                    onClick = SobatBottomBarTabClick(onSelect, item),
                    icon = { SobatBottomBarTabIcon(item)() },
                    label = {
                        Text(
                            text = item.label,
                            style = MaterialTheme.typography.labelSmall
                        )
                    },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = TealPrimary,
                        selectedTextColor = TealPrimary,
                        indicatorColor = TealContainer,
                        unselectedIconColor = SlateSubtextLight,
                        unselectedTextColor = SlateSubtextLight
                    )
                )
            }
        }
    }
}
