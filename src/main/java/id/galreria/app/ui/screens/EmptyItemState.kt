/*
 * Placeholder of a role module without rows.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.Composable

@Composable
fun EmptyItemState() = EmptyStateCard("Belum ada data pada modul ini.")
