package id.galreria.app.data.model

// ── PVT (Psychomotor Vigilance Task) ────────────────────────────────────────
data class PvtListResponse(
    val status: String,
    val records: List<PvtRecord> = emptyList(),
    val message: String? = null
)
