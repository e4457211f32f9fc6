package com.torbelix.android.services.vpncenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.props.VPNProps;
import com.torbelix.android.exceptions.UninitializedException;

import java.net.InetAddress;
import java.util.Map;

/**
 * Keeps the UDP and TCP templates with certificates and key already filled in. Only the remote IP
 * and port are left as format arguments.
 */
final class VPNConfig {
    @Nullable
    private String udp = null;
    @Nullable
    private String tcp = null;
    private static final String TEMPLATE_UDP = "tenta.template.udp";
    private static final String TEMPLATE_TCP = "tenta.template.tcp";
    private static final String CA = "tenta.ca";
    private static final String CERT = "tenta.cert";
    private static final String KEY = "tenta.key";
    
    @NonNull
    private final Object lock = new Object();
    
    private static VPNConfig instance;
    
    /**
     * Built right away from stored values; the templates stay null until the server config has
     * been saved.
     */
    private VPNConfig(@NonNull Context context) {
        buildConfig(context);
    }
    
    /**
     * Initialize VPN config object, which is necessary, before any configuration may be generated
     */
    private static VPNConfig ensureInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new VPNConfig(context);
        }
        return instance;
    }
    
    /**
     * Returns the config for the VPN, built from the template of its protocol
     *
     * @param context  : app context
     * @param best     : the best vpn to make configuration for
     * @return the config object
     */
    @NonNull
    private String getConfig(@NonNull Context context, VPN best) throws UninitializedException {
        // rebuild if not initialized, throw exception if still missing
        if (udp == null || tcp == null) {
            // Reads from VPNProps again, which picks up values saved by refreshConfig since the
            // last build.
            buildConfig(context);
        }
        String template;
        // protocol 11 uses the udp template
        if (best.getProtocol() == 11) {
            template = udp;
        } else {
            template = tcp;
        }
        // Only the template of the chosen protocol has to exist; the other may still be null.
        if (template == null) {
            throw new UninitializedException("Cannot initialize template, waiting for config from server!");
        }
        synchronized (lock) {
            // complete template with dynamic data
            return String.format(template, best.getPreferredAddress().toAddr().getHostAddress(), best.getPort());
        }
    }
    
    static String getCA(@NonNull Context context) {
        return VPNProps.getString(context, CA);
    }
    
    /**
     * Internal config refresh method
     *
     * @param context: app context
     */
    private void buildConfig(@NonNull Context context) {
        // Both templates are replaced under the lock that also guards formatting and
        // refreshConfig's writes.
        synchronized (lock) {
            // read configuration attributes
            String keys[] = {TEMPLATE_UDP, TEMPLATE_TCP, CA, CERT, KEY};
            Map<String, String> map = VPNProps.get(context, keys);
            // render configuration templates
            udp = updateTemplate(map.get(TEMPLATE_UDP), map);
            tcp = updateTemplate(map.get(TEMPLATE_TCP), map);
        }
    }
    
    /**
     * Populates templates with values provided by the server.
     *
     * @param template    : template of config
     * @param substitutes : map of substitutable values
     * @return populated template
     */
    @Nullable
    private String updateTemplate(String template, Map<String, String> substitutes) {
        // A missing template stays null, which keeps isInitialized false.
        if (template == null) {
            return null;
        }
        // The placeholders become positional format arguments. Any other % in the template or in
        // the certificates and key is also read by String.format.
        String result = template.replace("###REMOTE_IP###", "%1$s")
                .replace("###REMOTE_PORT###", "%2$s")
                .replace("###CA_CERTIFICATE###", substitutes.get(CA))
                .replace("###CLIENT_CERTIFICATE###", substitutes.get(CERT))
                .replace("###CLIENT_KEY###", substitutes.get(KEY));
        return result;
    }
    
    /**
     * Tells if VPNConfig is initialized, which means it's ready to generate VPN Config
     */
    static boolean isInitialized() {
        VPNConfig config = instance;
        // instance is read once into a local, so both checks apply to the same object.
        return config != null && config.udp != null && config.tcp != null;
    }
    
    /**
     * Build the configuration for the fastest VPN of the location
     *
     * @param context    : app context
     * @param location : location object
     * @return the config, or null if none can be built
     */
    static String getConfigForLocation(@NonNull Context context, @NonNull Location location) {
        VPNConfig config = VPNConfig.ensureInstance(context);
        // Whether the saved network is mobile is passed on to the choice of the fastest VPN.
        boolean isMobile = NetworkStatusReceiver.getSavedNetworkInfo(context).isMobile();
        VPN best = LocationWrapper.getInstance().getFastestVPN(context, location, isMobile);
        if (best == null) {
            return null;
        }
        try {
            // this throws an exception if VPN's preferred address has an invalid value
            InetAddress address = best.getPreferredAddress().toAddr();
            address.getHostAddress(); // confirm the IP address is valid
            best.getPort(); // confirm also the port value can be used
            return config.getConfig(context, best);
        } catch (Exception e) {
            return null;
        }
    }
    
    
    /**
     * Update VPN config template, certs and keys
     *
     * @param context : app context
     * @param tcp:    tcp template
     * @param udp:    udp template
     * @param ca:     ca cert
     * @param cert:   client cert
     * @param key:    client key
     */
    static void refreshConfig(@NonNull Context context, String tcp, String udp, String ca,
                              String cert, String key) {
        VPNConfig config = VPNConfig.ensureInstance(context);
        synchronized (config.lock) {
            // The values are stored and the templates in memory are rebuilt from them.
            VPNProps.put(context, CA, ca);
            VPNProps.put(context, CERT, cert);
            VPNProps.put(context, KEY, key);
            VPNProps.put(context, TEMPLATE_TCP, tcp);
            VPNProps.put(context, TEMPLATE_UDP, udp);
            config.buildConfig(context);
        }
    }
    
    /**
     * Force reload of config.
     *
     * @param context : context for loading configuration
     * @return true, if data was loaded prior calling this method
     */
    static boolean reloadConfig(Context context) {
        // get initialization state
        boolean initialized = VPNConfig.isInitialized();
        VPNConfig config = ensureInstance(context);
        // rebuild config if it wasn't initialized
        if (!initialized) {
            config.buildConfig(context);
        }
        return initialized;
    }
}
