/*
 * Shows the DNS list in a Compose screen and keeps the chosen entry first in that list across view
 * and state recreation. onViewCreated picks the selected id from saved state or the navigation
 * argument and stores it in the view model. It then feeds each list from the shared
 * vpnCenterViewModel flow into the view model, sorted around that id. Picking a valid entry
 * returns its id and TLS flag as a navigation result, moves it to the top and records an analytics
 * interaction.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.dns.DnsSelectorScreen
import com.torbelix.android.dns.Dns
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@AndroidEntryPoint
class DnsSelectorFragment : Hilt_DnsSelectorFragment() {

    override val layoutResource: Int = R.layout.fr_dnsselector
    override val screen: TrackedScreen = TrackedScreen.DnsList
    @IdRes override val currentDestinationId: Int = R.id.nav_dnsselector

    val viewModel: DnsSelectorViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = DnsSelectorFragmentArgs.fromBundle(requireArguments())
        // This is null only when there is no saved bundle; with a saved 7 and an argument of 3,
        // the saved 7 wins.
        val currentDnsId = savedInstanceState?.getLong("Key.DnsSelector.selectedId", -1L)
        val selectedId: Long = if (currentDnsId != null && currentDnsId != args.dnsId)
            currentDnsId else args.dnsId
        viewModel.selectedId = selectedId

        val dnsListFlow = vpnCenterViewModel.dnsListStateFlow

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops,
            // so lists are not sorted while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dnsListFlow
                    .collect {
                        viewModel.setDnsList(it)
                        // Each new list is sorted around the selection at the time it arrives, not
                        // the one held when collection began.
                        sortDnsList(viewModel.selectedId, it)
                    }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let { bundle ->
            val id = bundle.getLong("Key.DnsSelector.selectedId", -1L)
            // The value -1 marks a missing key, so it never replaces the current selection.
            if (id != -1L) {
                viewModel.selectedId = id
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is written only when a selection exists.
        viewModel.selectedId?.let {
            outState.putLong("Key.DnsSelector.selectedId", it)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return super.createView(inflater, container).apply {
            findViewById<ComposeView>(R.id.compose_view_dns_selector).setContent {
                ASBTheme {
                    // The screen is composed only while the fragment's view exists, because
                    // DnsSelectorScreen needs that view.
                    view?.let { view ->
                        DnsSelectorScreen(
                            viewModel,
                            view,
                            { action, dns -> onDnsSelected(action, dns) },
                            {
                                // Adding a new DNS opens the editor for pro clients and sends
                                // every other client to the upsell screen tagged with this
                                // screen's id.
                                navigate(
                                    if (clientVM.client.isPro) DnsSelectorFragmentDirections.actionDnsselectorToEditor()
                                    else DnsSelectorFragmentDirections.actionGlobalToUpsell(screen.id)
                                )
                            },
                            { dns -> navigate(DnsSelectorFragmentDirections.actionDnsselectorToEditor(dns)) }
                        )
                    }
                }
            }
        }
    }

    // Puts the selected DNS first, followed by all the others in their original order.
    fun sortDnsList(selectedId: Long?, dnsList: List<Dns>?) {
        val sortedList = arrayListOf<Dns>()
        dnsList?.run {
            // For ids [1, 2, 3] with 2 selected, the result is [2, 1, 3]. A missing id keeps the
            // original order, and a null list yields an empty list.
            firstOrNull { it.id == selectedId }?.let { sortedList.add(it) }
            filter { it.id != selectedId }.let { sortedList.addAll(it) }
        }
        viewModel.setSortedDnsList(sortedList)
    }

    private fun onDnsSelected(action: Int, dns: Dns) {
        // Entries that are not valid, and action 0, do nothing.
        if (dns.isValid && action != 0) {
            val result = Bundle().apply {
                putLong("dnsId", dns.id)
                putBoolean("dnsIsTls", dns.isTlsEnabled)
            }
            // The result is sent even when the already selected entry is picked again. Re-sorting
            // happens only when the id changes.
            setNavigationResult(0, result)
            if (viewModel.selectedId == null || viewModel.selectedId != dns.id) {
                viewModel.selectedId = dns.id
                sortDnsList(dns.id, viewModel.dnsList.value)
            }
            analyticsManager.recordInteraction(screen, "select-dns", dns.id.toString())
        }
    }

}
