/*
 * Shows the infected files from the latest antivirus scan in a Compose screen, where the user can
 * delete them, open the browser or go back. When the view is created, it subscribes to the
 * not-deleted infected entries for the last scan id. It matches those entries by name against the
 * scanned file list shared across the activity. The matches go into the fragment's own view model,
 * which the screen reads.
 */
package com.torbelix.android.fragments.main.av

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.spc.securityscan.AvInfectedFilesScreen
import com.torbelix.android.foreground.SecurityScanViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.vault.fileinfo.FileInfo

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AvInfectedFilesFragment : Hilt_AvInfectedFilesFragment() {

    private val avViewModel: AvViewModel by viewModels()
    /**
     * This view model is scoped to the activity, so its scanned file list is shared with other
     * fragments of the same activity. The avViewModel is scoped to this fragment only.
     */
    private val securityScanViewModel: SecurityScanViewModel by activityViewModels()

    override val layoutResource get() = R.layout.fr_avinfectedfiles

    override val currentDestinationId get() = R.id.nav_avinfectedfiles

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return super.createView(inflater, container).also {
            it.findViewById<ComposeView>(R.id.compose_view_av_infected_files).setContent {
                ASBTheme {
                    // The screen is composed only while the fragment has a view; when view is
                    // null, nothing is drawn.
                    view?.apply {
                        AvInfectedFilesScreen(
                            this,
                            avViewModel,
                            {
                                // Passes a new list copied from the selection, so later changes to
                                // the selection do not affect this delete call.
                                avViewModel.deleteInfectedFiles(requireContext(), it.toList())
                            },
                            {
                                navigate(AvInfectedFilesFragmentDirections.actionGlobalToBrowser())
                            },
                            {
                                popBackStack()
                            }
                        )
                    }
                }
            }
        }
    }

    override val screen get() = TrackedScreen.SecurityScanner

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The last scan id is read once for each created view, not on every restart of collection.
        val infectedFilesFlow = avViewModel.loadAvInfectedFilesNotDeletedStateFLow(avViewModel.getLastScanId())
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return,
            // re-reading the flow.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                infectedFilesFlow.collect { listInfected ->
                    // Match scanned files against the infected entries by file name
                    val infectedList = mutableListOf<FileInfo>()
                    // A null emission produces an empty list. A scanned file that matches two
                    // entries is added twice.
                    listInfected?.forEach { infectedFile ->
                        securityScanViewModel.mvFiles.forEach { file ->
                            if (file.name == infectedFile.fileName) {
                                infectedList.add(file)
                            }
                        }
                    }
                    avViewModel.setInfectedFiles(infectedList)
                }
            }
        }
    }
}
