/*
 * Wraps a single content string, which is this request's only field.
 */
package id.galreria.app.data.model

data class JournalCreateRequest(val content: String)
