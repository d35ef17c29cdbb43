/*
 * Request body for submitting one PVT run; testType becomes pvt-classic when the caller leaves it
 * out.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class PvtSubmitRequest(
    @SerializedName("test_type") val testType: String = "pvt-classic",
    @SerializedName("mean_rt") val meanRt: Int,
    @SerializedName("min_rt") val minRt: Int,
    val lapses: Int,
    @SerializedName("false_starts") val falseStarts: Int
)
