/*
 * Doctor diagnostics: clinical counts (DCU, EDI flags, burnout, MCU) and the flagged EDI cases from
 * doctor_features analytics. Builds its own SessionManager, as the shell passes only the user id.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.DoctorAnalyticsResponse
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.ScreeningRiskBadge
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink500
import id.galreria.app.ui.theme.TealPrimary

@Composable
fun AnalyticsDashboardScreen(targetWorkerId: Int) {
    val context = LocalContext.current
    // remember keeps one SessionManager for the lifetime of this composition, so recompositions do
    // not build a new one.
    val sessionManager = remember { SessionManager(context) }
    var data by remember { mutableStateOf<DoctorAnalyticsResponse?>(null) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Keyed on the user id so another account reloads its own figures.
    LaunchedEffect(targetWorkerId) {
        try {
            // The client takes its base URL and token from this screen's own SessionManager.
            val response = ApiClient.create(sessionManager).getDoctorAnalytics()
            // Any HTTP success is accepted here; no status field is checked. A null body leaves
            // data null with no error, so the loading text stays on screen.
            if (response.isSuccessful) data = response.body()
            else errorMessage = ApiClient.parseErrorMessage(response, "Gagal memuat analitik.")
        } catch (e: Exception) {
            errorMessage = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
        }
    }
    Scaffold(topBar = { AppTopBar(title = "Diagnostik Klinis") }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            errorMessage?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
            // summary can be null even when data is present. The summary card is then skipped, but
            // the EDI section below still renders.
            val s = data?.summary
            if (data == null && errorMessage == null) item { Text("Memuat...", color = Ink500) }
            if (s != null) item {
                SobatCard {
                    Text("Ringkasan", fontWeight = FontWeight.SemiBold, color = TealPrimary)
                    Text("DCU hari ini: ${s.dcuToday} · perlu perhatian: ${s.dcuAttention}", color = Ink500)
                    Text("Kasus EDI ditandai: ${s.ediFlaggedTotal} · burnout tinggi: ${s.burnoutHighTotal}", color = Ink500)
                    Text("Rekam MCU: ${s.mcuRecordsTotal}", color = Ink500)
                }
            }
            // The heading appears only once a reply has arrived, so it is absent while loading or
            // after an error.
            if (data != null) item { Text("Kasus EDI", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold) }
            // Shown only for a loaded, empty case list. A null list, or no data at all, shows
            // nothing here.
            if (data?.ediCases?.isEmpty() == true) item { Text("Tidak ada kasus EDI.", color = Ink500) }
            // Case ids must be unique within the list, because LazyColumn rejects duplicate keys.
            items(data?.ediCases.orEmpty(), key = { it.id }) { c ->
                SobatCard {
                    Text(c.patientName, fontWeight = FontWeight.SemiBold)
                    // A blank objective emotion is shown as "-".
                    Text("${c.department} · ${c.date} · emosi: ${c.objectiveEmotion.ifBlank { "-" }}", color = Ink500)
                    // isUrgent is false, so the colour depends on the text alone: "high" or
                    // "tinggi" is red, "moderate", "medium" or "sedang" is amber, and anything
                    // else is green.
                    ScreeningRiskBadge(c.severityCategory, false)
                    // The line appears only when a score is present, rounded to one decimal; for
                    // example, 72.46 prints as "72.5".
                    c.fusionRiskScore?.let { Text("Skor risiko fusi: ${"%.1f".format(it)}", color = Ink500) }
                }
            }
        }
    }
}
