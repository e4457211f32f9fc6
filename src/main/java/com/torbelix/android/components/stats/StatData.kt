/*
 * Turns a duration and a Long count into display strings for statistics widgets. The sealed base
 * class formats counts of 1000 and above as thousands with a "k" unit, choosing two, one or zero
 * decimals by size, and maps the duration to a localized label. Each subclass supplies its own
 * title, pager title and description, while PrivateData replaces the number formatting with
 * byte-size scaling through sizeUnits. The number and unit are put into one string resource, and
 * that string is parsed as HTML, so callers receive a styled CharSequence rather than plain text.
 */
package com.torbelix.android.components.stats

import android.content.Context
import androidx.core.text.HtmlCompat
import com.torbelix.android.R
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository.Duration
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

sealed class StatData(internal open val duration: Duration, internal open val data: Long) {

    // Values of 1000 and above are shown in thousands with a "k" suffix.
    open fun dataString(context: Context): CharSequence {
        // Counts below 1000 come back as plain digits, with no HTML parsing and no unit.
        if (data < 1000)
            return data.toString()

        var denominator = 1000.0
        // Example: 12345 gives 12.345, which is not below 10 but is below 100, so the one-decimal
        // format yields "12.3" followed by the "k" unit.
        val result = data / denominator
        val decimalsForm =
            if (result < 10)
                twoDecimalFormat
            else if (result < 100)
                oneDecimalFormat
            else
                integerFormat
        // A flag of 0 is the legacy HTML parsing mode, and the resource string decides how the
        // number and unit are styled.
        return HtmlCompat.fromHtml(
            context.getString(
                R.string.statistics_widget_data,
                decimalsForm.format(result).toString(),
                "k"), /*flag=*/0)
    }

    abstract fun titleString(context: Context): String
    abstract fun pagerTitleString(context: Context): String
    abstract fun descriptionString(context: Context): String

    fun durationStringResource(context: Context) : String {
        // UNINITIALISED shares the 30-day label with PAST_MONTH, and the branches cover every
        // Duration constant, so the when needs no else.
        return when (duration) {
            Duration.PAST_DAY -> context.getString(R.string.stats_settings_time_24_hours)
            Duration.PAST_WEEK -> context.getString(R.string.stats_settings_time_7_days)
            Duration.PAST_MONTH, Duration.UNINITIALISED -> context.getString(R.string.stats_settings_time_30_days)
        }
    }

    data class AdsBlocked(override val duration: Duration, override val data: Long):
        StatData(duration, data) {

        override fun titleString(context: Context): String {
            // The count picks the plural form, so the title's wording changes with quantity.
            return context.resources.getQuantityString(
                R.plurals.stat_widget_ads_blocked, data.toInt())
        }

        override fun pagerTitleString(context: Context): String {
            return context.getString(R.string.stats_settings_ads_blocked)
        }

        override fun descriptionString(context: Context): String {
            return context.getString(R.string.stats_settings_ads_blocked_descr)
        }
    }

    data class MalwareBlocked(override val duration: Duration, override val data: Long):

        StatData(duration, data) {
        override fun titleString(context: Context): String {
            return context.getString(R.string.stats_settings_site_blocked)
        }

        override fun pagerTitleString(context: Context): String {
            return titleString(context)
        }

        override fun descriptionString(context: Context): String {
            return context.getString(R.string.stats_settings_site_blocked_descr)
        }
    }

    data class PrivateData(override val duration: Duration, override val data: Long): StatData(duration, data) {
        override fun dataString(context: Context): CharSequence {
            // Zero and negative sizes return "0.00 B" directly, which also keeps log10 from being
            // called on zero or a negative value.
            if (data <= 0)
                return HtmlCompat.fromHtml(
                    context.getString(
                        R.string.statistics_widget_data,
                        "0.00",
                        sizeUnits[0]), /*flag=*/0)
            val digitGroup: Int = (log10(data.toDouble()) / log10(1000.0)).toInt()
            // Split the result at 500 since values in between are better suited to be displayed
            // in the next unit e.g. 0.5 MB in kB
            val denominatorBase = 1000.0
            // digitGroup is the power of 1000 below data, e.g. 750000 gives log10 5.875 / 3 =
            // 1.958, truncated to 1, so result is 750. Sizes below 500 PB (5e17) keep digitGroup at
            // most 5, and with the step below finalGroup at most 5, within sizeUnits.
            var result = data / denominatorBase.pow(digitGroup)
            var finalGroup = digitGroup
            // Continuing the 750000 example, 750 is at least 500, so it becomes 0.75 with
            // finalGroup 2 and is shown as "0.75 MB". A value of 499 B fails the check and stays
            // as "499 B".
            if (result >= 500) {
                result /= denominatorBase
                finalGroup++
            }
            // The decimal thresholds match the base class: two decimals below 10, one below 100,
            // and none above that.
            val decimalsForm =
                if (result < 10)
                    twoDecimalFormat
                else if (result < 100)
                    oneDecimalFormat
                else
                    integerFormat
            return HtmlCompat.fromHtml(
                context.getString(
                    R.string.statistics_widget_data,
                    decimalsForm.format(result).toString(),
                    sizeUnits[finalGroup]), /*flag=*/0)
        }

        override fun titleString(context: Context): String {
            return context.getString(R.string.stats_settings_vpn_usage)
        }

        override fun pagerTitleString(context: Context): String {
            return titleString(context)
        }

        override fun descriptionString(context: Context): String {
            return context.getString(R.string.stats_settings_vpn_usage_descr)
        }
    }


    data class RealIpHidden(override val duration: Duration, override val data: Long): StatData(duration, data) {

        override fun titleString(context: Context): String {
            return context.getString(R.string.stats_settings_ip_hidden)
        }

        override fun descriptionString(context: Context): String {
            return context.getString(R.string.stats_settings_ip_hidden_descr)
        }

        override fun pagerTitleString(context: Context): String {
            return titleString(context)
        }
    }


    data class AntiTrackBlocked(override val duration: Duration, override val data: Long): StatData(duration, data) {
        /**
         * The title and description are fixed literals rather than string resources, so they do
         * not change with the device language.
         */
        override fun titleString(context: Context): String {
            return "AntiTrack blocked"
        }

        override fun pagerTitleString(context: Context): String {
            return titleString(context)
        }

        override fun descriptionString(context: Context): String {
            return "AntiTrack blocked"
        }
    }


    data class AntiFingerprintBlocked(override val duration: Duration, override val data: Long): StatData(duration, data) {

        override fun titleString(context: Context): String {
            // Like AntiTrackBlocked, the title and description here are identical literals that
            // are not localized.
            return "AntiFingerprint blocked"
        }

        override fun pagerTitleString(context: Context): String {
            return titleString(context)
        }

        override fun descriptionString(context: Context): String {
            return "AntiFingerprint blocked"
        }
    }

    companion object {
        /**
         * PrivateData indexes this array by powers of 1000, so the position of each unit must
         * match its exponent.
         */
        val sizeUnits = arrayOf("B", "kB", "MB", "GB", "TB", "PB")

        /**
         * The formats come from DecimalFormat(String), so grouping and decimal separators follow
         * the default locale.
         */
        private val integerFormat: DecimalFormat = DecimalFormat("#,###")
        private val oneDecimalFormat: DecimalFormat = DecimalFormat("#,###.#").apply {
            // Forcing one fraction digit makes a whole value such as 20 show as "20.0" rather than
            // "20".
            minimumFractionDigits = 1
        }
        private val twoDecimalFormat: DecimalFormat = DecimalFormat("#,###.##").apply {
            // Forcing two fraction digits makes 5 show as "5.00", and the pattern caps the
            // fraction at two digits.
            minimumFractionDigits = 2
        }

        private const val UPPERUI_PREFIX = "StatData.Ui.Helper"
        /**
         * Both keys are compile-time constants that share the private prefix, so they can be used
         * where a constant expression is required.
         */
        const val UPPER_UI_CONTROLS = "$UPPERUI_PREFIX.Upper.Controls"
        const val AVAILABLE_UI_HEADER = "$UPPERUI_PREFIX.Available.Header"
    }
}
