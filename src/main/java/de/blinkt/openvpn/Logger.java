/*
 * Extends EasyLogger with three public static boolean flags, false until set.
 */
package de.blinkt.openvpn;

import com.torbelix.easylogger.EasyLogger;

public class Logger extends EasyLogger {
    public static boolean verbose;
    public static boolean management;
    public static boolean common;
}
