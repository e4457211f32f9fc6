/*
 * Shows whether a browser page is secure and, on request, a second dialog with the details of each
 * certificate in its chain. The static open call picks the title and layout from whether the chain
 * has entries, then hands a new instance to the dialog supplier, which calls setupContent with the
 * inflated view. The details button builds an AlertDialog with a spinner over the chain, and each
 * selection refills the same layout through fillCertDetails. Each section header is hidden when
 * none of its rows has text.
 */
package com.torbelix.android.activities.modal

import android.content.Context
import android.content.DialogInterface
import android.net.http.SslCertificate
import android.text.format.DateFormat
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.torbelix.android.R
import com.torbelix.android.components.widgets.Spinner
import com.torbelix.android.logic.browser.BrowserDialogListener
import com.torbelix.android.logic.browser.BrowserDialogSupplier

import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.ArrayList

/**
 * A null or empty certificates array means the page is treated as insecure in both open and
 * setupContent.
 */
class BrowserSecurityInfoDialog private constructor(private val context: Context, private val certificates: Array<SslCertificate>?) :
    BrowserDialogListener,
    View.OnClickListener,
    DialogInterface.OnClickListener {
    
    companion object {
        fun open(context: Context, browserDialogSupplier: BrowserDialogSupplier, certificateChain: Array<SslCertificate>?) {
            // The same null-or-empty test is repeated in setupContent, so the layout chosen here
            // always matches the views that setupContent looks up.
            val secure = certificateChain != null && certificateChain.isNotEmpty()
            browserDialogSupplier.openBrowserDialog(
                BrowserSecurityInfoDialog(context, certificateChain),
                context.getString(if (secure) R.string.security_secure_title else R.string.security_insecure_title),
                if (secure) R.layout.browser_secure_dialog else R.layout.browser_dialog_textcontent,
                R.string.close,
                0
            )
        }
    
        /**
         * Joins lowercase two-digit hex pairs with single spaces, so the bytes 0x0A, 0xFF become
         * "0a ff". A null input gives an empty string, which bindLabeledText treats as no data.
         */
        private fun toHexString(bytes: ByteArray?): String {
            if (bytes == null) return ""
            val buff = StringBuilder()
        
            for (i in bytes.indices) {
                if (i > 0) {
                    buff.append(' ')
                }
                val hex = String.format("%02x", bytes[i])
                buff.append(hex)
            }
            return buff.toString()
        }
    
        /**
         * Digests the DER encoding of the certificate. Any failure, such as an unsupported
         * algorithm name, returns an empty string, so the fingerprint row is hidden rather than
         * the dialog failing.
         */
        private fun calcFingerprint(certificate: X509Certificate?, algorithm: String): String {
            if (certificate != null) {
                try {
                    val encoded = certificate.encoded
                    val digest = MessageDigest.getInstance(algorithm)
                    val fingerPrint = digest.digest(encoded)
                    return toHexString(fingerPrint)
                } catch (e: Exception) {
                    // fingerprint could not be calculated; fall through to empty result
                }
            }
            return ""
        }
    
        private fun getSerialNumber(certificate: X509Certificate?): String {
            if (certificate != null) {
                val serialNumber = certificate.serialNumber
                if (serialNumber != null) {
                    // BigInteger.toByteArray is two's complement and may add a leading zero byte,
                    // so serial 255 is shown as "00 ff".
                    return toHexString(serialNumber.toByteArray())
                }
            }
            return ""
        }
    
        private fun getX509Certificate(certificate: SslCertificate): X509Certificate? {
            var cert: X509Certificate? = null
            // The bundle from saveState carries the encoded certificate bytes, which are parsed
            // back here to reach the serial number and the encoding that SslCertificate does not
            // expose.
            val data = SslCertificate.saveState(certificate)
            val bytes = data.getByteArray("x509-certificate")
        
            // without the encoded bytes in the bundle there is no underlying certificate
            if (bytes != null) {
                try {
                    val certFactory = CertificateFactory.getInstance("X.509")
                    val certStream = ByteArrayInputStream(bytes)
                    cert = certFactory.generateCertificate(certStream) as X509Certificate
                } catch (e: CertificateException) {
                    // not a parseable X.509 certificate; return null
                }
            }
        
            return cert
        }
    }
    
    private fun fillCertDetails(view: View, certificate: SslCertificate) {
        val x509cert = getX509Certificate(certificate)
        
        var hasData = bindLabeledText(view, R.id.lbl_issuedto_cname, R.id.tv_issuedto_cname, certificate.issuedTo?.cName)
        // bindLabeledText is called before the "|| hasData" so that every row is bound, and hidden
        // if empty, even when an earlier row already had data; swapping the operands would skip
        // rows by short-circuit.
        hasData = bindLabeledText(view, R.id.lbl_issuedto_oname, R.id.tv_issuedto_oname, certificate.issuedTo?.oName) || hasData
        hasData = bindLabeledText(view, R.id.lbl_issuedto_ouname, R.id.tv_issuedto_ouname, certificate.issuedTo?.uName) || hasData
        hasData = bindLabeledText(view, R.id.lbl_serialnumber, R.id.tv_serialnumber, getSerialNumber(x509cert)) || hasData
        view.findViewById<View>(R.id.lbl_issuedto).visibility = if (hasData) View.VISIBLE else View.GONE
        
        
        // This plain assignment resets hasData, so the issued-by header depends only on its own
        // three rows.
        hasData = bindLabeledText(view, R.id.lbl_issuedby_cname, R.id.tv_issuedby_cname, certificate.issuedBy?.cName)
        hasData = bindLabeledText(view, R.id.lbl_issuedby_oname, R.id.tv_issuedby_oname, certificate.issuedBy?.oName) || hasData
        hasData = bindLabeledText(view, R.id.lbl_issuedby_ouname, R.id.tv_issuedby_ouname, certificate.issuedBy?.uName) || hasData
        view.findViewById<View>(R.id.lbl_issuedby).visibility = if (hasData) View.VISIBLE else View.GONE
        
        
        // Uses the long date format for the locale of the view's context.
        val dtf = DateFormat.getLongDateFormat(view.context)
        
        // A null date gives null text, which hides that row.
        hasData = bindLabeledText(view, R.id.lbl_issuedon, R.id.tv_issuedon, certificate.validNotBeforeDate?.run { dtf.format(this) })
        hasData = bindLabeledText(view, R.id.lbl_expireson, R.id.tv_expireson, certificate.validNotAfterDate?.run { dtf.format(this) }) || hasData
        view.findViewById<View>(R.id.lbl_validity).visibility = if (hasData) View.VISIBLE else View.GONE
        
        // If the certificate could not be parsed, x509cert is null and both fingerprints are
        // empty, which hides the whole fingerprint section.
        hasData = bindLabeledText(view, R.id.lbl_fingerprint_sha256, R.id.tv_fingerprint_sha256, calcFingerprint(x509cert, "SHA256"))
        hasData = bindLabeledText(view, R.id.lbl_fingerprint_sha1, R.id.tv_fingerprint_sha1, calcFingerprint(x509cert, "SHA1")) || hasData
        view.findViewById<View>(R.id.lbl_fingerprints).visibility = if (hasData) View.VISIBLE else View.GONE
    }

    // Shows label and value only when the text is non-empty; returns whether they are shown.
    private fun bindLabeledText(view: View, labelId: Int, textId: Int, text: String?): Boolean {
        val lbl = view.findViewById<TextView>(labelId)
        val tv = view.findViewById<TextView>(textId)
        val hasData = text?.isNotEmpty() == true
    
        lbl.visibility = if (hasData) View.VISIBLE else View.GONE
        tv.visibility = if (hasData) View.VISIBLE else View.GONE
        // The text is set even when the row is hidden, so switching the spinner to a certificate
        // lacking a field clears the value left by the previous one.
        tv.text = text
    
        return hasData
    }
    
    /**
     * Only the insecure layout is expected to have tv_content, and only the secure one
     * btn_cert_details, matching the layout that open chose.
     */
    override fun setupContent(content: View) {
        if (certificates == null || certificates.isEmpty()) {
            content.findViewById<TextView>(R.id.tv_content).setText(R.string.security_insecure_description)
        } else {
            content.findViewById<View>(R.id.btn_cert_details).setOnClickListener(this)
        }
    }
    
    override fun onDismissed(dialogFragment: DialogFragment?) {
    }
    
    override fun onClick(v: View) {
        if (v.id == R.id.btn_cert_details) {
            val dialogContext = ContextThemeWrapper(context, R.style.TentaTheme_Dialog)
            // Inflated with a null parent because the AlertDialog below hosts the view.
            val layout = LayoutInflater.from(dialogContext).inflate(R.layout.browser_certificate_dialog, null)
            
            val sp = layout.findViewById<Spinner>(R.id.sp_certificates)
            
            if (certificates != null && certificates.isNotEmpty()) {
                sp.visibility = View.VISIBLE
                val spinnerData = ArrayList<Spinner.SpinnerData>()
                
                for (cert in certificates) {
                    // Entries are added in chain order, so a spinner position indexes certificates
                    // directly; "?" stands in for a missing common name.
                    spinnerData.add(Spinner.SpinnerData(cert.issuedTo?.cName ?: "?", 0))
                }
                
                sp.setSpinnerData(spinnerData)
                // The listener reuses the same inflated layout, and each selection overwrites
                // every field.
                sp.itemSelectionListener = Spinner.SpinnerSelectionListener { position, _ -> fillCertDetails(layout, certificates[position]) }
                // Fills in the first certificate right away so the dialog is not blank before any
                // selection.
                fillCertDetails(layout, certificates[0])
            } else {
                // The button is only wired when certificates has entries, so this branch only
                // hides the spinner.
                sp.visibility = View.GONE
            }
    
            // The close button reports back through onClick(DialogInterface, Int) on this
            // instance.
            AlertDialog.Builder(dialogContext)
                .setTitle(R.string.security_cert_info)
                .setView(layout)
                .setNegativeButton(R.string.close, this)
                .show()
        }
    }
    
    /**
     * Closes the outer security dialog when its close button is pressed.
     */
    override fun onNegativeClicked(dialogFragment: DialogFragment?) {
        dialogFragment?.dismiss()
    }
    
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the negative button is set on the details dialog, so this is the only case that
        // needs handling.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss()
        }
    }
    
    /**
     * Nothing is done for the positive action.
     */
    override fun onPositiveClicked(dialogFragment: DialogFragment?) {
    }
}
