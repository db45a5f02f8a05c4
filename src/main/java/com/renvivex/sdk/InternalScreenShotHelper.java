/*
 * Captures the current screen as a Bitmap, choosing a capture method by configuration, chip or
 * board type and Android API level. screenShot reads the display metrics and hands them to
 * screenshotInner. That method calls either the vendor ScreenControlManager capture, one of
 * several reflective SurfaceControl or ScreenCapture paths, or the SDKVirtualDisplay singleton. On
 * the older paths the shot and gallery types are pushed into InternalPictureHelper.INSTANCE before
 * capture and restored afterwards, so those calls stay paired. Results wider than requested are
 * scaled to 1920x1080, and when the 4:3 solution applies the image is letterboxed into a 1920x1080
 * frame.
 */
package com.renvivex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceControl;
import android.view.WindowManager;

import com.zenvarel.app.ScreenControlManager;
import com.renvivex.sdk.interfaces.ISDKPictureHelper;
import com.renvivex.sdk.interfaces.ISDKSourceHelper;
import com.renvivex.sdk.model.SDKShotType;
import com.renvivex.sdk.util.BoardTypeUtils;
import com.renvivex.sdk.util.ConfigUtils;
import com.renvivex.sdk.util.PlatformUtils;
import com.renvivex.sdk.util.RLog;
import com.renvivex.sdk.virtualdisplay.SDKVirtualDisplay;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

class InternalScreenShotHelper {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.PNG;
    private boolean mWillGenerateDirector = true;

    /**
     * The width and height from the resource display metrics become the crop and target size; udmc
     * suppresses the 4:3 letterbox step, and smallSize enables both downscaling and letterboxing.
     */
    public Bitmap screenShot(Context context, boolean udmc, boolean smallSize) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return screenshotInner(context, dm.widthPixels, dm.heightPixels, udmc, smallSize);
    }

    /**
     * Without an explicit type, both the video and OSD layers are captured.
     */
    private Bitmap screenshotInner(Context context, int width, int height, boolean udmc, boolean smallSize) {
        return screenshotInner(context, width, height, udmc, smallSize, SDKShotType.VIDEO_AND_OSD);
    }

    /**
     * Selects the 9950 capture source through a vendor property, using the same string-to-type
     * mapping as the switch below. If setting the property throws and the process is not the open
     * SDK system service, the shot type is set through InternalPictureHelper instead. Any other
     * string does nothing in that fallback.
     */
    private void set9950ShotTypeProp(String type) {
        try {
            SystemProperties.set("vendor.sys.hwc.vss.source", type);
        } catch (Exception e) {
            if (!PlatformUtils.isOpenSdkSystemService()) {
                RLog.d("InternalScreenShotHelper", "set shot type by service : " + type);
                switch (type) {
                    case "0":
                        InternalPictureHelper.INSTANCE.setShotType(SDKShotType.VIDEO_AND_OSD);
                        break;
                    case "1":
                        InternalPictureHelper.INSTANCE.setShotType(SDKShotType.OSD_ONLY);
                        break;
                    case "2":
                        InternalPictureHelper.INSTANCE.setShotType(SDKShotType.VIDEO_ONLY);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Boards matching any of these checks capture through ScreenControlManager.captureAmlogic
     * instead of reflection.
     */
    private boolean screenShotByJNI(){
        return PlatformUtils.isMLGChip() || BoardTypeUtils.is982Machine() || BoardTypeUtils.is972Machine();
    }

    private Bitmap screenshotInner(Context context,int width,int height,boolean udmc,boolean smallSize,SDKShotType shotType){
        Bitmap bitmap = null;
        int outType = shotType.ordinal();
        // This branch runs unless capture from the virtual display is configured, and only for the
        // JNI boards or API 31 and below. API 32 and above on other boards falls to the else
        // branch.
        if (!ConfigUtils.isCaptureFromVds() && (screenShotByJNI() || Build.VERSION.SDK_INT <= 31)){
            // These settings are undone by restoreShotType and restoreGalleryType once the chosen
            // capture returns.
            InternalPictureHelper.INSTANCE.setShotType(shotType);
            InternalPictureHelper.INSTANCE.setGalleryType();
            if (screenShotByJNI()){
                // A persisted shot_type property overrides the requested type, and the enum
                // ordinal is passed when the property is unset.
                outType = SystemProperties.getInt("persist.sys.shot_type", shotType.ordinal());
                RLog.i("InternalScreenShotHelper", "screenshotInner:972 outType:" + outType);
                bitmap = ScreenControlManager.captureAmlogic(context, width, height, outType);
            } else if (Build.VERSION.SDK_INT == 31){
                bitmap = invokeScreenshotSDK31(context, width, height);
            } else if (Build.VERSION.SDK_INT > 27) {
                // On 9950 boards the capture source property is set just before the API 28
                // capture, so the composer already knows which layers to return.
                if (BoardTypeUtils.is9950Machine()) {
                    RLog.i("InternalScreenShotHelper", "setScreenShotType: ");
                    switch (shotType) {
                        case VIDEO_ONLY:
                            set9950ShotTypeProp("2");
                            break;
                        case OSD_ONLY:
                            set9950ShotTypeProp("1");
                            break;
                        case VIDEO_AND_OSD:
                            set9950ShotTypeProp("0");
                            break;
                        default:
                            break;
                    }
                }
                bitmap = invokeScreenshotSDK28(width, height);
            } else {
                bitmap = invokeScreenshot(width, height);
            }
            InternalPictureHelper.INSTANCE.restoreShotType();
            InternalPictureHelper.INSTANCE.restoreGalleryType();
            // Example: a 3840x2160 capture with a requested width of 1920 is scaled by 0.5 on each
            // axis to 1920x1080. A capture no wider than requested is left unchanged.
            if (bitmap != null && smallSize && bitmap.getWidth() > width) {
                bitmap = compressBitmap(bitmap);
            }
            // Letterboxing needs all of these: a bitmap was captured, udmc is false, smallSize is
            // true and isNeedResize agrees.
            if(bitmap != null && !udmc && smallSize && isNeedResize()) {
                return resizeBitmap(bitmap);
            }
            return bitmap;
        } else {
            // On this path only an OSD-only request uses direct display capture. Any other type
            // comes from the virtual display, and udmc and smallSize are not applied to that
            // result here.
            if (shotType != SDKShotType.OSD_ONLY) {
                return SDKVirtualDisplay.getInstance().screenShot(context);
            } else {
                return invokeScreenshotOverSDK31(context, width, height, udmc, smallSize);
            }
        }
    }

    /**
     * API 34 captures through the window manager's ScreenCapture. Every other level reaching here
     * uses SurfaceControl.captureDisplay.
     */
    private Bitmap invokeScreenshotOverSDK31(Context context, int width, int height, boolean udmc, boolean smallSize) {
        if (Build.VERSION.SDK_INT == 34) {
            return invokeScreenshotSDK34(context,  width,  height, udmc, smallSize);
        } else {
            return invokeScreenshotSDK33(context,  width,  height, udmc, smallSize);
        }
    }


    /**
     * Builds a ScreenCapture.CaptureArgs cropped to (0,0,width,height) and creates a sync
     * listener. IWindowManager.captureDisplay fills that listener for the default display, and its
     * buffer is converted with asBitmap. Any reflection failure, or a null listener buffer, throws
     * inside the try, gets logged and returns null.
     */
    private Bitmap invokeScreenshotSDK34(Context context,int width,int height,boolean udmc,boolean smallSize){
        try {
            RLog.i("InternalScreenShotHelper", "invokeScreenshotSDK34");
            Class<?> mCaptureArgsBuilderClass = Class.forName("android.window.ScreenCapture$CaptureArgs$Builder");
            Constructor<?> CaptureArgsBuilderCon = mCaptureArgsBuilderClass.getConstructor();
            Object captureArgsBuilder = CaptureArgsBuilderCon.newInstance();
            Method SetSourceCrop = mCaptureArgsBuilderClass.getMethod("setSourceCrop", Rect.class);
            Rect sourceCrop = new Rect(0,0,width,height);
            SetSourceCrop.invoke(captureArgsBuilder,sourceCrop);
            Method build = mCaptureArgsBuilderClass.getMethod("build");
            Object CaptureArgs = build.invoke(captureArgsBuilder);

            Class<?>  mScreenCaptureClass = Class.forName("android.window.ScreenCapture");
            Method createSyncCaptureListener= mScreenCaptureClass.getDeclaredMethod("createSyncCaptureListener");
            createSyncCaptureListener.setAccessible(true);
            // The listener factory is static, so it is invoked with a null receiver.
            Object mSyncScreenCaptureListener = createSyncCaptureListener.invoke(null);

            Class<?> mCaptureArgsClass = Class.forName("android.window.ScreenCapture$CaptureArgs");
            Class mIWindowManagerClass = Class.forName("android.view.IWindowManager");
            Class<?> mScreenCaptureListenerClass = Class.forName("android.window.ScreenCapture$ScreenCaptureListener");
            Method mCapScreenMethodClass = mIWindowManagerClass.getDeclaredMethod("captureDisplay", int.class, mCaptureArgsClass, mScreenCaptureListenerClass);
            mCapScreenMethodClass.setAccessible(true);

            Class<?> mWindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
            Method getService = mWindowManagerGlobal.getDeclaredMethod("getWindowManagerService");
            getService.setAccessible(true);
            Object mIWindowManagerService = getService.invoke(null);
            Display mDisplay = getDefaultDisplay(context);
            // Display id 0 is used when no WindowManager could be obtained.
            int displayId = (mDisplay != null ? mDisplay.getDisplayId() : 0);

            mCapScreenMethodClass.invoke(mIWindowManagerService, displayId, CaptureArgs, mSyncScreenCaptureListener);
            Method getBuffer = mSyncScreenCaptureListener.getClass().getDeclaredMethod("getBuffer");
            getBuffer.setAccessible(true);
            Object buffer = getBuffer.invoke(mSyncScreenCaptureListener);

            Method asBitmap = buffer.getClass().getMethod("asBitmap");
            Object result = asBitmap.invoke(buffer);
            Bitmap bitmap = (Bitmap) result;
            // The same downscale and letterbox rules as the older paths apply here.
            if (bitmap != null && smallSize && bitmap.getWidth() > width) {
                bitmap = compressBitmap(bitmap);
            }
            if (!udmc && smallSize && isNeedResize()) {
                return resizeBitmap(bitmap);
            }
            return bitmap;
        }catch (Exception e){
            RLog.e("InternalScreenShotHelper", "captureScreen failed", e);
        }
        return null;
    }
    /**
     * Returns null when the window service is unavailable, and callers substitute display 0.
     */
    public Display getDefaultDisplay(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return null;
        return wm.getDefaultDisplay();
    }
     /**
      * Resolves the default display's physical id through Display.getAddress and
      * DisplayAddress.Physical, then gets its SurfaceControl token. From that it builds
      * DisplayCaptureArgs with crop and output size both width x height, captures, and converts
      * the buffer to a Bitmap. Failures are logged and yield null.
      */
     private Bitmap invokeScreenshotSDK33(Context context, int width, int height, boolean udmc, boolean smallSize) {
        Bitmap screenShot = null;
        try {
            Log.i("InternalScreenShotHelper", "invokeScreenshotSDK33");
            DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display display = getDefaultDisplay(context);
            if (display == null) {
                // Falls back to display 0 from DisplayManager when the window service gave no
                // display.
                display = mDisplayManager.getDisplay(0);
            }
            Class<?> mDisplayCls = display.getClass();
            Method mGetAddress = mDisplayCls.getMethod("getAddress");
            Object mDispAddress = mGetAddress.invoke(display);

            Class<?> mDisplayAddressPhysicalClass = Class.forName("android.view.DisplayAddress$Physical");
            Method mGetPhysicalDisplayId = mDisplayAddressPhysicalClass.getMethod("getPhysicalDisplayId");
            // If the address is not a Physical address, invoke throws IllegalArgumentException,
            // which the catch turns into a null result.
            Object mPhysicalDisplayId = mGetPhysicalDisplayId.invoke(mDispAddress);

            Class<?> mSurfaceControlClass = SurfaceControl.class;
            Method mGetPhysicalDisplayToken = mSurfaceControlClass.getMethod("getPhysicalDisplayToken", long.class);

            // The boxed id returned above is unboxed by reflection into the long parameter.
            Object mDisplayToken = mGetPhysicalDisplayToken.invoke(null, mPhysicalDisplayId);
            Class<?> mDisplayCaptureArgsBuilderCls  = Class.forName("android.view.SurfaceControl$DisplayCaptureArgs$Builder");
            Constructor<?> mDisplayCaptureArgsBuilderCon = mDisplayCaptureArgsBuilderCls.getConstructor(IBinder.class);
            Object mDisplayCaptureArgsBuilderObj = mDisplayCaptureArgsBuilderCon.newInstance(mDisplayToken);
            Method mSetSourceCrop = mDisplayCaptureArgsBuilderCls.getMethod("setSourceCrop", Rect.class);
            Rect rect = new Rect(0,0,width,height);
            mSetSourceCrop.invoke(mDisplayCaptureArgsBuilderObj, rect);
            Method mSetSize = mDisplayCaptureArgsBuilderCls.getMethod("setSize", Integer.TYPE, Integer.TYPE);
            mSetSize.invoke(mDisplayCaptureArgsBuilderObj,width, height);

            Method mBuild = mDisplayCaptureArgsBuilderCls.getMethod("build");
            Object mDisplayCaptureArgsObj = mBuild.invoke(mDisplayCaptureArgsBuilderObj);

            // The method is looked up by the runtime class of the built args, so it matches
            // whatever concrete class build returned.
            Method mCaptureDisplay = mSurfaceControlClass.getMethod("captureDisplay", mDisplayCaptureArgsObj.getClass());
            Object mGraphicBufferScrrenshot = mCaptureDisplay.invoke(null, mDisplayCaptureArgsObj);

            Method mAsBitmap = mGraphicBufferScrrenshot.getClass().getMethod("asBitmap");
            Object mSBitmap = mAsBitmap.invoke(mGraphicBufferScrrenshot);
            screenShot = (Bitmap) mSBitmap;
            // Example: with width 1920, a 3840-wide capture is rescaled to 1920x1080 before the
            // optional letterbox.
            if (screenShot != null && smallSize && screenShot.getWidth() > width) {
                screenShot = compressBitmap(screenShot);
            }
            if(!udmc && smallSize && isNeedResize()) {
                return resizeBitmap(screenShot);
            }
            return screenShot;
        }catch (Exception e){
            Log.e("InternalScreenShotHelper", "captureScreen failed", e);
        }
        return null;
    }

    /**
     * Used for API 28 to 30 outside the JNI boards. It calls the four-argument
     * SurfaceControl.screenshot with an all-zero crop rect and the requested output size,
     * returning null if reflection fails.
     */
    private Bitmap invokeScreenshotSDK28(int w, int h) {
        Bitmap mScreenBitmap = null;
        Log.i("InternalScreenShotHelper", "invokeScreenshotSDK28: ");
        Rect rect = new Rect(0, 0, 0, 0);
        try {
            Class<?> demo = Class.forName("android.view.SurfaceControl");
            Method method = demo.getDeclaredMethod("screenshot", Rect.class, int.class, int.class, int.class);
            mScreenBitmap = (Bitmap) method.invoke(null, rect, w, h, 0);
        } catch (Exception e) {
            Log.e("InternalScreenShotHelper", "screenshot error!", e);
        }
        return mScreenBitmap;
    }

    /**
     * Used at API 27 and below: the two-argument SurfaceControl.screenshot renders the screen at
     * the requested size, or null on failure.
     */
    private Bitmap invokeScreenshot(int width,int height){
        Bitmap bitmap = null;
        try {
            Class<?> mSurfaceControlCla = Class.forName("android.view.SurfaceControl");
            Method mSurfaceControlClaMethod = mSurfaceControlCla.getMethod("screenshot", Integer.TYPE, Integer.TYPE);
            bitmap = (Bitmap) mSurfaceControlClaMethod.invoke(null, width, height);
        } catch (Exception e){
            Log.e("InternalScreenShotHelper", "screenshot error!", e);
        }
        return bitmap;
    }

    /**
     * Sets persist.sys.screencap.mode to "2" for the capture and back to "1" afterwards, including
     * after a caught failure. The crop covers display 0's real pixel size while the output uses
     * the requested size. Example: a 3840x2160 panel with a 1920x1080 request yields the whole
     * screen downscaled by half.
     */
    private Bitmap invokeScreenshotSDK31(Context context, int width, int height){
        Bitmap mScreenBitmap = null;
        SystemProperties.set("persist.sys.screencap.mode", "2");
        DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display mDisplay = mDisplayManager.getDisplay(0);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mDisplay.getRealMetrics(mDisplayMetrics);
        int mWidth = mDisplayMetrics.widthPixels;
        int mHeight = mDisplayMetrics.heightPixels;
        try {
            Method mGetAddress = Class.forName("android.view.Display").getDeclaredMethod("getAddress");
            Object mDispAddress = mGetAddress.invoke(mDisplay);
            Class<?> mPhysicalClass = Class.forName("android.view.DisplayAddress$Physical");
            // Displays without a physical address are skipped, leaving the result null.
            if (!mPhysicalClass.isInstance(mDispAddress)) {
                Log.e("InternalScreenShotHelper", "Skipping Screenshot - Default display does not have a physical address: " + mDisplay);
            } else {
                Method mGetPhysicalDisplayId = mPhysicalClass.getDeclaredMethod("getPhysicalDisplayId");
                Long mPhysicalDisplayId = (Long) mGetPhysicalDisplayId.invoke(mDispAddress);
                long id = mPhysicalDisplayId.longValue();

                Class<?> mSurfaceControlCla = Class.forName("android.view.SurfaceControl");
                // getDeclaredMethod is used here, so only methods declared directly on these
                // classes are found, not inherited ones.
                Method mGetPhysicalDisplayToken = mSurfaceControlCla.getDeclaredMethod("getPhysicalDisplayToken", Long.TYPE);
                IBinder mDisplayToken = (IBinder) mGetPhysicalDisplayToken.invoke(null, mPhysicalDisplayId);

                Class<?> mDisplayCaptureArgsBuilderCls = Class.forName("android.view.SurfaceControl$DisplayCaptureArgs$Builder");
                Constructor<?> mDisplayCaptureArgsBuilderCon = mDisplayCaptureArgsBuilderCls.getDeclaredConstructor(IBinder.class);
                Object mDisplayCaptureArgsBuilderObj = mDisplayCaptureArgsBuilderCon.newInstance(mDisplayToken);
                Method mSetSourceCrop = mDisplayCaptureArgsBuilderCls.getDeclaredMethod("setSourceCrop", Rect.class);
                Method mSetSize = mDisplayCaptureArgsBuilderCls.getDeclaredMethod("setSize", Integer.TYPE, Integer.TYPE);
                Method mBuild = mDisplayCaptureArgsBuilderCls.getDeclaredMethod("build");
                mSetSourceCrop.invoke(mDisplayCaptureArgsBuilderObj, new Rect(0,0, mWidth,mHeight));
                mSetSize.invoke(mDisplayCaptureArgsBuilderObj, width, height);
                Object mDisplayCaptureArgsObj = mBuild.invoke(mDisplayCaptureArgsBuilderObj);

                Method mCaptureDisplay = mSurfaceControlCla.getDeclaredMethod("captureDisplay", mDisplayCaptureArgsObj.getClass());
                Object mScreenshotHardwareBuffer = mCaptureDisplay.invoke(null, mDisplayCaptureArgsObj);
                // A null hardware buffer leaves the result null instead of failing on asBitmap.
                if (mScreenshotHardwareBuffer != null) {
                    Method asBitmap = Class.forName("android.view.SurfaceControl$ScreenshotHardwareBuffer").getDeclaredMethod("asBitmap");
                    mScreenBitmap = (Bitmap)asBitmap.invoke(mScreenshotHardwareBuffer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SystemProperties.set("persist.sys.screencap.mode", "1");
        return mScreenBitmap;
    }

    /**
     * Scales any input to exactly 1920x1080 with independent x and y factors. Example: 3840x2160
     * gives 0.5 and 0.5, while 2560x1080 gives 0.75 and 1.0. Bilinear filtering is enabled only
     * when the picture helper reports 4k2k resolution.
     */
    private Bitmap compressBitmap(Bitmap origin) {
        Matrix matrix;
        int width = origin.getWidth();
        int height = origin.getHeight();
        matrix = new Matrix();
        matrix.postScale(1920.0F / width, 1080.0F / height);// 长和宽放大缩小的比例
        if (SDKPictureHelper.I.is4k2kResolution()) {
            return Bitmap.createBitmap(origin, 0, 0, width,height, matrix, true);
        }
        return Bitmap.createBitmap(origin, 0, 0, width,height, matrix,false);
    }

    private static Bitmap resizeBitmap(Bitmap original) {
        RectF targetRect = new RectF();
        // With left at 240, the target spans 240 to 1680, which is 1440x1080, a 4:3 area. It
        // leaves 240-pixel black bars on each side of the 1920x1080 frame.
        int renderDefaultLeft = 240;
        targetRect.left = (float)renderDefaultLeft;
        targetRect.top = (float)0;
        targetRect.right = 1920.0F - targetRect.left;
        targetRect.bottom = 1080.0F;
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        // A null source rect draws the whole original stretched into the 4:3 target, whatever its
        // own aspect ratio.
        canvas.drawBitmap(original, null, targetRect, null);
        // Detaches the canvas so it no longer references the returned bitmap.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * True only when all four hold: the current source is not ANDROID, 4:3 is supported in that
     * source, the active solution is SOLUTION_4_3, and the board is a HISI machine.
     */
    private static boolean isNeedResize() {
        return !((SDKSourceHelper.I.getCurrentSource() == ISDKSourceHelper.SDKSourceItem.ANDROID) || !SDKPictureHelper.I.isSolution4x3SupportedInCurrentSource() || SDKPictureHelper.I.getSolution() != ISDKPictureHelper.SDKSolution.SOLUTION_4_3 || !BoardTypeUtils.isHISIMachine());
    }
}
