/*
 * Satisfaction survey body: five 1-5 answers, the 0-10 NPS value and a free feedback text,
 * as SatisfactionSubmitItem and the satisfaction survey screen send it.
 */
package id.galreria.app.data.model

data class SatisfactionSurveyRequest(
    val q1: Int = 0,
    val q2: Int = 0,
    val q3: Int = 0,
    val q4: Int = 0,
    val q5: Int = 0,
    val nps: Int = 0,
    val feedback: String = ""
)
