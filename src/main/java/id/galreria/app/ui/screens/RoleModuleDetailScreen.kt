/*
 * Fetches one role module by its key and shows it, with a spinner on the first load, a lazy list
 * of its content and a calibration dialog for a chosen threshold item. All screen state lives in
 * remembered MutableState holders. The same holders are passed to the title, actions, content and
 * save helpers, so loading, reloading and saving all read and write one shared set. A load runs
 * whenever moduleKey changes. The dialog is shown while selectedThresholdItem is non-null and
 * closes when it is set back to null.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.RoleMenuItem
import id.galreria.app.data.model.RoleModuleResponse
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoleModuleDetailScreen(sessionManager: SessionManager, moduleKey: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val data = remember { mutableStateOf<RoleModuleResponse?>(null) }
    // Starts as true so the spinner shows on the first frame, before the launched fetch has set
    // it.
    val isLoading = remember { mutableStateOf(true) }
    val feedbackMsg = remember { mutableStateOf<String?>(null) }

    // Null keeps the dialog hidden. Storing a RoleMenuItem here opens the dialog for that item.
    val selectedThresholdItem = remember { mutableStateOf<RoleMenuItem?>(null) }
    // The three inputs are kept as raw text, exactly as typed. Because they are remembered at
    // screen level, edits survive closing and reopening the dialog.
    val minSleepInput = remember { mutableStateOf("5.5") }
    val maxSysInput = remember { mutableStateOf("140") }
    val maxLapsesInput = remember { mutableStateOf("3") }

    // Keyed on moduleKey, so a new key triggers a new load. The fetch is launched in this effect's
    // scope, so a new key cancels the fetch of the old one.
    LaunchedEffect(moduleKey) {
        loadRoleModule(this, isLoading, sessionManager, moduleKey, data, feedbackMsg)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { RoleModuleDetailTitle(data.value) },
                actions = {
                    RoleModuleDetailActions(scope, isLoading, sessionManager, moduleKey, data, feedbackMsg)
                },
            )
        },
    ) { padding ->
        if (isLoading.value && data.value == null) {
            // This branch is reached only while loading with no data yet. A reload after data has
            // arrived keeps the list on screen.
            Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                RoleModuleDetailContent(
                    feedbackMsg, data, context, scope,
                    selectedThresholdItem, sessionManager, isLoading, moduleKey,
                )
            }
        }
    }

    // Dialog
    val item = selectedThresholdItem.value
    // The dialog is drawn after the Scaffold, so it appears on top of whichever branch is showing.
    if (item != null) {
        AlertDialog(
            onDismissRequest = { selectedThresholdItem.value = null },
            title = { Text("Kalibrasi • ${item.title}") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each field writes straight into its own holder. Nothing is validated here.
                    OutlinedTextField(value = minSleepInput.value, onValueChange = { minSleepInput.value = it }, label = { Text("Minimal tidur (jam)") }, singleLine = true)
                    OutlinedTextField(value = maxSysInput.value, onValueChange = { maxSysInput.value = it }, label = { Text("Maksimal sistolik") }, singleLine = true)
                    OutlinedTextField(value = maxLapsesInput.value, onValueChange = { maxLapsesInput.value = it }, label = { Text("Maksimal lapses") }, singleLine = true)
                }
            },
            confirmButton = {
                Button(onClick = {
                    onSaveThreshold(
                        scope, item, sessionManager, minSleepInput, maxSysInput, maxLapsesInput,
                        feedbackMsg, selectedThresholdItem, isLoading, moduleKey, data,
                    )
                }) {
                    Text("Simpan")
                }
            },
            dismissButton = {
                TextButton(onClick = { selectedThresholdItem.value = null }) {
                    Text("Batal")
                }
            }
        )
    }
}

internal fun loadRoleModule(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    sessionManager: SessionManager,
    moduleKey: String,
    data: MutableState<RoleModuleResponse?>,
    feedbackMsg: MutableState<String?>
) {
    // This is set synchronously before the launch, so the UI sees the loading state at once. The
    // function itself returns without waiting for the request.
    isLoading.value = true
    scope.launch {
        try {
            val api = ApiClient.create(sessionManager)
            val response = api.getRoleModule(moduleKey)
            // Success needs both an HTTP success code and a body status of "ok". A successful
            // response with any other status takes the error branch.
            if (response.isSuccessful && response.body()?.status == "ok") {
                // Data is replaced only on success. After a failed reload, the previously loaded
                // module stays visible alongside the message.
                data.value = response.body()
            } else {
                feedbackMsg.value = ApiClient.parseErrorMessage(response, "Gagal memuat modul.")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception ends up here. When the exception has no localized message,
            // "offline" fills the parentheses.
            feedbackMsg.value = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
        } finally {
            // Cleared on success, API error or exception, so the spinner cannot stay stuck; a
            // cancelled load leaves it to the load that replaced it.
            if (isActive) isLoading.value = false
        }
    }
}

@Composable
private fun RoleModuleDetailTitle(data: RoleModuleResponse?) {
    Column {
        Text(data?.title?.ifBlank { null } ?: "Modul")
        if (!data?.subtitle.isNullOrBlank()) Text(data!!.subtitle, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun RoleModuleDetailActions(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    sessionManager: SessionManager,
    moduleKey: String,
    data: MutableState<RoleModuleResponse?>,
    feedbackMsg: MutableState<String?>
) {
    IconButton(onClick = { loadRoleModule(scope, isLoading, sessionManager, moduleKey, data, feedbackMsg) }, enabled = !isLoading.value) {
        Icon(Icons.Outlined.Refresh, contentDescription = "Muat ulang")
    }
}
