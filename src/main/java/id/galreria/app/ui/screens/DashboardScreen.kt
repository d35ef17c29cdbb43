/*
 * Shows the signed-in worker's home dashboard by fetching a DashboardResponse on entry and on
 * demand, then drawing a fit-to-work card, a 0–100 vitality battery with three sub-scores, four
 * quick-access tiles and the recent screening list. loadDashboard is the only code that writes the
 * three remembered state values (isLoading, errorMessage, dashboard), and the Scaffold body reads
 * them again on each recomposition. Until the first load ends, only a spinner is drawn. After
 * that, each card falls back to session values or fixed defaults while dashboard is null.
 * Navigation and logout are handed to caller callbacks, and a 401 reply runs the same steps as the
 * logout button.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryFull
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.Bedtime
import androidx.compose.material.icons.outlined.FaceRetouchingNatural
import androidx.compose.material.icons.outlined.SelfImprovement
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.DashboardResponse
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.EmptyScreeningContent
import id.galreria.app.ui.components.ScreeningRiskBadge
import id.galreria.app.ui.components.SectionHeader
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.components.QuickTileCard
import id.galreria.app.ui.theme.SlateBgLight
import id.galreria.app.ui.theme.SlateBorder
import id.galreria.app.ui.theme.SlateSubtextLight
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusRestrictionColor
import id.galreria.app.ui.theme.StatusUnfitColor
import id.galreria.app.ui.theme.TealPrimary
import id.galreria.app.ui.theme.slateSurfaceSubtle
import id.galreria.app.ui.theme.sobatPrimaryGradient
import id.galreria.app.ui.theme.statusHighRiskColor

import kotlinx.coroutines.launch

/**
 * Entry composable for the dashboard. Each on* parameter is called directly from a button or tile,
 * and none of them is called more than once per click. onLogout is also called after a 401 from
 * the server, and in both cases only after sessionManager.clearSession().
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    sessionManager: SessionManager,
    onOpenQuickFit: () -> Unit,
    onOpenBiometric: () -> Unit,
    onOpenRelaxation: () -> Unit,
    onOpenSleepToolkit: () -> Unit,
    onOpenPvt: () -> Unit,
    onLogout: () -> Unit
) {
    // This scope is tied to this composable's time in composition, so a load still running when
    // the screen is left is cancelled along with it.
    val coroutineScope = rememberCoroutineScope()
    // Starts as true so the first frame shows the spinner instead of an empty dashboard before
    // LaunchedEffect has started the first request.
    var isLoading by remember { mutableStateOf(true) }
    var errorMessage: String? by remember { mutableStateOf<String?>(null) }
    // Holds the last successful response. A failed reload never resets it to null, so earlier data
    // stays on screen beside a new error banner.
    var dashboard: DashboardResponse? by remember { mutableStateOf<DashboardResponse?>(null) }

    // Local function that captures the delegated state above. Both the first-entry effect and the
    // refresh button call it, and assigning to these vars is what makes the UI recompose.
    fun loadDashboard() {
        // Both values are reset before the coroutine starts, so the refresh button is disabled and
        // any old banner disappears in the very next frame.
        isLoading = true
        errorMessage = null
        coroutineScope.launch {
            try {
                // A client is built from sessionManager on each call, not kept between loads.
                val response = ApiClient.create(sessionManager).getDashboard()
                // The body is read before the status checks. It can be null on error replies,
                // which the null-safe status check below allows for.
                val body = response.body()
                // Session rejected by the server: sign the user out
                if (response.code() == 401) {
                    // Clearing must come before onLogout so that whatever screen the callback
                    // opens no longer sees this session. The return that follows still runs the
                    // finally block.
                    sessionManager.clearSession()
                    onLogout()
                    return@launch
                }
                // A reply counts as success only if the HTTP call succeeded and the body's status
                // field equals "ok". A missing body or any other status string goes to the error
                // path with the given fallback text.
                if (!response.isSuccessful || body?.status != "ok") {
                    errorMessage = ApiClient.parseErrorMessage(response, "Gagal memuat data kebugaran.")
                    return@launch
                }
                // Assigned only after every check has passed, so dashboard is never replaced with
                // a rejected or empty body.
                dashboard = body
            } catch (e: Exception) {
                // Network or parsing failures become an inline message. If the exception has no
                // localized message, the word offline is shown in its place.
                errorMessage = "Koneksi ke server terganggu (${e.localizedMessage ?: "offline"})."
            } finally {
                // Runs after success, error, exception and both early returns, so the spinner and
                // the disabled refresh button can never stay stuck.
                isLoading = false
            }
        }
    }

    // The Unit key makes this run once when the screen enters composition, not again on each
    // recomposition.
    LaunchedEffect(Unit) { loadDashboard() }

    Scaffold(
        containerColor = SlateBgLight,
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(text = "GalreRia", fontWeight = FontWeight.Bold)
                        Text(
                            text = "Kebugaran operasional shift kerja",
                            style = MaterialTheme.typography.bodySmall,
                            color = SlateSubtextLight
                        )
                    }
                },
                actions = {
                    IconButton(
                        onClick = { loadDashboard() },
                        enabled = !isLoading
                    ) {
                        Icon(Icons.Default.Refresh, contentDescription = "Muat ulang")
                    }
                    IconButton(
                        onClick = {
                            sessionManager.clearSession()
                            onLogout()
                        }
                    ) {
                        Icon(Icons.Default.Logout, contentDescription = "Keluar")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = SlateBgLight)
            )
        }
    ) { innerPadding ->
        if (isLoading && dashboard == null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = TealPrimary)
            }
            return@Scaffold
        }

        // A local snapshot of the delegated state, so null checks below apply to a plain val and
        // every card in this pass reads the same response.
        val currentDashboard = dashboard
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Prefers the server's name and falls back to the name stored in the session when the
            // dashboard or its user is missing.
            val safeFullName = currentDashboard?.user?.fullName ?: sessionManager.getFullName()
            // Blank strings are skipped at each step. For example, a server department of "  " and
            // a session department of "" both fall through to the fixed label.
            val safeDepartment = currentDashboard?.user?.department?.takeIf { it.isNotBlank() }
                ?: sessionManager.getDepartment().takeIf { it.isNotBlank() }
                ?: "Area Operasional"

            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    text = "Halo, $safeFullName",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
                // The role label always comes from the session, never from the dashboard response.
                Text(
                    text = "${sessionManager.getRoleLabel()} • $safeDepartment",
                    style = MaterialTheme.typography.bodySmall,
                    color = SlateSubtextLight
                )
            }

            // The banner can appear alongside stale data from an earlier successful load, because
            // a failed reload leaves dashboard as it was.
            if (errorMessage != null) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.errorContainer
                ) {
                    Row(
                        modifier = Modifier.padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Icon(Icons.Default.Warning, contentDescription = null, tint = MaterialTheme.colorScheme.onErrorContainer)
                        // The elvis operator is needed because a delegated var cannot be
                        // smart-cast, even inside the null check above.
                        Text(errorMessage ?: "", color = MaterialTheme.colorScheme.onErrorContainer)
                    }
                }
            }

            val safeFitToWork = currentDashboard?.fitToWork
            val fitLabel = safeFitToWork?.status ?: "Fit to Work"
            // Only three level strings are mapped. Any other value, and a null level when no data
            // is loaded, gets the fit colour, so an empty dashboard reads as fit with score 0.
            val fitColor = when (safeFitToWork?.level) {
                "unfit", "temp_unfit" -> StatusUnfitColor
                "fit_with_note" -> StatusRestrictionColor
                else -> StatusFitColor
            }
            SobatCard(
                content = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weights 1 and 1.2 split the row's free width about 45% to 55% between
                        // the score box and the text column.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .background(brush = sobatPrimaryGradient, shape = RoundedCornerShape(12.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "Skor ${safeFitToWork?.score ?: 0}",
                                color = Color.White,
                                fontWeight = FontWeight.ExtraBold,
                                style = MaterialTheme.typography.headlineSmall,
                                modifier = Modifier.padding(vertical = 18.dp)
                            )
                        }
                        Column(
                            modifier = Modifier.weight(1.2f),
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Text(
                                text = "Fit to Work Persentatif",
                                style = MaterialTheme.typography.labelMedium,
                                color = SlateSubtextLight
                            )
                            Text(
                                text = fitLabel,
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.Bold,
                                color = fitColor
                            )
                            // Only a null lastPvtScore shows the not-tested text. A real score of
                            // 0 is printed as 0.
                            Text(
                                text = "Tes PVT terakhir: ${safeFitToWork?.lastPvtScore?.toString() ?: "Belum tes"}",
                                style = MaterialTheme.typography.bodySmall,
                                color = SlateSubtextLight
                            )
                            OutlinedButton(
                                onClick = onOpenQuickFit,
                                modifier = Modifier.fillMaxWidth(),
                                colors = ButtonDefaults.outlinedButtonColors(contentColor = TealPrimary)
                            ) {
                                Text("Isi/Perbarui Quick Fit Check")
                            }
                        }
                    }
                }
            )

            // A missing battery is shown as 0. The clamp then keeps both the bar and the printed
            // number within 0–100, so 130 becomes 100 and -5 becomes 0.
            val safeScore = currentDashboard?.vitalityBattery?.score ?: 0
            val clampedScore = safeScore.coerceIn(0, 100)
            SobatCard(
                content = {
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Column {
                                Text(
                                    text = "Baterai Service Digital",
                                    style = MaterialTheme.typography.titleMedium,
                                    fontWeight = FontWeight.Bold
                                )
                                Text(
                                    text = "Gabungan Tidur + Stres Objektif + Gaya Hidup",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = SlateSubtextLight
                                )
                            }
                            Icon(Icons.Default.BatteryFull, contentDescription = null, tint = TealPrimary)
                        }

                        // Dividing by 100f gives a float fraction, so 63 gives 0.63. Dividing by
                        // the integer 100 would give 0 for any score under 100.
                        LinearProgressIndicator(
                            progress = { clampedScore / 100f },
                            modifier = Modifier.fillMaxWidth().height(10.dp),
                            strokeCap = StrokeCap.Round,
                            color = when {
                                // Bands are checked from the top down. 76–100 and 51–75 get the
                                // fit and restriction colours, 26–50 gets the unfit colour and
                                // 0–25 the high-risk colour. For example, 63 fails the first test
                                // and passes the second.
                                clampedScore >= 76 -> StatusFitColor
                                clampedScore >= 51 -> StatusRestrictionColor
                                clampedScore >= 26 -> StatusUnfitColor
                                else -> statusHighRiskColor
                            },
                            trackColor = SlateBorder
                        )
                        // Prints the clamped value, not the raw server value, so the text always
                        // matches the bar.
                        Text(
                            text = "$clampedScore / 100 • ${currentDashboard?.vitalityBattery?.level ?: "Belum ada level"}",
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.ExtraBold
                        )

                        // Three equal-weight boxes split the width evenly. Each missing sub-score
                        // is shown as the string "0".
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            VitalityPillarBox(
                                label = "Tidur",
                                value = currentDashboard?.vitalityBattery?.sleepScore?.toString() ?: "0",
                                modifier = Modifier.weight(1f)
                            )
                            // The box labelled for stress reads the battery's pvtScore field.
                            VitalityPillarBox(
                                label = "Stres",
                                value = currentDashboard?.vitalityBattery?.pvtScore?.toString() ?: "0",
                                modifier = Modifier.weight(1f)
                            )
                            VitalityPillarBox(
                                label = "Gaya Hidup",
                                value = currentDashboard?.vitalityBattery?.lifestyleScore?.toString() ?: "0",
                                modifier = Modifier.weight(1f)
                            )
                        }

                        // Longer recommendations are cut off after two lines.
                        Text(
                            text = currentDashboard?.vitalityBattery?.recommendation ?: "Lengkapi PVT dan Quick Fit check.",
                            style = MaterialTheme.typography.labelMedium,
                            color = SlateSubtextLight,
                            maxLines = 2
                        )
                    }
                }
            )

            SectionHeader(title = "Akses Cepat", subtitle = "Instrumen sensor, relaksasi, dan kewaspadaan")

            // The four tiles sit in two rows of two with equal weights. Each tile only forwards
            // its click to the matching callback from the caller.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                QuickTileCard(
                    title = "Sensor Wajah",
                    subtitle = "Edge AI & EAR/PERCLOS",
                    icon = Icons.Outlined.FaceRetouchingNatural,
                    modifier = Modifier.weight(1f),
                    onClick = onOpenBiometric
                )
                QuickTileCard(
                    title = "Ruang Tenang",
                    subtitle = "Napas Diafragma 4-7-8",
                    icon = Icons.Outlined.SelfImprovement,
                    modifier = Modifier.weight(1f),
                    onClick = onOpenRelaxation
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                QuickTileCard(
                    title = "Irama Tidur",
                    subtitle = "Social Jetlag Toolkit",
                    icon = Icons.Outlined.Bedtime,
                    modifier = Modifier.weight(1f),
                    onClick = onOpenSleepToolkit
                )
                QuickTileCard(
                    title = "Uji Refleks",
                    subtitle = "Psychomotor PVT",
                    icon = Icons.Outlined.Timer,
                    modifier = Modifier.weight(1f),
                    onClick = onOpenPvt
                )
            }

            SectionHeader(title = "Riwayat Skrining Terbaru")

            // A missing dashboard and an empty list are treated the same way, both showing a
            // single placeholder card.
            val list = currentDashboard?.recentScreenings ?: emptyList()
            if (list.isEmpty()) {
                SobatCard(
                    containerColor = slateSurfaceSubtle,
                    content = {
                        EmptyScreeningContent()
                    }
                )
            } else {
                // One card per screening, in the order the server sent them. No sorting or limit
                // is applied here.
                list.forEach { item ->
                    SobatCard(
                        content = {
                            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    // A server-provided label wins. Without one, the type string
                                    // picks a name, and any type other than the two listed falls
                                    // into the clinical protocol label.
                                    Text(
                                        text = item.instrumentName.ifBlank { null } ?: (when (item.type) {
                                            "quick_fit_check" -> "Quick Fit Check"
                                            "pvt" -> "Reaction Time PVT"
                                            else -> "Protokol Klinis"
                                        }),
                                        style = MaterialTheme.typography.labelLarge,
                                        fontWeight = FontWeight.Bold
                                    )
                                    ScreeningRiskBadge(riskLevel = item.severityCategory, isUrgent = item.isUrgent)
                                }
                                // The date is shown exactly as received, with no date parsing or
                                // formatting.
                                Text(
                                    text = item.date.ifBlank { "Belum ada riwayat" },
                                    style = MaterialTheme.typography.bodySmall,
                                    color = SlateSubtextLight
                                )
                                // A null total score is printed as 0.
                                Text(
                                    text = "Total Raw Score: ${item.totalScore ?: 0}",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = SlateSubtextLight
                                )
                            }
                        }
                    )
                }
            }

            // Leaves space under the last card so it can scroll clear of the screen edge.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Small rounded tile with a one-line label above a bold value. The caller's modifier goes to the
 * outer Surface so weights from the row apply, while the inner Column starts from a fresh Modifier
 * just for padding.
 */
@Composable
private fun VitalityPillarBox(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        color = slateSurfaceSubtle
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.labelSmall,
                color = SlateSubtextLight,
                maxLines = 1
            )
            Text(
                text = value,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
