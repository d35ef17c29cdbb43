/*
 * Pairs a department name with its worker count, read from worker_count.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class DepartmentStatItem(
    val department: String,
    @SerializedName("worker_count") val workerCount: Int,
)
