/*
 * Telemedicine reply shared by the worker and doctor scripts: a status and the sessions.
 */
package id.galreria.app.data.model

data class TelemedicineResponse(
    val status: String,
    val sessions: List<TelemedicineItem> = emptyList(),
    val message: String? = null
)
