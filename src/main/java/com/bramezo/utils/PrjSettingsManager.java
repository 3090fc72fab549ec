/*
 * Forwards display settings (mode, keystone, brightness, elevation, 3D, focusing, screen) to a
 * system service looked up by name. After the service accepts a mode, keystone, brightness or
 * elevation change, the value is also written to a U-Boot environment key through
 * SystemControlManager. The matching getters read those keys back rather than asking the service.
 * One shared instance is created lazily from the first Context passed in. The PRJ_DEBUG flag gates
 * all service and environment access.
 */
package com.bramezo.utils;

import android.content.Context;
import android.prj.PrjManager;

import com.droidlogic.app.SystemControlManager;

public class PrjSettingsManager {
    /**
     * Volatile so that double-checked locking in getInstance never lets another thread see a
     * partly constructed instance.
     */
    private static volatile PrjSettingsManager instance = null;
    private PrjManager prjManager = null;
    private SystemControlManager mSystemControl = null;
    private Context mContext;
    /**
     * When false, setters report success without doing anything, and getters return fixed values.
     */
    private boolean PRJ_DEBUG = true;

    /**
     * Only the Context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static PrjSettingsManager getInstance(Context c){
        if (instance == null){
            synchronized (PrjSettingsManager.class){
                if (instance == null){
                    instance = new PrjSettingsManager(c);
                }
            }
        }
        return instance;
    }

    private PrjSettingsManager(Context c){
        mContext = c;
        if(PRJ_DEBUG){
            // Every method that uses prjManager checks it for null first and returns -1 or a fixed
            // fallback instead of calling it.
            prjManager = (PrjManager)c.getSystemService("system_prj_service");
            mSystemControl = new SystemControlManager(c);
        }

    }

    /**
     * Returns 0 on success, or -1 if the service is absent or rejects the mode; the value is
     * persisted only after the service accepts it.
     */
    public int setMode(int mode){
        if(PRJ_DEBUG){
            if(prjManager == null || prjManager.setMode(mode) != 0){
                return -1;
            }
            setBootenv("ubootenv.var.dlp_display_mode",String.valueOf(mode));
            return 0;
        } else {
            return 0;
        }
    }

    public int getMode(){
        if(PRJ_DEBUG) {
            // Reads the persisted value, so the result reflects the last successful setMode, or 0
            // if none was stored.
            String mode = getBootenv("ubootenv.var.dlp_display_mode", "0");
            return Integer.parseInt(mode);
        } else {
            return 0;
        }
    }


    public int setKeyStone(int step){
        if(PRJ_DEBUG) {
            if (prjManager == null || prjManager.setKeyStone(step) != 0) {
                return -1;
            }
            setBootenv("ubootenv.var.dlp_keystone",String.valueOf(step));
            return 0;
        } else {
            return 0;
        }
    }

    public int getKeyStone(){
        if(PRJ_DEBUG) {
            String step = getBootenv("ubootenv.var.dlp_keystone", "0");
            return Integer.parseInt(step);
        } else {
            return 1;
        }
    }

    public int setBrightness(int step){
        if(PRJ_DEBUG) {
            if (prjManager == null || prjManager.setBrightness(step) != 0) {
                return -1;
            }
            // Maps a step to a 0-255 level: step 10 gives 255, and any other step gives
            // 25*(step-1), so step 4 stores 75.
            int brightness = 0;
            if(step == 10){
                brightness = 255;
            }else{
                brightness = 25 *(step - 1);
            }
            setBootenv("ubootenv.var.dlp_brightness", String.valueOf(brightness));
            return 0;
        } else {
            return 0;
        }
    }

    public int getBrightness(){
        if(PRJ_DEBUG) {
            // The fallback "255" maps to step 10, the same as the value stored for step 10.
            String level = getBootenv("ubootenv.var.dlp_brightness", "255");
            int step = 10;
            int value = Integer.parseInt(level);
            if(value == 255){
                step = 10;
            }else{
                // Inverts the mapping in setBrightness: a stored 75 gives 75/25+1 = 4.
                step = value/25 + 1;
            }
            return step;
        } else {
            return 10;
        }
    }

    public int setHighElevationMode(int enable){
        if(PRJ_DEBUG) {
            if (prjManager == null || prjManager.setHighElevationMode(enable) != 0) {
                return -1;
            }
            setBootenv("ubootenv.var.dlp_high_altitude",String.valueOf(enable));
            return 0;
        } else {
            return 0;
        }
    }

    public int getHighElevationMode(){
        if(PRJ_DEBUG) {
            String mode = getBootenv("ubootenv.var.dlp_high_altitude", "0");
            return Integer.parseInt(mode);
        } else {
            return 0;
        }
    }

    /**
     * Unlike the setters above, the 3D, focusing and screen settings are passed to the service
     * only and are not written to the boot environment.
     */
    public int set3DMode(int mode){
        if(PRJ_DEBUG) {
            if (prjManager == null || prjManager.set3DMode(mode) != 0) {
                return -1;
            }
            return 0;
        } else {
            return 0;
        }

    }

    public int setFocusing(int direction){
        if(PRJ_DEBUG) {
            if (prjManager == null || prjManager.setFocusing(direction) != 0) {
                return -1;
            }
            return 0;
        } else {
            return 0;
        }
    }

    public int setScreen(int enable){
        if(PRJ_DEBUG) {
            if (prjManager == null || prjManager.setScreen(enable) != 0) {
                return -1;
            }
            return 0;
        } else {
            return 0;
        }
    }

    public int getScreenStatus(){
        if(PRJ_DEBUG) {
            if (prjManager != null) {
                // The service reports screen status as a string, which is parsed into an int here.
                return Integer.parseInt(prjManager.getScreenStatus());
            }
            return -1;
        } else {
            return 1;
        }
    }

    public String getUseTime(){
        if(PRJ_DEBUG){
            if (prjManager != null) {
                return prjManager.getUseTime();
            }
            return "0";
        } else {
            return "1";
        }
    }

    public String getSwVersion(){
        if(PRJ_DEBUG) {
            if (prjManager != null) {
                return prjManager.getSwVersion();
            }
            return "1.0.0";
        } else {
            return  "1.0.0";
        }
    }

    public String getBuildTime(){
        if(PRJ_DEBUG) {
            if (prjManager != null) {
                return prjManager.getBuildTime();
            }
            return "1970-01-01";
        } else {
            return  "1970-01-01";
        }
    }

    public String getDistance(){
        // Unlike the other getters, getDistance does not check PRJ_DEBUG itself, so it returns
        // null when the flag is false.
        return getBootenv("ubootenv.var.distance", "0");
    }


    public String getGsensorDefault(){
        return getBootenv("ubootenv.var.gsensor", "0");
    }

    /**
     * Callers pass, as the second argument, the value they treat as the fallback.
     */
    private String getBootenv(String key,String value){
        if(PRJ_DEBUG){
            return mSystemControl.getBootenv(key,value);
        }else {
            return null;
        }
    }


    private void setBootenv(String key,String value){
        if(PRJ_DEBUG) {
            mSystemControl.setBootenv(key, value);
        }
    }

}
