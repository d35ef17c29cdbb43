/*
 * Operations snapshot handed to the quick fit check; the shell passes a default one.
 */
package id.galreria.app.data.model

data class SnapshotResponse(
    val status: String = "ok"
)
