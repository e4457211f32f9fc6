/*
 * Shows a consent page that offers to turn on the web shield and records the user's choice through
 * setResult: 0 when declined, after which the page pops itself, and 1 when accepted, after which
 * it opens the web shield screen. When the view is created, the body string is parsed from HTML
 * and its first bold run is recoloured with the error colour. The styled text is then handed to
 * cmPageVm. The nested Interception shows this page only when an ad-block manager is available,
 * the web shield was never turned on, and the page has not yet been marked handled.
 */
package com.torbelix.android.fragments.main.cm

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.torbelix.android.R
import com.torbelix.android.adblock.retrieveAdBlockManager
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper
import com.torbelix.android.components.cm.CmWebShieldHelper
import com.torbelix.android.components.cm.data.CmPageData
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.AppVM

class CmWebShield3Fragment : CmPageFragment() {

  override val screen = TrackedScreen.CmWebShield3

  override val positiveElementName = "btn-turn-on-web-shield"
  override val negativeElementName = "btn-no-thank-you"

  override val currentDestinationId = R.id.nav_cm_webshield_3

  override fun onNegative() {
    setResult(0)
    popBackStack()
  }

  override fun onPositive() {
    setResult(1)
    val navOptions = NavOptions.Builder()
      .setPopUpTo(currentDestinationId, true)
      .build()
    // Popping up to this page inclusively removes it from the back stack first, so pressing Back
    // on the web shield screen does not return here.
    navigate(MainNavigationDirections.actionGlobalToWebShield(), navOptions)
  }

  override val pageData get() = CmPageData(
    R.drawable.cm_webshield, R.string.context_adblocker_subtitle,
    R.string.context_adblocker_descr,
    R.string.context_phishing_on, R.string.context_adblocker_refusal, R.string.context_phishing_on,
    true, false
  )

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val body = SpannableStringBuilder(
      HtmlCompat.fromHtml(
        getString(pageData.body, 50),
        HtmlCompat.FROM_HTML_MODE_LEGACY
      ))
    try {
      // Colours the first bold part of the body
      val span = body.getSpans(0, body.length, StyleSpan::class.java)[0]
      val colorSpan = ForegroundColorSpan(view.context.getColor(R.color.color_error))
      body.setSpan(colorSpan, body.getSpanStart(span), body.getSpanEnd(span),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    } catch (e: Exception) {
      // The body is shown without the colour
      val error = { e }
    }
    cmPageVm.cmPageSpannedBody = body

  }

  class Interception : CmInterceptionHelper(), CmWebShieldHelper {
    override fun getDirection(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield3()

    override fun shouldIntercept(context: Context?): Boolean {
      if (!retrieveAdBlockManager(AppVM.app).available) return false
      if (!webShieldWasNeverTurnedOn()) return false
      // Once setHandled has stored true under handledKey, this returns false on every later call,
      // so the page is offered at most until it is marked handled.
      return propsRepository.getBool(handledKey, false) != true
    }

    override fun setHandled() {
      propsRepository.set(handledKey, true)
    }
  }
}
