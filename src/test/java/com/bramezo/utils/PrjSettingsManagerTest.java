/*
 * Checks PrjSettingsManager against a registered projector service and the shared boot-environment
 * store. Setters return 0 or -1, saved values read back, rejected values leave earlier ones in
 * place, and getters fall back when no service exists. Each test clears the cached singleton, then
 * either registers the service through withService or skips it, before calling getInstance. The
 * bootenv field uses the one process-wide map that every SystemControlManager shares, so tests can
 * seed or inspect stored values directly.
 */
package com.bramezo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.prj.PrjManager;

import com.droidlogic.app.SystemControlManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PrjSettingsManagerTest {
    private Application app;
    private final SystemControlManager bootenv = new SystemControlManager(null);

    @Before
    public void clearInstance() throws Exception {
        // Setting the private static instance to null stops a manager built in an earlier test,
        // with or without a service, from being returned again.
        Field instance = PrjSettingsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
    }

    private PrjSettingsManager withService() {
        shadowOf(app).setSystemService("system_prj_service", new PrjManager("V1.2", "2026-08-01"));
        return PrjSettingsManager.getInstance(app);
    }

    @Test
    public void savedSettingsReadBack() {
        PrjSettingsManager m = withService();
        assertEquals(0, m.setMode(2));
        assertEquals(2, m.getMode());
        assertEquals(0, m.setKeyStone(-3));
        assertEquals(-3, m.getKeyStone());
        assertEquals(0, m.setHighElevationMode(1));
        assertEquals(1, m.getHighElevationMode());
    }

    @Test
    public void brightnessIsSavedAsLevel() {
        PrjSettingsManager m = withService();
        assertEquals(0, m.setBrightness(3));
        // Level 3 is expected to be stored as "50" and level 10 as "255", while getBrightness
        // still returns the step itself.
        assertEquals("50", bootenv.getBootenv("ubootenv.var.dlp_brightness", null));
        assertEquals(3, m.getBrightness());
        assertEquals(0, m.setBrightness(10));
        assertEquals("255", bootenv.getBootenv("ubootenv.var.dlp_brightness", null));
        assertEquals(10, m.getBrightness());
    }

    @Test
    public void commandsReachTheServiceAndSaveNothing() {
        PrjSettingsManager m = withService();
        // Seeding mode 1 directly lets the last assertion show that set3DMode, setFocusing and
        // setScreen leave the saved mode untouched.
        bootenv.setBootenv("ubootenv.var.dlp_display_mode", "1");
        assertEquals(0, m.set3DMode(2));
        assertEquals(0, m.setFocusing(1));
        assertEquals(0, m.setScreen(0));
        assertEquals(0, m.getScreenStatus());
        assertEquals(1, m.getMode());
    }

    @Test
    public void rejectedValueKeepsSavedOne() {
        PrjSettingsManager m = withService();
        assertEquals(0, m.setBrightness(4));
        // The service accepts only steps 1 to 10, so 0 yields -1 and the saved 4 survives.
        // Likewise, setScreen(2) fails the service's 0-or-1 check and the status stays 1.
        assertEquals(-1, m.setBrightness(0));
        assertEquals(4, m.getBrightness());
        assertEquals(0, m.setScreen(1));
        assertEquals(-1, m.setScreen(2));
        assertEquals(1, m.getScreenStatus());
    }

    @Test
    public void deviceInfoAndFactoryValues() {
        PrjSettingsManager m = withService();
        // The service records its creation time inside withService. So 150 minutes is 9,000,000
        // ms, which divided by 3,600,000 and truncated gives "2" whole hours.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(150));
        assertEquals("2", m.getUseTime());
        assertEquals("V1.2", m.getSwVersion());
        assertEquals("2026-08-01", m.getBuildTime());
        bootenv.setBootenv("ubootenv.var.distance", "120");
        bootenv.setBootenv("ubootenv.var.gsensor", "7");
        assertEquals("120", m.getDistance());
        assertEquals("7", m.getGsensorDefault());
    }

    @Test
    public void withoutServiceSettersFailAndInfoFallsBack() {
        // No service is registered here, so every setter is expected to return -1. The keystone
        // still comes from the seeded boot environment, and the device info uses fixed defaults.
        PrjSettingsManager m = PrjSettingsManager.getInstance(app);
        bootenv.setBootenv("ubootenv.var.dlp_keystone", "5");
        assertEquals(-1, m.setMode(1));
        assertEquals(-1, m.setKeyStone(1));
        assertEquals(-1, m.setBrightness(5));
        assertEquals(-1, m.setHighElevationMode(0));
        assertEquals(-1, m.set3DMode(0));
        assertEquals(-1, m.setFocusing(0));
        assertEquals(-1, m.setScreen(1));
        assertEquals(5, m.getKeyStone());
        assertEquals(-1, m.getScreenStatus());
        assertEquals("0", m.getUseTime());
        assertEquals("1.0.0", m.getSwVersion());
        assertEquals("1970-01-01", m.getBuildTime());
    }
}
