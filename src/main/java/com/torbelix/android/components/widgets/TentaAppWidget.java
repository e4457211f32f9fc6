/*
 * Base app widget provider that turns a zone's VPN on or off and then asks ZoneVPNService to
 * refresh. connect enables the zone only if it is off, records it as the last active zone and
 * always refreshes; disconnect always disables the zone but refreshes only when it is the zone
 * ZoneVPNService reports as active. Each refresh is tagged with the subclass's widget prefix plus
 * "connect" or "disconnect".
 */
package com.torbelix.android.components.widgets;

import android.appwidget.AppWidgetProvider;
import android.support.annotation.NonNull;

import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.services.vpncenter.ZoneVPNService;

public abstract class TentaAppWidget extends AppWidgetProvider implements IWidgetInfo {

    /////////////////////////////////////////////////////////////////////////
    // Implementation
    /////////////////////////////////////////////////////////////////////////
    protected void connect(@NonNull final Zone target, @NonNull final DBContext context) {
        if (!target.isVpnOn()) {
            target.setVpnOn(context, true);
        }

        ZoneDataSource.setLastActiveZone(context.context, target.getId());
        ZoneVPNService.refreshVpn(context.context, getWidgetPrefix() + "connect");
    }

    protected void disconnect(@NonNull final Zone target, @NonNull final DBContext context) {
        target.setVpnOn(context, false);

        // Zones are matched by id, not by object identity.
        if (ZoneVPNService.getActiveZone().getId() == target.getId()) {
            ZoneVPNService.refreshVpn(context.context, getWidgetPrefix() + "disconnect");
        }
    }
}
