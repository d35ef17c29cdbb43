/*
 * Holds fixed pieces of Compose UI for a committee analytics view as shared values: back and
 * refresh icons for app-bar actions, a section title, a 16 dp spacer, a top app bar with its own
 * bold title, and an empty-notifications message. None of these lambdas captures any state, so
 * each property is one instance that can be handed out again and again without being rebuilt. The
 * values typed with LazyItemScope receivers can only be run inside a lazy list's item content.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object CommitteeAnalyticsBlocks {

    internal val backIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Kembali")
    }

    internal val refreshIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Outlined.Refresh, contentDescription = "Muat ulang")
    }

    internal val analyticsHeading: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            "Analitik Komite",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }

    internal val sectionSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(modifier = Modifier.height(16.dp))
    }

    internal val notificationsTitle: @Composable () -> Unit = @Composable {
        Text("Notifikasi & Siaran K3", fontWeight = FontWeight.Bold)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    internal val notificationsTopBar: @Composable () -> Unit = @Composable {
        // The title is read through the object when this bar is composed, not when the object is
        // built, so notificationsTitle is always set by then.
        TopAppBar(title = CommitteeAnalyticsBlocks.notificationsTitle)
    }

    internal val emptyNotificationsText: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            "Belum ada notifikasi aktif.",
            modifier = Modifier.padding(top = 12.dp),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
