/*
 * Holds one admin broadcast mapped from JSON. Snake_case keys are renamed, and optional fields
 * have Kotlin defaults.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class AdminBroadcastItem(
    val id: Int,
    val title: String,
    val message: String,
    @SerializedName("target_role") val targetRole: String = "all",
    @SerializedName("is_active")   val isActive: Boolean = true,
    @SerializedName("created_at")  val createdAt: String = ""
)
