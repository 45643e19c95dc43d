/*
 * Static bitmap helpers for capturing the window, blurring, encoding to PNG bytes or JPEG files,
 * decoding image files at reduced size, loading through Glide, scaling, and composing a full-board
 * image. Sampled decoding runs in two passes: decodeSampleBitMapFromFile reads only the bounds,
 * then sampleBitmapOptions and calculateInSampleSize set power-of-two sampling and density scaling
 * for the real decode. The compose methods paint views held in Constant.GlobalConstant onto a
 * canvas of its WIDTH by HEIGHT, placing each through createBgToolsViews. blurBitmap and
 * scaleImage recycle the bitmap they are given, so callers must not reuse it.
 */
package com.obnetec.umind.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obnetec.umind.App;
import com.obnetec.umind.constant.Constant;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;

public final class BitmapUtil {

    /**
     * Snapshots the decor view's drawing cache and crops its top-left region to the size of the
     * default display. Only a weak reference is returned, so the result can be collected once
     * nothing else holds it; callers should call get() at once and handle null.
     */
    public static WeakReference<Bitmap> takeIndexActivity(Activity activity) {

        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap b1 = view.getDrawingCache();
        Bitmap bitmap = null;
        // 获取可见显示区域
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        //全屏模式下
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();

        // createBitmap throws if the display's width or height exceeds the size of the cached
        // bitmap.
        bitmap = Bitmap.createBitmap(b1, 0, 0, width,
                height);

        WeakReference<Bitmap> reference = new WeakReference<>(bitmap);
        // Releases the cache built above. The drawing-cache flag set earlier stays on.
        view.destroyDrawingCache();

        return reference;
    }

    /**
     * 得到模糊后的位图
     * @return 模糊后的位图
     */
    public static Bitmap blurBitmap(Bitmap bmp) {
        // The output is a new ARGB_8888 bitmap of the input's size, filled by the blur through an
        // output allocation.
        Bitmap retBitmap = Bitmap.createBitmap(bmp.getWidth(),
                bmp.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(App.getContext());
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(
                renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, bmp);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript,
                retBitmap);
        // 25 is the largest radius ScriptIntrinsicBlur accepts, so this is its strongest blur.
        scriptIntrinsicBlur.setRadius(25);
        scriptIntrinsicBlur.setInput(tmpIn);
        scriptIntrinsicBlur.forEach(tmpOut);
        tmpOut.copyTo(retBitmap);
        // The input is recycled and the RenderScript context is destroyed on every call; only the
        // returned bitmap remains usable.
        bmp.recycle();
        renderScript.destroy();
        return retBitmap;
    }

    /**
     * 转换图片成二进制
     */
    public static byte[] getBytes(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(baos);
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // Closing the buffered stream flushes its bytes into baos; without this, toByteArray could
        // miss the tail of the image.
        bos.close();
        baos.close();
        return baos.toByteArray();
    }

    /**
     * bitmap反序列化
     */
    public static Bitmap deserializeBitmap(byte[] bmpArr) {
        Bitmap bitmap = null;

        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bmpArr);
            // decodeStream yields null when the bytes are not a decodable image, and that null is
            // what gets returned.
            bitmap = BitmapFactory.decodeStream(byteArrayInputStream);
            byteArrayInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 字节数组转换成Bitmap对象并写入存储
     * @param byteArray 字节数组缓存区
     * @param fileName 图片名
     */
    public static void byteArrayToBitmap(byte[] byteArray, String fileName) throws IOException {

        Log.i("byteArrayToBitmap", "byteArray.size:" + byteArray.length);
        // decodeByteArray returns null for undecodable input. The file below is still created in
        // that case and is left empty.
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        // Always saved with a .jpg name under the cache path, and FileOutputStream overwrites any
        // existing file with that name.
        String path = FileUtil.getCachePath() + "/" + fileName + ".jpg";

        File file = new File(path);
        FileOutputStream fops = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(fops);
        if (bitmap != null) {
            LogUtils.d("com.obnetec.umind.BitmapUtil", "byteArrayToBitmap() " + byteArray.length);
            // JPEG has no alpha channel, so any transparency is lost even at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        } else {
            Log.e("BitmapUtil", "位图转化发生错误1");
        }
        bos.close();
        fops.close();
        if (bitmap != null) {
            // The decoded bitmap exists only for this write and is recycled after the streams are
            // closed.
            bitmap.recycle();
        }
    }

    /**
     * decodeSampleBitMapFromFile(采用压缩技术将本地图片处理后转化成Bitmap)
     *
     * @param context     上下文
     * @param filePath    本地图片路径
     * @param targetScale 压缩比
     * @return 压缩或未压缩后的Bitmap对象
     */
    public static Bitmap decodeSampleBitMapFromFile(Context context, String filePath, float targetScale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes bounds only, filling outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Requested sizes are truncated to int. For example, a 4000x3000 file at targetScale 0.25
        // asks for 1000x750.
        int mMaxWidth = (int) (options.outWidth * targetScale);
        LogUtil.e("insertImage", "outWidth->:" + options.outWidth + "||scaleWidth->:" + mMaxWidth);
        int mMaxHeight = (int) (options.outHeight * targetScale);
        LogUtil.e("insertImage", "outHeight->:" + options.outHeight + "||scaleHeight->:" + mMaxHeight);
        options = sampleBitmapOptions(context, options, mMaxWidth, mMaxHeight);
        // The second pass decodes the pixels using the sampling and density scaling from
        // sampleBitmapOptions; decodeFile returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * sampleBitmapOptions(计算 inSampleSize)
     */
    private static BitmapFactory.Options sampleBitmapOptions(Context context, BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // The screen density is the target, so the remaining downscale is expressed as a density
        // ratio instead of a size.
        int targetDensity = context.getResources().getDisplayMetrics().densityDpi;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Integer ratios of the sampled size: 2000/1000 = 2 and 1500/750 = 2, so ratio is 2. A
        // requested side of 0, from outWidth*targetScale below 1, throws ArithmeticException here.
        int widthRatio = options.outWidth / options.inSampleSize / reqWidth;
        int heightRatio = options.outHeight / options.inSampleSize / reqHeight;
        int ratio = widthRatio > heightRatio ? widthRatio : heightRatio;

        // inScaled makes the decoder apply the inDensity to inTargetDensity ratio set below.
        options.inScaled = true;
        // inDensity at ratio times the screen density makes the decoder scale the sampled image
        // down by that ratio. In the example, the 2000-wide sample becomes 1000.
        options.inDensity = ratio * targetDensity;
        options.inTargetDensity = targetDensity;
        // Clearing the bounds-only flag from the first pass makes the next decode return pixels.
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel and has no alpha, which is half the memory of
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /**
     * calculateInSampleSize(计算压缩比)
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Returns 1 when the image already fits. Example: for 4000x3000 asked as 1000x750, the
        // halves are 2000x1500; at 1 both exceed the request, so the value doubles to 2; at 2,
        // 1000 is not above 1000, so 2 is returned and the sampled image is 2000x1500.
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        int inSampleSize = 1;

        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            int halfHeight = srcHeight / 2;
            int halfWidth = srcWidth / 2;

            // Doubling continues only while both sides would still exceed the request, so sampling
            // never takes either side below it.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    //计算压缩比例
    public static float mathMinScale(String imagePath, int maxWidth, int maxHeight) {
        // A bounds-only decode, so no pixels are loaded just to compute the scale.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        float minScale = 1;
        // Images already within both limits keep scale 1, so this never enlarges.
        if (options.outWidth <= maxWidth && options.outHeight <= maxHeight) {
            return minScale;
        }
        // The smaller of the two ratios keeps the aspect and fits both limits: 2000x1000 into
        // 1000x1000 gives min(0.5, 1.0) = 0.5.
        return Math.min(maxWidth / (float) options.outWidth, maxHeight / (float) options.outHeight);
    }

    //计算压缩比例
    public static float mathMinScale(Bitmap bitmap, int maxWidth, int maxHeight) {
        float minScale = 1;
        // Same rule as the path overload, measured on the bitmap itself.
        if (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight) {
            return minScale;
        }
        return Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
    }

    public static Bitmap lodinBitmap(String imagePath) {
        // A null or empty path returns null before any file is touched.
        if (TextUtils.isEmpty(imagePath)) return null;
        return lodinBitmap(new File(imagePath));
    }

    public static Bitmap lodinBitmap(File file) {
        Bitmap bitmap = null;
        if (file != null && file.exists()) {
            try {
                // submit().get() blocks the calling thread until Glide finishes. A missing file, a
                // failed load or an interruption leaves the result null.
                bitmap = Glide.with(App.getContext()).asBitmap().load(file).submit().get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap lodinBitmap(Uri uri) {
        // The disk cache is cleared on every call, even for a null uri, so the image is fetched
        // from its source instead of a cached copy. Glide requires this, like the blocking get
        // below, to run off the main thread.
        Glide.get(App.getContext()).clearDiskCache();
        if (uri == null) return null;
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(App.getContext()).asBitmap().load(uri).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void clear(ClearListener listener) {
        // The memory cache is cleared on the calling thread and the disk cache on a worker from
        // ThreadUtil. The listener, if given, runs through App's handler only after the disk clear
        // ends.
        Glide.get(App.getContext()).clearMemory();
        ThreadUtil.submitThread(() -> {
            Glide.get(App.getContext()).clearDiskCache();
            if (listener != null)
                App.getHandler().post(listener::onListenerFinish);
        });
    }

    /**
     * Callback for clear, fired once the disk cache has been cleared.
     */
    public interface ClearListener {
        void onListenerFinish();
    }

    /**
     * Stretches to exactly newWidth x newHeight without keeping aspect. Example: 200x100 to
     * 100x100 gives scale 0.5 by 1. The source bitmap is recycled, unless createBitmap returned it
     * unchanged.
     */
    public static Bitmap scaleImage(Bitmap mBackBmp, int newWidth, int newHeight) {
        if (mBackBmp == null) return null;
        int width = mBackBmp.getWidth();
        int height = mBackBmp.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Passing true applies filtering while resampling, which gives smoother edges.
        Bitmap newBmp = Bitmap.createBitmap(mBackBmp, 0, 0, width, height, matrix, true);
        if (mBackBmp != null && newBmp != mBackBmp && !mBackBmp.isRecycled()) {
            mBackBmp.recycle();
        }
        return newBmp;
    }

    /**
     * 生成saveAs画布
     */
    public static Bitmap createJinDrawBg() {
        // The canvas has the global board size. Layers paint in call order, later ones over
        // earlier ones: the four optional instrument views, toolView, the paper view when visible,
        // then the visible views of viewList.
        Bitmap bitmap = Bitmap.createBitmap(Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ViewGroup triangularView = Constant.GlobalConstant.triangularView;//三角尺
        if (triangularView != null) {
            createBgToolsViews(triangularView, canvas);
        }
        ViewGroup compassesDrawView = Constant.GlobalConstant.compassesDrawView;//圆规
        if (compassesDrawView != null) {
            createBgToolsViews(compassesDrawView, canvas);
        }
        ViewGroup rulerView = Constant.GlobalConstant.rulerView;//直尺
        if (rulerView != null) {
            createBgToolsViews(rulerView, canvas);
        }
        ViewGroup protractorView = Constant.GlobalConstant.protractorView;//量角器
        if (protractorView != null) {
            createBgToolsViews(protractorView, canvas);
        }
        ViewGroup toolView = Constant.GlobalConstant.toolView;//工具
        createBgToolsViews(toolView, canvas);
        View viewGroup = Constant.GlobalConstant.viewGroup;//画纸区域
        if (viewGroup.getVisibility() == View.VISIBLE) {
            createBgToolsViews(viewGroup, canvas);
        }
        createViewListBg(canvas);
        return bitmap;
    }

    /**
     * 生成saveAs画布
     */
    public static Bitmap createJinEraserBg(Bitmap bitmap) {
        // Starts from the given bitmap at the origin, then adds the same upper layers as
        // createJinDrawBg without the instrument views. The input bitmap is not recycled.
        Bitmap backgroundBitmap = Bitmap.createBitmap(Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        ViewGroup toolView = Constant.GlobalConstant.toolView;//工具
        createBgToolsViews(toolView, canvas);
        View viewGroup = Constant.GlobalConstant.viewGroup;//画纸区域
        if (viewGroup.getVisibility() == View.VISIBLE) {
            createBgToolsViews(viewGroup, canvas);
        }
        createViewListBg(canvas);
        return backgroundBitmap;
    }


    private static void createViewListBg(Canvas canvas) {
        // Only visible views are drawn, in list order, so later entries cover earlier ones.
        List<View> viewList = Constant.GlobalConstant.viewList;
        if (viewList.isEmpty()) return;
        for (View toolView : viewList) {
            if (toolView.getVisibility() == View.VISIBLE) {
                createBgToolsViews(toolView, canvas);
            }
        }
    }

    private static void createBgToolsViews(View toolView, Canvas canvas) {
        int[] location = new int[2];
        // Views are placed at their on-screen position, so the canvas origin stands for the
        // screen's top-left, apart from the offset below.
        toolView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        boolean b = Constant.GlobalConstant.isMultiWindowLeft;
        boolean b1 = Constant.GlobalConstant.isMultiWindow;
        // In multi-window mode when not on the left side, X is shifted back by
        // GlobalConstant.getOffsetX().
        if (!b && b1) {
            int offsetX = Constant.GlobalConstant.getOffsetX();
            x = x - offsetX;
        }
        // 检查视图的可见性和尺寸
        if (toolView.getVisibility() == View.VISIBLE && toolView.getWidth() > 0 && toolView.getHeight() > 0) {
            // save and restore keep this view's translate and rotate from carrying over to the
            // next view drawn on the same canvas.
            canvas.save();
            canvas.translate(x, y);
            // 应用旋转
            float rotation = toolView.getRotation();
            if (rotation != 0) {
                // The rotation turns around the translated origin, which is the view's on-screen
                // top-left corner.
                canvas.rotate(rotation);
            }
            toolView.draw(canvas);
            canvas.restore();
        } else {
            // 记录跳过绘制的原因
            Log.w("BitmapUtil", "Skipping drawing for view: " + toolView.getClass().getSimpleName() + ", visibility: " + (toolView.getVisibility() == View.VISIBLE) + ", width: " + toolView.getWidth() + ", height: " + toolView.getHeight() + ", x: " + x + ", y: " + y);
        }
    }


}
