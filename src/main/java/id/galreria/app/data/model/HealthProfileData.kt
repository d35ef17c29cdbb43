package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

// HealthProfileData — data lengkap profil karyawan
data class HealthProfileData(
    @SerializedName("full_name")        val fullName        : String = "",
    val username                        : String = "",
    val nip                             : String = "",
    val department                      : String = "",
    val occupation                      : String = "",
    @SerializedName("work_schedule")    val workSchedule    : String = "",
    @SerializedName("work_location")    val workLocation    : String = "",
    @SerializedName("work_environment") val workEnvironment : String = "",
    val email                           : String = "",
    val phone                           : String = ""
)
