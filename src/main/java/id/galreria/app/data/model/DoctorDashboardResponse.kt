/*
 * Carries a doctor's dashboard reply: a required status, the doctor's name, active SOS alerts, a
 * triage queue and an optional message.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class DoctorDashboardResponse(
    val status: String,
    @SerializedName("doctor_name")
    val doctorName: String = "",
    @SerializedName("active_sos")
    val activeSos: List<SosAlertItem> = emptyList(),
    @SerializedName("triage_queue")
    val triageQueue: List<DoctorTriageItem> = emptyList(),
    val message: String? = null
)
