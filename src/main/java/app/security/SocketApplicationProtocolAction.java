/*
 * Privileged action that looks up SSLSocket.getApplicationProtocol() by reflection; getMethod
 * throws NoSuchMethodException if the runtime lacks it.
 */
package app.security;

import java.lang.reflect.Method;
import java.security.PrivilegedExceptionAction;

import javax.net.ssl.SSLSocket;

public final class SocketApplicationProtocolAction implements PrivilegedExceptionAction<Method> {
    @Override
    public Method run() throws Exception {
        return SSLSocket.class.getMethod("getApplicationProtocol");
    }
}
