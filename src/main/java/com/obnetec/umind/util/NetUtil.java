package com.obnetec.umind.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Network state and the device's MAC address, which names the device on the upload and device servers.
 */
public class NetUtil {

    public static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * The wired interface's address first (what the panel registers with), then any interface with a
     * hardware address; upper case, colon separated. UNKNOWN_MAC when none can be read.
     */
    public static String getMacAddress(Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"))) {
            String line = reader.readLine();
            if (line != null && line.trim().length() >= 17) {
                return line.trim().substring(0, 17).toUpperCase(Locale.ROOT);
            }
        } catch (Exception ignored) {
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length != 6 || ni.isLoopback()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format(Locale.ROOT, "%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return UNKNOWN_MAC;
    }

    /**
     * The MAC address, or the Android id when no MAC address can be read.
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddressOrDeviceId(Context context) {
        String mac = getMacAddress(context);
        if (!UNKNOWN_MAC.equals(mac)) {
            return mac;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : mac;
    }
}
