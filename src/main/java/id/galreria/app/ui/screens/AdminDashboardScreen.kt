/*
 * Admin overview: user, screening, instrument and log counts, users per role and the AI models
 * with their active state.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.AdminOverviewResponse
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink500
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusUnfitColor

@Composable
fun AdminDashboardScreen(manager: SessionManager) {
    // data stays null until a reply passes both checks below. Together with errorMessage it
    // decides whether the list shows loading, an error or the overview.
    var data by remember { mutableStateOf<AdminOverviewResponse?>(null) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, the request runs once when the screen enters composition. Recompositions do
    // not refetch; leaving the screen and returning does.
    LaunchedEffect(Unit) {
        try {
            // A new client is built for each load, so it uses the base URL and token stored in the
            // manager at that moment.
            val response = ApiClient.create(manager).getAdminOverview()
            // Both an HTTP success and a body status of "ok" are required. A 2xx reply with any
            // other status also goes to the error branch. Retrofit gives no error body on a
            // successful reply, so that case shows the fixed fallback text.
            if (response.isSuccessful && response.body()?.status == "ok") data = response.body()
            else errorMessage = ApiClient.parseErrorMessage(response, "Gagal memuat ringkasan admin.")
        } catch (e: Exception) {
            // This catches network and parsing exceptions. localizedMessage can be null, and then
            // "offline" is shown in its place.
            errorMessage = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
        }
    }
    Scaffold(topBar = { AppTopBar(title = "Dashboard Admin") }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            errorMessage?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
            val d = data
            if (d == null) {
                // The loading text appears only while neither data nor an error is present. After
                // a failure, only the error line remains.
                if (errorMessage == null) item { Text("Memuat...", color = Ink500) }
            } else {
                // If the server sends a blank adminName, the greeting uses the full name stored in
                // the session instead.
                item { Text("Halo, ${d.adminName.ifBlank { manager.getFullName() }}", style = MaterialTheme.typography.titleMedium) }
                item {
                    SobatCard {
                        Text("Pengguna: ${d.totalUsers}", fontWeight = FontWeight.SemiBold)
                        Text("Skrining: ${d.totalScreenings} (bulan ini ${d.monthScreenings})", color = Ink500)
                        Text("Instrumen: ${d.totalInstruments} · log hari ini: ${d.todayLogs}", color = Ink500)
                    }
                }
                item {
                    SobatCard {
                        Text("Distribusi Peran", fontWeight = FontWeight.SemiBold)
                        // One line per role. An empty distribution leaves only the card heading.
                        d.roleDistribution.forEach { Text("${it.name}: ${it.total}", color = Ink500) }
                    }
                }
                item {
                    SobatCard {
                        Text("Model AI", fontWeight = FontWeight.SemiBold)
                        d.aiModels.forEach {
                            // Text colour follows isActive: active models are green, inactive ones
                            // red.
                            Text("${it.name} · ${if (it.isActive) "Aktif" else "Nonaktif"}", color = if (it.isActive) StatusFitColor else StatusUnfitColor)
                        }
                    }
                }
            }
        }
    }
}
