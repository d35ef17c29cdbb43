/*
 * Holds the relaxation destination's content as one object-level lambda, so every use shares that
 * single instance instead of building a new one.
 */
package id.galreria.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import id.galreria.app.ui.screens.RelaxationScreen

object ComposableSingletons {
  // Navigation destination content for the relaxation screen
  internal val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    RelaxationScreen()
  }
}
