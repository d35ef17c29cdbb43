/*
 * Function object that maps an admin user item to its id.
 */
package id.galreria.app.ui.screens

import id.galreria.app.data.model.AdminUserItem

internal object AdminUserIdSelector : (AdminUserItem) -> Any {
    override fun invoke(user: AdminUserItem): Any = user.id
}
