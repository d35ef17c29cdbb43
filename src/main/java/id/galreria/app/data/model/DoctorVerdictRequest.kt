package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

/** Putusan dokter atas satu riwayat */
data class DoctorVerdictRequest(
    @SerializedName("history_id") val historyId: Int,
    val verdict: String
)
