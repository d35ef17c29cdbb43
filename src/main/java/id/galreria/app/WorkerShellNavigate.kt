/*
 * Turns a NavHostController into a route callback that switches tabs through navigateTab.
 */
package id.galreria.app

import androidx.navigation.NavHostController

internal class WorkerShellNavigate(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(route: String) {
        navController.navigateTab(route)
    }
}
