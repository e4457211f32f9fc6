/*
 * Adds guarded navigation to a bottom sheet. navigate, navigateUp and popBackStack act only when a
 * controller is found and isCurrentDestination holds for currentDestinationId; otherwise they log
 * a warning and do nothing, returning false where a Boolean is expected. startNavigationForResult
 * stores the target's requestCode argument, gives the input to the activity-scoped NavSharedState
 * and observes the result code through ResultCodeObserver. That code is kept in the saved-state
 * bundle, and onViewStateRestored restarts the observer, which relies on onViewCreated having set
 * navSharedState first.
 */
package com.torbelix.android.fragments.dialogs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.logic.R
import com.torbelix.android.navigation.NavSharedState
import com.torbelix.android.navigation.Navigable
import com.torbelix.android.navigation.ResultCodeObserver
import com.torbelix.android.navigation.ResultNavigable
import com.torbelix.android.utils.Logger

abstract class NavigableBottomSheetFragment : BottomSheetFragment(), Navigable,
    ResultNavigable {
    /**
     * Can be set from outside; onViewCreated fills it from the activity's ViewModelProvider only
     * while it is still null.
     */
    override var navSharedState: NavSharedState? = null
    /**
     * Request code of the result this sheet is waiting for, unlike requestCode, which this sheet
     * was itself opened with.
     */
    private var resultRequestCode: String? = null

    var requestCode: String? = null
        private set

    val mainContentViewModel: MainContentViewModel by activityViewModels()

    override val navController: NavController?
        get() = activity?.let { Navigation.findNavController(it, R.id.main_nav_host_fragment) }

    override fun isCurrentDestination(destinationId: Int): Boolean {
        val navController = navController

        // False when there is no controller or no current destination, not only when the ids
        // differ.
        return navController?.currentDestination?.let { it.id == destinationId } == true
    }

    override fun navigate(directions: NavDirections, navOptions: NavOptions?) {
        navController?.apply {
            if (isCurrentDestination(currentDestinationId)) {
                navigate(directions, navOptions)
            } else Logger.NAV.w {
                "not navigating to ${directions::class.java.simpleName}, " +
                        "current destination is not the tip (in ${this@NavigableBottomSheetFragment::class.java.simpleName})!"
            }
        } ?: Logger.NAV.w {
            "not navigating to ${directions::class.java.simpleName}, nav controller is null in ${this@NavigableBottomSheetFragment::class.java.simpleName}!"
        }
    }

    override fun navigateUp(): Boolean {
        return navController?.let { navController ->
            if (isCurrentDestination(currentDestinationId)) {
                this@NavigableBottomSheetFragment.navController?.navigateUp() ?: false
            } else {
                Logger.NAV.w { "not navigating up, current destination is not the tip (in ${this::class.java.simpleName})!" }
                false
            }
        } ?: run {
            Logger.NAV.w { "not navigating up, nav controller is null in ${this::class.java.simpleName}!" }
            false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the pending result code so the observer can be attached again after the
        // fragment is recreated.
        outState.putString("start.navigation.for.result.request.code", resultRequestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the saved state is read so that startResultObserver, reached from
        // onViewStateRestored, finds a NavSharedState.
        if (navSharedState == null)
            navSharedState = ViewModelProvider(requireActivity()).get(NavSharedState::class.java)

        savedInstanceState?.apply {
            resultRequestCode = getString("start.navigation.for.result.request.code")
        }

        // Without arguments, or without a requestCode entry in them, requestCode stays as it was.
        arguments?.also {
            requestCode = it.getString("requestCode")
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // onViewStateRestored runs after onViewCreated, so the restored code and navSharedState
        // are both available here.
        if (null != resultRequestCode)
            startResultObserver()
    }

    override fun popBackStack(destinationId: Int?, inclusive: Boolean?): Boolean {
        return navController?.let { navController ->
            if (isCurrentDestination(currentDestinationId)) {
                destinationId?.let {
                    // With a destinationId, inclusive defaults to false and the target stays on
                    // the stack; without one, only the top entry is popped.
                    navController.popBackStack(destinationId, inclusive ?: false)
                } ?: navController.popBackStack()
            } else {
                Logger.NAV.w { "not popping backstack, current destination is not the tip (in ${this::class.java.simpleName})!" }
                false
            }
        } ?: run {
            Logger.NAV.w { "not popping backstack, nav controller is null in ${this::class.java.simpleName}!" }
            false
        }
    }

    fun popBackStack(): Boolean {
        return popBackStack(null, null)
    }

    @JvmOverloads
    fun startNavigationForResult(directions: NavDirections, input: Bundle? = null) {
        // Directions without a requestCode argument leave this null, so no input is stored, no
        // observer starts and the call is a plain navigate.
        resultRequestCode =
            directions.arguments.getString("requestCode")
        resultRequestCode?.also {
            navSharedState!!.setInput(it, input)
            startResultObserver()
        }
        // Still subject to navigate's checks, so the stored input and observer remain even if this
        // navigation is skipped.
        navigate(directions, null)
    }

    fun startResultObserver() {
        // Observing with viewLifecycleOwner ties the observation to the view's lifecycle, so this
        // must only be called while the view exists.
        navSharedState!!.loadResultCode(resultRequestCode!!)
            .observe(viewLifecycleOwner, ResultCodeObserver(this, resultRequestCode!!))
    }
}
