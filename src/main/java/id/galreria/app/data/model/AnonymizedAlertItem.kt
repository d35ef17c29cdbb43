/*
 * Describes an alert by worker code rather than name or user id, plus department, work environment
 * and severity category.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class AnonymizedAlertItem(
    @SerializedName("worker_code") val workerCode: String,
    val department: String,
    @SerializedName("work_environment") val workEnvironment: String,
    @SerializedName("severity_category") val severityCategory: String,
    val date: String = ""
)
