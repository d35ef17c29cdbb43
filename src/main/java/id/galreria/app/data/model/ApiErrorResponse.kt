/*
 * All fields are nullable, so missing keys in an error body read as null.
 */
package id.galreria.app.data.model

data class ApiErrorResponse(
    val status: String? = null,
    val code: String? = null,
    val message: String? = null
)
