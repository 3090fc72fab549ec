/*
 * Runs the library's walkthrough under Robolectric. It first plays the host: it registers a
 * projector service under "system_prj_service" and writes factory boot-environment values. Only
 * then does it obtain the settings manager and print each setter's return code beside the value
 * read back.
 */
package com.bramezo.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.prj.PrjManager;

import com.droidlogic.app.SystemControlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library's example: mvn -q test -Dtest=PrjSettingsExample */
@RunWith(RobolectricTestRunner.class)
public class PrjSettingsExample {
    @Test
    public void run() {
        // The host's part: the firmware registers the service, the factory writes its values.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setSystemService("system_prj_service", new PrjManager("2.1.0", "2026-07-15"));
        SystemControlManager factory = new SystemControlManager(app);
        // The factory writes go through its own SystemControlManager, but every instance shares
        // one static boot-environment map, so the manager can read these keys later.
        factory.setBootenv("ubootenv.var.distance", "150");
        factory.setBootenv("ubootenv.var.gsensor", "12");

        PrjSettingsManager prj = PrjSettingsManager.getInstance(app);
        System.out.println("setMode(1) -> " + prj.setMode(1) + ", getMode() = " + prj.getMode());
        System.out.println("setKeyStone(4) -> " + prj.setKeyStone(4) + ", getKeyStone() = " + prj.getKeyStone());
        System.out.println("setBrightness(7) -> " + prj.setBrightness(7) + ", getBrightness() = " + prj.getBrightness());
        System.out.println("setScreen(0) -> " + prj.setScreen(0) + ", getScreenStatus() = " + prj.getScreenStatus());
        // The service accepts only brightness steps 1 to 10, so step 0 returns -1 and the printed
        // brightness is expected to stay 7.
        System.out.println("setBrightness(0) -> " + prj.setBrightness(0) + ", getBrightness() = " + prj.getBrightness());
        System.out.println("software " + prj.getSwVersion() + ", built " + prj.getBuildTime()
                + ", used " + prj.getUseTime() + " h, distance " + prj.getDistance()
                + ", g-sensor " + prj.getGsensorDefault());
    }
}
