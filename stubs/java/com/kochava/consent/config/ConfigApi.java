// Stand-in for the Kochava consent SDK's ConfigApi (com.kochava.consent.config), which no registry serves: the
// consent configuration the service hands out.
package com.kochava.consent.config;

public interface ConfigApi {

    boolean isReady();

    boolean isModePresent(String mode);
}
