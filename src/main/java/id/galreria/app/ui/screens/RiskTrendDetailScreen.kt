/*
 * "Tren Risiko Kelelahan": the dashboard's recent screenings as bars of their scores over time,
 * newest first, skipping the riskOffset newest ones; today's Fit-to-Work score heads the list.
 * The callers pass no session, so one is built from the context.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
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
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.DashboardResponse
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.ScreeningRiskBadge
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.SlateBorder
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusRestrictionColor
import id.galreria.app.ui.theme.StatusUnfitColor

@Composable
fun RiskTrendDetailScreen(riskOffset: Int, onBack: () -> Unit) {
    // Needed only to build a SessionManager, since this screen receives none.
    val context = LocalContext.current
    var data by remember { mutableStateOf<DashboardResponse?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        try {
            // A fresh SessionManager is built from the application context for this single
            // request.
            val res = ApiClient.create(SessionManager(context.applicationContext)).getDashboard()
            // Data is kept only when the HTTP call succeeded and the body's status is "ok".
            // Otherwise the server's message, or the default text, goes to parseErrorMessage.
            if (res.isSuccessful && res.body()?.status == "ok") data = res.body()
            else error = ApiClient.parseErrorMessage(res, res.body()?.message ?: "Gagal memuat tren risiko.")
        } catch (e: Exception) {
            error = "Tidak dapat terhubung ke server (${e.localizedMessage ?: "jaringan tidak tersedia"})."
        }
    }
    BackScaffold("Tren Risiko Kelelahan", onBack) {
        error?.let { FeedbackBanner(it) }
        // Shows the spinner until data or an error arrives. The return skips the cards below.
        val d = data ?: run { if (error == null) CircularProgressIndicator(); return@BackScaffold }
        // The Fit-to-Work card appears only when the dashboard includes one.
        d.fitToWork?.let { fit ->
            SobatCard(modifier = Modifier.fillMaxWidth()) {
                Text("Hari ini: ${fit.status}", fontWeight = FontWeight.Bold)
                ProfileRow("Skor kesiapan", "${fit.score}")
            }
        }
        // A negative offset counts as 0. An offset at or past the list size leaves nothing, which
        // shows the empty card.
        val points = d.recentScreenings.drop(riskOffset.coerceAtLeast(0))
        if (points.isEmpty()) EmptyStateCard("Belum ada skor risiko untuk ditampilkan.")
        // Bars are scaled against the highest score, with a floor of 1 so the division never uses
        // zero. Example: scores 12, 8 and none give max 12 and bars 1.0, 0.67 and 0. With no
        // scores at all, max is 1 and every bar is empty.
        val max = (points.mapNotNull { it.totalScore }.maxOrNull() ?: 0).coerceAtLeast(1)
        points.forEach { p ->
            SobatCard(modifier = Modifier.fillMaxWidth()) {
                ProfileRow(p.date, p.instrumentName)
                val level = p.severityCategory.lowercase()
                // Substrings are matched on the lowercased category, with urgent and high words
                // checked first. Example: "Risiko Sedang" takes the restriction colour, an urgent
                // "Ringan" takes the unfit colour, and an unmatched "Normal" takes the fit colour.
                val color = when {
                    p.isUrgent || "berat" in level || "tinggi" in level || "high" in level -> StatusUnfitColor
                    "sedang" in level || "ringan" in level || "moderate" in level -> StatusRestrictionColor
                    else -> StatusFitColor
                }
                LinearProgressIndicator(progress = { (p.totalScore ?: 0).toFloat() / max }, color = color, trackColor = SlateBorder, modifier = Modifier.fillMaxWidth())
                // A missing score prints "-" here, while its bar above is drawn as 0.
                Text("Skor ${p.totalScore ?: "-"}")
                ScreeningRiskBadge(p.severityCategory, p.isUrgent)
            }
        }
    }
}
