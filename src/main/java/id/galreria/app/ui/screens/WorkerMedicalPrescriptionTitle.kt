/*
 * Bold, fixed Indonesian title text, which WorkerMedicalPrescriptionAppBar places in its title
 * slot.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun WorkerMedicalPrescriptionTitle() { Text("Resep & Catatan Terapi Dokter", fontWeight = FontWeight.Bold) }
