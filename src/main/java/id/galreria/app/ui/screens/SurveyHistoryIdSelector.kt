package id.galreria.app.ui.screens

import id.galreria.app.data.model.SatisfactionHistoryItem

// Key for the history list items.
internal val historyIdSelector: (SatisfactionHistoryItem) -> Any = { it.id }
