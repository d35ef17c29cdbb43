package id.galreria.app.data.model

// ── Psych-Safety ────────────────────────────────────────────────────────────
data class PsychSafetyResponse(
    val status: String,
    val questions: List<AssessmentQuestionItem> = emptyList(),
    val history: List<PsychSafetyHistoryItem> = emptyList()
)
