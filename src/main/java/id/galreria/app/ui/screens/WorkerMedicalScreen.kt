/*
 * Three worker-facing Compose screens for health services: consultations with a clinician,
 * telemedicine sessions, and prescriptions. Each screen keeps its lists in remembered state. Each
 * fills that state from an ApiClient request launched once on first composition, and then only
 * redraws from it. The consultation screen also refreshes later: sending a new question or a reply
 * stores the ticket and messages from the response, then calls load with the returned ticket id so
 * the chips and thread are fetched again. Request errors are caught inside each coroutine; loads
 * fail without a message, while button actions report through a feedback text.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket
import id.galreria.app.data.model.PrescriptionItem
import id.galreria.app.data.model.TelemedicineItem
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows the worker's tickets, a form for a new question, and a reply box with the message thread
 * for the selected ticket. selectedTicket is set only by a chip click or a successful send, never
 * by load, so after a refresh it can hold an older copy of a ticket than the one in tickets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkerConsultationsScreen(sessionManager: SessionManager) {
    // The scope is tied to this composition, so requests still running are cancelled when the
    // screen leaves it.
    val scope = rememberCoroutineScope()
    var tickets by remember { mutableStateOf<List<ConsultationTicket>>(emptyList()) }
    var selectedTicket by remember { mutableStateOf<ConsultationTicket?>(null) }
    var messages by remember { mutableStateOf<List<ConsultationMessage>>(emptyList()) }
    var title by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    var reply by remember { mutableStateOf("") }
    // Both send buttons write this value, so the last one to finish wins. It is shown only under
    // the new-question form.
    var feedback by remember { mutableStateOf<String?>(null) }

    // A newer load cancels the one still running, so a late reply can't show an earlier ticket.
    var loadJob by remember { mutableStateOf<Job?>(null) }

    // The first load passes 0; later calls pass the id of the ticket just clicked or just written
    // to. Tickets and messages are replaced together, and only when the HTTP call succeeds and the
    // body status is "ok". Any other outcome leaves both as they were.
    fun load(ticketId: Int = 0) {
        loadJob?.cancel()
        loadJob = scope.launch {
            try {
                val response = ApiClient.create(sessionManager).getWorkerConsultations(ticketId)
                val body = response.body()
                // The null-safe status check also smart-casts body, which is why the next lines
                // read body.tickets without a safe call.
                if (response.isSuccessful && body?.status == "ok") {
                    tickets = body.tickets
                    messages = body.messages
                }
            } catch (e: Exception) {
                // Failed loads keep the current tickets and messages
            }
        }
    }

    // With Unit as the key, the first load runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { load() }

    Scaffold(topBar = { TopAppBar(title = { Text("Konsultasi") }) }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { Text("Konsultasi dokter/psikolog", color = Color(0xFF5A5261), fontSize = 14.sp) }
            item {
                EmployeeCard {
                    OutlinedTextField(title, { title = it }, label = { Text("Topik konsultasi") }, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(message, { message = it }, label = { Text("Pertanyaan kesehatan") }, modifier = Modifier.fillMaxWidth())
                    // The button is enabled only when both fields hold non-whitespace text, so a
                    // blank topic or question is never sent.
                    Button(
                        onClick = {
                            scope.launch {
                                // No ticket id is passed here, unlike the reply button. runCatching
                                // routes a thrown network error to onFailure.
                                runCatching { ApiClient.create(sessionManager).createWorkerConsultation(mapOf("title" to title, "message" to message)) }
                                    .onSuccess { response ->
                                        response.body()?.takeIf { response.isSuccessful && it.status == "ok" }?.let {
                                            feedback = "Konsultasi terkirim"
                                            // Selecting the ticket from the response lets the
                                            // reply box below target it at once.
                                            selectedTicket = it.ticket
                                            messages = it.messages
                                            title = ""; message = ""
                                            // This reload makes the new ticket appear among the
                                            // chips. If it succeeds, it replaces messages a second
                                            // time.
                                            load(it.ticketId)
                                        } ?: run { feedback = "Konsultasi gagal" }
                                    }
                                    .onFailure { feedback = "Konsultasi gagal: jaringan" }
                            }
                        },
                        enabled = title.isNotBlank() && message.isNotBlank(),
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF8B0048))
                    ) { Text("Kirim") }
                    feedback?.let { Text(it, color = Color(0xFF4D594C), fontWeight = FontWeight.Bold) }
                }
            }
            item {
                EmployeeCard {
                    Text("Respons konsultasi", fontWeight = FontWeight.Bold, color = Color(0xFF1D1B20))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // There is one chip per ticket in a plain Row with no scrolling. The
                        // active chip is matched by id rather than by object, so a refreshed copy
                        // of the same ticket still gets the aktif suffix. A click sets the
                        // selection before load runs, so the label changes at once and the thread
                        // arrives later.
                        tickets.forEach { ticket ->
                            AssistChip(
                                onClick = {
                                    selectedTicket = ticket
                                    load(ticket.id)
                                },
                                label = { Text(if (selectedTicket?.id == ticket.id) "${ticket.title} aktif" else ticket.title) }
                            )
                        }
                    }
                    // Until a ticket is selected this line is absent. Replies sent then still go
                    // out, but with ticket id 0.
                    selectedTicket?.let { ticket ->
                        Text("Topik: ${ticket.title} | Status: ${ticket.status}", color = Color(0xFF5A5261))
                    }
                    OutlinedTextField(reply, { reply = it }, label = { Text("Balas konsultasi") }, modifier = Modifier.fillMaxWidth())
                    Button(
                        onClick = {
                            scope.launch {
                                // The selected ticket's id is sent, falling back to 0 when nothing
                                // is selected. For example, after
                                // clicking the chip for ticket 7, the request carries 7.
                                runCatching { ApiClient.create(sessionManager).replyWorkerConsultation(mapOf("ticket_id" to (selectedTicket?.id ?: 0), "message" to reply)) }
                                    .onSuccess { response ->
                                        response.body()?.takeIf { response.isSuccessful && it.status == "ok" }?.let {
                                            feedback = "Respons terkirim"
                                            // The ticket from the response replaces the selection,
                                            // so the Topik/Status line shows whatever status the
                                            // server returned.
                                            selectedTicket = it.ticket
                                            messages = it.messages
                                            reply = ""
                                            // Reloading with the returned id keeps the chips in
                                            // step with the reply just stored.
                                            load(it.ticketId)
                                        } ?: run { feedback = "Respons gagal" }
                                    }
                                    .onFailure { feedback = "Respons gagal: jaringan" }
                            }
                        },
                        enabled = reply.isNotBlank(),
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF006C5E))
                    ) { Text("Balas") }
                    // The messages are drawn in order inside this single lazy item rather than as
                    // separate lazy items, so the whole thread composes together.
                    messages.forEach { item ->
                        EmployeeCard {
                            Text("${item.senderRole}: ${item.message}", color = Color(0xFF1D1B20))
                            Text("${item.senderName} | ${item.createdAt}", color = Color(0xFF5A5261))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lists the worker's telemedicine sessions, read once on entry. The screen has no reload and no
 * actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkerTelemedicineScreen(sessionManager: SessionManager) {
    val scope = rememberCoroutineScope()
    var sessions by remember { mutableStateOf<List<TelemedicineItem>>(emptyList()) }

    LaunchedEffect(Unit) {
        // The effect starts a second coroutine in the remembered scope and returns, so the request
        // runs under the screen's scope rather than the effect's own.
        scope.launch {
            // Only HTTP success is checked, not a status field. A null body or a thrown error
            // leaves sessions unchanged, so failures show the empty-state card.
            runCatching { ApiClient.create(sessionManager).getWorkerTelemedicine() }
                .onSuccess { response ->
                    response.body()?.takeIf { response.isSuccessful }?.let { sessions = it.sessions }
                }
        }
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Telemedis") }) }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item { Text("Layanan Telemedis Darurat", color = Color(0xFF5A5261), fontSize = 14.sp) }
            // The empty-state card and the session cards are exclusive; only one of them is ever
            // emitted.
            if (sessions.isEmpty()) {
                item { EmployeeCard { Text("Belum ada sesi telemedis.", color = Color(0xFF5A5261)) } }
            } else {
                // The keys are session ids, which must be unique within the list for LazyColumn to
                // accept them.
                items(sessions, key = { it.id }) { session ->
                    EmployeeCard {
                        Text(session.notes, fontWeight = FontWeight.ExtraBold, color = Color(0xFF1D1B20))
                        Text(session.doctorName, color = Color(0xFF5A5261))
                        Text("${session.scheduledAt} | ${session.status}", color = Color(0xFF8B0048), fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/**
 * Shows prescriptions and a button that asks the server to simulate a medication reminder. The
 * button reports only through feedback and does not reload the list. Each prescription has a
 * button that logs today's dose and then reloads the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkerMedicationsScreen(sessionManager: SessionManager) {
    val scope = rememberCoroutineScope()
    val prescriptionsState = remember { mutableStateOf<List<PrescriptionItem>>(emptyList()) }
    var prescriptions by prescriptionsState
    val feedbackState = remember { mutableStateOf<String?>(null) }
    var feedback by feedbackState

    fun load() {
        scope.launch {
            try {
                val response = ApiClient.create(sessionManager).getWorkerMedications()
                // Unlike the other screens, a successful response with a null body clears the list
                // to empty. An unsuccessful response or a thrown error keeps the current list.
                if (response.isSuccessful) prescriptions = response.body()?.prescriptions ?: emptyList()
            } catch (e: Exception) {
                // Failed loads keep the current prescriptions
            }
        }
    }

    // The list is loaded once on entry; logging a dose reloads it through loadMedications.
    LaunchedEffect(Unit) { load() }

    Scaffold(topBar = { TopAppBar(title = { Text("Obat") }) }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item { Text("Panduan Konsumsi Obat", color = Color(0xFF5A5261), fontSize = 14.sp) }
            item {
                Button(
                    onClick = {
                        scope.launch {
                            // A reminder counts as sent only when the HTTP call succeeds and the
                            // body status is "ok". Anything else shows a failure text.
                            runCatching { ApiClient.create(sessionManager).simulateMedicationReminder() }
                                .onSuccess { response ->
                                    response.body()?.takeIf { response.isSuccessful && it.status == "ok" }?.let {
                                        feedback = "Notifikasi obat tersimulasikan"
                                    } ?: run { feedback = "Simulasi gagal" }
                                }
                                .onFailure { feedback = "Simulasi gagal: jaringan" }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0061A4))
                ) { Text("Simulasikan pengingat minum obat") }
            }
            // The feedback item exists only after the button has been pressed once, so the cards
            // below shift down when it first appears.
            feedback?.let { item { Text(it, color = Color(0xFF4D594C), fontWeight = FontWeight.Bold) } }
            if (prescriptions.isEmpty()) {
                item { EmployeeCard { Text("Belum ada resep obat.", color = Color(0xFF5A5261)) } }
            } else {
                // The keys are prescription ids and must be unique within the list, as with the
                // telemedicine sessions.
                items(prescriptions, key = { it.id }) { prescription ->
                    EmployeeCard {
                        Text(prescription.medicineName, fontWeight = FontWeight.ExtraBold, color = Color(0xFF1D1B20))
                        Text(prescription.doctorName, color = Color(0xFF5A5261))
                        Text(prescription.instructions, color = Color(0xFF1D1B20))
                        // Dosage, frequency and today's status share one line, separated by " | ".
                        Text("${prescription.dosage} ${prescription.frequency} | ${if (prescription.takenToday) "Sudah diminum hari ini" else "Belum diminum hari ini"}", color = Color(0xFF8B0048), fontWeight = FontWeight.Bold)
                        Button(onClick = MedicationTakenLauncher(scope, sessionManager, prescription, feedbackState, prescriptionsState), enabled = !prescription.takenToday) { WorkerMedicalLogDoseButtonLabel() }
                    }
                }
            }
        }
    }
}
