/*
 * Finds an IPv4 address for reporting by walking the network interfaces in the order the system
 * lists them.
 */
package com.sohu.shdataanalysis.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IPUtils {

    /**
     * The device's first IPv4 address that is not a loopback one, or "" when there is none.
     */
    public static String getHostIP() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped, and the first other match ends the
                    // search.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogPrintUtils.e("IPUtils  getHostIP() " + e.getMessage());
        }
        // This is also the result when enumeration threw.
        return "";
    }
}
