/*
 * Privileged action that looks up SSLParameters.setApplicationProtocols(String[]) by reflection;
 * getMethod throws NoSuchMethodException if the runtime lacks it.
 */
package app.security;

import java.lang.reflect.Method;
import java.security.PrivilegedExceptionAction;

import javax.net.ssl.SSLParameters;

public final class SetApplicationProtocolsAction implements PrivilegedExceptionAction<Method> {
    @Override
    public Method run() throws Exception {
        return SSLParameters.class.getMethod("setApplicationProtocols", String[].class);
    }
}
