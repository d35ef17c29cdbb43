/*
 * The signed-in user as the login and dashboard replies carry it.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class UserProfile(
    val id: Int,
    @SerializedName("role_id") val roleId: Int,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("role_label") val roleLabel: String,
    val department: String? = null,
    @SerializedName("work_schedule") val workSchedule: String? = null
)
