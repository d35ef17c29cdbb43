/*
 * Shows a worker's guardian dashboard, loading its data once when the screen first appears and
 * again whenever the refresh button is pressed. The result, a loading flag and an error message
 * are kept in remembered state. loadDashboard sends a 401 response to session clearing and
 * onLogout, a successful "ok" body into dashboardData, and anything else into errorMessage. The
 * body shows a centered spinner only while loading with no data yet. Otherwise it renders a list
 * of cards that fall back to defaults for missing values, so the cards still appear after a failed
 * first load.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.GuardianDashboardResponse
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GuardianDashboardScreen(
    sessionManager: SessionManager,
    onLogout: () -> Unit
) {
    // This scope is tied to the composition, so a load still in flight is cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Null until the first successful load; only the success branch writes it, so a later failure
    // keeps the last good data on screen.
    var dashboardData by remember { mutableStateOf<GuardianDashboardResponse?>(null) }
    // Starts true so the very first frame shows the spinner before LaunchedEffect has started a
    // load.
    var isLoading by remember { mutableStateOf(true) }
    // Null means no error; each load clears it before the request so an old message does not
    // linger.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Resets both flags synchronously before launching, which disables the refresh button at once
    // and stops overlapping loads started from it.
    fun loadDashboard() {
        isLoading = true
        errorMessage = null
        coroutineScope.launch {
            try {
                // A fresh client is built on each call from the session manager.
                val api = ApiClient.create(sessionManager)
                val response = api.getGuardianDashboard()

                // Checked before isSuccessful: a 401 clears the session and calls onLogout,
                // leaving dashboardData and errorMessage untouched.
                if (response.code() == 401) {
                    sessionManager.clearSession()
                    onLogout()
                } else if (response.isSuccessful && response.body()?.status == "ok") {
                    // Requires both a 2xx code and a body whose status is "ok"; a 2xx with any
                    // other status falls through to the error branch.
                    dashboardData = response.body()
                } else {
                    // Delegates to parseErrorMessage, passing the fixed text as the fallback
                    // message.
                    errorMessage = ApiClient.parseErrorMessage(
                        response, "Gagal memuat data Wali Pekerja."
                    )
                }
            } catch (e: Exception) {
                // Any thrown exception lands here; when localizedMessage is null, the text shows
                // "offline" inside the parentheses.
                errorMessage = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
            } finally {
                // Runs on every path, including the 401 path, so the spinner and the disabled
                // refresh button are always released.
                isLoading = false
            }
        }
    }

    // Muat data saat pertama kali halaman dibuka
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once when the screen enters composition and not on each
        // recomposition.
        loadDashboard()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(
                            text = "Wali",
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        Text(
                            text = "Pekerja",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                },
                actions = {
                    // Tombol muat ulang
                    IconButton(
                        onClick = { loadDashboard() },
                        enabled = !isLoading
                    ) {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "Muat Ulang Data",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                    // Tombol logout
                    IconButton(onClick = {
                        sessionManager.clearSession()
                        onLogout()
                    }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ExitToApp,
                            contentDescription = "Keluar",
                            tint = MaterialTheme.colorScheme.error
                        )
                    }
                }
            )
        }
    ) { innerPadding ->
        if (isLoading && dashboardData == null) {
            // During a refresh with existing data, this branch is skipped and the old list stays
            // visible.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            // Also reached when the first load failed, with the error text shown first and the
            // cards filled from fallbacks.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Pesan kesalahan terakhir, bila ada
                errorMessage?.let { message ->
                    item {
                        Text(
                            text = message,
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                }

                item {
                    // The account id prefers the server value, then the first 12 characters of
                    // walletAddress, then "-"; a 20-character address shows its first 12
                    // characters.
                    WorkerCard(
                        workerName = dashboardData?.workerName ?: "",
                        accountId = dashboardData?.accountId ?: sessionManager.walletAddress?.take(12) ?: "-",
                        role = dashboardData?.role ?: "Anggota",
                        guardianStatus = dashboardData?.guardianStatus ?: "Pending",
                        guardianName = dashboardData?.guardianName ?: "-"
                    )
                }

                item {
                    // All four counts become 0 when no data has loaded.
                    BreathingStreakGamification(
                        streakDays = dashboardData?.streakDays ?: 0,
                        totalBreaths = dashboardData?.totalBreaths ?: 0,
                        currentMeninggalkan = dashboardData?.currentMeninggalkan ?: 0,
                        previousMeninggalkan = dashboardData?.previousMeninggalkan ?: 0
                    )
                }

                item {
                    // sessionCount is the size of the sessions list, or 0 when the list or data is
                    // null; the name fallback here is "Pekerja", not the empty string used above.
                    DailyReportCard(
                        workerName = dashboardData?.workerName ?: "Pekerja",
                        currentMeninggalkan = dashboardData?.currentMeninggalkan ?: 0,
                        streakDays = dashboardData?.streakDays ?: 0,
                        sessionCount = (dashboardData?.sessions?.size ?: 0)
                    )
                }

                item {
                    // Receives null when walletAddress is null, unlike WorkerCard, which falls
                    // back to "-".
                    GuardianSign(accountId = sessionManager.walletAddress?.take(12))
                }

            }
        }
    }
}
