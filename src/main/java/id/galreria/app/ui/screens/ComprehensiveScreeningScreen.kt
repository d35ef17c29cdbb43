/*
 * Comprehensive screening: lists the server's instruments (getInstruments), loads the chosen one's
 * questions, steps through them one at a time and submits the answers with the shell's latest face
 * reading (submitScreening), then shows the computed score and severity. ScreeningFlow is shared
 * with the PsyCap survey, which opens only the instruments whose name contains its filter.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.biometric.BiometricMetrics
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.InstrumentSummary
import id.galreria.app.data.model.ScreeningQuestion
import id.galreria.app.data.model.ScreeningSubmitResponse
import id.galreria.app.data.remote.ApiClient

/**
 * Passes no filter and no done label, so the full instrument list is shown and "Selesai" returns
 * to it. The agent id appears only in the subtitle.
 */
@Composable
fun ComprehensiveScreeningScreen(onBack: () -> Unit, agentId: Int, jwtToken: String?, biometrics: BiometricMetrics? = null) =
    ScreeningFlow("Skrining Komprehensif", "ID Pekerja #$agentId", null, jwtToken, onBack, null, biometrics)

/**
 * instrumentFilter null: the full list, "Selesai" returns to it. Otherwise only matching
 * instruments are listed, a single match opens at once and "Selesai" (doneLabel) calls onBack.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ScreeningFlow(
    title: String,
    subtitle: String,
    instrumentFilter: String?,
    jwtToken: String?,
    onBack: () -> Unit,
    doneLabel: String?,
    biometrics: BiometricMetrics? = null
) {
    val context = LocalContext.current
    // The flow builds its own SessionManager from the current context and remembers it for every
    // call.
    val sessionManager = remember { SessionManager(context) }
    val scope = rememberCoroutineScope()
    val instruments = remember { mutableStateOf(listOf<InstrumentSummary>()) }
    val questions = remember { mutableStateOf(listOf<ScreeningQuestion>()) }
    // Maps each question id to the chosen option value. The map is cleared only by backToList.
    val answers = remember { mutableStateMapOf<Int, Int>() }
    val selectedInstrument = remember { mutableStateOf<InstrumentSummary?>(null) }
    // Position in questions. It is clamped when read, so an out-of-range value never indexes past
    // the list.
    val currentIndex = remember { mutableIntStateOf(0) }
    // Starts true, so the spinner shows until the instrument list has loaded.
    val isLoading = remember { mutableStateOf(true) }
    val isSubmitting = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val submitResult = remember { mutableStateOf<ScreeningSubmitResponse?>(null) }
    // openHandler only builds the click handler for an item. Nothing happens until the returned
    // function is invoked, as the single-match case below does.
    val openHandler = { item: InstrumentSummary ->
        instrumentClickHandler(item, answers, scope, isLoading, errorMessage, currentIndex, submitResult,
            sessionManager, selectedInstrument, questions)
    }

    // Keyed on Unit, so the instrument list is requested once per entry into the flow.
    LaunchedEffect(Unit) {
        try {
            // Without a token no request is made. The error line shows, and the finally block
            // still ends loading.
            if (jwtToken.isNullOrBlank()) {
                errorMessage.value = "Sesi tidak ditemukan, silakan masuk kembali."
                return@LaunchedEffect
            }
            val response = ApiClient.create(sessionManager).getInstruments()
            val body = response.body()
            if (response.isSuccessful && body?.status == "ok") {
                // The filter is a case-insensitive substring match. With filter "psycap", an
                // instrument named "PsyCap-24" passes and "DASS-21" does not.
                instruments.value = body.instruments.filter {
                    instrumentFilter == null || it.name.contains(instrumentFilter, ignoreCase = true)
                }
                // An empty result after filtering shows the message. With a filter and exactly one
                // match, that instrument is opened at once by invoking its handler.
                if (instruments.value.isEmpty()) errorMessage.value = "Belum ada instrumen yang tersedia."
                else if (instrumentFilter != null && instruments.value.size == 1) openHandler(instruments.value[0])()
            } else {
                errorMessage.value = ApiClient.parseErrorMessage(response, "Gagal memuat daftar instrumen.")
            }
        } catch (_: Exception) {
            errorMessage.value = "Gagal terhubung ke server."
        } finally {
            // If an instrument is already selected by this point, isLoading is left as it is, so
            // the spinner stays for that instrument's load.
            if (selectedInstrument.value == null) isLoading.value = false
        }
    }

    // Resets the selection, result, error and answers. questions and currentIndex are left as they
    // are.
    val backToList = {
        selectedInstrument.value = null
        submitResult.value = null
        errorMessage.value = null
        answers.clear()
    }

    Scaffold(topBar = {
        TopAppBar(
            title = {
                Column {
                    // Once an instrument is chosen, its name replaces the flow title in the bar.
                    Text(selectedInstrument.value?.name ?: title, fontWeight = FontWeight.Bold)
                    Text(subtitle, style = MaterialTheme.typography.bodySmall)
                }
            },
            navigationIcon = {
                IconButton(onClick = {
                    if (selectedInstrument.value != null && instrumentFilter == null) backToList() else onBack()
                }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali") }
            }
        )
    }) { padding ->
        val inner = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)
        // Each state is read once per recomposition, so every branch below works from the same
        // values.
        val result = submitResult.value
        val instrument = selectedInstrument.value
        val qs = questions.value
        // Branch order matters. A result outranks the spinner, and the question view is reached
        // only when an instrument is selected and it has questions.
        when {
            result != null -> Column(inner.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // A blank instrumentName in the result falls back to the selected
                        // instrument's name.
                        Text(result.instrumentName.ifBlank { instrument?.name.orEmpty() }, style = MaterialTheme.typography.titleMedium)
                        Text("Skor total: ${result.totalScore}", fontWeight = FontWeight.Bold)
                        Text("Kategori: ${result.severityCategory}", style = MaterialTheme.typography.titleLarge,
                            color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
                        // The recommendation and message lines appear only when the server sends
                        // them.
                        result.recommendedScreening?.let { Text("Rekomendasi lanjutan: $it") }
                        result.message?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    }
                }
                // With a done label the button leaves the flow through onBack. Without one it
                // returns to the instrument list.
                Button(onClick = { if (doneLabel != null) onBack() else backToList() }, modifier = Modifier.fillMaxWidth()) {
                    Text(doneLabel ?: "Selesai")
                }
            }
            isLoading.value -> Box(inner, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            // The list is shown when no instrument is selected, or when the selected one has no
            // questions.
            instrument == null || qs.isEmpty() -> LazyColumn(inner, verticalArrangement = Arrangement.spacedBy(12.dp),
                content = ScreeningListContent(errorMessage, instruments, answers, scope, isLoading, currentIndex,
                    submitResult, sessionManager, selectedInstrument, questions))
            else -> Column(inner.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The clamp keeps the index inside the list. With 5 questions, a stored index of 7
                // shows question 5. This branch is only reached with at least one question.
                val index = currentIndex.intValue.coerceIn(0, qs.size - 1)
                val question = qs[index]
                // null means the current question has no answer yet.
                val selectedValue = answers[question.id]
                val isLast = index == qs.size - 1
                Text("Pertanyaan ${index + 1} dari ${qs.size}", style = MaterialTheme.typography.labelLarge)
                // Progress is (index + 1) / count, so question 3 of 4 shows 0.75.
                LinearProgressIndicator(progress = { (index + 1f) / qs.size }, modifier = Modifier.fillMaxWidth())
                Card(Modifier.fillMaxWidth()) { ScreeningOptionsColumn(question, selectedValue, answers).Content() }
                errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Disabled on the first question, where there is nothing to go back to.
                    OutlinedButton(onClick = PreviousQuestionAction(currentIndex), enabled = index > 0,
                        modifier = Modifier.weight(1f)) { Text("Sebelumnya") }
                    // One button both advances and submits, depending on isLast, and it is
                    // disabled while a submission runs. Its label switches between "Berikutnya",
                    // "Kirim" and "Mengirim...".
                    Button(
                        onClick = NextOrSubmitAction(selectedValue, isLast, scope, errorMessage, currentIndex, isSubmitting,
                            sessionManager, biometrics, answers, selectedInstrument, submitResult),
                        enabled = !isSubmitting.value,
                        modifier = Modifier.weight(1f)
                    ) { Text(if (isSubmitting.value) "Mengirim..." else if (isLast) "Kirim" else "Berikutnya") }
                }
            }
        }
    }
}
