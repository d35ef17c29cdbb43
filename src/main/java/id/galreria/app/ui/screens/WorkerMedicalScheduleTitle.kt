/*
 * Bold, fixed Indonesian title text, which WorkerMedicalScheduleAppBar places in its title slot.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun WorkerMedicalScheduleTitle() { Text("Jadwal Konsultasi Tatap Muka", fontWeight = FontWeight.Bold) }
