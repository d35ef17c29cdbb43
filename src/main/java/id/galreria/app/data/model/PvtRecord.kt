/*
 * Holds one stored PVT result; SerializedName maps snake_case JSON keys such as mean_rt and
 * false_starts onto these camelCase properties.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class PvtRecord(
    val id: Int,
    @SerializedName("test_type") val testType: String,
    @SerializedName("mean_rt") val meanRt: Int,
    val lapses: Int,
    @SerializedName("false_starts") val falseStarts: Int,
    @SerializedName("min_rt") val minRt: Int,
    @SerializedName("created_at") val createdAt: String = ""
)
