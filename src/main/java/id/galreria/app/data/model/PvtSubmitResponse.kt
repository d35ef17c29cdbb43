/*
 * Reply to a PVT submission; id and message may be null, and the numeric fields default to zero.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class PvtSubmitResponse(
    val status: String,
    val id: Int? = null,
    @SerializedName("mean_rt") val meanRt: Int = 0,
    @SerializedName("min_rt") val minRt: Int = 0,
    val lapses: Int = 0,
    val category: String = "",
    val message: String? = null
)
