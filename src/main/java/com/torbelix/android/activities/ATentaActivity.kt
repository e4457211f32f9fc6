/*
 * Base activity that sets up the splash screen, the layout, the display cutout mode and navigation
 * for its subclasses, and runs billing work. onCreate is final and keeps a fixed order: splash
 * screen, super, the subclass's beforeCreate hook, its layout, the cutout mode, then its init
 * hook. Once repositories are ready, it moves a stored subscription record into a pro feature on
 * the IO dispatcher. purchase runs a license purchase off the main thread, then passes the result
 * to the purchase handler and the optional callback, and links the license to the current account.
 */
package com.torbelix.android.activities

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.avast.android.secure.browser.billing.BillingManager
import com.avast.android.secure.browser.billing.license.ProFeature
import com.avast.android.secure.browser.billing.license.WalletKeySource
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.avast.android.secure.browser.mycomm.account.AccountManager
import com.torbelix.android.client.listeners.PurchaseCallback
import com.torbelix.android.client.listeners.PurchaseHandler
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.foreground.LifecycleTracker
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.utils.DeveloperUtils
import com.torbelix.android.utils.Logger
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import org.json.JSONObject

@StabilityInferred(parameters = 0)
@AndroidEntryPoint
abstract class ATentaActivity :
    Hilt_ATentaActivity(),
    ITentaActivity {
    /**
     * Registers the instance at construction, so this happens before any lifecycle callback.
     */
    init {
        LifecycleTracker.startTracking(this)
    }

    @LayoutRes
    abstract fun getLayoutResource(): Int

    @IdRes
    abstract fun getNavHostFragmentId(): Int

    /**
     * Turns a stored "account.subscription" JSON record into a pro feature. A feature is written
     * only when a session exists, no feature is stored yet and expiryTimeMillis is still in the
     * future. For example, a missing expiry reads as 0 and creates nothing. Any exception ends the
     * step quietly.
     */
    private fun handlePreviousSubscription() {
        Logger.BILLING.v { "handling previous subscription" }
        val propsRepo = retrieveGlobalPropsRepository(applicationContext)
        try {
            val subscriptionString =
                propsRepo.getString("account.subscription", null)
            if (subscriptionString != null) {
                // The record is deleted before the checks, so an expired or unusable record is
                // still dropped and never looked at again.
                propsRepo.delete("account.subscription")

                // should we create a PRO feature?
                if (propsRepo.getString(PrefLiterals.AUTH_SESSION, null) != null &&
                    propsRepo.getString(PrefLiterals.BILLING_PRO_FEATURE, null) == null
                ) {
                    val subscription = JSONObject(subscriptionString)
                    val expiry = subscription.optLong("expiryTimeMillis", 0)
                    val sku = subscription.optString("purchase_sku")
                    if (expiry > System.currentTimeMillis()) {
                        // The last flag is true unless the sku contains "buynow". A missing sku
                        // reads as an empty string, so the flag is then true.
                        val feature =
                            ProFeature(expiry, "ASB.WalletKey.Migrated", WalletKeySource.DEVICE, sku, !StringUtils.contains(sku, "buynow"))
                        propsRepo.set(PrefLiterals.BILLING_PRO_FEATURE, feature.toJson())
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Gives null when no fragment has the subclass's id or the lookup throws; a failure is logged
     * with the concrete class name.
     */
    fun getNavController(): NavController? =
        try {
            val navHostFragment =
                supportFragmentManager.findFragmentById(
                    getNavHostFragmentId(),
                ) as NavHostFragment?
            navHostFragment?.navController
        } catch (e: Exception) {
            Logger.BILLING.et(e) { this@ATentaActivity::class.java.simpleName }
            null
        }

    /**
     * Final, so subclasses shape startup only through getLayoutResource, beforeCreate and init.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        // This needs to be called before super.onCreate
        installSplashScreen()
        super.onCreate(savedInstanceState)
        beforeCreate()
        setContentView(getLayoutResource())

        // Handle cutouts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window
                .attributes
                .layoutInDisplayCutoutMode =
                if (resources
                        .configuration
                        .orientation != Configuration.ORIENTATION_LANDSCAPE
                ) {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                } else {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
                }
        }
        init(savedInstanceState)

        // handle previous subscription
        AppVM.onReposAndMetafsReady {
            lifecycleScope.launch(Dispatchers.IO) {
               handlePreviousSubscription()
            }
            DeveloperUtils.instance.setupRepoDebug(this)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the navigation state under "nav-state"; the nav host fragment must already exist
        // here.
        outState.putBundle("nav-state", getNavController()!!.saveState())
    }

    override fun onSupportNavigateUp(): Boolean = getNavController()!!.navigateUp()

    fun purchase(
        billingManager: BillingManager,
        accountManager: AccountManager,
        tier: ProOffer,
        callback: PurchaseCallback?,
    ) {
        // Runs on the IO dispatcher. The purchase handler sees the result first, then the caller's
        // callback. The license is linked only if an account is currently present.
        lifecycleScope.launch(Dispatchers.IO) {
            Logger.BILLING.i { "billingManager.license.state: ${billingManager.license.state}" }
            val feature = billingManager.license.purchase(this@ATentaActivity, tier)
            Logger.BILLING.i { "purchase done: $feature" }
            Logger.BILLING.i { "billingManager.license.state: ${billingManager.license.state}" }
            PurchaseHandler.handlePurchase(
                tier,
                feature,
            )

            // inform the caller
            callback?.handlePurchase(tier, feature)

            // wire the pro feature to the account
            accountManager.account.value?.let { account ->
                billingManager.wireLicenseToAccount(account)
            }
        }
    }
}
