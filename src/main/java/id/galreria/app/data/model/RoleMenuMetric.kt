/*
 * One metric tile of a role module reply: a label and its value as display text.
 */
package id.galreria.app.data.model

data class RoleMenuMetric(
    val label: String = "",
    val value: String = ""
)
