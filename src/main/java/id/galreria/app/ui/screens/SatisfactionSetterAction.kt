/*
 * Binds a fixed value to a setter, giving a no-argument callback.
 */
package id.galreria.app.ui.screens

private class SatisfactionSetterAction(
    private val setter: (Int) -> Unit,
    private val v: Int
) : () -> Unit {
    override fun invoke() {
        setter(v)
    }
}
