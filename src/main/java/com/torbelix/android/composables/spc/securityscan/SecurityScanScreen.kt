/*
 * Renders the security scan screen. SecurityScanScreen collects the view model's scan, item,
 * progress, scanning and status flows, plus the pro and issue-badge flows, into Compose state. It
 * turns that state into ready-made label strings and a status color, then hands everything to a
 * landscape or portrait layout depending on the current orientation. Both layouts are stateless
 * LazyColumns with the same section order: header, issues, passed scans, advanced test, brand logo
 * and footer. The top-level helper functions build the header texts, using "—" when data is
 * missing and the analyze text while analysis is running.
 */
package com.torbelix.android.composables.spc.securityscan

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.foreground.SecurityScanViewModel
import com.torbelix.android.repo.main.entities.SecurityScanEntity
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.apache.commons.lang3.StringUtils
import unnamed.figmaPrimaryGreen
import unnamed.figmaTextWhite

@ExperimentalMaterialApi
@Preview
@Composable
fun SecurityScanPortraitPreview() {
    // Never initialized: the preview fails on access
    lateinit var securityScan: SecurityScanViewModel
    lateinit var zone: ZoneModel

    // Both the pro flow and the issue-badge flow are given a fixed true value, so the preview
    // targets the pro, badged header state.
    SecurityScanScreen(
        viewModel = securityScan,
        zone = zone,
        isProStateFlow = MutableStateFlow(true),
        issueBadgeStateFlow = MutableStateFlow(true),
        onBrowserShieldTab = {},
        onSubtitle = {},
        onCloseButton = {},
        onStartScan = { },
        onUpgrade = { },
        onAdvancedTest = {},
        onCard = { },
        onIgnore = { }
    )
}

/**
 * Holds no state of its own: every value arrives already derived by SecurityScanScreen. Unlike the
 * portrait layout, it puts each section's entities into one lazy item: the whole issues list goes
 * to one row item and all passed scans go to another. The list therefore does not grow by one item
 * per entity.
 */
@ExperimentalMaterialApi
@Composable
fun SecurityScanLandscapeScreen(
    context: Context,
    lastScanLabel: String,
    ipAddressLabel: String,
    locationLabel: String,
    ispLabel: String,
    isIpScanInvalid: Boolean,
    passItems: List<SecurityScanEntity>,
    issuesItems: List<SecurityScanEntity>,
    progress: Int,
    isScanning: Boolean,
    scanStatusLabel: String,
    scanStatusLabelColor: Color,
    avInfectedFilesStateFlow: StateFlow<Int>,
    isLandscape: Boolean,
    zoneMode: String,
    isPro: Boolean,
    hasIssueBadge: Boolean,
    onBrowserShieldTab: () -> Unit,
    onSubtitle: () -> Unit,
    onCloseButton: () -> Unit,
    onStartScan: () -> Unit,
    onUpgrade: () -> Unit,
    onAdvancedTest: () -> Unit,
    onCard: (SecurityScanEntity) -> Unit,
    onIgnore: (SecurityScanEntity) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .background(ASBTheme.colors.spcColors.ssBackground)
    ) {
        // Header section
        item {
            SecurityScanLandscapeHeaderItem(
                isScanning = isScanning,
                progress = progress,
                zoneMode = zoneMode,
                lastScanLabel = lastScanLabel,
                ipAddressLabel = ipAddressLabel,
                locationLabel = locationLabel,
                ispLabel = ispLabel,
                scanStatusLabel = scanStatusLabel,
                scanStatusLabelColor = scanStatusLabelColor,
                isPro = isPro,
                hasIssueBadge = hasIssueBadge,
                isIpScanInvalid = isIpScanInvalid,
                isLandscape = isLandscape,
                onBrowserShieldTab = onBrowserShieldTab,
                onSubtitle = onSubtitle,
                onCloseButton = onCloseButton,
                onUpgrade = onUpgrade,
                onStartScan = onStartScan
            ).Content()
        }

        // Issues section
        item {
            SecurityScanLandscapeIssuesItem(
                issues = issuesItems
            ).Content()
        }

        item {
            // The current scanning flag is passed as isLocked, so the lock on the issue row
            // follows the scan state. The onIgnore callback reaches this row under the name
            // onIssueFix.
            SecurityScanLandscapeIssueRowItem(
                issues = issuesItems,
                context = context,
                isLocked = isScanning,
                countFlow = avInfectedFilesStateFlow,
                onIssueClick = onCard,
                onIssueFix = onIgnore
            ).Content()
        }

        // Passed section
        item {
            // These factories return a function that takes the LazyItemScope receiver, so the
            // result is called with this, the enclosing item's scope.
            LandscapeScansVisibilityItem(
                scans = passItems
            )(this)
        }

        item {
            LandscapeScanRow(
                scans = passItems,
                context = context,
                onItemClick = onCard
            )(this)
        }

        // Advanced test section
        item {
            LandscapeAdvancedTestItem(
                onAction = onAdvancedTest
            )(this)
        }

        item {
            BrandLogoItem()
        }

        // Footer section
        item {
            LandscapeFooterItem(
                isPro = isPro
            )(this)
        }
    }
}

/**
 * Builds one lazy item for each issue entity and one for each passed entity, so the number of
 * items grows with the lists. The "main_column" test tag gives UI tests a handle on the list.
 */
@ExperimentalMaterialApi
@Composable
fun SecurityScanPortraitScreen(
    context: Context,
    lastScanLabel: String,
    ipAddressLabel: String,
    locationLabel: String,
    ispLabel: String,
    isIpScanInvalid: Boolean,
    passItems: List<SecurityScanEntity>,
    issuesItems: List<SecurityScanEntity>,
    progress: Int,
    isScanning: Boolean,
    scanStatusLabel: String?,
    scanStatusLabelColor: Color,
    avInfectedFilesStateFlow: StateFlow<Int>,
    isLandscape: Boolean,
    zoneMode: String,
    isPro: Boolean,
    hasIssueBadge: Boolean,
    onBrowserShieldTab: () -> Unit,
    onSubtitle: () -> Unit,
    onCloseButton: () -> Unit,
    onStartScan: () -> Unit,
    onUpgrade: () -> Unit,
    onAdvancedTest: () -> Unit,
    onCard: (SecurityScanEntity) -> Unit,
    onIgnore: (SecurityScanEntity) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .background(ASBTheme.colors.spcColors.ssBackground)
            .testTag("main_column")
    ) {
        // Header section
        item {
            SecurityScanPortraitHeaderItem(
                isScanning = isScanning,
                progress = progress,
                scanStatusLabel = scanStatusLabel,
                zoneMode = zoneMode,
                lastScanLabel = lastScanLabel,
                ipAddressLabel = ipAddressLabel,
                locationLabel = locationLabel,
                ispLabel = ispLabel,
                scanStatusLabelColor = scanStatusLabelColor,
                isPro = isPro,
                hasIssueBadge = hasIssueBadge,
                isIpScanInvalid = isIpScanInvalid,
                isLandscape = isLandscape,
                onBrowserShieldTab = onBrowserShieldTab,
                onSubtitle = onSubtitle,
                onCloseButton = onCloseButton,
                onUpgrade = onUpgrade,
                onStartScan = onStartScan
            ).Content()
        }

        // Issues section
        item {
            SecurityScanPortraitIssuesTitleItem(
                entities = issuesItems
            ).Content()
        }

        // Items are added without keys, so Compose tells them apart by their position. Each issue
        // card gets the same isScanning lock and the same shared infected-files count flow.
        issuesItems.forEach { issue ->
            item {
                SecurityScanPortraitIssueItem(
                    context = context,
                    scanType = issue.scanType,
                    isLocked = isScanning,
                    countFlow = avInfectedFilesStateFlow,
                    onItemClick = onCard,
                    issueEntity = issue,
                    onIgnoreItemClick = onIgnore
                ).Content()
            }
        }

        // Passed section
        item {
            SecurityScanPortraitFooterItem(
                entities = passItems
            ).Content()
        }

        // Each passed scan is added as its own item and has only a click callback; ignore is wired
        // only to issue cards.
        passItems.forEach { passedScan ->
            item {
                SecurityScanItemContent(
                    context = context,
                    scanType = passedScan.scanType,
                    onItemClick = onCard,
                    entity = passedScan
                )(this)
            }
        }

        // Advanced test section
        item {
            // invoke(this) does the same as the (this) form used for the other content factories:
            // it runs the returned content in this item's scope.
            AdvancedTestContent(
                onAdvancedTestClick = onAdvancedTest
            ).invoke(this)
        }

        item {
            BrandLogoFooterItem()
        }

        // Footer section
        item {
            FooterTextContent(
                isPro = isPro
            ).invoke(this)
        }
    }
}

/*
 * Renders the main screen.
 */
@ExperimentalMaterialApi
@Composable
fun SecurityScanScreen(
    viewModel: SecurityScanViewModel,
    zone: ZoneModel,
    isProStateFlow: StateFlow<Boolean>,
    issueBadgeStateFlow: StateFlow<Boolean>,
    onBrowserShieldTab: () -> Unit,
    onSubtitle: () -> Unit,
    onCloseButton: () -> Unit,
    onStartScan: () -> Unit,
    onUpgrade: () -> Unit,
    onAdvancedTest: () -> Unit,
    onCard: (SecurityScanEntity) -> Unit,
    onIgnore: (SecurityScanEntity) -> Unit,
) {
    // The pro and badge flows are collected without an explicit starting value. The view-model
    // flows below are each given one: null, empty lists, 100 for progress and the online-threats
    // string for the status label.
    val isPro by isProStateFlow.collectAsStateLifecycleAware()
    val hasIssues by issueBadgeStateFlow.collectAsStateLifecycleAware()

    val mv by viewModel.scanFlow.collectAsStateLifecycleAware(null)
    val passedItems by viewModel.passedItems.collectAsStateLifecycleAware(emptyList())
    val issuesItems by viewModel.issuesItems.collectAsStateLifecycleAware(emptyList())
    val progress by viewModel.progressStateFlow.collectAsStateLifecycleAware(100)
    // The scanning state is looked up per zone, using the id of the zone passed in.
    val isScanning by viewModel.isScanning(zone.id).collectAsStateLifecycleAware()
    val statusLabel by viewModel.statusLabelStateFlow.collectAsStateLifecycleAware(stringResource(R.string.ssp_online_threats))
    val statusClr by viewModel.statusLabelColorStateFlow.collectAsStateLifecycleAware()
    val infectedFilesStateFlow = viewModel.infectedMvFilesCountStateFlow
    val defaultAnalyze = stringResource(R.string.ssp_analyze)

    val context = LocalContext.current
    val isLandscape = LocalConfiguration.current.checkLandscapeOrientation()
    // True only when a scan result exists, its header is not analysing and its IP scan is not
    // valid. With no result yet (mv null) it is false. It is passed on to both layouts as
    // isIpScanInvalid.
    val isIdle = mv != null && !mv!!.header.isAnalysing && !mv!!.header.isIpScanValid

    // Maps the status color code to a color: 0 gives white, 1 gives the primary green, and any
    // other value falls through to the theme's error color.
    val statusColor = when (statusClr) {
        0 -> figmaTextWhite
        1 -> figmaPrimaryGreen
        else -> {
            ASBTheme.colors.error
        }
    }

    // The labels are rebuilt only on recomposition. Because the last-scan text is measured against
    // the clock at that moment, it does not update by itself as time passes.
    val lastScanLabel = getLastScanLabel(mv?.header?.scanTime, context)
    val ipAddressLabel = getIpAddressLabel(mv, defaultAnalyze)
    val ispLabel = getProviderLabel(mv, defaultAnalyze)
    val locationLabel = getLocationLabel(mv, context, defaultAnalyze)
    val headerTitle = zone.getDisplayName(LocalContext.current, CustomModeManager.available)
    // Both branches receive the same arguments, so any new parameter has to be added to both
    // layouts.
    if (isLandscape) {
        SecurityScanLandscapeScreen(
            context = context,
            lastScanLabel = lastScanLabel,
            ipAddressLabel = ipAddressLabel,
            locationLabel = locationLabel,
            ispLabel = ispLabel,
            isIpScanInvalid = isIdle,
            passItems = passedItems,
            issuesItems = issuesItems,
            progress = progress,
            isScanning = isScanning,
            scanStatusLabel = statusLabel,
            scanStatusLabelColor = statusColor,
            avInfectedFilesStateFlow = infectedFilesStateFlow,
            isLandscape = isLandscape,
            zoneMode = headerTitle,
            isPro = isPro,
            hasIssueBadge = hasIssues,
            onBrowserShieldTab = { onBrowserShieldTab() },
            onSubtitle = { onSubtitle() },
            onCloseButton = { onCloseButton() },
            onStartScan = { onStartScan() },
            onUpgrade = { onUpgrade() },
            onAdvancedTest = { onAdvancedTest() },
            onCard = { entity -> onCard(entity) },
            onIgnore = { entity -> onIgnore(entity) }
        )
    } else {
        SecurityScanPortraitScreen(
            context = context,
            lastScanLabel = lastScanLabel,
            ipAddressLabel = ipAddressLabel,
            locationLabel = locationLabel,
            ispLabel = ispLabel,
            isIpScanInvalid = isIdle,
            passItems = passedItems,
            issuesItems = issuesItems,
            progress = progress,
            isScanning = isScanning,
            scanStatusLabel = statusLabel,
            scanStatusLabelColor = statusColor,
            avInfectedFilesStateFlow = infectedFilesStateFlow,
            isLandscape = isLandscape,
            zoneMode = headerTitle,
            isPro = isPro,
            hasIssueBadge = hasIssues,
            onBrowserShieldTab = { onBrowserShieldTab() },
            onSubtitle = { onSubtitle() },
            onCloseButton = { onCloseButton() },
            onStartScan = { onStartScan() },
            onUpgrade = { onUpgrade() },
            onAdvancedTest = { onAdvancedTest() },
            onCard = { entity -> onCard(entity) },
            onIgnore = { entity -> onIgnore(entity) }
        )
    }
}

/**
 * Returns "" for a null scan time or one at or before the epoch (time ≤ 0). Otherwise the age
 * picks one of four buckets: under 2 minutes, under 60 minutes, under 24 hours, or days. Each
 * count is truncated by integer division: 90 minutes is 5,400,000 ms, and 5,400,000 / 3,600,000
 * gives 1 hour. A scan time in the future makes the age negative, which falls into the "moment
 * ago" bucket.
 */
fun getLastScanLabel(scanTime: Date?, context: Context): String {
    val scanTime = scanTime ?: return ""
    val now = Date().time
    if (scanTime.time > 0) {
        return when {
            // This branch starts at 2 minutes, because anything under 120 seconds has already
            // matched the line above. For example, 5 min 30 s shows as 5.
            now - scanTime.time < 120 * DateUtils.SECOND_IN_MILLIS -> context.getString(R.string.ssp_last_scan, context.getString(R.string.ssp_moment_ago))
            now - scanTime.time < 60 * DateUtils.MINUTE_IN_MILLIS -> context.getString(R.string.ssp_last_scan, context.getString(R.string.ssp_minutes_ago, ((now - scanTime.time) / DateUtils.MINUTE_IN_MILLIS).toInt()))
            now - scanTime.time < 24 * DateUtils.HOUR_IN_MILLIS -> {
                val hours = ((now - scanTime.time) / DateUtils.HOUR_IN_MILLIS).toInt()
                // Hours and days use plural resources, so the quantity chooses the grammatical
                // form and the same number fills the placeholder.
                context.getString(R.string.ssp_last_scan, context.resources.getQuantityString(R.plurals.ssp_hours_ago, hours, hours))
            }
            else -> {
                val days = ((now - scanTime.time) / DateUtils.DAY_IN_MILLIS).toInt()
                context.getString(R.string.ssp_last_scan, context.resources.getQuantityString(R.plurals.ssp_days_ago, days, days))
            }
        }
    } else {
        return ""
    }
}

/**
 * Shows "—" when there is no scan, and the analyze text while the header is analysing.
 * StringUtils.defaultString replaces only a null address with "—", so an empty address stays
 * empty.
 */
fun getIpAddressLabel(mv: SecurityScan?, defaultAnalyze: String): String {
    return when {
        mv == null -> "—"
        !mv.header.isAnalysing -> StringUtils.defaultString(mv.header.ipAddress, "—")
        else -> defaultAnalyze
    }
}

/**
 * Follows the same rules as the IP label but reads the header's isProvider value, which is used
 * here as the displayed text.
 */
fun getProviderLabel(mv: SecurityScan?, defaultAnalyze: String): String {
    return when {
        mv == null -> "—"
        !mv.header.isAnalysing -> StringUtils.defaultString(mv.header.isProvider, "—")
        else -> defaultAnalyze
    }
}

/**
 * The analysing check comes before the blank check, so the analyze text shows even when city and
 * country are empty. isAllBlank is true only when both are null, empty or whitespace. Otherwise, a
 * null part becomes "—", while a blank but non-null part is passed through as is. For example, a
 * null city with the country "France" fills the template with "—" and "France".
 */
fun getLocationLabel(mv: SecurityScan?, context: Context, defaultAnalyze: String): String {
    return when {
        mv == null -> "—"
        mv.header.isAnalysing -> defaultAnalyze
        StringUtils.isAllBlank(mv.header.city, mv.header.country) -> "—"
        else -> context.getString(R.string.vpn_location_template_city_country, StringUtils.defaultString(mv.header.city, "—"), StringUtils.defaultString(mv.header.country, "—"))
    }
}
