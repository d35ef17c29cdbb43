/*
 * "Profil Saya": the signed-in account from the session, the profile the API holds (through
 * loadHealthProfile / HealthProfileContent), the last face-sensor reading of this session, and
 * logout, which clears the stored session before the shell returns to login.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import id.galreria.app.biometric.BiometricMetrics
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.HealthProfileData
import id.galreria.app.ui.components.SectionHeader
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.StatusUnfitColor

@Composable
fun ProfileScreen(manager: SessionManager, biometricMetrics: BiometricMetrics?, onLogout: () -> Unit, onBack: () -> Unit) {
    // Stays null until loadHealthProfile fills it. While it is null, the whole "Data Diri" header
    // and card are left out.
    val profile = remember { mutableStateOf<HealthProfileData?>(null) }
    // The Unit key fetches the profile once each time the screen enters composition.
    LaunchedEffect(Unit) { loadHealthProfile(manager, profile) }
    BackScaffold("Profil Saya", onBack) {
        SobatCard(modifier = Modifier.fillMaxWidth()) {
            // The account rows read the stored session on every recomposition, not the API, so
            // they show even when the profile load fails.
            ProfileRow("Nama", manager.getFullName())
            ProfileRow("Peran", manager.getRoleLabel())
            // A blank department is shown as "-".
            ProfileRow("Departemen", manager.getDepartment().ifBlank { "-" })
            ProfileRow("ID Pengguna", manager.getUserId().toString())
        }
        profile.value?.let { data ->
            SectionHeader("Data Diri")
            SobatCard(modifier = Modifier.fillMaxWidth()) { HealthProfileContent(data) }
        }
        SectionHeader("Sensor Biometrik", "Pembacaan wajah terakhir pada sesi ini")
        SobatCard(modifier = Modifier.fillMaxWidth()) {
            val m = biometricMetrics
            // A null reading and a reading with no detected face both show the same hint.
            if (m == null || !m.faceDetected) {
                Text("Belum ada pembacaan. Jalankan pemindaian wajah dari Beranda.")
            } else {
                ProfileRow("Ekspresi", m.expressionLabel)
                // "%%" prints a literal percent sign, so 12.345 becomes "12.3%". String.format
                // uses the default locale, so the decimal separator follows the device.
                ProfileRow("PERCLOS", "%.1f%%".format(m.perclosPercent))
                ProfileRow("Kedipan", m.blinkCount.toString())
                // Two decimals, so 0.2718 shows as "0.27".
                ProfileRow("EAR", "%.2f".format(m.ear))
            }
        }
        // clearSession runs before onLogout, so the stored session is already gone when the caller
        // navigates.
        Button(
            onClick = { manager.clearSession(); onLogout() },
            colors = ButtonDefaults.buttonColors(containerColor = StatusUnfitColor),
            modifier = Modifier.fillMaxWidth()
        ) { Text("Keluar") }
    }
}
