/*
 * Two screens that each fetch their data once, when first composed, through an API client built
 * from the session manager, and keep it in remembered state. Recomposition then renders that state
 * in a lazy column: the first screen shows committee analytics summaries and distributions, the
 * second shows a list of notifications.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.CommitteeAnalyticsResponse
import id.galreria.app.data.model.NotificationItem
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.theme.Ink500
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusRestrictionColor
import id.galreria.app.ui.theme.StatusUnfitColor
import id.galreria.app.ui.theme.TealPrimary

import kotlinx.coroutines.launch

@Composable
fun CommitteeAnalyticsScreen(sessionManager: SessionManager) {
    val scope = rememberCoroutineScope()
    // Null means nothing has loaded yet. Because a failed or unsuccessful request never sets it,
    // null also covers errors; a connection failure replaces "Loading..." with its message.
    var data by remember { mutableStateOf<CommitteeAnalyticsResponse?>(null) }
    var failure by remember { mutableStateOf<String?>(null) }
    // The key Unit never changes, so the fetch runs once per entry into composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        scope.launch {
            try {
                val api = ApiClient.create(sessionManager)
                val response = api.getCommitteeAnalytics()
                // Only a successful response replaces the state. A successful response with a null
                // body sets it to null again, which keeps the loading text.
                if (response.isSuccessful) data = response.body()
            } catch (e: Exception) {
                failure = "Gagal terhubung ke server (${e.localizedMessage ?: "offline"})."
            }
        }
    }
    Scaffold(topBar = { AppTopBar(title = "Analytics") }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item(content = CommitteeAnalyticsBlocks.analyticsHeading)
            if (data == null) {
                item { Text(failure ?: "Loading...") }
            } else {
                item {
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text("Iklim Keselamatan Psikologis: ${"%.1f".format(data?.psychSafetyAvg ?: 0.0)}", color = TealPrimary)
                            Text("Indeks Kepuasan Pekerja (IKP): ${"%.1f".format(data?.ikpAvg ?: 0.0)}", color = Ink500)
                            Text("DCU hari ini: ${data?.dcuTodayCount ?: 0}", color = Ink500)
                        }
                    }
                }
                item { Text("Burnout per Departemen", color = TealPrimary) }
                items(data?.burnoutByDept ?: emptyList()) { dept ->
                    Text("${dept.department}: rata-rata ${"%.1f".format(dept.avgBurnout)} (${dept.totalAssessments} asesmen)", color = Ink500)
                }
                item(content = CommitteeAnalyticsBlocks.sectionSpacer)
                item {
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text("Analytics Summary", color = TealPrimary)
                            // Each missing summary field is shown as 0 rather than "null".
                            Text("Total students: ${data?.summary?.total ?: 0} · Active: ${data?.summary?.active ?: 0}", color = Ink500)
                            Text("Completed journeys: ${data?.summary?.completed ?: 0} · High risk cases: ${data?.summary?.highRisk ?: 0}", color = Ink500)
                        }
                    }
                }
                item {
                    Text("Distribution Charts MVP", color = TealPrimary)
                }
                // A null distribution is treated as empty, so no rows are drawn between the
                // heading and the sharing-level section.
                items(data?.moodDistribution ?: emptyList()) { mood ->
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // The label is lowercased and then given a capital first letter, so
                        // "HAPPY" becomes "Happy". A null mood shows as "Unknown". The fixed 90 dp
                        // width lines up the bars across rows.
                        Text((mood.mood?.id ?: "Unknown").lowercase().replaceFirstChar { it.uppercase() }, modifier = Modifier.size(width = 90.dp, height = 20.dp), color = TealPrimary)
                        // Each bar is scaled against the largest count. With counts 3 and 6 the
                        // bars fill 0.5 and 1.0. The maxOf(1, …) floor keeps the divisor at least
                        // 1, so all-zero counts give empty bars rather than NaN.
                        LinearProgressIndicator(
                            progress = { mood.count.toFloat() / maxOf(1, data?.moodDistribution?.maxOf { it.count } ?: 1) },
                            modifier = Modifier.weight(1f),
                            color = StatusFitColor,
                        )
                        Text(" ${mood.count}", color = Ink500)
                    }
                }
                item { Text("Sharing Level Distribution", color = TealPrimary) }
                item {
                    // Levels are read from a map by string key. A key absent from the response
                    // shows as 0.
                    Text("Level 0: ${data?.sharingLevels?.get("level0") ?: 0}", color = StatusFitColor)
                }
                item {
                    Text("Level 1: ${data?.sharingLevels?.get("level1") ?: 0}", color = StatusRestrictionColor)
                }
                item {
                    Text("Level 2: ${data?.sharingLevels?.get("level2") ?: 0}", color = StatusUnfitColor)
                }
            }
        }
    }
}

@Composable
fun NotificationsScreen(sessionManager: SessionManager) {
    val scope = rememberCoroutineScope()
    // The list starts empty, so the screen shows the empty notice until the request succeeds, or
    // the connection failure in its place.
    var notifications by remember { mutableStateOf<List<NotificationItem>>(emptyList()) }
    var failure by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        scope.launch {
            try {
                val response = ApiClient.create(sessionManager).getCommitteeNotifications()
                // A null body becomes an empty list. An unsuccessful response leaves the current
                // list unchanged.
                if (response.isSuccessful) notifications = response.body()?.notifications.orEmpty()
            } catch (e: Exception) {
                failure = "Gagal terhubung ke server (${e.localizedMessage ?: "offline"})."
            }
        }
    }
    Scaffold(topBar = { AppTopBar(title = "Notifikasi") }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            val failed = failure
            if (failed != null) item { Text(failed, color = StatusUnfitColor) }
            else if (notifications.isEmpty()) item(content = CommitteeAnalyticsBlocks.emptyNotificationsText)
            // Each notification's title is shown uppercased. The primary action is a no-op, so
            // tapping it has no effect.
            items(notifications) { item ->
                NudgeCard(
                    item.title.uppercase(),
                    item.message,
                    onPrimary = {},
                )
            }
        }
    }
}
