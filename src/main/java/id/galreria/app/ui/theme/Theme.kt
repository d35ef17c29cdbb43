/*
 * Gives MaterialTheme one light colour scheme built from the Color.kt constants; no dark scheme is
 * defined.
 */
package id.galreria.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Any role not set here keeps lightColorScheme's default value.
 */
private val LightColors = lightColorScheme(
    primary = TealPrimary,
    primaryContainer = TealContainer,
    secondary = SageDeep,
    background = SlateBgLight,
    surface = SlateSurfaceLight,
    onBackground = Ink950,
    onSurface = Ink950,
    outline = SlateBorder,
    error = StatusUnfitColor
)

@Composable
fun GalreRiaTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = LightColors, content = content)
}
