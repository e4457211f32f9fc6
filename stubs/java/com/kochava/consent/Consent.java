// Stand-in for the Kochava consent SDK's Consent (com.kochava.consent), which no registry serves. It fronts a
// consent service, so nothing is sent: identities are kept on the device, and with no service the configuration
// is ready once started and names no consent mode.
package com.kochava.consent;

import android.content.Context;

import com.kochava.consent.config.ConfigApi;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Consent {

    private static final Consent instance = new Consent();

    private final Map<String, String> identities = new LinkedHashMap<>();
    private ConfigListener configListener;
    private volatile boolean started;
    private final Set<String> modes = Collections.emptySet();

    private final ConfigApi config = new ConfigApi() {
        @Override
        public boolean isReady() {
            return started;
        }

        @Override
        public boolean isModePresent(String mode) {
            return modes.contains(mode);
        }
    };

    private Consent() {
    }

    public static Consent getInstance() {
        return instance;
    }

    public interface ConfigListener {
        void onConfigChanged(ConfigApi config);
    }

    public synchronized void setConfigListener(ConfigListener listener) {
        configListener = listener;
        if (started && listener != null) {
            listener.onConfigChanged(config);
        }
    }

    public synchronized void start(Context context) {
        started = true;
        if (configListener != null) {
            configListener.onConfigChanged(config);
        }
    }

    public ConfigApi getConfig() {
        return config;
    }

    public synchronized void registerIdentity(String type, String value) {
        identities.put(type, value);
    }

    public synchronized void unregisterIdentity(String type) {
        identities.remove(type);
    }
}
