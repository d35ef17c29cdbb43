/*
 * Renders an icon button that flips the password-visible flag held in shared state; the icon and
 * its spoken label are re-read from that same flag on each recomposition.
 */
package id.galreria.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(
    private val passwordVisibleState: MutableState<Boolean>,
) : @Composable () -> Unit {
    fun invoke(p1: Any?, p2: Any?): Any? = composableBridge(this, p1, p2)

    @Composable
    override fun invoke() {
        // The flag is read at click time and its negation written back, so each tap alternates
        // between shown and hidden.
        IconButton(onClick = { setPasswordVisible(passwordVisibleState, !isPasswordVisible(passwordVisibleState)) }) {
            Icon(
                imageVector = if (isPasswordVisible(passwordVisibleState)) {
                    Icons.Outlined.VisibilityOff
                } else {
                    Icons.Outlined.Visibility
                },
                contentDescription = if (isPasswordVisible(passwordVisibleState)) "Sembunyikan kata sandi" else "Tampilkan kata sandi",
            )
        }
    }
}
