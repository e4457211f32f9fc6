package com.torbelix.android.host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The device's side of binding to one of the app's own services (a Robolectric shadow): Robolectric answers a
 * bind with no service, while the device creates the service that the manifest declares on the main thread and
 * hands back its onBind binder (Room's multi-instance invalidation binds MultiInstanceInvalidationService).
 * A start of one of the app's own declared services (the vault's MetaFsService) runs it as the device does: Robolectric
 * only records the intent; here the service is created once and each intent reaches its onStartCommand on the main
 * looper. The device-wide VPN's service (a VpnService, started after the user's consent) stays with the test that
 * drives it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceBinding extends ShadowContextImpl {

    @RealObject
    private Context context;

    @Override
    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = intent.getComponent();
        Class<? extends Service> type = name == null ? null : declaredService(name);
        if (type == null) {
            return super.bindService(intent, connection, flags);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Service service = created(type, intent);
            Shadows.shadowOf((Application) context.getApplicationContext())
                    .setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
            super.bindService(intent, connection, flags);
        });
        return true;
    }

    /** The app's started services of the running application, one instance a class, as on a device. */
    private static final Map<Class<?>, Service> started = new HashMap<>();
    private static Context startedFor;
    private static int startId;

    @Override
    @Implementation
    protected ComponentName startService(Intent intent) {
        ComponentName result = super.startService(intent);
        ComponentName name = intent.getComponent();
        Class<? extends Service> type = name == null ? null : declaredService(name);
        if (type != null && name.getClassName().startsWith(context.getPackageName() + ".")
                && !VpnService.class.isAssignableFrom(type)) {
            Context application = context.getApplicationContext();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (startedFor != application) {
                    started.clear();
                    startedFor = application;
                }
                started.computeIfAbsent(type, key -> created(type, intent))
                        .onStartCommand(intent, 0, ++startId);
            });
        }
        return result;
    }

    /**
     * Creates the service on the main thread as the device does. ServiceController.create would then idle the looper,
     * which a running animation's frames never let end.
     */
    private static Service created(Class<? extends Service> type, Intent intent) {
        Service service = Robolectric.buildService(type, intent).get();
        service.onCreate();
        return service;
    }

    private Class<? extends Service> declaredService(ComponentName name) {
        try {
            context.getPackageManager().getServiceInfo(name, 0);
            return Class.forName(name.getClassName()).asSubclass(Service.class);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return null;  // not one of the services the manifest declares: answered as Robolectric does
        }
    }
}
