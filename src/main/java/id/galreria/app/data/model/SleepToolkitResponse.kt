/*
 * Holds the sleep toolkit reply, with Gson reading the JSON key sjl_hours into sjlHours.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class SleepToolkitResponse(
    val status: String,
    val id: Int? = null,
    @SerializedName("sjl_hours") val sjlHours: Double = 0.0,
    val category: String = "",
    val message: String? = null
)
