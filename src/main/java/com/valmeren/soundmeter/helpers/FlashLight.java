/*
 * Lazily created singleton that turns the torch of the first camera ID from CameraManager on or
 * off. Its fields are static, so the whole process shares one torch state. isTorchOn records only
 * the last toggle that succeeded; any exception is printed and leaves the flag unchanged.
 */
package com.valmeren.soundmeter.helpers;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.valmeren.soundmeter.App;

public class FlashLight {
    private static FlashLight flashLight;
    private static boolean isTorchOn;
    private static CameraManager cameraManager;

    public static FlashLight init() {
        if (flashLight == null) {
            flashLight = new FlashLight();
        }
        return flashLight;
    }

    private FlashLight() {
        cameraManager = (CameraManager) App.getApp().getSystemService(Context.CAMERA_SERVICE);
    }

    public void enableFlashlight() {
        try {
            // With no camera, index 0 throws; the broad catch absorbs it and isTorchOn stays as it
            // was.
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
            isTorchOn = true;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isEnable() {
        return isTorchOn;
    }

    public void disableFlashlight() {
        try {
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
            isTorchOn = false;
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
