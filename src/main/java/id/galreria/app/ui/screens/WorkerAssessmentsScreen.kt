/*
 * Provides three worker self-assessment screens: a burnout questionnaire, a psychological safety
 * questionnaire and a satisfaction survey with a net promoter slider. Each screen keeps its
 * answers in remembered Compose state and fetches its data through a local load() that a
 * LaunchedEffect starts once. Submitting sends the current answers, shows the returned or fixed
 * success message at the top of the list, and calls load() again to refresh the history. Request
 * failures and non-"ok" replies are ignored silently; in every case the saving flag is cleared in
 * a finally block, so the button becomes usable again.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.AssessmentQuestionItem
import id.galreria.app.data.model.BurnoutAnswersRequest
import id.galreria.app.data.model.BurnoutHistoryItem
import id.galreria.app.data.model.PsychSafetyHistoryItem
import id.galreria.app.data.model.PsychSafetyRequest
import id.galreria.app.data.model.SatisfactionHistoryItem
import id.galreria.app.data.model.SatisfactionSurveyRequest
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.theme.SageDeep
import id.galreria.app.ui.theme.TextWarm

import kotlinx.coroutines.launch

/**
 * Shows the burnout questions on a 1 to 7 scale, a save button and up to five past results.
 * Answers are keyed by each question's index field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BurnoutScreen(sessionManager: SessionManager) {
    val scope = rememberCoroutineScope()
    val questions = remember { mutableStateOf(listOf<AssessmentQuestionItem>()) }
    val history = remember { mutableStateOf(listOf<BurnoutHistoryItem>()) }
    // Maps a question index to its chosen score. It is a snapshot state map, so when a slider
    // writes to it, only the cards that read the changed key are recomposed.
    val answers = remember { mutableStateMapOf<Int, Int>() }
    // Starts as true so the first frame shows the spinner instead of an empty list before the
    // first fetch finishes.
    val loading = remember { mutableStateOf(true) }
    val saving = remember { mutableStateOf(false) }
    // Holds the success text. It stays null until a save succeeds and is cleared at the start of
    // each new save.
    val result = remember { mutableStateOf<String?>(null) }

    // Fetches questions and history; unanswered questions start at the lowest score.
    fun load() {
        loading.value = true
        scope.launch {
            try {
                val response = ApiClient.create(sessionManager).getBurnout()
                val r = response.body()
                // Both checks are needed: the HTTP call must succeed and the body must carry
                // status "ok". A null body fails the safe call, so nothing is replaced in that
                // case.
                if (response.isSuccessful && r?.status == "ok") {
                    questions.value = r.questions
                    history.value = r.history
                    // putIfAbsent keeps answers the user has already moved when load() runs again
                    // after a save. For example, if question 2 was set to 6, the reload leaves it
                    // at 6 and fills only the missing keys with 1.
                    r.questions.forEach { answers.putIfAbsent(it.index, 1) }
                }
            } catch (_: Exception) {
            } finally {
                // Runs after success, failure and exceptions alike, so the spinner branch can
                // never stay on screen.
                loading.value = false
            }
        }
    }

    // The Unit key makes the first load run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        load()
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Burnout") }) }) { padding ->
        when {
            // The full-screen spinner appears only while nothing has been loaded yet. On the
            // reload after a save the questions list is already filled, so the list stays visible
            // during the refresh.
            loading.value && questions.value.isEmpty() -> Box(
                Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center
            ) { CircularProgressIndicator() }

            else -> LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The message is read again inside the item lambda. The null check here decides
                // whether the item exists at all.
                if (result.value != null) {
                    item { SuccessBox(result.value!!) }
                }
                // Prefixing the key keeps the question rows distinct from the history keys in the
                // same lazy list. A card that has no stored answer shows 1, matching the default
                // that load() fills in.
                items(questions.value, key = { "b_${it.index}" }) { q ->
                    QuestionCard(
                        label = q.text,
                        scaleMin = 1,
                        scaleMax = 7,
                        value = answers[q.index] ?: 1,
                        minLabel = "Tidak pernah",
                        maxLabel = "Sangat sering",
                        onValueChange = { answers[q.index] = it }
                    )
                }
                item {
                    Button(
                        onClick = {
                            saving.value = true
                            result.value = null
                            scope.launch {
                                try {
                                    // The request reads exactly five answers, for keys 0 through
                                    // 4, in that order. A key with no entry is sent as 1, and
                                    // answers stored under any other key are not included.
                                    val r = ApiClient.create(sessionManager).submitBurnout(
                                        BurnoutAnswersRequest(
                                            answers = (0..4).map { answers[it] ?: 1 }
                                        )
                                    )
                                    // On success the fixed message is shown and load() fetches the
                                    // history again, so the new result appears below the button.
                                    if (r.isSuccessful && r.body()?.status == "ok") {
                                        result.value = "Hasil Buun-13 tersimpan."
                                        load()
                                    }
                                } catch (_: Exception) {
                                } finally {
                                    saving.value = false
                                }
                            }
                        },
                        enabled = !saving.value,
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = SageDeep)
                    ) {
                        // While the request is running, the label is replaced by a small white
                        // spinner, and the enabled flag above blocks further taps.
                        if (saving.value) CircularProgressIndicator(
                            color = Color.White,
                            modifier = Modifier.size(20.dp),
                            strokeWidth = 2.dp
                        )
                        else Text("Simpan jawaban Buun-13")
                    }
                }
                // Only the first five history entries are shown, in the order the server returns
                // them. Each row is keyed by its id, as Compose needs keys to be unique within a
                // lazy list. The date column keeps the first ten characters of the timestamp.
                items(history.value.take(5), key = { "bh_${it.id}" }) { h ->
                    HistoryRow(
                        title = "Skor ${h.overallIndex}/7",
                        subtitle = "Risiko: ${h.stage}",
                        rightText = h.createdAt.take(10)
                    )
                }
            }
        }
    }
}

/**
 * Shows the psychological safety statements on a 1 to 5 scale, an optional notes field, a save
 * button and up to five past results. Answers are keyed by each question's num field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PsychSafetyScreen(sessionManager: SessionManager) {
    val scope = rememberCoroutineScope()
    val questions = remember { mutableStateOf(listOf<AssessmentQuestionItem>()) }
    val history = remember { mutableStateOf(listOf<PsychSafetyHistoryItem>()) }
    val answers = remember { mutableStateMapOf<Int, Int>() }
    // Free text sent together with the answers. It is not cleared after a successful save.
    val notes = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(true) }
    val saving = remember { mutableStateOf(false) }
    val result = remember { mutableStateOf<String?>(null) }

    // Fetches questions and history; unanswered questions start at score 4.
    fun load() {
        loading.value = true
        scope.launch {
            try {
                val response = ApiClient.create(sessionManager).getPsychSafety()
                val r = response.body()
                if (response.isSuccessful && r?.status == "ok") {
                    questions.value = r.questions
                    history.value = r.history
                    // Uses num rather than index as the key, so this map and the submit range
                    // below both follow the question numbering.
                    r.questions.forEach { answers.putIfAbsent(it.num, 4) }
                }
            } catch (_: Exception) {
            } finally {
                loading.value = false
            }
        }
    }

    LaunchedEffect(Unit) {
        load()
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Keamanan Psikologis") }) }) { padding ->
        when {
            // Same rule as the burnout screen: the spinner shows only before the first set of
            // questions arrives.
            loading.value && questions.value.isEmpty() -> Box(
                Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center
            ) { CircularProgressIndicator() }

            else -> LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                if (result.value != null) {
                    item { SuccessBox(result.value!!) }
                }
                // The label puts the number before the statement. A missing answer is displayed as
                // 4, the same default that load() fills in.
                items(questions.value, key = { "p_${it.num}" }) { q ->
                    QuestionCard(
                        label = "${q.num}. ${q.text}",
                        scaleMin = 1,
                        scaleMax = 5,
                        value = answers[q.num] ?: 4,
                        minLabel = "Sangat tidak setuju",
                        maxLabel = "Sangat setuju",
                        onValueChange = { answers[q.num] = it }
                    )
                }
                item {
                    // The notes field is its own list item, so it sits between the questions and
                    // the save button.
                    WellnessField(
                        value = notes.value,
                        onValueChange = { notes.value = it },
                        label = "Catatan tambahan (opsional)",
                        minLines = 2,
                        maxLines = 4
                    )
                }
                item {
                    Button(
                        onClick = {
                            saving.value = true
                            result.value = null
                            scope.launch {
                                try {
                                    // Sends eight answers for keys 1 through 8 in order, with a
                                    // missing key sent as 4, and sends the notes text unchanged,
                                    // even when it is empty.
                                    val r = ApiClient.create(sessionManager).submitPsychSafety(
                                        PsychSafetyRequest(
                                            answers = (1..8).map { answers[it] ?: 4 },
                                            notes = notes.value
                                        )
                                    )
                                    if (r.isSuccessful && r.body()?.status == "ok") {
                                        // The server's message is preferred, and the fixed text is
                                        // used only when the body has no message.
                                        result.value =
                                            r.body()?.message ?: "Hasil PSQ-8 tersimpan."
                                        load()
                                    }
                                } catch (_: Exception) {
                                } finally {
                                    saving.value = false
                                }
                            }
                        },
                        enabled = !saving.value,
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = SageDeep)
                    ) {
                        if (saving.value) CircularProgressIndicator(
                            color = Color.White,
                            modifier = Modifier.size(20.dp),
                            strokeWidth = 2.dp
                        )
                        else Text("Simpan jawaban PSQ-8")
                    }
                }
                // The date column uses the first ten characters of the timestamp. Rows are keyed
                // by id.
                items(history.value.take(5), key = { "ph_${it.id}" }) { h ->
                    HistoryRow(
                        title = "Skor ${h.score}/5",
                        subtitle = "Tingkat: ${h.level}",
                        rightText = h.createdAt.take(10)
                    )
                }
            }
        }
    }
}

/**
 * Shows five fixed 1 to 5 questions, an NPS slider from 0 to 10, a feedback field, a submit button
 * and up to four past results. No questions are fetched; load() only retrieves the history.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SatisfactionSurveyScreen(sessionManager: SessionManager) {
    val scope = rememberCoroutineScope()
    // Each of the five answers starts at 5. An int state holder is used, so it is read and written
    // through intValue.
    val q1 = remember { mutableIntStateOf(5) }
    val q2 = remember { mutableIntStateOf(5) }
    val q3 = remember { mutableIntStateOf(5) }
    val q4 = remember { mutableIntStateOf(5) }
    val q5 = remember { mutableIntStateOf(5) }
    // Stored as a float because the Slider works with floats. It starts at 9.
    val nps = remember { mutableFloatStateOf(9f) }
    val feedback = remember { mutableStateOf("") }
    val history = remember { mutableStateOf(listOf<SatisfactionHistoryItem>()) }
    val result = remember { mutableStateOf<String?>(null) }
    val saving = remember { mutableStateOf(false) }

    // Unlike the other two screens, this one keeps no loading flag, because the form is local and
    // can be shown before the history arrives.
    fun load() {
        scope.launch {
            try {
                val response = ApiClient.create(sessionManager).getSatisfaction()
                val r = response.body()
                // On failure the previous history is kept as it is. The first fetch leaves the
                // list empty.
                if (response.isSuccessful && r?.status == "ok") history.value = r.history
            } catch (_: Exception) {
            }
        }
    }

    LaunchedEffect(Unit) {
        load()
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Survei Kepuasan") }) }) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Shown above the questions after a successful submit and cleared when the next submit
            // begins.
            if (result.value != null) {
                item { SuccessBox(result.value!!) }
            }
            item { ScaleQuestion("Q1 · Kepuasan umum (1-5)", q1.intValue) { q1.intValue = it } }
            item { ScaleQuestion("Q2 · Kualitas sesi (1-5)", q2.intValue) { q2.intValue = it } }
            item {
                ScaleQuestion(
                    "Q3 · Daya tarik chatbot AI (1-5)",
                    q3.intValue
                ) { q3.intValue = it }
            }
            item {
                ScaleQuestion(
                    "Q4 · Aksesibilitas layanan (1-5)",
                    q4.intValue
                ) { q4.intValue = it }
            }
            item { ScaleQuestion("Q5 · Perasaan setelah sesi (1-5)", q5.intValue) { q5.intValue = it } }
            item {
                Card(
                    shape = RoundedCornerShape(18.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White)
                ) {
                    Column(modifier = Modifier.padding(14.dp)) {
                        Text(
                            "Net Promoter Score (0-10)",
                            style = MaterialTheme.typography.labelSmall,
                            color = TextWarm
                        )
                        // The number shown is the slider value truncated to an int. Because of the
                        // step setting, this is always a whole number.
                        Text(
                            nps.floatValue.toInt().toString(),
                            style = MaterialTheme.typography.headlineMedium,
                            color = SageDeep
                        )
                        // Nine steps split the range 0 to 10 into eleven stops (0, 1, …, 10), so
                        // dragging snaps to whole numbers.
                        Slider(
                            value = nps.floatValue,
                            onValueChange = { nps.floatValue = it },
                            valueRange = 0f..10f,
                            steps = 9
                        )
                    }
                }
            }
            item {
                WellnessField(
                    value = feedback.value,
                    onValueChange = { feedback.value = it },
                    label = "Saran / masukan",
                    minLines = 2,
                    maxLines = 4
                )
            }
            item {
                Button(
                    onClick = {
                        saving.value = true
                        result.value = null
                        scope.launch {
                            try {
                                // The five question values are sent as they are. The NPS is
                                // converted with toInt, so a snapped 7.0 is sent as 7. The
                                // feedback text is sent even when it is empty.
                                val r = ApiClient.create(sessionManager).submitSatisfaction(
                                    SatisfactionSurveyRequest(
                                        q1 = q1.intValue,
                                        q2 = q2.intValue,
                                        q3 = q3.intValue,
                                        q4 = q4.intValue,
                                        q5 = q5.intValue,
                                        nps = nps.floatValue.toInt(),
                                        feedback = feedback.value
                                    )
                                )
                                if (r.isSuccessful && r.body()?.status == "ok") {
                                    // The server message is preferred over the fixed text, and the
                                    // history is then reloaded.
                                    result.value = r.body()?.message ?: "Survei tersimpan."
                                    load()
                                }
                            } catch (_: Exception) {
                            } finally {
                                saving.value = false
                            }
                        }
                    },
                    enabled = !saving.value,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = SageDeep)
                ) {
                    if (saving.value) CircularProgressIndicator(
                        color = Color.White,
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp
                    )
                    else Text("Kirim survei kepuasan")
                }
            }
            // Only the first four entries are shown, and each row is keyed by its id.
            // The title formats the average with one decimal in the default locale, so 4.26
            // becomes "4.3", and the separator may be a comma in some locales.
            items(history.value.take(4), key = { it.id }) { h ->
                HistoryRow(
                    title = "Rerata Q${"%.1f".format(h.ikpScore)}",
                    subtitle = "NPS ${h.nps}/10 · ${h.category}",
                    rightText = h.createdAt.take(10)
                )
            }
        }
    }
}
