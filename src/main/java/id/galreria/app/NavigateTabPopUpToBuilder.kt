/*
 * Pop-up configuration that keeps the state of destinations popped off the back stack.
 */
package id.galreria.app

import androidx.navigation.PopUpToBuilder

internal object NavigateTabPopUpToBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.saveState = true
    }
}
