/*
 * Blinks the camera flash from one shared instance. init stores the context, on and off times and
 * repeat count, and records whether the device has a flash. run blocks its thread, alternating
 * turnOn, sleep, turnOff and sleep either repeatCount times or until reset sets idle. From API 23
 * the torch is switched through CameraManager on the first camera id; below that, run opens the
 * legacy Camera, sets torch flash mode, and releases it afterwards. torchActive stops repeated on
 * or off calls, and init must come before run because run and the toggles read hasFlash and
 * appContext.
 */
package com.elrelin.edgelightingalert.notificationalert.flash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;

/**
 * Class providing capabilities for flashlight control.
 */
public class FlashController implements Runnable {

    /**
     * Legacy camera handle and its parameters, used only below API 23; run opens them and releases
     * the camera when the pattern ends.
     */
    private Camera camera;
    private Camera.Parameters parameters;
    /**
     * Set by init; turnOn and turnOff use it to reach the camera service on API 23 and later.
     */
    private static Context appContext;

    /**
     * Indicates if flash is available for this device.
     */
    static boolean hasFlash;

    /**
     * Indicates whether the flashlight is currently active
     */
    private boolean torchActive = false;

    /**
     * True while no pattern runs. run sets it false at the start and true at the end, and reset
     * sets it true from another thread to stop the loop. volatile makes that write visible to the
     * looping thread.
     */
    private volatile boolean idle = true;

    public volatile boolean enabled = true;
    private int onDuration = 200;
    private int offDuration = 200;

    /**
     * Number of blinks; 0 keeps blinking until reset().
     */
    private int repeatCount = 0;

    private int pulseCount;

    private boolean flashEnabled;

    /**
     * Singleton instance
     */
    public static FlashController instance;

    /**
     * Private, so instances come only from getInstance or init, which share the static instance
     * field.
     */
    private FlashController() {
    }

    /**
     * @return the instance
     */
    public static FlashController getInstance() {

        if (instance == null) {
            instance = new FlashController();
        }
        return instance;
    }

    /**
     * Initializes this controller
     *
     * @param ctx    the context
     * @param onTime time for flash to stay on
     */
    public static FlashController init(Context ctx, int onTime, int offTime, int repeats, boolean enableFlash) {
        // Each call overwrites the timing, repeat count and context on the one shared instance, so
        // a later init changes the pattern of the next run.
        if (instance == null) {
            instance = new FlashController();
        }

        instance.setFlashEnabled(enableFlash);
        instance.setOnDuration(onTime);
        instance.setOffDuration(offTime);
        instance.setRepeatCount(repeats);

        appContext = ctx;

        PackageManager pm = ctx.getPackageManager();
        // hasFlash is static and false until init runs, and run returns at once while it is false.
        hasFlash = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        return instance;
    }

    private void openCamera() {
        // Any previous handle is released first, so the controller holds at most one camera.
        if (camera != null) {
            try {
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (camera == null) {
            try {
                // If this throws, the error is only logged and camera may stay null. turnOn and
                // turnOff then do nothing, because they check for null.
                camera = Camera.open();
                parameters = camera.getParameters();

                // On devices whose model name matches this check, a throwaway SurfaceTexture is
                // attached as the preview target before startPreview.
                if (Build.MODEL.contains("Nexus")) {
                    try {
                        camera.setPreviewTexture(new SurfaceTexture(100));
                    } catch (IOException ignored) {
                    }
                }

                camera.startPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getOffDuration() {
        return offDuration;
    }

    public int getOnDuration() {
        return onDuration;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    /**
     * True from the start of run until it finishes or reset is called.
     */
    public boolean isRunning() {
        return !idle;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }

    /**
     * Sets the number of blinks
     *
     * @param repeatCount the count
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setOffDuration(int offDuration) {
        this.offDuration = offDuration;
    }

    public void setOnDuration(int onDuration) {
        this.onDuration = onDuration;
    }

    /**
     * Ends a running pattern at its next idle check. That check comes once per on-off cycle, so
     * stopping can take up to onDuration plus offDuration milliseconds.
     */
    public void reset() {
        idle = true;
        pulseCount = 0;
    }

    /**
     * Turns off flashlight.
     */
    public void turnOff() {
        // On API 23 and later only the first camera id is used. torchActive is cleared once its
        // characteristics are read, whether or not the flash key was present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (torchActive) {
                CameraManager camManager = (CameraManager) appContext.getSystemService(Context.CAMERA_SERVICE);
                String cameraId;
                try {
                    String[] cameraIds = camManager.getCameraIdList();
                    if (cameraIds.length > 0) {
                        cameraId = cameraIds[0];
                        try {
                            CameraCharacteristics characteristics = null;
                            characteristics = camManager.getCameraCharacteristics(cameraId);
                            if (characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != null) {
                                camManager.setTorchMode(cameraId, false);
                            }
                            torchActive = false;
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Below API 23 the legacy parameters need an open camera, which only run provides.
            if (torchActive && camera != null && parameters != null) {
                try {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    torchActive = false;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns on the flashlight.
     */
    public void turnOn() {
        // Mirrors turnOff: the first camera id is used and torchActive is set once its
        // characteristics are read, so a second call does nothing until turnOff.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!torchActive) {
                CameraManager camManager = (CameraManager) appContext.getSystemService(Context.CAMERA_SERVICE);
                String cameraId;
                try {
                    String[] cameraIds = camManager.getCameraIdList();
                    if (cameraIds.length > 0) {
                        cameraId = cameraIds[0];
                        try {
                            CameraCharacteristics characteristics = null;
                            characteristics = camManager.getCameraCharacteristics(cameraId);
                            if (characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != null) {
                                camManager.setTorchMode(cameraId, true);
                            }
                            torchActive = true;
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!torchActive && camera != null && parameters != null) {
                try {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    torchActive = true;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs this runnable
     */
    @Override
    public void run() {

        // Returns when a run is already active, so a second call does not start another loop; a
        // device without a flash does nothing.
        if (!hasFlash || !idle) {
            return;
        }

        idle = false;

        // Only the legacy path needs an open camera; API 23 and later drive the torch through
        // CameraManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openCamera();
        }
        // Calling without repeat value, stops on reset()
        if (repeatCount == 0) {
            // Blocks the calling thread with sleeps until reset sets idle, checking once per
            // on-off cycle.
            while (!idle) {
                turnOn();
                SystemClock.sleep(onDuration);
                turnOff();
                SystemClock.sleep(offDuration);
            }
        } else {
            // Counted mode checks idle before each pulse, so reset can cut it short. For example,
            // 3 repeats at 200 ms on and 200 ms off blink three times over about 1200 ms.
            for (int i = 0; i < repeatCount; i++) {
                if (idle) {
                    break;
                }
                turnOn();
                SystemClock.sleep(onDuration);
                turnOff();
                SystemClock.sleep(offDuration);
            }
        }

        // Leaves the torch off however the loop ended; it does nothing when torchActive is already
        // false.
        turnOff();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Stops the preview and releases the legacy camera so the next run can open it again;
            // failures are logged and skipped.
            if (camera != null) {
                try {
                    camera.stopPreview();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                try {
                    camera.release();
                    camera = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Clearing the busy flag last lets the next run start.
        idle = true;
    }
}
