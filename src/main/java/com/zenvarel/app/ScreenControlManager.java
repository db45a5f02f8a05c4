/*
 * Captures the screen into a Bitmap, choosing the path from the requested shot type and the
 * Android API level. Video-only and video-plus-OSD captures, and OSD-only captures on API 34 and
 * up, read a native buffer through a lazily created singleton. OSD-only captures use reflected
 * SurfaceControl.captureDisplay on API 33, a reflected SurfaceControl.screenshot on API 30 to 32,
 * and SurfaceControl.screenshot directly below that. Native results are turned 180 degrees when a
 * panel config file has panel_reverse=1.
 */
package com.zenvarel.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceControl;
import android.view.WindowManager;

import com.renvivex.sdk.internal.model.SDKParsable;
import com.renvivex.sdk.model.SDKShotType;
import com.renvivex.sdk.util.RLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class ScreenControlManager implements SDKParsable {
    private static final String TAG = "ScreenControlManager";
    /**
     * Capture codes passed to the native capture as its last argument; captureAmlogic derives them
     * from SDKShotType ordinals.
     */
    public static final int AMLOGIC_CAPTURE_VIDEO_ONLY = 0;
    public static final int AMLOGIC_CAPTURE_VIDEO_AND_OSD = 1;
    public static final int AMLOGIC_CAPTURE_OSD_ONLY = 2;

    // Android 14.0
    private static final int SDK_VERSION_ANDROID_14 = 34;
    // Android 13.0
    private static final int SDK_VERSION_ANDROID_13 = 33;
    // Android 11.0
    private static final int SDK_VERSION_ANDROID_11 = 30;

    private native void native_ConnectScreenControl();

    private native void native_ForceStop();

    /**
     * Returns pixel bytes that invokeScreenshotByNative copies into an ARGB_8888 bitmap, or null
     * on failure.
     */
    private native byte[] native_ScreenCapBuffer(int left, int top, int srcWidth, int srcHeight, int dstWidth,int dstHeight, int capVideoMode);

    private native int native_ScreenCap(int left, int top, int srcWidth, int srcHeight, int dstWidth,int dstHeight, int caprgb16, String path);

    private native int native_ScreenRecord(int left, int top, int srcWidth, int srcHeight, int bitRate, int encodeTime, String path);


    private ScreenControlManager() {
        native_ConnectScreenControl();
    }

    /**
     * Holder class: the JVM initialises it on first access to INSTANCE.instance, so the native
     * connection happens lazily and once, under class-initialisation locking, even if several
     * threads capture at the same time.
     */
    private static class INSTANCE {
        private static final ScreenControlManager instance = new ScreenControlManager();
    }

    static {
        // Runs when ScreenControlManager is initialised, which comes before the holder is
        // initialised, so the native methods are bound before the constructor calls
        // native_ConnectScreenControl.
        System.loadLibrary("screencontrol_jni");
    }

    /**
     * Any shotType other than the VIDEO_ONLY or OSD_ONLY ordinal, including values outside the
     * enum, is treated as video plus OSD. Returns null when the chosen path fails.
     */
    public static Bitmap captureAmlogic(Context context, int width, int height, int shotType) {
        int captureType;
        if (shotType == SDKShotType.VIDEO_ONLY.ordinal()) {
            captureType = AMLOGIC_CAPTURE_VIDEO_ONLY;
        } else if (shotType == SDKShotType.OSD_ONLY.ordinal()) {
            captureType = AMLOGIC_CAPTURE_OSD_ONLY;
        } else {
            captureType = AMLOGIC_CAPTURE_VIDEO_AND_OSD;
        }

        Bitmap result = null;
        // Only OSD-only capture varies by API level. The thresholds are checked from highest down,
        // so API 33 takes the SDK33 path and API 31 takes the SDK28 one.
        if (captureType == AMLOGIC_CAPTURE_OSD_ONLY) {
            if (Build.VERSION.SDK_INT >= SDK_VERSION_ANDROID_14) {//android 14
                result = invokeScreenshotByNative(width, height, captureType);
            } else if (Build.VERSION.SDK_INT >= SDK_VERSION_ANDROID_13) {//android 13
                result = invokeScreenshotSDK33(context, width, height);
            } else if (Build.VERSION.SDK_INT >= SDK_VERSION_ANDROID_11) {//android 11...
                result = invokeScreenshotSDK28(width, height);
            } else {//<= android 10
                result = SurfaceControl.screenshot(width, height);
            }
        } else {
            Log.i(TAG, "captureAmlogic:type " + captureType);
            result = invokeScreenshotByNative(width, height, captureType);
        }
        return result;
    }

    /**
     * Captures from the origin with source and destination both width by height, so no scaling is
     * asked of the native side.
     */
    private static Bitmap invokeScreenshotByNative(int width, int height, int capOsdType) {
        Log.i(TAG, "native_ScreenCapBuffer " + width + "," + height + " type = " + capOsdType);
        byte[] buffer = INSTANCE.instance.native_ScreenCapBuffer(0, 0, width, height, width, height, capOsdType);
        if(null == buffer){
            Log.i(TAG, "invokeScreenshotByNative buffer is null");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // copyPixelsFromBuffer expects tightly packed 4-byte pixels, so the buffer needs at least
        // width*height*4 bytes. For 1920x1080 that is 8,294,400 bytes, and a shorter buffer makes
        // it throw.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buffer));
        // The config file is read again on every native capture. The unrotated bitmap is recycled
        // once its rotated copy exists, so only the copy is returned.
        if (isReverseScreen()) {
            int rotation = 180;
            Bitmap tempBitmap = adjustRotation(bitmap, rotation);
            bitmap.recycle();
            bitmap = tempBitmap;
        }
        return bitmap;
    }

    // Android 13.0
    private static Bitmap invokeScreenshotSDK33(Context context, int width, int height) {
        // Goes from the default display to its physical address, then the physical display id,
        // then the display token. It builds DisplayCaptureArgs with crop (0,0,width,height) and
        // output size width by height, then calls captureDisplay and asBitmap. Any exception, such
        // as an address that is not a DisplayAddress.Physical, is logged and null is returned.
        try {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
            Class clsDisplay = display.getClass();
            Method getAddressMethod = clsDisplay.getMethod("getAddress");
            Object physicalDisplay = getAddressMethod.invoke(display);

            Class clsDisplayAddressPhysical = Class.forName("android.view.DisplayAddress$Physical");
            Method getPhysicalDisplayIdMethod = clsDisplayAddressPhysical.getMethod("getPhysicalDisplayId");
            long physicalDisplayId = (long) getPhysicalDisplayIdMethod.invoke(physicalDisplay);

            Class cSurfaceControl = SurfaceControl.class;
            Method getPhysicalDisplayTokenMethod = cSurfaceControl.getMethod("getPhysicalDisplayToken", long.class);
            IBinder physicalDisplayToken = (IBinder) getPhysicalDisplayTokenMethod.invoke(null, physicalDisplayId);

            Class mClazzDisplayCaptureArgsBuilder = Class.forName("android.view.SurfaceControl$DisplayCaptureArgs$Builder");
            Constructor setDualDisplayCaptureConstructor = mClazzDisplayCaptureArgsBuilder.getConstructor(IBinder.class);
            Object mSetDualDisplayCaptureArgsBuilder = setDualDisplayCaptureConstructor.newInstance(physicalDisplayToken);

            Method setSourceCropMethod = mClazzDisplayCaptureArgsBuilder.getMethod("setSourceCrop", Rect.class);
            Rect rect = new Rect(0, 0, width, height);
            setSourceCropMethod.invoke(mSetDualDisplayCaptureArgsBuilder, rect);

            Method setSizeMethod = mClazzDisplayCaptureArgsBuilder.getMethod("setSize", int.class, int.class);
            setSizeMethod.invoke(mSetDualDisplayCaptureArgsBuilder, width, height);

            Method build = mClazzDisplayCaptureArgsBuilder.getMethod("build");
            Object mDualDisplayCaptureArgs = build.invoke(mSetDualDisplayCaptureArgsBuilder);

            // getMethod needs exact parameter types, so the runtime class of the built arguments
            // must match the captureDisplay parameter type.
            Method captureDisplayMethod = cSurfaceControl.getMethod("captureDisplay", mDualDisplayCaptureArgs.getClass());
            Object screenshotBuffer = captureDisplayMethod.invoke(null, mDualDisplayCaptureArgs);

            Method asBitmap = screenshotBuffer.getClass().getMethod("asBitmap");
            return (Bitmap) asBitmap.invoke(screenshotBuffer);
        } catch (Exception e) {
            Log.e(TAG, "captureScreen failed", e);
        }
        return null;
    }

    // Android 11.0/12.0
    private static Bitmap invokeScreenshotSDK28(int width, int height) {
        Log.i(TAG, "invokeScreenshotSDK28: ");
        Bitmap result = null;
        try {
            Class surfaceControlClazz = Class.forName("android.view.SurfaceControl");
            // An empty crop rectangle is passed, with width and height as the output size and 0 as
            // the final int argument; reflection failures are logged and null is returned.
            Rect rect = new Rect(0, 0, 0, 0);
            Method screenshot = surfaceControlClazz.getDeclaredMethod("screenshot", Rect.class, int.class, int.class, int.class);
            result = (Bitmap) screenshot.invoke(null, rect, width, height, 0);
        } catch (Exception e) {
            Log.e(TAG, "screenshot error!", e);
        }
        return result;
    }

    /**
     * 根据指定的旋转角度调整截图方向
     *
     * @param srcBitmap 原始截图
     * @param rotation  旋转角度
     * @return 旋转后的截图
     */
    private static Bitmap adjustRotation(Bitmap srcBitmap, int rotation) {
        // Rotates about the centre, so a 180-degree turn stays inside a canvas of the same size.
        // For 1920x1080 the pivot is (960,540), and the corner (0,0) lands at (1920,1080).
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation, (float) srcBitmap.getWidth() / 2,
                (float) srcBitmap.getHeight() / 2);
        // Draws into a new ARGB_8888 bitmap and leaves srcBitmap untouched; recycling it is the
        // caller's job.
        Bitmap copyBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
                srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copyBitmap);
        canvas.drawBitmap(srcBitmap, matrix, null);
        return copyBitmap;
    }

    /**
     * True only if the file exists and one of its lines equals panel_reverse=1, trimmed and
     * ignoring case. A missing file, or an IOException before that line, gives false.
     */
    private static boolean isReverseScreen() {
        boolean reverse = false;
        File vg_file = new File("/factorydata/tvconfig/panel/vbyone_1region.ini");
        if (!vg_file.exists()) {
            return false;
        }
        BufferedReader reader = null;
        InputStream is = null;
        String readLine = "";
        try {
            is = new FileInputStream(vg_file);
            reader = new BufferedReader(new InputStreamReader(is));
            while ((readLine = reader.readLine()) != null) {
                if (readLine.trim().equalsIgnoreCase("panel_reverse=1")) {
                    reverse = true;
                    break;
                }
            }
        } catch (IOException e) {
            RLog.e(TAG, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    RLog.e(TAG, e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            RLog.e(TAG, e);
                        }
                    }
                }
            }
        }
        return reverse;
    }


    /**
     * outPut needs at least two slots: width goes to index 0 and height to index 1, taken from the
     * default display of the application context's WindowManager.
     */
    public static void getScreenInfo(Context context, int[] outPut) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        outPut[0] = point.x;
        outPut[1] = point.y;
    }
}
