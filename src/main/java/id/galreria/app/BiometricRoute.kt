/*
 * Renders the biometric destination: creates the FaceBiometricAnalyzer, binds it to the camera
 * (the stand-in camera of stubs/camera on this build) and stores each reading it reports in
 * latestBiometrics, which the quick fit check, screening and profile read. When the face model
 * cannot be loaded the analyzer's load error is shown instead of readings.
 */
package id.galreria.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.biometric.BiometricMetrics
import id.galreria.app.biometric.FaceBiometricAnalyzer
import id.galreria.app.biometric.StandInCamera
import id.galreria.app.ui.components.SectionHeader
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.StatusUnfitColor

@Composable
internal fun BiometricRoute(latestBiometrics: MutableState<BiometricMetrics?>) {
    val context = LocalContext.current
    val analyzer = remember { FaceBiometricAnalyzer(context) { metrics -> latestBiometrics.value = metrics } }
    // Frames are only bound while the model is loaded; the camera and landmarker are released on leave.
    DisposableEffect(analyzer) {
        val camera = StandInCamera()
        if (analyzer.loadError == null) camera.bind(analyzer)
        onDispose {
            camera.unbind()
            analyzer.close()
        }
    }
    val metrics = latestBiometrics.value
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        SectionHeader("Biometrik Wajah", "Analisis kamera: mata, kedipan dan ekspresi")
        val error = analyzer.loadError
        if (error != null) {
            SobatCard {
                Text(
                    text = "Model analisis wajah tidak dapat dimuat: $error",
                    color = StatusUnfitColor,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        SobatCard {
            if (metrics == null) {
                Text(if (error == null) "Menunggu wajah..." else "Belum ada pembacaan biometrik.")
            } else {
                Text(metrics.expressionLabel, fontWeight = FontWeight.Bold)
                Text("Wajah terdeteksi: ${if (metrics.faceDetected) "Ya" else "Tidak"}")
                Text("EAR: ${"%.3f".format(metrics.ear)}")
                Text("PERCLOS: ${"%.1f".format(metrics.perclosPercent)}%")
                Text("Kedipan: ${metrics.blinkCount}")
                Text("Senyum: ${"%.2f".format(metrics.smileScore)} · Ketegangan alis: ${"%.2f".format(metrics.browTensionScore)}")
                Text("Frame diproses: ${metrics.framesProcessed}")
            }
        }
    }
}
