/*
 * PsyCap survey (Modal Psikologis: harapan, efikasi, resiliensi, optimisme): the server's PsyCap
 * screening instrument, answered and scored through the shared screening flow.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import id.galreria.app.data.local.SessionManager

@Composable
fun PsyCapSurveyScreen(onBack: () -> Unit, fromDashboard: Boolean) {
    val context = LocalContext.current
    val token = remember { SessionManager(context).getToken() }
    ScreeningFlow(
        "Survei Modal Psikologis", "Harapan, efikasi, resiliensi & optimisme", "PsyCap", token, onBack,
        if (fromDashboard) "Kembali ke Beranda" else "Kembali ke Menu"
    )
}
