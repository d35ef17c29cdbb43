/*
 * Pairs a status string with a glossary list that defaults to empty.
 */
package id.galreria.app.data.model

data class GuideResponse(
    val status   : String,
    val glossary : List<GlossaryItem> = emptyList()
)
