/*
 * Maps a prescription to its id, widened to Any.
 */
package id.galreria.app.ui.screens

import id.galreria.app.data.model.PrescriptionItem

internal object PrescriptionIdSelector : Function1<PrescriptionItem, Any> {
    override fun invoke(item: PrescriptionItem): Any {
        return item.id
    }
}
