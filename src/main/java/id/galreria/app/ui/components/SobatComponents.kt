/*
 * Shared card building blocks for the screens. SobatCard draws a full-width, rounded, bordered
 * card and lays its content out in a padded column; it becomes clickable only when an onClick is
 * passed. QuickTileCard builds on SobatCard to show an icon, a title and a subtitle as a tappable
 * tile. SectionHeader and EmptyScreeningContent are plain text blocks, with secondary text in the
 * subtext colour. ScreeningRiskBadge turns a risk level text and an urgency flag into one of three
 * status colours and draws its label on a tinted surface.
 */
package id.galreria.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.ui.theme.SlateBorder
import id.galreria.app.ui.theme.SlateSubtextLight
import id.galreria.app.ui.theme.SlateSurfaceLight
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusRestrictionColor
import id.galreria.app.ui.theme.StatusUnfitColor
import id.galreria.app.ui.theme.TealPrimary

@Composable
fun SobatCard(
    modifier: Modifier = Modifier,
    containerColor: Color = SlateSurfaceLight,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    val colors = CardDefaults.cardColors(containerColor = containerColor)
    val shape = RoundedCornerShape(16.dp)
    val border = BorderStroke(1.dp, SlateBorder)
    // The caller's content is always wrapped in a full-width column with 16 dp padding, so both
    // Card branches below get the same inner margin.
    val body: @Composable ColumnScope.() -> Unit = {
        Column(Modifier.fillMaxWidth().padding(16.dp), content = content)
    }
    // The clickable Card overload is used only when a handler is given. With onClick null the card
    // is a plain Card and does not react to taps.
    if (onClick != null) {
        Card(onClick = onClick, modifier = modifier.fillMaxWidth(), shape = shape, colors = colors, border = border, content = body)
    } else {
        Card(modifier = modifier.fillMaxWidth(), shape = shape, colors = colors, border = border, content = body)
    }
}

@Composable
fun SectionHeader(title: String, subtitle: String? = null) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(text = title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // A null subtitle leaves out the second line. An empty string still draws an empty Text.
        if (subtitle != null) {
            Text(text = subtitle, style = MaterialTheme.typography.bodySmall, color = SlateSubtextLight)
        }
    }
}

@Composable
fun QuickTileCard(title: String, subtitle: String, icon: ImageVector, modifier: Modifier = Modifier, onClick: () -> Unit) {
    SobatCard(modifier = modifier, onClick = onClick) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Icon(imageVector = icon, contentDescription = null, tint = TealPrimary)
            Text(text = title, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
            Text(text = subtitle, style = MaterialTheme.typography.bodySmall, color = SlateSubtextLight)
        }
    }
}

/** Urgent or high risk is red, moderate is amber, anything else green. */
@Composable
fun ScreeningRiskBadge(riskLevel: String?, isUrgent: Boolean) {
    // Lowercasing lets "High", "HIGH" and "high" match alike. A null level matches none of the
    // cases and ends up green unless isUrgent is set. For example, "Sedang" with isUrgent false
    // gives amber.
    val level = riskLevel?.lowercase()
    val color = when {
        isUrgent || level == "high" || level == "tinggi" -> StatusUnfitColor
        level == "moderate" || level == "medium" || level == "sedang" -> StatusRestrictionColor
        else -> StatusFitColor
    }
    // Urgency replaces the level text: riskLevel "low" with isUrgent true gives a red badge
    // reading "Urgent". A null level that is not urgent reads "-".
    val label = if (isUrgent) "Urgent" else riskLevel ?: "-"
    // The background is the badge colour at 12% alpha, so the full-strength label colour stands
    // out against it.
    Surface(color = color.copy(alpha = 0.12f), shape = RoundedCornerShape(8.dp)) {
        Text(text = label, color = color, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp))
    }
}

@Composable
fun EmptyScreeningContent() {
    Text(text = "Belum ada riwayat skrining", style = MaterialTheme.typography.bodyMedium, color = SlateSubtextLight)
}
