/*
 * Holds one guardian member record parsed by Gson; snake_case JSON keys map to fields, and only id
 * and fullName have no default.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class GuardianMemberItem(
    val id           : Int,
    @SerializedName("full_name")     val fullName: String,
    val relationship  : String = "",
    val department    : String = "",
    @SerializedName("work_schedule") val workSchedule: String = "",
    @SerializedName("fit_status")    val fitStatus   : String = "Fit to Work",
    @SerializedName("fit_level")     val fitLevel    : String = "fit"
)
