/*
 * Static "Tentang Aplikasi" page: app name, version from BuildConfig and a short description.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import id.galreria.app.BuildConfig
import id.galreria.app.ui.theme.TealPrimary

@Composable
fun AboutScreen(onBack: () -> Unit) {
    // The page content goes into BackScaffold's scrolling column, and its back arrow calls onBack.
    BackScaffold("Tentang Aplikasi", onBack) {
        Text("GalreRia", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = TealPrimary)
        // The version name and code come from the generated BuildConfig, so this text follows the
        // build settings without any edit here.
        Text("Versi ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})")
        Text("Pendamping kesehatan dan keselamatan kerja: triase kesiapan kerja, skrining, pemantauan kelelahan, konsultasi medis dan dukungan kesejahteraan pekerja.")
    }
}
