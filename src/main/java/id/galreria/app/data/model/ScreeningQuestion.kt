/*
 * One screening question with its text, dimension and QuestionOption choices, where question_text
 * maps through SerializedName.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class ScreeningQuestion(
    val id: Int,
    @SerializedName("question_text") val questionText: String,
    val dimension: String = "",
    val options: List<QuestionOption> = emptyList()
)
