/*
 * One user row from the admin user listing, with snake_case JSON keys mapped to Kotlin properties
 * through Gson annotations.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class AdminUserItem(
    val id: Int,
    val username: String,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("role_id") val roleId: Int,
    @SerializedName("role_label") val roleLabel: String,
    val department: String = "",
    @SerializedName("is_active") val isActive: Boolean = true
)
