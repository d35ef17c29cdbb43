/*
 * Holds the app's fixed colours as fully opaque 0xAARRGGBB values: teal and sage accents, ink and
 * slate neutrals, fit, restriction and unfit status colours, and a teal-to-sage gradient.
 */
package id.galreria.app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

val TealPrimary = Color(0xFF0F766E)
val TealContainer = Color(0xFFCCFBF1)
val SageDeep = Color(0xFF3F6B4F)
val TextWarm = Color(0xFF44403C)

val Ink500 = Color(0xFF64748B)
val Ink700 = Color(0xFF334155)
val Ink950 = Color(0xFF020617)

val SlateBgLight = Color(0xFFF8FAFC)
val SlateSurfaceLight = Color(0xFFFFFFFF)
val SlateBorder = Color(0xFFE2E8F0)
val SlateSubtextLight = Color(0xFF64748B)

val StatusFitColor = Color(0xFF16A34A)
val StatusRestrictionColor = Color(0xFFD97706)
val StatusUnfitColor = Color(0xFFDC2626)

val slateSurfaceSubtle = Color(0xFFF1F5F9)
val statusHighRiskColor = Color(0xFFB91C1C)

/**
 * With no start or end given, linearGradient runs from the top-left to the bottom-right of the
 * area it fills.
 */
val sobatPrimaryGradient = Brush.linearGradient(listOf(TealPrimary, SageDeep))
