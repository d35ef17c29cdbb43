/*
 * Wraps a tab so that a click reports the tab's route to onSelect.
 */
package id.galreria.app

internal class SobatBottomBarTabClick(
    private val onSelect: (String) -> Unit,
    private val tab: BottomNavItem,
) : () -> Unit {
    override fun invoke() {
        onSelect(tab.route)
    }
}
