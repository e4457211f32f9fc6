package com.torbelix.android.host;

import android.os.ParcelFileDescriptor;
import android.util.CloseGuard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's side of ParcelFileDescriptor.detachFd (a Robolectric shadow): the framework takes the number
 * out of the FileDescriptor with the device's own libcore methods, which the JVM lacks. Here it is the number
 * of the file that Robolectric's descriptor holds open, handed on to the caller (a VPN's TUN device takes it);
 * the ParcelFileDescriptor counts as closed afterwards without closing the file, as on the device.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowDetachedDescriptor extends ShadowParcelFileDescriptor {

    @RealObject
    private ParcelFileDescriptor real;

    @Implementation
    protected int detachFd() {
        int fd = getFd();
        ReflectionHelpers.<CloseGuard>getField(real, "mGuard").close();
        ReflectionHelpers.setField(real, "mClosed", true);
        return fd;
    }
}
