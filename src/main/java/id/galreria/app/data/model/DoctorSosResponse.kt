/*
 * Pairs a status string with a list of SosAlertDetail alerts.
 */
package id.galreria.app.data.model

data class DoctorSosResponse(
    val status: String,
    val alerts: List<SosAlertDetail> = emptyList()
)
