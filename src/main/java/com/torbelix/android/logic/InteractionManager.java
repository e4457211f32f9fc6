/*
 * Sends in-app interaction events to the Kochava Tracker and keeps them subject to the user's
 * opt-in preference and the consent regimes (GDPR, CCPA) reported by the Tracker and Consent
 * libraries. setup configures the Tracker and starts Consent. init builds the single instance,
 * which links a signing-certificate fingerprint as an identity. Callers build a TEvent from an IT
 * value, optionally add custom fields, and pass it to record. record sends it only while isEnabled
 * holds. Consent callbacks and enable() re-read the cached consent flags.
 */
package com.torbelix.android.logic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.preference.PreferenceManager;

import com.kochava.base.Tracker;
import com.kochava.consent.Consent;
import com.kochava.consent.config.ConfigApi;
import com.torbelix.android.repo.props.Globals;
import com.torbelix.android.utils.HashUtils;

import gardaria.Gardaria;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class InteractionManager {
    /**
     * Singleton created by init. Every static accessor treats null as not initialised: events are
     * dropped and no consent is reported as missing.
     */
    private static InteractionManager instance;
    private static String KEY_CEP_TRACKING = "Tenta.Key.CEP.Enabled";

    /**
     * Colon-separated uppercase hex of the SHA-1 digest of the signing certificate, or "" when the
     * certificate could not be read.
     */
    private final String fingerprint;
    /**
     * Derived from the installation id by hashing it through Gardaria, then added to every event
     * built after init.
     */
    private final long aggregator;
    /**
     * Starts true, so a missing preference key counts as opted in when refresh reads it.
     */
    private boolean enabled = true;
    private boolean consentGranted;
    /**
     * Set only by the Consent config listener, so it stays false until that listener first fires.
     */
    private boolean isGDPR;
    private boolean isCCPA;


    private InteractionManager(Context context) {
        // Computed once per instance, so every event from this instance carries the same value.
        aggregator = Gardaria.calculateMurmurHash(Gardaria.calculateHash(Globals.getInstallationId().getBytes(), 512L));
        fingerprint = formatHash(getCertHash(context));
        // Loads the consent flags and the preference before the identity calls below.
        refresh(context);
        InteractionManager.registerIdentity("fingerprint", fingerprint);
        Tracker.setIdentityLink(new Tracker.IdentityLink().add("fingerprint", fingerprint));
        // Runs asynchronously whenever Consent delivers a config, updating the CCPA flag outside
        // refresh.
        Consent.getInstance().setConfigListener(config -> isCCPA = config.isModePresent("ccpa"));
    }

    /**
     * Pulls GDPR requirement and grant status from the Tracker. It reads the stored opt-in,
     * falling back to the current field value.
     */
    private void refresh(Context context) {
        isGDPR = Tracker.isConsentRequired();
        consentGranted = Tracker.isConsentGranted();
        enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_CEP_TRACKING, enabled);
    }

    /**
     * Failures in configuration are swallowed, so a broken setup leaves tracking silently
     * unconfigured rather than crashing startup.
     */
    public static synchronized void setup(Context context, String trackingKey) {
        try {
            Tracker.configure(new Tracker.Configuration(context)
                    .setAppGuid(trackingKey)
                    .setLogLevel(0)
                    .setIntelligentConsentManagement(true)
                    .setConsentStatusChangeListener(() -> {
                        // Consent changes reported before init are ignored here. The constructor's
                        // own refresh reads the state at that time.
                        if (instance != null) instance.refresh(context);
                    })
            );
            InteractionManager.registerIdentity("kochava_device_id", Tracker.getDeviceId());
            Consent.getInstance().start(context);
        } catch (Throwable t) {
        }
    }

    /**
     * Replaces any existing instance, so calling it again rebuilds the fingerprint and re-reads
     * all flags.
     */
    public static synchronized void init(Context context) {
        instance = new InteractionManager(context);
    }

    /**
     * Diagnostic summary mixing the cached instance flags ("NI" or "-" before init) with live
     * values queried from Tracker and the Consent config.
     */
    public static String state() {
        ConfigApi config = Consent.getInstance().getConfig();
        return String.format("state: %s with%s consent, %sGDPR, %sCCPA --- cep consent %sgranted, %srequired; consent api %sready, ccpa mode %s",
                instance == null ? "NI" : (instance.enabled ? "enabled" : "disabled"),
                instance == null ? " -" : (instance.consentGranted ? "" : "out"),
                instance == null ? "-" : (instance.isGDPR ? "" : "non-"),
                instance == null ? "-" : (instance.isCCPA ? "" : "non-"),
                Tracker.isConsentGranted() ? "" : "not ",
                Tracker.isConsentRequired() ? "" : "not ",
                !config.isReady() ? "not " : "",
                config.isModePresent("ccpa") ? "present" : "n/a");
    }

    /**
     * A null value removes the identity type instead of registering it.
     */
    public synchronized static void registerIdentity(String idType, String value) {
        if (value != null) Consent.getInstance().registerIdentity(idType, value);
        else Consent.getInstance().unregisterIdentity(idType);
    }

    /**
     * True only when initialised, consent not granted, and at least one regime applies. Example:
     * isGDPR true and consentGranted false gives true.
     */
    public static boolean noConsentGiven() {
        return instance != null && !instance.consentGranted && (instance.isGDPR || instance.isCCPA);
    }

    /**
     * The opt-in must be on, and consent is needed only under GDPR or CCPA. Example: enabled true,
     * isGDPR false, isCCPA false gives true without any grant.
     */
    private boolean enabled() {
        return enabled && (consentGranted || (!isGDPR && !isCCPA));
    }

    public static boolean isEnabled() {
        return instance != null && instance.enabled();
    }

    /**
     * Persists the choice even before init, so a later constructor's refresh picks it up.
     */
    public static void enable(Context context, boolean enabled) {
        // apply() updates the in-memory preferences at once, so the refresh below already reads
        // the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_CEP_TRACKING, enabled).apply();
        if (instance != null) {
            instance.enabled = enabled;
            // Under a consent regime, the user's toggle doubles as the Tracker consent grant.
            // Refresh then re-reads that grant.
            if (instance.isGDPR || instance.isCCPA) Tracker.setConsentGranted(enabled);
            instance.refresh(context);
        }
    }

    /**
     * Any exception from sending is swallowed, so recording never disturbs the caller.
     */
    public static void record(TEvent event) {
        try {
            if (isEnabled()) Tracker.sendEvent(event.rawEvent);
        } catch (Throwable t) {
        }
    }

    /**
     * Hashes the encoded certificate of the first signature entry. Any failure yields null, which
     * formatHash turns into "".
     */
    private byte[] getCertHash(Context context) {
        byte[] certHash = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            InputStream input = new ByteArrayInputStream(packageInfo.signatures[0].toByteArray());
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(input);
            MessageDigest md = MessageDigest.getInstance("SHA1");
            certHash = md.digest(cert.getEncoded());
        } catch (Exception ignored) { }
        return certHash;
    }

    /**
     * Example: bytes {10, -1} give "a" padded to "0a" and "ffffffff" cut to "ff", producing
     * "0A:FF".
     */
    private String formatHash(byte[] certHash) {
        StringBuilder buf = new StringBuilder();
        if (certHash == null) return "";

        for (int i=0; i<certHash.length; i++) {
            String ht = Integer.toHexString(certHash[i]);
            int l = ht.length();
            // The sign-extended hex of a negative byte is eight characters long. Only its last two
            // are kept.
            if (l==1) {
                ht = "0" + ht;
            }
            if (l>2) {
                ht = ht.substring(l-2,l);
            }
            buf.append(ht.toUpperCase());
            if(i<certHash.length-1){
                buf.append(':');
            }
        }
        return buf.toString();
    }

    /**
     * Event kinds. The lower-cased name becomes the Tracker event name, and the ordinal is what
     * gets parcelled.
     */
    public enum IT {
        UPSELL_START,
        UPSELL_TIERSELECTION,
        UPSELL_SUBSCRIPTION_START,
        UPSELL_SUBSCRIPTION_COMPLETED,
        UPSELL_TRIAL_COMPLETED,
        UPSELL_RESTORE,
        UPSELL_CLOSE,
        UPSELL_EULA,
        UPSELL_PRIVACYPOLICY,
        QUIZ_START,
        QUIZ_COMPLETED,
        QUIZ_SKIPPED,
        QUIZ_CAREMOST,
        QUIZ_KEEPPRIVATE,
        QUIZ_HACKED,
        QUIZ_USEPHONE,
        QUIZ_WHATSVPN,
        QUIZ_HOWOFTENVPN,
        QUIZ_NETFLIX,
        QUIZ_TRAVEL,
        CONSENT_SHOWN,
        HOME_SEARCHBAR,
        HOME_QR,
        HOME_VOICESEARCH,
        HOME_SEARCHENGINE,
        HOME_MYACCOUNT,
        HOME_SPC,
        HOME_UPGRADE,
        BROWSER_SEARCHBAR,
        BROWSER_QR,
        BROWSER_VOICESEARCH,
        BROWSER_SPC,
        BROWSER_HOME,
        BROWSER_FORWARD,
        BROWSER_BACK,
        BMENU_NEWTAB,
        BMENU_ADDBOOKMARK,
        BMENU_ADBLOCK,
        BMENU_DNT,
        BMENU_VPN,
        BMENU_SHARE,
        BMENU_NUKE,
        BMENU_REFRESH,
        BMENU_FIND,
        BMENU_CLOSETAB,
        BMENU_TOGGLEDESKTOP,
        BMENU_POWEROFF,
        MSETTINGS_SEARCHENGINE,
        BVPN_LOCATIONCHANGED,
        BVPN_STATECHANGED,
        MYACCOUNT_LOGIN,
        LOGIN_OPEN,
        LOGIN_SUCCESS,
        SDSETTINGS_PINCODE_SET,
        SDSETTINGS_FINGERPRINT,
        SDSETTINGS_MASKING,
        SDSETTINGS_RESET,
        SDSETTINGS_DEBUGGING,
        SDSETTINGS_LEARNMORE,
        SETTINGS_DARKMODE,
        SETTINGS_INSTALL_SEARCHWIDGET,
        SETTINGS_INSTALL_VPNWIDGET,
        VAULT_DOWNLOADVIDEO,
        VAULT_DOWNLOADVIDEO_FAILED,
        VAULT_HOME,
        VAULT_LOCALSTORAGE,
        VAULT_RENAME,
        VAULT_COPY,
        VAULT_MOVE,
        VAULT_PDFREADER,
        VAULT_VIDEOPLAYER,
        VAULT_EBOOKREADER,
        VAULT_IMAGEVIEWER,
        VAULT_FOLDER_IMAGES,
        VAULT_FOLDER_VIDEOS,
        VAULT_FOLDER_APPS,
        VAULT_FOLDER_DOCS,
        VAULT_FOLDE_COMICS,
        VAULT_FOLDER_EBOOKS,
        VAULT_FOLDER_AUDIO,
        VAULT_FOLDER_OTHERS,
        VAULT_PATHCHANGE_IMAGES,
        VAULT_PATHCHANGE_VIDEOS,
        VAULT_PATHCHANGE_APKS,
        VAULT_PATHCHANGE_DOCS,
        VAULT_PATHCHANGE_COMICS,
        VAULT_PATHCHANGE_EBOOKS,
        VAULT_PATHCHANGE_AUDIOS,
        VAULT_PATHCHANGE_OTHERS
    }

    /**
     * Parcelable wrapper around a Tracker event, with fluent add methods that write custom fields
     * onto it.
     */
    static public class TEvent implements Parcelable {

        public static final Creator<TEvent> CREATOR = new Creator<TEvent>() {
            public TEvent createFromParcel(Parcel parcel) { return new TEvent(parcel); }
            public TEvent[] newArray(int i) { return new TEvent[i]; }
        };

        private final Tracker.Event rawEvent;
        private final IT interactionType;

        public TEvent(IT interactionType) {
            this.interactionType = interactionType;
            // The event name is the lower-cased enum name, for example QUIZ_START becomes
            // "quiz_start".
            rawEvent = new Tracker.Event(interactionType.name().toLowerCase(Locale.US));
            String interactionTypeL = interactionType.name().toLowerCase(Locale.US);
            long timestamp = (new Date()).getTime();
            // Without an instance, the event keeps only its name, with no signature, timestamp or
            // locale fields.
            if (instance == null) return;
            // The timestamp in epoch milliseconds is appended to both HMAC inputs and sent as "t",
            // tying the signature to that moment.
            String signature = HashUtils.HmacSHA256(instance.fingerprint + timestamp, interactionTypeL + timestamp);
            rawEvent
                    .addCustom("et", interactionTypeL)
                    .addCustom("t", timestamp)
                    .addCustom("s", signature)
                    .addCustom("aggregator", instance.aggregator)
                    .addCustom("lang", Locale.getDefault().toString())
                    .addCustom("ut", TimeZone.getDefault().getID());

        }

        /**
         * Must read in the same order writeToParcel writes: ordinal first, then the raw event.
         */
        public TEvent(Parcel inParcel) {
            interactionType = IT.values()[inParcel.readInt()];
            rawEvent = inParcel.readParcelable(getClass().getClassLoader());
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            // Stores the ordinal, so reordering IT changes which value a parcel decodes to.
            parcel.writeInt(interactionType.ordinal());
            parcel.writeParcelable(rawEvent, flags);
        }

        /**
         * Each add writes a custom field onto the wrapped event and returns this for chaining, so
         * fields can be added after the constructor's own.
         */
        public final TEvent add(String key, double value) {
            rawEvent.addCustom(key, value);
            return this;
        }

        public final TEvent add(String key, long value) {
            rawEvent.addCustom(key, value);
            return this;
        }

        public final TEvent add(String key, String value) {
            rawEvent.addCustom(key, value);
            return this;
        }

        public final TEvent add(String key, Date value) {
            rawEvent.addCustom(key, value);
            return this;
        }

        public final TEvent add(String key, boolean value) {
            rawEvent.addCustom(key, value);
            return this;
        }

        public final TEvent add(JSONObject json) {
            rawEvent.addCustom(json);
            return this;
        }

        /**
         * Sets price and currency as separate event properties rather than custom fields.
         */
        public final TEvent addPrice(Double price, String currency) {
            rawEvent.setPrice(price);
            rawEvent.setCurrency(currency);
            return this;
        }

        /**
         * The enum name, not the lower-cased event name.
         */
        @Override
        public String toString() {
            return interactionType.name();
        }
    }
}
