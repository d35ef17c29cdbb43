/*
 * Summarises one consultation ticket. The id, title and status have no defaults, and urgency
 * starts as normal. Gson maps the snake_case keys onto patient name and update time.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class ConsultationTicket(
    val id: Int,
    val category: String = "",
    val urgency: String = "normal",
    val title: String,
    val status: String,
    @SerializedName("patient_name") val patientName: String = "",
    val department: String = "",
    @SerializedName("updated_at")  val updatedAt: String = ""
)
