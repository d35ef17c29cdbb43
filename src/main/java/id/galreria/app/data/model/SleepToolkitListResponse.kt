/*
 * Gson-mapped reply that wraps a list of sleep toolkit records.
 */
package id.galreria.app.data.model

data class SleepToolkitListResponse(
    val status: String,
    val records: List<SleepToolkitRecord> = emptyList(),
    val message: String? = null,
)
