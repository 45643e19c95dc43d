/*
 * Keeps one shared object that wraps a MediaProjection and a cached screen bitmap. init must run
 * first, with the screen-capture permission result intent, to store the context and obtain the
 * projection. cutAtTime schedules cutRunnable on the App handler after a delay, cutNew and
 * clearCut cancel any such pending run, and when cutRunnable fires it calls cutNew.
 * onImageAvailable turns the newest ImageReader frame into a Bitmap, releases the virtual display
 * and stores the result in cacheBitmap. When cacheBitmap is empty, getCacheBitmap takes the
 * whiteboard's bitmap instead.
 */
package com.obnetec.umind.cut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obnetec.umind.App;
import com.obnetec.umind.constant.Constant;

import java.nio.ByteBuffer;

public class MediaProjectionUtil {
    /**
     * Shared instance, created on first use by getInstance.
     */
    private static MediaProjectionUtil instance;
    /**
     * 屏幕宽度
     */
    private int widthPixels;
    /**
     * 屏幕高度
     */
    private int heightPixels;
    /**
     * Set by init and null until then.
     */
    private MediaProjection mMediaProjection;
    private Context context;
    /**
     * Last captured frame, or null when none is held or the latest frame was not ready.
     */
    private Bitmap cacheBitmap;

    /**
     * A single Runnable object is reused so that removeCallbacks in clearCut can find and cancel
     * the one posted by cutAtTime.
     */
    private final CutRunnable cutRunnable = new CutRunnable();

    class CutRunnable implements Runnable {
        @Override
        public void run() {
            cutNew(null);
        }
    }

    private MediaProjectionUtil() {

    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static MediaProjectionUtil getInstance() {
        if (instance == null) {
            instance = new MediaProjectionUtil();
        }
        return instance;
    }

    private int getScreenWidth(Context context) {
        // A stored value of zero means not yet measured, so the default display's metrics are read
        // once and then reused.
        if (widthPixels != 0) {
            return widthPixels;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // 得到宽度
        return widthPixels = dm.widthPixels;

    }

    /**
     * Same caching as getScreenWidth, applied to the height.
     */
    private int getScreenHeight(Context context) {
        if (heightPixels != 0) {
            return heightPixels;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return heightPixels = dm.heightPixels;
    }

    public void init(Intent data, Context context) {
        instance.context = context;
        // The result code is fixed at RESULT_OK, so data must be the intent returned after the
        // user granted screen capture.
        MediaProjectionManager mMediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mMediaProjection = mMediaProjectionManager.getMediaProjection(Activity.RESULT_OK, data);
    }

    public void cutNew(OnCutCallBack onCutCallBack) {
        // Its only effect is cancelling a pending delayed run of cutRunnable.
        clearCut();
    }


    /***
     * 处理截屏图像数据
     * @param onCutCallBack 利用callBack处理回调
     */
    private void onImageAvailable(MediaProjectionUtil.OnCutCallBack onCutCallBack, VirtualDisplay[] virtualDisplay, ImageReader reader) {
        // acquireLatestImage hands back the newest queued frame and drops older ones; it gives
        // null when no frame is queued.
        Image img = reader.acquireLatestImage();
        if (img == null) {
            //图片可能还未准备好
            cacheBitmap = null;
            if (onCutCallBack != null) {
                // The callback is still invoked, with null, so it hears back on every call.
                onCutCallBack.call(null);
            }
            return;
        }
        int width = img.getWidth();
        int height = img.getHeight();
        //获取图像相关数据并利用这些数据构造bitmap
        final Image.Plane[] planes = img.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Buffer rows can be longer than the image row; for example width 1080, pixelStride 4 and
        // rowStride 4352 give 4352 - 4320 = 32 bytes of padding per row.
        int rowPadding = rowStride - pixelStride * width;
        // Widening by rowPadding / pixelStride pixels makes each bitmap row match the buffer
        // stride so the copy reads it as one block; with the numbers above the bitmap is 1088
        // wide, and the extra columns stay in it.
        Bitmap mBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride,
                height, Bitmap.Config.ARGB_8888);
        mBitmap.copyPixelsFromBuffer(buffer);
        //关闭图像和Virtual Display
        img.close();
        // The display comes in a one-element array so that releasing it and clearing the slot is
        // seen by whoever holds that array.
        if (virtualDisplay[0] != null) {
            virtualDisplay[0].release();
        }
        virtualDisplay[0] = null;
        cacheBitmap = mBitmap;
        if (onCutCallBack != null) {
            onCutCallBack.call(mBitmap);
        }
    }


    /**
     * 延时获取屏幕Bitmap
     */
    public void cutAtTime(long delayMillis) {
        // Cancels an earlier scheduled run first, so at most one delayed run is pending at a time.
        clearCut();
        App.getHandler().postDelayed(cutRunnable, delayMillis);
    }


    public void clearCut() {
        // Removes only pending posts of cutRunnable; a run already in progress is unaffected.
        App.getHandler().removeCallbacks(cutRunnable);
    }


    public Bitmap getCacheBitmap() {
        // When nothing is cached, the whiteboard's bitmap is stored and returned, and later calls
        // get that same bitmap until cacheBitmap changes.
        if (cacheBitmap == null) {
            cacheBitmap = Constant.GlobalConstant.whiteboard.getBitmap();
        }
        return cacheBitmap;
    }

    /**
     * Receives the captured bitmap, or null when no frame was available.
     */
    public interface OnCutCallBack {
        void call(Bitmap bitmap);
    }
}
