/*
 * Hosts the screen that creates or edits a bookmark. It reads its navigation arguments, builds a
 * new bookmark or reuses the one passed in, and renders BookmarkEditorScreen inside the layout's
 * ComposeView. The editor gets a fragment-scoped BookmarkViewModel, an activity-scoped
 * SyncViewModel, and a save callback that logs the interaction and leaves the screen. createView
 * must assign viewModel before the content composes, because the content dereferences it.
 */
package com.torbelix.android.fragments.main.bookmark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.bookmarks.BookmarkEditorScreen
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.SyncViewModel
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date

@AndroidEntryPoint
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
class BookmarkEditorFragment : Hilt_BookmarkEditorFragment() {

	/**
	 * Nullable because it is only assigned in createView, and the composable content later asserts
	 * it is non-null.
	 */
	private var viewModel: BookmarkViewModel? = null

	override val screen: TrackedScreen get() = TrackedScreen.EditBookmark

	override fun createView(
		inflater: LayoutInflater,
		container: ViewGroup?
	): View {
		val view = super.createView(inflater, container)
		// Passing true makes the system inset the window content, so the editor is laid out clear
		// of the status and navigation bars.
		WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)

		// Scoped to this fragment, so the view model is kept across configuration changes and
		// cleared when this editor is gone.
		viewModel = ViewModelProvider(this)[BookmarkViewModel::class.java]

		val args = BookmarkEditorFragmentArgs.fromBundle(requireArguments())

		// No bookmark passed: start a new, unsaved one under the given parent
		val bookmark = if (args.bookmark != null) {
			args.bookmark
		} else {
			// An id of 0L is what the title check below reads as a new bookmark. For example, a
			// null bookmark with parentId 7 becomes a bookmark with id 0 under parent 7 and gets
			// the create title.
			BookmarkModel(
				0L,
				args.parentId,
				false,
				"",
				"",
				0L,
				"not saved directly so could be anything",
				null,
				Date()
			)
		}
		// Scoped to the activity, so this instance is shared with other fragments hosted by the
		// same activity.
		val syncViewModel =
			ViewModelProvider(requireActivity())[SyncViewModel::class.java]
		val composeView =
			view.findViewById<ComposeView>(R.id.compose_view_bookmarkeditor)
		composeView.setContent {
			ASBTheme {
				// The fragment's root view is read when the content composes, and nothing is drawn
				// while it is null.
				this@BookmarkEditorFragment.view?.let { v ->

					val title = if (bookmark.id == 0L)
						stringResource(R.string.create_bookmark)
					else
						stringResource(R.string.edit_bookmark)

					BookmarkEditorScreen(
						v,
						bookmark,
						title,
						{
							// Logs the save against this screen before popping, since the screen
							// is left right after.
							analyticsManager.recordInteraction(this.screen, "save")
							popBackStack()
						},
						viewModel!!,
						syncViewModel
					)
				}
			}
		}
		return view
	}

	override val currentDestinationId get() = R.id.nav_bookmarkeditor

	override val layoutResource get() = R.layout.fr_bookmarkeditor

	override val themeResource get() = R.style.TentaTheme_DarkActionBar

}
