/*
 * Shows one row per FileInfo.HighLevelType with that type's current default download path, and
 * lets the user change it. A tap records an analytics event and opens the vault main screen as a
 * folder picker at the current path. When a result comes back under DP_REQUEST_CODE, the path is
 * saved for the tapped type and that row is rebound. selectedType carries the tapped type across
 * this round trip and is kept in the instance state by ordinal. Adapter positions equal enum
 * ordinals, so the ordinal doubles as the row index.
 */
package com.torbelix.android.fragments.vault.downloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbelix.android.R
import com.torbelix.android.analytics.IT
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.widgets.settings.ActionWidget
import com.torbelix.android.fragments.vault.VaultBaseFragment
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.utils.PathUtil

class VaultDownloadSettingsPathsFragment: VaultBaseFragment() {
	override val screen: TrackedScreen = TrackedScreen.Untracked
	override val layoutResource: Int = R.layout.fr_vault_downloadsettings_paths
	override val titleResource: Int = R.string.ds_default_download_paths
	override val currentDestinationId: Int = R.id.vaultDownloadPaths
	/**
	 * Stays null until a row is tapped; a picker result that arrives while it is null is ignored.
	 */
	private var selectedType: FileInfo.HighLevelType? = null
	/**
	 * Created in onViewCreated; onNavigationResult dereferences it with !!.
	 */
	private var adapter: PathsAdapter? = null



	private inner class PathViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
		val widget: ActionWidget = itemView.findViewById(R.id.settings_path)
	}



	// region - Adapter -
	private inner class PathsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		/**
		 * Enum declaration order fixes row order, so position n shows the constant whose ordinal
		 * is n.
		 */
		private val types: Array<FileInfo.HighLevelType> = FileInfo.HighLevelType.values()

		override fun getItemCount(): Int = types.size

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			// The cast holds because onCreateViewHolder only returns PathViewHolder.
			val itemHolder = holder as PathViewHolder
			val type = types[position]
			val context = itemHolder.itemView.context
			val path = PathUtil.getDownloadPathByType(context, type)
			// The type is stored on the widget so onClick can tell which row was tapped without a
			// position lookup.
			itemHolder.widget.tag = type
			itemHolder.widget.setTitle(context.getString(type.nameResource))
			itemHolder.widget.setDescription(PathUtil.localizePath(context, path))
			// Clicks go to the fragment's onClick, which reads the tag set above.
			itemHolder.widget.setOnClickListener(this@VaultDownloadSettingsPathsFragment)
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = PathViewHolder(
			LayoutInflater.from(parent.context).inflate(R.layout.vault_download_path_settings_item, parent, false)
		)
	}
	// endregion



	// region - Navigation -
	override fun onClick(v: View) {
		// Only ActionWidget clicks are handled; any other view does nothing.
		when (v) {
			is ActionWidget -> {
				selectedType = v.tag as FileInfo.HighLevelType
				// The else branch covers the null case that the nullable property type leaves
				// open.
				analyticsManager.record(when (selectedType) {
					FileInfo.HighLevelType.IMAGE_FILE    -> IT.VAULT_PATHCHANGE_IMAGES
					FileInfo.HighLevelType.VIDEO_FILE    -> IT.VAULT_PATHCHANGE_VIDEOS
					FileInfo.HighLevelType.APK_FILE      -> IT.VAULT_PATHCHANGE_APKS
					FileInfo.HighLevelType.DOCUMENT_FILE -> IT.VAULT_PATHCHANGE_DOCS
					FileInfo.HighLevelType.COMIC_FILE    -> IT.VAULT_PATHCHANGE_COMICS
					FileInfo.HighLevelType.EBOOK_FILE    -> IT.VAULT_PATHCHANGE_EBOOKS
					FileInfo.HighLevelType.AUDIO_FILE    -> IT.VAULT_PATHCHANGE_AUDIOS
					FileInfo.HighLevelType.OTHER_FILE    -> IT.VAULT_PATHCHANGE_OTHERS
					else -> IT.VAULT_PATHCHANGE_OTHERS
				})
				// The vault main screen acts as a folder picker; the chosen path comes back in onNavigationResult
				startNavigationForResult(
					VaultDownloadSettingsPathsFragmentDirections.actionGlobalVaultMain(
						PathUtil.getDownloadPathByType(requireContext(), selectedType!!),
						DP_REQUEST_CODE,
						getString(R.string.mv_pick_picker_message)
					),
					null,
					null
				)
			}
		}
	}
	// endregion



	// region - Utility -
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		adapter = PathsAdapter()
		view.findViewById<RecyclerView>(R.id.path_list_holder).adapter = adapter

		if (savedInstanceState != null) {
			// -1 is returned when the key is absent, and it matches no ordinal, so selectedType
			// stays null.
			val hash = savedInstanceState.getInt(BK_TYPE_HIGH_LEVEL, -1)
			// Matches the saved ordinal back to its constant; for example, a saved 2 restores the
			// third declared type.
			for (type in FileInfo.HighLevelType.values()) {
				if (type.ordinal == hash) {
					selectedType = type
				}
			}
		}
	}



	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Nothing is written when no row was tapped, so restore reads the -1 default.
		if (selectedType != null) {
			outState.putInt(BK_TYPE_HIGH_LEVEL, selectedType!!.ordinal)
		}
	}



	override fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?): Boolean {
		return when (requestCode) {
			DP_REQUEST_CODE -> {
				// Only resultCode 0 with a bundle and a known type saves anything; other cases
				// drop the result.
				if (resultCode == 0 && result != null && selectedType != null) {
					val path = result.getString("result")!!
					PathUtil.saveDownloadPathByType(requireContext(), selectedType!!, path)
					// Rebinds just the changed row, which reads the new path back through
					// PathUtil.
					adapter!!.notifyItemChanged(selectedType!!.ordinal)
				}
				// true is returned for this request code whether or not a path was saved.
				true
			}
			else -> {
				super.onNavigationResult(requestCode, resultCode, result)
			}
		}
	}
	// endregion



	private companion object {
		/**
		 * Bundle key under which selectedType's ordinal survives recreation.
		 */
		const val BK_TYPE_HIGH_LEVEL = "default.download.path.high.level.type"
		/**
		 * Sent to the picker and matched again in onNavigationResult.
		 */
		const val DP_REQUEST_CODE = "default.download.path"
	}
}
