/*
 * The Menu tab of the worker, doctor, committee and admin shells: the role's menu entries on the
 * shared segmented hub, headed by the user's name and role, followed by the account pages and
 * logout. Back from the tab goes to onBack (the shell's start tab).
 */
package id.galreria.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.Feedback
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.runtime.Composable

@Composable
fun WorkerMenuScreen(
    workerName: String,
    workerRole: String,
    menuCategories: List<MenuEntry>,
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onNavigate: (String) -> Unit
) {
    BackHandler(onBack = onBack)
    val account = listOf(
        MenuEntry("Akun", "Profil Saya", "Data diri & sensor biometrik", Icons.Outlined.Person, "profile"),
        MenuEntry("Akun", "Ganti Kata Sandi", "Amankan akun Anda", Icons.Outlined.Lock, "change_password"),
        MenuEntry("Akun", "Bantuan", "Pertanyaan umum & kontak", Icons.AutoMirrored.Outlined.HelpOutline, "help"),
        MenuEntry("Akun", "Kirim Masukan", "Saran untuk GalreRia", Icons.Outlined.Feedback, "feedback"),
        MenuEntry("Akun", "Tentang Aplikasi", "Versi & informasi GalreRia", Icons.Outlined.Info, "about"),
        MenuEntry("Akun", "Kebijakan Privasi", "Perlindungan data (UU PDP)", Icons.Outlined.PrivacyTip, "privacy_policy"),
        MenuEntry("Akun", "Keluar", "Akhiri sesi di perangkat ini", Icons.AutoMirrored.Outlined.Logout, "logout")
    )
    SegmentedMenuHubScaffold(
        title = workerName,
        subtitle = workerRole,
        entries = menuCategories + account,
        onNavigate = { route -> if (route == "logout") onLogout() else onNavigate(route) }
    )
}
