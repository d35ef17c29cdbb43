/*
 * Carries a role module reply: a status, title texts, optional hint, CSV content and message, plus
 * metric and item lists, with snake_case JSON keys mapped by SerializedName.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class RoleModuleResponse(
    val status: String,
    val title: String = "",
    val subtitle: String = "",
    @SerializedName("action_hint") val actionHint: String? = null,
    @SerializedName("csv_content") val csvContent: String? = null,
    val metrics: List<RoleMenuMetric> = emptyList(),
    val items: List<RoleMenuItem> = emptyList(),
    val message: String? = null
)
