/*
 * One menu entry; subtitle, badge and detail default to empty strings.
 */
package id.galreria.app.data.model

data class RoleMenuItem(
    val id: Int,
    val title: String,
    val subtitle: String = "",
    val badge: String = "",
    val detail: String = ""
)
