package id.galreria.app.data.model

// *** Response create jurnal ***
data class JournalCreateResponse(
    val status: String,
    val id: Int? = null,
    val sentiment: String? = null,
    val message: String? = null
)
