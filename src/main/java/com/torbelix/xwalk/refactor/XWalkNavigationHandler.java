/*
 * Contract for deciding whether to handle a navigation, with a fallback URL that can be read and
 * reset.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.content_public.browser.NavigationHandle;

public interface XWalkNavigationHandler {

    boolean handleNavigation(NavigationHandle navigationHandle);

    String getFallbackUrl();

    void resetFallbackUrl();

}
