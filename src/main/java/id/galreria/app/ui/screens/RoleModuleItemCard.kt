/*
 * One row of a role module: title, badge, subtitle and detail. Tapping opens a note field with the
 * actions posted for this row ("note" keeps the note, "resolve" closes the row) and, for the
 * professional roles who own the threshold module, the threshold calibration.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.RoleMenuItem
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.SlateSubtextLight
import id.galreria.app.ui.theme.TealPrimary

/**
 * onAction receives the action name and the trimmed note text. onUpdateThreshold can only be
 * reached through the Kalibrasi button.
 */
@Composable
fun RoleModuleItemCard(item: RoleMenuItem, onAction: (String, String) -> Unit, onUpdateThreshold: () -> Unit) {
    val context = LocalContext.current
    // The role is read once, when the card first composes, and is not read again while the card
    // stays composed.
    val professional = remember { SessionManager(context.applicationContext).isProfessionalRole() }
    // The open flag and note draft belong to this card alone and are lost when it leaves
    // composition.
    var open by remember { mutableStateOf(false) }
    var note by remember { mutableStateOf("") }
    SobatCard(modifier = Modifier.fillMaxWidth(), onClick = { open = !open }) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(item.title, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // The badge, subtitle and detail are each left out when blank, so empty fields add no
            // blank text.
            if (item.badge.isNotBlank()) Text(item.badge, color = TealPrimary, style = MaterialTheme.typography.labelMedium)
        }
        if (item.subtitle.isNotBlank()) Text(item.subtitle, color = SlateSubtextLight)
        if (item.detail.isNotBlank()) Text(item.detail, style = MaterialTheme.typography.bodySmall)
        if (open) {
            OutlinedTextField(note, { note = it }, label = { Text("Catatan") }, modifier = Modifier.fillMaxWidth())
            Row {
                // Disabled until the note has non-blank text. After sending, it clears the draft
                // so the same note is not posted twice.
                TextButton(onClick = { onAction("note", note.trim()); note = "" }, enabled = note.isNotBlank()) { Text("Simpan Catatan") }
                // Always enabled, so "resolve" can be sent with an empty note. The draft is not
                // cleared here.
                TextButton(onClick = { onAction("resolve", note.trim()) }) { Text("Selesai") }
                // Shown only to professional roles, as read when the card was first composed.
                if (professional) TextButton(onClick = onUpdateThreshold) { Text("Kalibrasi") }
            }
        }
    }
}
