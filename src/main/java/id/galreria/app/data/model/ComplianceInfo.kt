/*
 * Holds two compliance flags, semester completion and pre-onsite readiness, each defaulting to
 * false.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class ComplianceInfo(
    @SerializedName("semester_completed") val semesterCompleted: Boolean = false,
    @SerializedName("pre_onsite_ok")      val preOnsiteOk: Boolean = false
)
