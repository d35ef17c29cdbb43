/*
 * Doctor SOS alerts: lists the SOS alerts (DoctorSosAlertsListContent); tapping one opens a dialog
 * where the doctor writes action notes and marks it handled or resolved (DoctorSosSaveAction).
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.SosAlertDetail
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the alert list, and a dialog for the chosen alert that saves a status change through
 * DoctorSosSaveAction. The alerts, selection and notes states are shared by the list content, the
 * dialog and the loader.
 */
@Composable
fun EmergencySosScreen(manager: SessionManager) {
    val scope = rememberCoroutineScope()
    val alerts = remember { mutableStateOf<List<SosAlertDetail>>(emptyList()) }
    val selectedAlert = remember { mutableStateOf<SosAlertDetail?>(null) }
    // A single notes state serves every alert the dialog is opened for.
    val actionNotes = remember { mutableStateOf("") }
    // Runs once when the screen enters composition, and loads the alerts into the shared list.
    LaunchedEffect(Unit) { loadAlerts(scope, manager, alerts) }

    Scaffold(topBar = { AppTopBar(title = "Peringatan SOS") }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = DoctorSosAlertsListContent(alerts, selectedAlert, actionNotes)
        )
    }

    // The dialog is shown while an alert is selected. Its content reads that alert's captured
    // values.
    selectedAlert.value?.let { target ->
        AlertDialog(
            onDismissRequest = DoctorSosDismissAction(selectedAlert),
            title = { Text("SOS: ${target.patientName}") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("${target.department} · ${target.severityLevel} · ${target.createdAt}", style = MaterialTheme.typography.bodySmall)
                    OutlinedTextField(
                        value = actionNotes.value,
                        onValueChange = DoctorSosNotesChange(actionNotes),
                        label = { Text("Catatan tindakan") },
                        minLines = 2
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = DoctorSosSaveAction(scope, manager, target, "Resolved", actionNotes, "Kasus ditangani dan selesai.", selectedAlert, alerts),
                    content = DoctorSosSaveButtonLabel("Selesai").content
                )
            },
            dismissButton = {
                Column {
                    // "Tangani" sends the status "In Progress", while the confirm button sends
                    // "Resolved". Both pass the same notes, selection and alert-list states, plus
                    // their own text.
                    OutlinedButton(
                        onClick = DoctorSosSaveAction(scope, manager, target, "In Progress", actionNotes, "Sedang ditangani dokter.", selectedAlert, alerts),
                        content = DoctorSosSaveButtonLabel("Tangani").content
                    )
                    // Closing uses the same dismiss action as tapping outside the dialog.
                    TextButton(onClick = DoctorSosDismissAction(selectedAlert)) { Text("Tutup") }
                }
            }
        )
    }
}

// Replaces alerts with the server's list; a failed call keeps the current list.
internal fun loadAlerts(scope: CoroutineScope, sessionManager: SessionManager, alerts: MutableState<List<SosAlertDetail>>) {
    // The call runs on the caller's scope, so loadAlerts returns before the alerts arrive.
    scope.launch {
        try {
            val response = ApiClient.create(sessionManager).getDoctorSos()
            // An unsuccessful response leaves the list as it was. A successful response whose body
            // or alerts field is null empties the list.
            if (response.isSuccessful) alerts.value = response.body()?.alerts.orEmpty()
        } catch (e: Exception) {
            // Offline: the list stays as it was.
        }
    }
}
