/*
 * "Laporan Kesehatan Saya": a recap built from the worker's screening history, DCU history and
 * prescriptions, fetched together from the API.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.DcuHistoryRecord
import id.galreria.app.data.model.PrescriptionItem
import id.galreria.app.data.model.ScreeningHistoryRecord
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.SectionHeader
import id.galreria.app.ui.components.SobatCard
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Each list is empty when its response failed or had no body.
 */
private class HealthReport(
    val screenings: List<ScreeningHistoryRecord>,
    val dcu: List<DcuHistoryRecord>,
    val prescriptions: List<PrescriptionItem>
)

@Composable
fun ReportsScreen(manager: SessionManager, onBack: () -> Unit) {
    var report by remember { mutableStateOf<HealthReport?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    /**
     * Keyed on Unit, so the three requests run once each time the screen enters composition.
     */
    LaunchedEffect(Unit) {
        try {
            val api = ApiClient.create(manager)
            // The three async calls run at the same time. If any of them throws, coroutineScope
            // cancels the others and rethrows, so the catch sets the connection error and report
            // stays null.
            report = coroutineScope {
                val s = async { api.getScreeningHistory() }
                val d = async { api.getDcuHistory() }
                val m = async { api.getWorkerMedications() }
                val (sr, dr, mr) = Triple(s.await(), d.await(), m.await())
                // Only a failed screening response sets the banner. A failed DCU or medication
                // response just shows as an empty list.
                if (!sr.isSuccessful) error = ApiClient.parseErrorMessage(sr, "Gagal memuat laporan.")
                // The report is assigned even when the screening call failed, so the sections
                // render below the error banner.
                HealthReport(sr.body()?.records.orEmpty(), dr.body()?.records.orEmpty(), mr.body()?.prescriptions.orEmpty())
            }
        } catch (e: Exception) {
            error = "Tidak dapat terhubung ke server (${e.localizedMessage ?: "jaringan tidak tersedia"})."
        }
    }
    BackScaffold("Laporan Kesehatan Saya", onBack) {
        error?.let { FeedbackBanner(it) }
        // While there is no report, the spinner shows only if there is no error yet. The return
        // skips every section below.
        val r = report ?: run { if (error == null) CircularProgressIndicator(); return@BackScaffold }
        SectionHeader("Skrining", "${r.screenings.size} kali")
        SobatCard(modifier = Modifier.fillMaxWidth()) {
            // The first record in the list is the one shown as the latest screening.
            val last = r.screenings.firstOrNull()
            if (last == null) Text("Belum ada skrining.") else {
                ProfileRow("Terakhir", "${last.instrumentName} • ${last.date}")
                ProfileRow("Kategori", last.severityCategory)
                ProfileRow("Verdict klinisi", last.clinicianVerdict ?: "Menunggu")
            }
            // One row per severity category with its count. Example: [Ringan, Sedang, Ringan]
            // gives Ringan 2 and Sedang 1.
            r.screenings.groupingBy { it.severityCategory }.eachCount().forEach { (cat, n) -> ProfileRow(cat, "$n") }
        }
        SectionHeader("Daily Check-Up (DCU)", "${r.dcu.size} catatan")
        SobatCard(modifier = Modifier.fillMaxWidth()) {
            if (r.dcu.isEmpty()) Text("Belum ada DCU.") else {
                // Records with a blank fitStatus are grouped under their fitLevel instead.
                r.dcu.groupingBy { it.fitStatus.ifBlank { it.fitLevel } }.eachCount().forEach { (st, n) -> ProfileRow(st, "$n") }
                // Records without sleepHours are left out of the mean. Example: 6.0, none and 7.5
                // average to 6.75, shown as 6.8 jam. The format uses the device locale, so the
                // decimal separator may be a comma.
                val sleep = r.dcu.mapNotNull { it.sleepHours }
                if (sleep.isNotEmpty()) ProfileRow("Rata-rata tidur", "%.1f jam".format(sleep.average()))
            }
        }
        SectionHeader("Terapi", "${r.prescriptions.size} resep")
        SobatCard(modifier = Modifier.fillMaxWidth()) {
            // With an empty list, the forEach below adds nothing after this text.
            if (r.prescriptions.isEmpty()) Text("Belum ada resep.")
            r.prescriptions.forEach { p ->
                ProfileRow(p.medicineName, if (p.takenToday) "Diminum hari ini" else p.status)
            }
        }
    }
}
