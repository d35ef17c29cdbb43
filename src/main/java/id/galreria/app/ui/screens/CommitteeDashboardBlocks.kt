/*
 * Holds fixed Compose UI pieces for a committee dashboard as shared values: refresh and logout
 * icons for app-bar actions, a section title about anonymous cross-unit monitoring, and a 16 dp
 * spacer. Each lambda captures nothing, so one instance serves every use. The two LazyItemScope
 * lambdas can only be run as lazy-list item content.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object CommitteeDashboardBlocks {

    internal val refreshIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Outlined.Refresh, contentDescription = "Muat ulang")
    }

    internal val logoutIcon: @Composable () -> Unit = @Composable {
        // The AutoMirrored icon flips its arrow in right-to-left layouts.
        Icon(Icons.AutoMirrored.Outlined.Logout, contentDescription = "Keluar")
    }

    internal val monitoringHeading: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            "Pemantauan Anonim Lintas Unit (UU PDP)",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }

    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(modifier = Modifier.height(16.dp))
    }
}
