package com.droidlogic.app;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement for the vendor's boot-environment API. One store serves the whole process, so
 * every instance sees the same boot environment, as on the device.
 */
public class SystemControlManager {
    private static final Map<String, String> BOOTENV = new ConcurrentHashMap<>();

    public SystemControlManager(Context context) {
    }

    /** The stored value of key, or def when nothing is stored. */
    public String getBootenv(String key, String def) {
        return BOOTENV.getOrDefault(key, def);
    }

    public void setBootenv(String key, String value) {
        BOOTENV.put(key, value);
    }
}
