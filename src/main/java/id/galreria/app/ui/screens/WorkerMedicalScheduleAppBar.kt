/*
 * Top app bar that shows WorkerMedicalScheduleTitle; the opt-in is required because TopAppBar is
 * an experimental Material 3 API.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WorkerMedicalScheduleAppBar() { TopAppBar(title = { WorkerMedicalScheduleTitle() }) }
