/*
 * Collects the bookmarks screen's composable lambdas in one object, reached through numbered
 * fields. Each field only points at a top-level lambda value in this package and holds no state of
 * its own. Fields typed with a RowScope receiver can only be called inside a row-style content
 * slot, while lambda-1 and lambda-9 take no receiver.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsBookmarksScreen {
    val `lambda-1`: @Composable () -> Unit = BookmarksScreenLambda1
    val `lambda-2`: @Composable RowScope.() -> Unit = SortByTitleMenuItemLambda
    val `lambda-3`: @Composable RowScope.() -> Unit = SortByDomainMenuItemLambda
    val `lambda-4`: @Composable RowScope.() -> Unit = DeleteAllMenuItemLambda
    val `lambda-5`: @Composable RowScope.() -> Unit = ExportMenuItemLambda
    /**
     * Field numbers do not follow the suffixes of the target names, so check the right-hand side
     * before swapping one field for another.
     */
    val `lambda-6`: @Composable RowScope.() -> Unit = BookmarksScreenLambda10
    val `lambda-7`: @Composable RowScope.() -> Unit = BookmarksScreenLambda11
    val `lambda-8`: @Composable RowScope.() -> Unit = BookmarksScreenLambda12
    val `lambda-9`: @Composable () -> Unit = BookmarksScreenLambda13
    val `lambda-10`: @Composable RowScope.() -> Unit = BookmarksScreenLambda2
    val `lambda-11`: @Composable RowScope.() -> Unit = BookmarksScreenLambda3
    val `lambda-12`: @Composable RowScope.() -> Unit = BookmarksScreenLambda4
    val `lambda-13`: @Composable RowScope.() -> Unit = DeleteMenuItemLambda

}
