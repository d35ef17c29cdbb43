/*
 * Holds an AI model's id, name and active flag for Gson mapping.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class AiModelItem(
    val id: Int,
    val name: String,
    @SerializedName("is_active") val isActive: Boolean
)
