/*
 * Draws a fixed Indonesian button label; the RowScope receiver means it can only be called inside
 * row content, such as a Button's.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.WorkerMedicalSubmitButtonLabel() { Text("Kirim Konsultasi") }
