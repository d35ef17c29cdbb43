package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

class SetEmulatorServerUrl(
    private val serverUrlInput: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        serverUrlInput.value = "http://10.0.2.2:8000/"
    }
}
