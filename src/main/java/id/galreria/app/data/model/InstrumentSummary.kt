package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

// InstrumentSummary — ringkasan instrumen di daftar
data class InstrumentSummary(
    val id            : Int, val name: String, val description: String = "",
    @SerializedName("question_count") val questionCount: Int = 0
)
