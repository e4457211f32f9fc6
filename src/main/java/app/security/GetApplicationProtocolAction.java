/*
 * Privileged action that looks up SSLEngine.getApplicationProtocol() by reflection; getMethod
 * throws NoSuchMethodException if the runtime lacks it.
 */
package app.security;

import java.lang.reflect.Method;
import java.security.PrivilegedExceptionAction;

import javax.net.ssl.SSLEngine;

public final class GetApplicationProtocolAction implements PrivilegedExceptionAction<Method> {
    @Override
    public Method run() throws Exception {
        return SSLEngine.class.getMethod("getApplicationProtocol");
    }
}
