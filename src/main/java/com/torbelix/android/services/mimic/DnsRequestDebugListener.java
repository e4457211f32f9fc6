/*
 * Implements the resolver's debug hook for one DnsRequest. It keeps the request it was made for,
 * and debugStr discards each message.
 */
package com.torbelix.android.services.mimic;

import elbero.DebugListener;

class DnsRequestDebugListener implements DebugListener {
    final BrowserManager.DnsRequest request;

    DnsRequestDebugListener(BrowserManager.DnsRequest request) {
        this.request = request;
    }

    @Override
    public void debugStr(String text) {
    }
}
