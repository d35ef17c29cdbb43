/*
 * Describes one telemedicine session: scheduledAt and status are required constructor arguments,
 * while doctor, patient, department, link and notes default to empty strings.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class TelemedicineItem(
    val id: Int,
    @SerializedName("doctor_name") val doctorName: String = "",
    @SerializedName("patient_name") val patientName: String = "",
    val department: String = "",
    @SerializedName("scheduled_at") val scheduledAt: String,
    val status: String,
    @SerializedName("meeting_link") val meetingLink: String = "",
    val notes: String = ""
)
