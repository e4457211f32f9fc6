package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.fragments.TrackedFragment
import com.torbelix.android.fragments.dialogs.ConfirmBottomFragment
import com.torbelix.android.logic.CommonDialogListener
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.navigation.NavSharedState
import com.torbelix.android.navigation.Navigable
import com.torbelix.android.navigation.ResultCodeObserver
import com.torbelix.android.navigation.ResultNavigable
import com.torbelix.android.ui.R
import com.torbelix.android.utils.Logger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

/**
 * <b>this</b> is the base class and you should build from there for every nav fragment.
 * <p>
 * the behaviour should be as follows:
 * <li>[createView] instead of <b>onCreateView</b>, has the responsibility to create and inflate
 * the view (by default uses [layoutResource] and inflates it with the [themeResource]).</li>
 * <li>[init] is called with the created view, can be used to do any flow related to the view</li>
 * <li>[dynamicThemeColor] and [dynamicNavBarColor] can be overridden to provide each fragment's theme and
 * nav bar color</li>
 * <li>[requestCode] is read from the arguments and allows targeted fragments to return result(s) asynchronously</li>
 * <br><br>
 */
abstract class ATentaFragment : TrackedFragment(), Navigable, ResultNavigable {

    /* --------------- vars --------------- */

    /** the request code for asynchronous results handled via [setNavigationResult] */
    var requestCode: String? = null
        private set
    /** the request code of the navigation started for a result **/
    private var inputRequestCode: String? = null
    /** keep reference to the shared state between fragments **/
    private var sharedState: NavSharedState? = null
    /** true until a navigation result was set **/
    private var noNavigationResult: Boolean = true

    /* --------------- utils --------------- */

    private fun hideNoNetworkWarning() {
        Logger.NAV.w { "hiding network warning in ${javaClass.simpleName}" }
        // childFragmentManager throws when the fragment is not attached, so a null host is checked
        // first.
        val parent = if (host == null) null else childFragmentManager
        if (parent == null) {
            Logger.NAV.w { "can't hide no network warning, ${javaClass.simpleName} has no child fragment manager" }
            return
        }
        val confirmFragment = parent.findFragmentByTag("confirm-no-network")
        if (confirmFragment is ConfirmBottomFragment) {
            if (parent.isStateSaved) confirmFragment.dismissAllowingStateLoss() else confirmFragment.dismiss()
        }
    }

    private fun showNoNetworkWarning(callback: CommonDialogListener) {
        Logger.NAV.w { "showing network warning in ${javaClass.simpleName}" }
        val parent = if (host == null) null else childFragmentManager
        if (parent == null) {
            Logger.NAV.w { "can't show no network warning, ${javaClass.simpleName} has no child fragment manager or already has the warning!" }
            return
        }
        // The tag is shared with hideNoNetworkWarning. This check keeps repeated disconnect events
        // from stacking warnings.
        if (parent.findFragmentByTag("confirm-no-network") is ConfirmBottomFragment) {
            Logger.NAV.w { "can't show no network warning, ${javaClass.simpleName} already has it!" }
            return
        }
        val title = getString(R.string.snack_error_no_network)
        val subtitle = getString(R.string.snack_error_check_connection)
        val actionText = getString(R.string.okay)
        ConfirmBottomFragment.newInstance(title, subtitle, actionText, null)
            .setEmphasized(true)
            .setListener(callback)
            .show(parent, "confirm-no-network")
    }

    private fun startResultObserver() {
        // Both fields must be non-null, which holds only after onViewCreated. The observer is
        // bound to the view lifecycle, so it ends with the view and onViewStateRestored starts it
        // again.
        sharedState!!.loadResultCode(inputRequestCode!!)
            .observe(viewLifecycleOwner, ResultCodeObserver(this, inputRequestCode!!))
    }

    /* --------------- api methods --------------- */

    @CallSuper
    protected open fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // cloneInContext applies themeResource to this fragment's view only, not to the activity's
        // inflater.
        val theme                = ContextThemeWrapper(inflater.context, themeResource)
        val inflaterWithNewTheme = inflater.cloneInContext(theme)
        return inflaterWithNewTheme.inflate(layoutResource, container, false)
    }

    /* --------------- api getters --------------- */

    /** @return the [NavController] found from this fragment's view or else from the host activity's main nav host */
    override val navController: NavController?
        get() {
            // The inner catches let the activity lookup run when the view has no controller. If
            // both lookups fail, the getter logs to Crashlytics and returns null.
            try {
                try {
                    view?.let { return Navigation.findNavController(it) }
                } catch (e: Exception) {
                    Logger.NAV.wt { e }
                }
                try {
                    activity?.let { return Navigation.findNavController(it, com.torbelix.android.logic.R.id.main_nav_host_fragment) }
                } catch (e: Exception) {
                    Logger.NAV.wt { e }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("error getting nav controller from activity:${activity} or view:${view} for ${javaClass.simpleName}: ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                Logger.NAV.wt { e }
                return null
            }
            FirebaseCrashlytics.getInstance().log("could not get nav controller from activity:${activity} or view:${view} for ${javaClass.simpleName}")
            return null
        }

    /** @return The shared state or null if it was not set yet (during onCreateView -> onViewCreated) */
    override val navSharedState: NavSharedState?
        get() = sharedState

    /**
     * <p>
     * @param   withVMFactory:
     * the [ViewModelProvider.Factory] to construct the VM with, or null for the default one.
     * <p>
     * @return  a view model provider scoped to the main navigation graph, or null without a nav controller.
     */
    open fun getVMProvider(withVMFactory: ViewModelProvider.Factory?): ViewModelProvider? {
        val controller = navController
        if (controller == null) {
            Logger.NAV.w { "can't create VM provider for the nav controller is null in ${javaClass.simpleName}!" }
            return null
        }
        return if (withVMFactory == null)
            // The view models are scoped to the main_navigation graph, so its destinations share
            // them for as long as that graph is on the back stack.
            ViewModelProvider(controller.getViewModelStoreOwner(R.id.main_navigation))
        else
            ViewModelProvider(controller.getViewModelStoreOwner(R.id.main_navigation), withVMFactory)
    }

    /** @return true if the nav controller's current destination has the given id */
    override fun isCurrentDestination(destinationId: Int): Boolean {
        // A missing controller or current destination never matches.
        return navController?.currentDestination?.id == destinationId
    }

    /** override this to provide this fragment's nav bar color */
    @get:ColorInt
    open val dynamicNavBarColor: Int = 0

    /** override this to provide this fragment's theme color */
    @get:ColorInt
    open val dynamicThemeColor: Int = 0

    /** override this to customize the theme the view is inflated with */
    @get:StyleRes
    protected open val themeResource: Int = R.style.TentaTheme_NoTitle

    /** the layout inflated by [createView] */
    @get:LayoutRes
    protected abstract val layoutResource: Int

    /**
     * <p>
     * @param   content:
     * the inflated view of this fragment.
     * <p>
     * @param   savedInstanceState:
     * as with onCreateView, the cached state of this fragment if available.
     */
    @CallSuper protected open fun init(content: ViewGroup, savedInstanceState: Bundle?) { }

    /* --------------- navigation --------------- */

    /**
     * not navigating if current destination id is not the tip of the backstack.
     * <p>
     * @param   directions:
     * the destination directions.
     */
    override fun navigate(directions: NavDirections, navOptions: NavOptions?) {
        val controller = navController
        if (controller == null) {
            Logger.NAV.w { "not navigating to ${directions.javaClass.simpleName}, nav controller is null in ${javaClass.simpleName}!" }
            return
        }
        // If this fragment is no longer the current destination, e.g. a second tap after the first
        // navigation already left it, the request is ignored instead of navigating from another
        // destination.
        if (isCurrentDestination(currentDestinationId)) {
            controller.navigate(directions, navOptions)
        } else {
            Logger.NAV.w { "not navigating to ${directions.javaClass.simpleName}, current destination is not the tip (in ${javaClass.simpleName})!" }
        }
    }

    fun navigate(directions: NavDirections) {
        navigate(directions, null)
    }

    /**
     * not popping anything off the backstack if current destination id is not the tip of the backstack.
     * <p>
     * @return  true if the fragment backstack will pop, false otherwise.
     */
    override fun navigateUp(): Boolean {
        val controller = navController
        if (controller == null) {
            Logger.NAV.w { "not navigating up, nav controller is null in ${javaClass.simpleName}!" }
            return false
        }
        return if (isCurrentDestination(currentDestinationId)) navController?.navigateUp() ?: false
        else {
            Logger.NAV.w { "not navigating up, current destination is not the tip (in ${javaClass.simpleName})!" }
            false
        }
    }

    /**
     * not popping anything off the backstack if current destination id is not the tip of the backstack.
     * <p>
     * @param   destinationId:
     * if the backstack is to be popped until a certain destination id or null.
     * <p>
     * @param   inclusive:
     * if destinationId is provided, whether or not pop it from the backstack as well.
     * <p>
     * @return  true if the fragment backstack will pop, false otherwise.
     */
    override fun popBackStack(destinationId: Int?, inclusive: Boolean?): Boolean {
        val controller = navController
        if (controller == null) {
            Logger.NAV.w { "not popping backstack, nav controller is null in ${javaClass.simpleName}!" }
            return false
        }
        // A null destinationId pops one entry. Otherwise inclusive defaults to false.
        return if (isCurrentDestination(currentDestinationId)) when {
            destinationId == null -> controller.popBackStack()
            else -> controller.popBackStack(destinationId, inclusive ?: false)
        } else {
            Logger.NAV.w { "not popping backstack, current destination is not the tip (in ${javaClass.simpleName})!" }
            return false
        }
    }

    open fun popBackStack(): Boolean {
        return popBackStack(null, null)
    }

    /**
     * <p>
     * this allows you to return a result back to the source fragment which posted the directions.
     *
     * @param   resultCode: the result code reported to the source fragment
     * <p>
     * @param   result: optional result data to pass back to the source fragment
     */
    fun setNavigationResult(resultCode: Int, result: Bundle?) {
        // Without a request code the result is dropped, but the flag below still flips, so back
        // will not report -1 later. sharedState is only set from onViewCreated on, so calling this
        // earlier throws.
        if (requestCode != null) {
            sharedState!!.setResult(requestCode!!, resultCode, result)
        }
        noNavigationResult = false
    }

    /**
     * not navigating if current destination id is not the tip of the backstack.
     * <p>
     * this allows the target fragment to return a result back to this fragment.
     * <p>
     * @param   directions: the destination directions
     */
    fun startNavigationForResult(directions: NavDirections, navOptions: NavOptions? = null, input: Bundle? = null) {
        // The target reads the same "requestCode" argument in its onViewCreated. When the
        // directions carry none, this is a plain navigate with no observer.
        inputRequestCode = directions.arguments.getString("requestCode")
        if (inputRequestCode != null) {
            //init shared state before observing
            sharedState!!.setInput(inputRequestCode!!, input)
            startResultObserver()
        }
        // The input and observer are already in place even if navigate refuses because this
        // fragment is not the tip.
        navigate(directions, navOptions)
    }

    /* --------------- nav back stack --------------- */

    private val mBackPressedCallback = BackPressCallback()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed
        // and added again for each new view. The same instance is reused, so it is re-enabled
        // every time.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, mBackPressedCallback)
        mBackPressedCallback.isEnabled = true
    }

    /** called to interrupt the back button */
    open fun onBackPressed() {
        // This only reports -1 once. After any explicit setNavigationResult, back just pops.
        if (noNavigationResult) {
            // going back without an explicitly set result reports -1
            setNavigationResult(-1, null)
        }
        // The press is consumed even when the pop is refused because this fragment is not the tip,
        // so the activity does not handle it.
        popBackStack()
    }

    inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    /* --------------- rotation state --------------- */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // createView must return a ViewGroup. Any other root view fails this cast before init
        // runs.
        val content = createView(inflater, container) as ViewGroup
        init(content, savedInstanceState)
        return content
    }

    /** sets up the shared state and reads the request codes */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state is activity-scoped, so every fragment in the activity shares it. It is created
        // only once per fragment instance.
        if (sharedState == null) {
            sharedState = ViewModelProvider(requireActivity())[NavSharedState::class.java]
        }
        if (savedInstanceState != null) {
            //get the previous request code we started before onSaveInstanceState if any
            inputRequestCode = savedInstanceState.getString("start.navigation.for.result.request.code")
        }
        //get the result request code if we want to report back results async ('yield' activity result style)
        if (arguments != null) {
            // This stays null when the fragment was not started for a result, and then
            // setNavigationResult reports nothing.
            requestCode = arguments!!.getString("requestCode")
        }
        startDestinationState()
    }

    /**
     * <b>this</b> is called AFTER the fragment's view is recreated, e.g. when navigating back
     * or after device rotation.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        //get and observe a potential posted result of a fragment we started a navigation result
        if (inputRequestCode != null) {
            // This runs after onViewCreated, so sharedState is set. It re-subscribes for every
            // recreated view, e.g. after coming back from the target or after rotation.
            startResultObserver()
        }
    }

    /** save the currently used request code of [startNavigationForResult] */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("start.navigation.for.result.request.code", inputRequestCode)
    }

    /**
     * returns [result] under "result" to the fragment that started this one for a result (the key
     * AMainFragment.onNavigationResult reads); a null result reports -1, as going back does
     */
    open fun <T> setResult(result: T?) {
        setNavigationResult(if (result == null) -1 else 0, result?.let { bundleOf("result" to it) })
    }

    /* --------------- destination state --------------- */

    companion object {
        /** the destination was popped off the back stack */
        const val DESTINATION_POPPED: Byte = 124
        /** a new destination was navigated to above this one */
        const val DESTINATION_COVERED: Byte = 125
        /** the destination is on top again after the ones above it were popped */
        const val DESTINATION_BACK: Byte = 126
        /** the destination was navigated to */
        const val DESTINATION_NEW: Byte = 127
    }

    /** the last state given to [onDestinationStateChanged], 0 before the first */
    private var destinationState: Byte = 0
    /** the controller whose destination changes drive [onDestinationStateChanged] */
    private var stateController: NavController? = null

    private val destinationStateListener = NavController.OnDestinationChangedListener { controller, destination, _ ->
        val id = currentDestinationId
        val state: Byte = when {
            destination.id == id -> when (destinationState) {
                0.toByte() -> DESTINATION_NEW
                DESTINATION_COVERED -> DESTINATION_BACK
                else -> destinationState
            }
            isOnBackStack(controller, id) -> if (destinationState == 0.toByte()) 0 else DESTINATION_COVERED
            // a destination that was never on top is only left alone
            else -> if (destinationState == 0.toByte()) 0 else DESTINATION_POPPED
        }
        if (state != destinationState) {
            destinationState = state
            onDestinationStateChanged(state)
        }
        if (state == DESTINATION_POPPED || (state == 0.toByte() && !isOnBackStack(controller, id))) {
            stopDestinationState()
        }
    }

    private fun isOnBackStack(controller: NavController, @IdRes id: Int): Boolean = try {
        controller.getBackStackEntry(id)
        true
    } catch (e: IllegalArgumentException) {
        false
    }

    /** follows the back stack from the first view on; the controller reports its current destination at once */
    private fun startDestinationState() {
        if (stateController != null) return
        // a fragment outside any nav host has no destination state
        val controller = try { NavHostFragment.findNavController(this) } catch (e: IllegalStateException) { return }
        stateController = controller
        controller.addOnDestinationChangedListener(destinationStateListener)
    }

    private fun stopDestinationState() {
        stateController?.removeOnDestinationChangedListener(destinationStateListener)
        stateController = null
    }

    override fun onDestroy() {
        stopDestinationState()
        super.onDestroy()
    }

    /**
     * called when this destination's place on the back stack changes, with [DESTINATION_NEW],
     * [DESTINATION_BACK], [DESTINATION_COVERED] or [DESTINATION_POPPED]
     */
    @CallSuper
    open fun onDestinationStateChanged(state: Byte) {
        Logger.NAV.d { "destination state $state in ${javaClass.simpleName}" }
    }

    /** @return true for the states in which this destination is on top of the back stack */
    fun isActiveDestination(state: Byte): Boolean = state == DESTINATION_NEW || state == DESTINATION_BACK

    /* --------------- connectivity --------------- */

    /** called when the network gets connected */
    @CallSuper
    open fun onNetworkConnected() {
        hideNoNetworkWarning()
    }

    /** called when the network gets disconnected */
    @CallSuper
    fun onNetworkDisconnected() {
        showNoNetworkWarning(object : CommonDialogListener() {
            override fun onAny(dialogFragment: DialogFragment?, action: CommonDialogListener.DialogAction) {
                if (action == CommonDialogListener.DialogAction.POSITIVE) {
                    // Only the positive (okay) action leaves the screen. Other actions just close
                    // the warning.
                    popBackStack()
                }
            }
        })
    }

    /** shows or hides the no network warning now and whenever the connection changes while the view is started */
    open fun setupNetworkWarning() {
        when {
            // The current state is applied at once. The flow below handles later changes.
            !NetworkInfoVM.isConnected() -> onNetworkDisconnected()
            else ->                         onNetworkConnected()
        }
        val connectedFlow: Flow<Boolean> = NetworkInfoVM.isConnectedFlow()
        // viewLifecycleOwner throws when there is no view, so this must be called between
        // onCreateView and onDestroyView.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from a new collect
            // on the next start.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                connectedFlow.cancellable().collect { isConnected ->
                    Logger.NAV.w { "network connected: $isConnected" }
                    if (!isConnected) onNetworkDisconnected() else onNetworkConnected()
                }
            }
        }
    }
}
