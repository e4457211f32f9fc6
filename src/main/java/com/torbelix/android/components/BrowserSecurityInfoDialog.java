/*
 * Shows a dialog describing a page's TLS state from an array of SslCertificate objects and, on
 * request, a second dialog with per-certificate details. The static open call picks a secure or an
 * insecure variant depending on whether the chain is non-empty. setupContent applies the same
 * test, either wiring the details button or filling in the insecure text. The details dialog lists
 * each certificate's common name in a spinner and re-fills one shared detail view whenever the
 * selection changes. Serial numbers and fingerprints come from re-parsing each certificate into an
 * X509Certificate and printing its bytes as spaced lowercase hex.
 */
package com.torbelix.android.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbelix.android.R;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class BrowserSecurityInfoDialog implements BrowserDialogFragment.BrowserDialogListener, View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Base context that the details dialog wraps with the dialog theme.
     */
    private final Context context;
    /**
     * May be null; both null and an empty array count as an insecure connection throughout the
     * class.
     */
    private final SslCertificate[] certificateChain;

    private BrowserSecurityInfoDialog(@NonNull final Context context, @Nullable final SslCertificate[] certificateChain) {
        this.context = context;
        this.certificateChain = certificateChain;
    }

    /**
     * Passes itself as the listener, with a title and layout chosen by the secure test, so
     * setupContent later receives a view inflated from the matching layout.
     */
    public static void open(@NonNull final Context context, @NonNull final BrowserDialogFragment.BrowserDialogSupplier bdsupplier, @Nullable final SslCertificate[] certificateChain) {
        final boolean secure = certificateChain != null && certificateChain.length > 0;
        bdsupplier.openBrowserDialog(new BrowserSecurityInfoDialog(context, certificateChain), context.getString(secure ? R.string.security_secure_title:R.string.security_insecure_title),
                secure ? R.layout.browser_secure_dialog:R.layout.browser_dialog_textcontent, R.string.close, 0);
    }

    @Override
    public void setupContent(View content) {
        // Uses the same test as open, so each branch looks up ids in the layout that open chose.
        if (certificateChain != null && certificateChain.length > 0) {
            content.findViewById(R.id.btn_cert_details).setOnClickListener(this);
        } else {
            ((TextView) content.findViewById(R.id.tv_content)).setText(R.string.security_insecure_description);
        }
    }

    @Override public void onPositiveClicked(DialogFragment dialog) {}

    /**
     * Dismissing here closes the main dialog; positive clicks and dismissal need no action.
     */
    @Override public void onNegativeClicked(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override public void onDismissed(DialogFragment dialog) {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cert_details:
                openCertDetails();
                break;
        }
    }

    /**
     * Receives the close button of the certificate details AlertDialog, which registers this
     * object as its negative-button listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Precondition: the chain is non-null and non-empty. This holds because the details button
     * only gets its listener in the non-empty branch of setupContent; index 0 below would throw
     * otherwise.
     */
    private void openCertDetails() {
        Context alertC = new ContextThemeWrapper(context, R.style.TentaTheme_Dialog);
        LayoutInflater inflater = LayoutInflater.from(alertC);
        @SuppressLint("InflateParams") final View content = inflater.inflate(R.layout.browser_certificate_dialog, null);

        // One spinner entry per certificate, in chain order, so a spinner position equals an array
        // index.
        final String[] items = new String[certificateChain.length];

        for (int i = 0; i < certificateChain.length; i++) {
            final SslCertificate.DName dname = certificateChain[i].getIssuedTo();

            // A certificate with no subject names is listed as "?".
            items[i] = dname!=null ? dname.getCName():"?";
        }

        final Spinner spinner = (Spinner) content.findViewById(R.id.sp_certificates);
        ArrayAdapter spad = new ArrayAdapter(alertC, android.R.layout.simple_spinner_dropdown_item, items);
        spinner.setAdapter(spad);

        // Each selection rewrites the same content view in place with the chosen certificate's
        // fields.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillCertDetails(content, certificateChain[position]);
            }
            @Override public void onNothingSelected(AdapterView<?> arg0) {}
        });

        // Filled before showing, so the dialog opens with the first certificate's details already
        // in place.
        fillCertDetails(content, certificateChain[0]);
        AlertDialog.Builder adbuilder = new AlertDialog.Builder(alertC)
                .setTitle(R.string.security_cert_info)
                .setView(content)
                .setNegativeButton(R.string.close, this);
        adbuilder.show();
    }

    /**
     * Fills four sections of the detail view (subject, issuer, validity, fingerprints) and shows
     * each section header only when at least one of its rows has text. The non-short-circuit |
     * makes every fillCertInfo call run, so rows left over from a previously selected certificate
     * are always reset; with || a later row could keep stale text and visibility. For example, if
     * the subject common name is present but the serial number is empty, show4 is true, so the
     * header stays visible and only the serial row is hidden.
     */
    @SuppressLint("DefaultLocale")
    private void fillCertDetails(@NonNull final View content, @NonNull final SslCertificate certificate) {
        // May be null when the certificate can't be re-parsed; the serial and fingerprint helpers
        // then return empty strings, which hides those rows.
        final X509Certificate x509 = getX509Certificate(certificate);
        boolean show1, show2, show3, show4;

        SslCertificate.DName issuedTo = certificate.getIssuedTo();
        show1 = fillCertInfo(content, R.id.lbl_issuedto_cname, R.id.tv_issuedto_cname, issuedTo!=null ? issuedTo.getCName():null);
        show2 = fillCertInfo(content, R.id.lbl_issuedto_oname, R.id.tv_issuedto_oname, issuedTo!=null ? issuedTo.getOName():null);
        show3 = (show1 || show2) | fillCertInfo(content, R.id.lbl_issuedto_ouname, R.id.tv_issuedto_ouname, issuedTo!=null ? issuedTo.getUName():null);
        show4 = show3 | fillCertInfo(content, R.id.lbl_serialnumber, R.id.tv_serialnumber, getSerialNumber(x509));
        content.findViewById(R.id.lbl_issuedto).setVisibility(show4 ? View.VISIBLE:View.GONE);

        SslCertificate.DName issuedBy = certificate.getIssuedBy();
        show1 = fillCertInfo(content, R.id.lbl_issuedby_cname, R.id.tv_issuedby_cname, issuedBy!=null ? issuedBy.getCName():null);
        show2 = fillCertInfo(content, R.id.lbl_issuedby_oname, R.id.tv_issuedby_oname, issuedBy!=null ? issuedBy.getOName():null);
        show3 = (show1 || show2) | fillCertInfo(content, R.id.lbl_issuedby_ouname, R.id.tv_issuedby_ouname, issuedBy!=null ? issuedBy.getUName():null);
        content.findViewById(R.id.lbl_issuedby).setVisibility(show3 ? View.VISIBLE:View.GONE);

        // Dates use the device's long date format for the view's context.
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getLongDateFormat(content.getContext());
        show1 = fillCertInfo(content, R.id.lbl_issuedon, R.id.tv_issuedon, certificate.getValidNotBeforeDate()!=null ? dateFormat.format(certificate.getValidNotBeforeDate()):null);
        show2 = show1 | fillCertInfo(content, R.id.lbl_expireson, R.id.tv_expireson, certificate.getValidNotAfterDate()!=null ? dateFormat.format(certificate.getValidNotAfterDate()):null);
        content.findViewById(R.id.lbl_validity).setVisibility(show2 ? View.VISIBLE:View.GONE);

        show1 = fillCertInfo(content, R.id.lbl_fingerprint_sha256, R.id.tv_fingerprint_sha256, calcFingerprint(x509, "SHA256"));
        show2 = show1 | fillCertInfo(content, R.id.lbl_fingerprint_sha1, R.id.tv_fingerprint_sha1, calcFingerprint(x509, "SHA1"));
        content.findViewById(R.id.lbl_fingerprints).setVisibility(show2 ? View.VISIBLE:View.GONE);
    }

    /**
     * Shows the label and value views only when value is non-empty, hides both otherwise, and
     * reports which it did. The text is set even when hidden, so a null value clears any old text.
     */
    private boolean fillCertInfo(@NonNull final View content, @IdRes int lblID, @IdRes int valID, @Nullable final String value) {
        final boolean show = value != null && !value.isEmpty();
        TextView lbl = (TextView) content.findViewById(lblID);
        TextView val = (TextView) content.findViewById(valID);
        lbl.setVisibility(show ? View.VISIBLE:View.GONE);
        val.setVisibility(show ? View.VISIBLE:View.GONE);
        val.setText(value);
        return show;
    }

    /**
     * Rebuilds a java.security X509Certificate from the encoded bytes that
     * SslCertificate.saveState stores under the "x509-certificate" key. Returns null when that
     * entry is absent or the bytes fail to parse as X.509.
     */
    @Nullable
    private static X509Certificate getX509Certificate(@NonNull final SslCertificate certificate) {
        X509Certificate certX509 = null;
        Bundle bundle = SslCertificate.saveState(certificate);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            certX509 = null;
        } else {
            try {
                Certificate certCert = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes));
                certX509 = (X509Certificate) certCert;
            } catch (CertificateException ce) {
            }
        }
        return certX509;
    }

    /**
     * BigInteger.toByteArray is two's complement with a sign bit, so a serial of 255 becomes bytes
     * {0x00, 0xff} and prints as "00 ff". A null certificate or serial yields an empty string,
     * which hides the row.
     */
    private static String getSerialNumber(@Nullable final X509Certificate certificate) {
        if (certificate==null) return "";
        final BigInteger serial = certificate.getSerialNumber();
        if (serial==null) return "";
        return formatBytes(serial.toByteArray());
    }

    /**
     * Hashes the certificate's encoded form with the named MessageDigest algorithm, here "SHA256"
     * or "SHA1", and returns spaced hex. Any failure, including an unknown algorithm name or an
     * encoding error, yields an empty string, so the row is hidden.
     */
    @SuppressLint("DefaultLocale")
    private static String calcFingerprint(@Nullable final X509Certificate certificate, @NonNull final String algorithm) {
        if (certificate==null) return "";

        try {
            byte[] derBytes = certificate.getEncoded();
            MessageDigest sha1 = MessageDigest.getInstance(algorithm);
            byte[] rawHash = sha1.digest(derBytes);
            return formatBytes(rawHash);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Renders each byte as two lowercase hex digits separated by single spaces. Formatter treats a
     * negative byte as unsigned, so {0x0a, (byte) 0xff} gives "0a ff". An empty array gives an
     * empty string.
     */
    private static String formatBytes(@Nullable final byte[] bytes) {
        if (bytes==null) return "";
        StringBuilder sb = new StringBuilder();

        for (int n = 0; n < bytes.length; ++n) {
            if (n > 0) {
                sb.append(' ');
            }

            byte value = bytes[n];
            sb.append(String.format("%02x", value));
        }

        return sb.toString();
    }
}
