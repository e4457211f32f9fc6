package com.torbelix.android.host;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The device's side of VpnService.Builder (a Robolectric shadow): the framework parses numeric addresses with
 * the device's own InetAddress.parseNumericAddress, which the JVM lacks, looks apps up through the system
 * package service and asks the system VPN manager for the TUN interface. Here the JVM parses the addresses for
 * the Builder's own InetAddress forms, the app's package manager looks the apps up, and establish gives a
 * descriptor of a plain file in place of the TUN interface (a device). Routes to this machine's loopback
 * addresses, where the VPN centre's stand-in puts its servers, stay out of the tunnel as loopback traffic always
 * does; the framework would refuse them as bad addresses.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {

    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) throws IOException {
        return builder.addAddress(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) throws IOException {
        InetAddress route = InetAddress.getByName(address);
        return route.isLoopbackAddress() ? builder : builder.addRoute(route, prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) throws IOException {
        return builder.addDnsServer(InetAddress.getByName(address));
    }

    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        File tun = File.createTempFile("tun", null, RuntimeEnvironment.getApplication().getCacheDir());
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
