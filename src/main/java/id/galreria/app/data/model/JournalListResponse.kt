package id.galreria.app.data.model

// *** Response daftar jurnal ***
data class JournalListResponse(
    val status: String,
    val journals: List<JournalItem> = emptyList(),
    val message: String? = null
)
