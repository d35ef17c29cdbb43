package id.galreria.app.data.model

// *** Response daftar obat ***
data class MedicationResponse(
    val status: String,
    val prescriptions: List<PrescriptionItem> = emptyList()
)
