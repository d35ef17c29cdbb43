/*
 * Reply to a doctor's verdict, keyed to the same history_id JSON name as the request.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class DoctorVerdictResponse(
    val status: String,
    @SerializedName("history_id") val historyId: Int = 0,
    val verdict: String = "",
    val message: String? = null
)
