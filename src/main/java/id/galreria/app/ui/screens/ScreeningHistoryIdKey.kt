/*
 * Maps a screening history record to its id, in the form of a key selector.
 */
package id.galreria.app.ui.screens

import id.galreria.app.data.model.ScreeningHistoryRecord

internal object ScreeningHistoryIdKey : Function1<ScreeningHistoryRecord, Any> {
    override fun invoke(record: ScreeningHistoryRecord): Any {
        return record.id
    }
}
