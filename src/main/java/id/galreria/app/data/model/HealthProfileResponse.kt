/*
 * Pairs a status string with a profile that defaults to null.
 */
package id.galreria.app.data.model

data class HealthProfileResponse(
    val status: String, val profile: HealthProfileData? = null
)
