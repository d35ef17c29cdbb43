/*
 * Login reply as a status, with nullable token, expiry, user profile and message.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills expiresAt from the JSON key expires_at.
 */
data class LoginResponse(
    val status: String,
    val token: String? = null,
    @SerializedName("expires_at") val expiresAt: Long? = null,
    val user: UserProfile? = null,
    val message: String? = null
)
