package com.torbelix.android.composables.globalsettings.about

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.Logo
import com.torbelix.android.logic.XWalkWarmup
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.aboutType

// App logo
val logo: @Composable LazyItemScope.() -> Unit = {
    Logo(
        width = dimensionResource(id = R.dimen.icon_size_med),
        height = dimensionResource(id = R.dimen.icon_size_med),
        paddingTop = dimensionResource(id = R.dimen.about_item_padding_med),
        paddingBottom = dimensionResource(id = R.dimen.about_item_padding_med)
    )
}

// App version / build
val version: @Composable LazyItemScope.() -> Unit = {
    Text(modifier = Modifier.testTag("version"), text = stringResource(
        R.string.about_version,
        "7.3.0-p2",
        4520
    ), color = ASBTheme.colors.aboutColors.title, style = aboutType.h1)
}

// About Chromium
val chromiumText: @Composable LazyItemScope.() -> Unit = {
    val text = if (XWalkWarmup.isWarmedUp()) stringResource(
        R.string.chromium_version,
        "109.0.5414.85"
    ) else
        stringResource(R.string.chromium_version)
    Text(modifier = Modifier.testTag("chromium_version"), text = text, color = ASBTheme.colors.aboutColors.chromiumText, style = aboutType.h2)
}

// About copyright
val copyright: @Composable LazyItemScope.() -> Unit = {
    Text(modifier = Modifier.testTag("copyright"), text = stringResource(R.string.about_copyright), color = ASBTheme.colors.aboutColors.title, style = aboutType.h2)
}

// Update button
val updateText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.about_check_for_updates).uppercase())
}
