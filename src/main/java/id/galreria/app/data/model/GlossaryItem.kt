/*
 * Holds one glossary entry: a term, its subtitle and a description.
 */
package id.galreria.app.data.model

data class GlossaryItem(
    val term: String,
    val subtitle: String,
    val description: String
)
