// Stand-in for the Kochava attribution SDK's Tracker (com.kochava.base), which no registry serves. It fronts an
// attribution service, so it sends nothing: configuration, consent and the device id are kept on the device, and
// events are written to Logcat only.
package com.kochava.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Tracker {

    private static final String TAG = "Tracker";
    private static final String PREFS = "kochava.tracker";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_CONSENT = "consent_granted";

    private static Configuration configuration;
    private static final Map<String, String> identityLinks = new LinkedHashMap<>();

    private Tracker() {
    }

    /**
     * Only stores the configuration, so nothing starts and the app GUID goes nowhere, whereas the
     * Kochava SDK starts here and reports to its attribution service.
     */
    public static synchronized void configure(Configuration config) {
        configuration = config;
    }

    private static SharedPreferences prefs() {
        return configuration == null ? null
                : configuration.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A device id made on the device the first time it is asked for after configure(), and kept.
     */
    public static synchronized String getDeviceId() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return "";
        }
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = "KA" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * The links stay in this in-process map and are never sent, whereas the Kochava SDK passes
     * them to its service.
     */
    public static synchronized void setIdentityLink(IdentityLink link) {
        identityLinks.putAll(link.values);
    }

    /**
     * Whether consent is needed is decided by the service from the user's region; with no service it is not.
     */
    public static synchronized boolean isConsentRequired() {
        return false;
    }

    public static synchronized boolean isConsentGranted() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_CONSENT, false);
    }

    public static synchronized void setConsentGranted(boolean granted) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        boolean changed = prefs.getBoolean(KEY_CONSENT, false) != granted;
        prefs.edit().putBoolean(KEY_CONSENT, granted).apply();
        if (changed && configuration.consentStatusChangeListener != null) {
            configuration.consentStatusChangeListener.onConsentStatusChange();
        }
    }

    /**
     * Before configure() or at log level 0 the event leaves no trace, and in no case does it leave
     * the device, whereas the Kochava SDK sends events to its service.
     */
    public static synchronized void sendEvent(Event event) {
        if (configuration != null && configuration.logLevel > 0) {
            Log.d(TAG, "event " + event.name + " " + event.data);
        }
    }

    public interface ConsentStatusChangeListener {
        void onConsentStatusChange();
    }

    public static final class Configuration {
        final Context context;
        String appGuid;
        int logLevel;
        boolean intelligentConsentManagement;
        ConsentStatusChangeListener consentStatusChangeListener;

        public Configuration(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Configuration setIntelligentConsentManagement(boolean enabled) {
            this.intelligentConsentManagement = enabled;
            return this;
        }

        public Configuration setConsentStatusChangeListener(ConsentStatusChangeListener listener) {
            this.consentStatusChangeListener = listener;
            return this;
        }
    }

    public static final class IdentityLink {
        final Map<String, String> values = new LinkedHashMap<>();

        public IdentityLink add(String key, String value) {
            values.put(key, value);
            return this;
        }
    }

    public static final class Event implements Parcelable {
        final String name;
        final JSONObject data;

        public Event(String eventName) {
            this.name = eventName;
            this.data = new JSONObject();
        }

        private Event(String name, JSONObject data) {
            this.name = name;
            this.data = data;
        }

        private Event put(String key, Object value) {
            try {
                data.put(key, value);
            } catch (JSONException e) {
                Log.w(TAG, "dropped custom value " + key, e);
            }
            return this;
        }

        public Event addCustom(String key, String value) {
            return put(key, value);
        }

        public Event addCustom(String key, long value) {
            return put(key, value);
        }

        public Event addCustom(String key, double value) {
            return put(key, value);
        }

        public Event addCustom(String key, boolean value) {
            return put(key, value);
        }

        public Event addCustom(String key, Date value) {
            return put(key, value == null ? null : value.getTime());
        }

        public Event setPrice(double price) {
            return put("price", price);
        }

        public Event setCurrency(String currency) {
            return put("currency", currency);
        }

        public Event addCustom(JSONObject values) {
            java.util.Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(key, values.opt(key));
            }
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(data.toString());
        }

        public static final Creator<Event> CREATOR = new Creator<Event>() {
            @Override
            public Event createFromParcel(Parcel in) {
                String name = in.readString();
                JSONObject data;
                try {
                    data = new JSONObject(in.readString());
                } catch (JSONException e) {
                    data = new JSONObject();
                }
                return new Event(name, data);
            }

            @Override
            public Event[] newArray(int size) {
                return new Event[size];
            }
        };
    }
}
