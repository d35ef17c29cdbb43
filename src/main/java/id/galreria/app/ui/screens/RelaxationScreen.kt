/*
 * Guided 4-7-8 breathing: inhale 4 s, hold 7 s, exhale 8 s. A circle grows and shrinks with the
 * phase, a countdown shows the seconds left, and finished cycles are counted until stopped.
 */
package id.galreria.app.ui.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.ui.theme.TealContainer
import kotlinx.coroutines.delay

/**
 * The label is shown in the circle, seconds is both the countdown length and the circle's tween
 * length, and scale is the circle's target size.
 */
private data class BreathPhase(val label: String, val seconds: Int, val scale: Float)

/**
 * The list order is the breathing order the effect walks through. Index 0 also seeds secondsLeft.
 * Inhale and hold both target 1f, so the circle grows over 4 s, stays full through the hold and
 * shrinks to 0.5f over the 8 s exhale.
 */
private val breathPhases = listOf(
    BreathPhase("Tarik napas", 4, 1f),
    BreathPhase("Tahan", 7, 1f),
    BreathPhase("Hembuskan", 8, 0.5f),
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RelaxationScreen(onBack: () -> Unit = {}) {
    var running by remember { mutableStateOf(false) }
    var phaseIndex by remember { mutableIntStateOf(0) }
    var secondsLeft by remember { mutableIntStateOf(breathPhases[0].seconds) }
    var cycles by remember { mutableIntStateOf(0) }
    // Worked out again on every recomposition, so changing phaseIndex switches the label, the
    // target scale and the tween length together.
    val phase = breathPhases[phaseIndex]
    // The tween length comes from the phase that is current when the target changes. Example:
    // starting moves the circle from 0.5 to 1 over 4000 ms, and the exhale moves it back over 8000
    // ms. Stopping sends the circle back to 0.5.
    val circleScale by animateFloatAsState(
        targetValue = if (running) phase.scale else 0.5f,
        animationSpec = tween(durationMillis = phase.seconds * 1000),
        label = "breath"
    )

    // Keyed on running, so stopping cancels this coroutine at its pending delay and the next start
    // begins a fresh loop at the inhale phase.
    LaunchedEffect(running) {
        while (running) {
            for ((index, p) in breathPhases.withIndex()) {
                phaseIndex = index
                // Counts down from the phase length to 1, holding each number for one second, so 0
                // is never shown. The inhale shows 4, 3, 2, 1.
                for (left in p.seconds downTo 1) {
                    secondsLeft = left
                    delay(1000)
                }
            }
            // Counted only after all three phases finish, once every 19 s. A cycle stopped part
            // way is not counted, and the total is not reset when the exercise starts again.
            cycles += 1
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Relaksasi Napas") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali") }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Text("Teknik 4-7-8: tarik napas 4 detik, tahan 7 detik, hembuskan 8 detik.", style = MaterialTheme.typography.bodyMedium)
            Box(Modifier.size(240.dp), contentAlignment = Alignment.Center) {
                Box(Modifier.size(240.dp).scale(circleScale).background(TealContainer, CircleShape))
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The phase label and countdown only appear while running, so the stale
                    // phaseIndex and secondsLeft left after stopping are never seen.
                    Text(if (running) phase.label else "Siap", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    if (running) Text("$secondsLeft", style = MaterialTheme.typography.headlineMedium)
                }
            }
            Text("Siklus selesai: $cycles", style = MaterialTheme.typography.titleSmall)
            // Starting resets the phase and countdown before the effect runs, so the first frame
            // already shows the inhale with 4 seconds. Stopping leaves both values as they are.
            Button(onClick = {
                running = !running
                if (running) { phaseIndex = 0; secondsLeft = breathPhases[0].seconds }
            }) { Text(if (running) "Berhenti" else "Mulai Latihan") }
        }
    }
}
