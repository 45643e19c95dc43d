// Replacement for com.zenvarel.app.tv.TvControlManager (vendor TV control library, not served): a plain stand-in with no GPIO or UART device.
package com.zenvarel.app.tv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** GPIO levels written are kept and read back; the RS-232 port is absent, so its calls fail (-1). */
public class TvControlManager {
    private static final TvControlManager INSTANCE = new TvControlManager();
    private final Map<Integer, Integer> gpio = new ConcurrentHashMap<>();

    public static TvControlManager getInstance() {
        return INSTANCE;
    }

    /** write: sets pin id to value and returns 0; read: returns the pin's level (0 until written). */
    public int handleGPIO(int id, boolean write, int value) {
        if (write) {
            gpio.put(id, value);
            return 0;
        }
        Integer level = gpio.get(id);
        return level == null ? 0 : level;
    }

    public int ReadBytesFromRs232UART(byte length, byte[] buffer) {
        return -1;
    }

    public int WriteBytesToRs232UART(byte length, byte[] buffer) {
        return -1;
    }
}
