/*
 * Holds one admin activity log entry from JSON. Snake_case keys are renamed, and username defaults
 * to "Sistem".
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class AdminLogItem(
    val id: Int,
    val username: String = "Sistem",
    val action: String,
    val details: String = "",
    @SerializedName("ip_address") val ipAddress: String = "",
    @SerializedName("created_at") val createdAt: String = ""
)
