/*
 * Native code closes, creates and connects sockets by calling the static methods here, which hand
 * each request to one process-wide IDelegate installed through setDelegate. Results come back as
 * int arrays, and with no delegate set, each call answers {-1}.
 */
package com.torbelix.mimicvpn;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("tenta::ext")
public class MimicSocketGateway
{
    public interface IDelegate {
        int[] close(int sid);
        int[] socket(int domain, int type, int proto);
        int[] connect(int sid, int port, byte[] addr, int len);
    }

    public static final class InstanceHolder {
        public static final MimicSocketGateway INSTANCE = new MimicSocketGateway();
    }

    public static MimicSocketGateway getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Shared by all callers and replaceable at any time; setting it to null brings back the {-1}
     * fallback.
     */
    public static IDelegate delegate;

    public static void setDelegate(IDelegate delegate) {
        MimicSocketGateway.delegate = delegate;
    }

    /**
     * Returns the delegate's array unchanged, so its length and layout are whatever the delegate
     * produces.
     */
    @CalledByNative
    private static int[] close(int sid) {
        if(delegate != null) {
            return delegate.close(sid);
        }
        return new int[]{-1};
    }

    @CalledByNative
    private static int[] socket(int domain, int type, int proto) {
        if(delegate != null) {
            return delegate.socket(domain, type, proto);
        }
        return new int[] {-1};
    }

    @CalledByNative
    private static int[] connect(int sid, int port, byte[] addr, int len) {           
        if(delegate != null) {
            return delegate.connect(sid, port, addr, len);
        }
        return new int[] {-1};
    }

}
