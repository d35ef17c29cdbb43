/*
 * Gson-serializable request body for a screening submission: instrument type, answer map and
 * optional biometric telemetry.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class ScreeningSubmitRequest(
    @SerializedName("type_id") val typeId: Int,
    val responses: Map<String, Int>,
    val biometrics: BiometricTelemetryPayload? = null,
)
