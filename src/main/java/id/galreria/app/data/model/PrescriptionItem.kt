package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

// *** Data resep obat ***
data class PrescriptionItem(
    val id: Int,
    @SerializedName("medicine_name") val medicineName: String,
    val dosage: String = "",
    val frequency: String = "",
    val instructions: String = "",
    @SerializedName("doctor_name") val doctorName: String = "",
    @SerializedName("taken_today") val takenToday: Boolean = false,
    @SerializedName("reminder_text") val reminderText: String = "",
    val status: String = "aktif"
)
