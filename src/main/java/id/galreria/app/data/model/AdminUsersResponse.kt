/*
 * Pairs a status string with the admin user list from one response.
 */
package id.galreria.app.data.model

data class AdminUsersResponse(
    val status: String,
    val users: List<AdminUserItem> = emptyList()
)
