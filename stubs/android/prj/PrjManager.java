package android.prj;

import android.os.SystemClock;

/**
 * Stand-in for the projector's firmware service ("system_prj_service"), which is a device and
 * not served anywhere. Setters answer 0 when they accept a value and -1 when they reject it.
 */
public class PrjManager {
    private final String swVersion;
    private final String buildTime;
    private final long madeAt = SystemClock.elapsedRealtime();
    private int screen = 1;

    public PrjManager(String swVersion, String buildTime) {
        this.swVersion = swVersion;
        this.buildTime = buildTime;
    }

    public int setMode(int mode) {
        return 0;
    }

    public int setKeyStone(int step) {
        return 0;
    }

    /** Steps run from 1 to 10. */
    public int setBrightness(int step) {
        return step >= 1 && step <= 10 ? 0 : -1;
    }

    public int setHighElevationMode(int enable) {
        return flag(enable);
    }

    public int set3DMode(int mode) {
        return 0;
    }

    public int setFocusing(int direction) {
        return 0;
    }

    public int setScreen(int enable) {
        if (flag(enable) != 0) {
            return -1;
        }
        screen = enable;
        return 0;
    }

    public String getScreenStatus() {
        return String.valueOf(screen);
    }

    /** Whole hours since the service was made. */
    public String getUseTime() {
        return String.valueOf((SystemClock.elapsedRealtime() - madeAt) / 3600000L);
    }

    public String getSwVersion() {
        return swVersion;
    }

    public String getBuildTime() {
        return buildTime;
    }

    private static int flag(int enable) {
        return enable == 0 || enable == 1 ? 0 : -1;
    }
}
