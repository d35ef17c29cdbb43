/*
 * Holds the committee dashboard payload. It carries the officer header, worker totals,
 * per-department stats and anonymized alerts, with Gson mapping the snake_case JSON keys onto the
 * camelCase fields.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class CommitteeDashboardResponse(
    val status: String,
    @SerializedName("officer_name")    val officerName: String = "",
    @SerializedName("role_label")      val roleLabel: String = "Komite K3",
    @SerializedName("total_workers")   val totalWorkers: Int = 0,
    @SerializedName("at_risk_count")   val atRiskCount: Int = 0,
    val departments: List<DepartmentStatItem> = emptyList(),
    @SerializedName("anonymized_alerts") val anonymizedAlerts: List<AnonymizedAlertItem> = emptyList(),
    val message: String? = null
)
