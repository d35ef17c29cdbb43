/*
 * A count of entries for one role, keyed by role_id in JSON.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class RoleDistItem(
    @SerializedName("role_id")
    val roleId: Int,
    val name: String,
    val total: Int
)
