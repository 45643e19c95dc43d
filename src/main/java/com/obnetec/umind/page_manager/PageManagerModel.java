/*
 * Stores whiteboard page data in the app cache and uploads saved page images, as the
 * IPageManagerModel implementation. Page snapshots become JPEG files named by a number, in the
 * cache folder as thumbnails or in the upload folder. A page's shapes are put in a new list headed
 * by a BackgroundShape, with each BitmapShape turned into a SerBitmap that holds its pixels as
 * bytes; the list is then serialized to a .evg file or returned. uploadBitmapToServer sorts the
 * upload folder numerically, uploads each image on a pool thread and reports one combined address
 * on the main thread. Images must be saved to the upload folder before an upload picks them up.
 */
package com.obnetec.umind.page_manager;

import android.graphics.Bitmap;
import android.util.Log;

import com.obnetec.umind.MainActivity;
import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.entity.ScaleInfo;
import com.obnetec.umind.manager.ThreadManager;
import com.obnetec.umind.mvp.model.PageModel;
import com.obnetec.umind.serialization.SerBitmap;
import com.obnetec.umind.shape.BackgroundShape;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.BitmapShape;
import com.obnetec.umind.util.BitmapUtil;
import com.obnetec.umind.util.FileUtil;
import com.obnetec.umind.util.LogUtils;
import com.obnetec.umind.util.NetUtil;
import com.obnetec.umind.util.UploadUtil;
import com.obnetec.umind.util.Util;
import com.obnetec.umind.view.DazzleProgressDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds no state besides its log tag, so its methods can be called in any order.
 */
public class PageManagerModel implements IPageManagerModel {
    private String TAG = this.getClass().getName();


    /**
     * 保存截图生成缩略图
     *
     * @param bitmap
     * @param number
     */
    public void saveThumbnailBitmap(Bitmap bitmap, String number) {
        // Makes the cache folder when absent; FileOutputStream fails on a path whose folder does
        // not exist.
        try {
            File path = new File(FileUtil.getCachePath());
            if (!path.exists()) {
                path.mkdirs();
            }

            String bitmapFilePath = FileUtil.getCachePath() + "/" + number + ".jpg";
            File destFile = new File(bitmapFilePath);
            // A snapshot with the same number is replaced, so the folder keeps one number.jpg per
            // page.
            if (destFile.exists()) {
                destFile.delete();
                destFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(destFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // Quality 100 is JPEG's highest setting; transparent pixels cannot be kept, since JPEG
            // has no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            // Closing bos writes out the bytes still held in its buffer; without it the JPEG could
            // be incomplete.
            if (bos != null) {
                bos.close();
            }
            if (fos != null) {
                fos.close();
            }
            // Recycling frees the pixels at once, so the caller must treat the bitmap as consumed
            // by this call.
            bitmap.recycle();
            LogUtils.d(TAG, "保存缩略图完成");
        } catch (Exception e) {
            LogUtils.d(TAG, "保存缩略图异常!!!");
            e.printStackTrace();
        }

    }

    /**
     * 保存EVG树根文件
     *
     * @param pageShapes
     */
    public void saveEVG(List<BaseShape> pageShapes, ScaleInfo scaleInfo, String fileName, float curScale) {
        // Declared before the try so the finally block can still close fos.
        ObjectOutputStream ofo = null;
        FileOutputStream fos = null;
        try {
            File path = new File(FileUtil.getCachePath());
            if (!path.exists()) {
                path.mkdirs();
            }
            // The target is cache/fileName.evg; an existing file of that name is deleted and
            // recreated.
            File evgFile = new File(FileUtil.getCachePath() + "/" + fileName + ".evg");
            if (evgFile.exists()) {
                evgFile.delete();
                evgFile.createNewFile();
            }
            LogUtils.d(TAG, evgFile.getAbsolutePath());
            fos = new FileOutputStream(evgFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // The whole list is written as one object graph, so each shape and everything it
            // references must be Serializable; otherwise writeObject throws and the save is only
            // logged.
            ofo = new ObjectOutputStream(bos);
            // The background record always comes first, carrying path, colour, position and the
            // current scale, and the page shapes follow in their given order.
            ArrayList<BaseShape> shapes = new ArrayList<BaseShape>();
            BackgroundShape bgShape = new BackgroundShape();
            bgShape.setBgPath(scaleInfo.bgPath);
            bgShape.setBgColor(scaleInfo.bgColor);
            bgShape.setBgPosition(scaleInfo.bgPosition);
            bgShape.setCurScale(curScale);
            shapes.add(bgShape);
            for (int i = 0; i < pageShapes.size(); i++) {
                BaseShape baseShape = pageShapes.get(i);
                // Example: [line, photo] becomes [background, line, SerBitmap(photo)].
                if (baseShape instanceof BitmapShape) {
                    BitmapShape shape = ((BitmapShape) baseShape);
                    // The SerBitmap is built from the shape's id, index, range edges, cached
                    // pixels converted to bytes, dx/dy offset, image matrix and points, so the
                    // image no longer depends on the live Bitmap.
                    SerBitmap serBitmap = new SerBitmap(shape.mId, shape.getIndex(), shape.getRange().left,
                            shape.getRange().top,
                            shape.getRange().right, shape.getRange().bottom,
                            BitmapUtil.getBytes(shape.cacheBitmap), shape.dx, shape.dy,
                            shape.mImageMatrix, shape.points);
                    // The x and y scale factors are set separately after construction.
                    serBitmap.setFormScaleX(shape.scaleX);
                    serBitmap.setFormScaleY(shape.scaleY);
                    shapes.add(serBitmap);
                    shapes.remove(shape);
                    continue;
                }
                shapes.add(baseShape);
            }
            // Closing ofo closes the streams beneath it; the finally block closes fos again for
            // the case where an exception skipped these lines, with IOException ignored.
            ofo.writeObject(shapes);
            ofo.flush();
            if (ofo != null) {
                ofo.close();
            }
            fos.flush();
            if (fos != null) {
                fos.close();
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown, so callers cannot tell whether the file was
            // written.
            LogUtils.d(TAG, "保存evg的过程中异常.!!!~");
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 保存缓存文件，恢复的时候用
     *
     * @param curScale
     */
    public ArrayList<BaseShape> saveCacheFile(List<BaseShape> pageShapes, ScaleInfo scaleInfo, float
            curScale) throws IOException {
        // Produces the same background-first list as saveEVG but keeps it in memory and returns it
        // instead of writing a file.
        ArrayList<BaseShape> returnShapes = new ArrayList<BaseShape>();
        BackgroundShape bgShape = new BackgroundShape();
        bgShape.setBgPath(scaleInfo.bgPath);
        bgShape.setBgColor(scaleInfo.bgColor);
        bgShape.setBgPosition(scaleInfo.bgPosition);
        bgShape.setCurScale(curScale);
        returnShapes.add(bgShape);
        for (int i = 0; i < pageShapes.size(); i++) {
            BaseShape baseShape = pageShapes.get(i);
            // Image shapes are converted only when they have a cached bitmap; otherwise they are
            // left out, so two images of which one is empty yield one SerBitmap.
            if (baseShape instanceof BitmapShape) {
                LogUtils.d(TAG, "图片序列化");
                BitmapShape shape = ((BitmapShape) baseShape);
                if (shape.cacheBitmap != null) {
                    SerBitmap serBitmap = new SerBitmap(shape.mId, shape.getIndex(), shape.getRange().left,
                            shape.getRange().top,
                            shape.getRange().right, shape.getRange().bottom,
                            BitmapUtil.getBytes(shape.cacheBitmap), shape.dx, shape.dy,
                            shape.mImageMatrix, shape.points);
                    serBitmap.setFormScaleX(shape.scaleX);
                    serBitmap.setFormScaleY(shape.scaleY);
                    returnShapes.add(serBitmap);
                }
                continue;
            }
            // Other shapes are the same objects as in pageShapes, not copies, so changes to them
            // after this call also appear in the returned list.
            returnShapes.add(baseShape);
        }
        return returnShapes;
    }


    /**
     * 保存截图生成待上传的bitmap
     *
     * @param bitmap
     * @param number
     */
    public void saveUploadBitmap(Bitmap bitmap, String number) {
        LogUtils.d(TAG, "saveUploadBitmap()");
        try {
            // Saves into the upload folder scanned by uploadBitmapToServer; the part of number
            // before the first dot must parse as an integer there.
            File path = new File(FileUtil.getCacheUploadPath());
            if (!path.exists()) {
                path.mkdirs();
            }
            String bitmapFilePath = FileUtil.getCacheUploadPath() + "/" + number + ".jpg";
            File destFile = new File(bitmapFilePath);
            // An existing read-only file makes the method return quietly, and the old image is
            // kept.
            if (destFile.exists()) {
                if (!destFile.canWrite()) {
                    return;
                } else {
                    destFile.delete();
                    destFile.createNewFile();
                }
            }
            FileOutputStream fos = new FileOutputStream(destFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // The bitmap is left unrecycled, so the caller keeps ownership of it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            if (bos != null) {
                bos.close();
            }
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback given the combined address of the uploaded images, or null when nothing was sent.
     */
    public interface OnUploadBitmapListener {
        public void onUploadBitmap(String imgUrl);
    }

    /**
     * 上传文件到服务器
     */
    public void uploadBitmapToServer(MainActivity context, PageModel.OnUploadBitmapListener listener) {
        LogUtils.d(TAG, "uploadBitmapToServer()");
        // Ensures the upload folder exists so listFiles reads a real directory.
        File path = new File(FileUtil.getCacheUploadPath());
        if (!path.exists()) {
            path.mkdirs();
        }
        File[] listFiles = path.listFiles();
        LogUtils.d(TAG, "listFiles.size() : " + listFiles.length);
        // Without a network the method returns early: no dialog and no listener call.
        if (!NetUtil.isNetworkConnected(context)) {
            return;
        }
        // Showing the dialog needs the main thread, so callers must be on it; each result branch
        // below dismisses it.
        final DazzleProgressDialog dialog = DazzleProgressDialog.show(context, context.getString(R.string.qrcode_generate),
                false, null);

        // The listing taken above is what gets uploaded; images saved after this point wait for
        // the next call.
        ThreadManager.getThreadPoolProxy().exeute(new Runnable() {
            @Override
            public void run() {
                // 排序
                if (listFiles.length > 0) {
                    // Orders by the integer before the first dot, ascending: each file i is
                    // swapped with any earlier file holding a larger number, so 0..i stay sorted.
                    // Example: [2.jpg, 3.jpg, 1.jpg]; at i=2, 1 swaps with 2 giving [1,3,2], then
                    // 2 swaps with 3 giving [1,2,3].
                    for (int i = 1; i < listFiles.length; i++) {
                        for (int j = 0; j < i; j++) {
                            String name0 = listFiles[i].getName().split("\\.")[0];
                            String name1 = listFiles[j].getName().split("\\.")[0];
                            // Names without an integer before the dot make Integer.valueOf throw
                            // NumberFormatException on this worker thread.
                            int int0 = Integer.valueOf(name0);
                            int int1 = Integer.valueOf(name1);
                            if (int0 < int1) {
                                LogUtils.d(TAG, "排序");
                                File file = listFiles[i];
                                listFiles[i] = listFiles[j];
                                listFiles[j] = file;
                            }
                        }
                    }
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Random random = new Random();

                if (listFiles.length > 0) {
                    LogUtils.d(TAG, "@@@@2" + listFiles.length);
                    String picsJson = "";

                    // 只上传前面的保存的白板，就不上传.evg文件和.trees文件
                    for (File tmp : listFiles) {
                        // Skipping works by substring, so any name that contains ".evg" or
                        // ".trees" is not uploaded.
                        if (tmp.getName().contains(".evg") || tmp.getName().contains(".trees")) {
                            continue;
                        }
                        // Each file goes to Constant.UPLOAD_URL formatted with the device MAC
                        // address, one upload at a time on this thread.
                        String uploadFileUrl = String.format(Constant.UPLOAD_URL, NetUtil.getMacAddress(context));
                        String mediaUrl = UploadUtil.uploadNormalFile(uploadFileUrl, tmp);
                        // URLs gather with a trailing comma each, e.g. "a," then "a,b,".
                        picsJson += mediaUrl + ",";
                        LogUtils.d(TAG, "picsJson : " + picsJson);
                    }
                    String qrcodeTitle = context.getResources().getString(R.string.whiteboard_upload_title);
                    // The final comma is trimmed ("a,b," becomes "a,b") and the result goes into
                    // Constant.UPLOAD_EXCEPTION after the MAC address; with nothing uploaded addr
                    // stays empty.
                    String addr = picsJson.isEmpty() ? "" : String.format(Constant.UPLOAD_EXCEPTION,
                            NetUtil.getMacAddress(context), picsJson.subSequence(0, picsJson.length() - 1));
                    if (!addr.isEmpty()) {
                        Log.i(TAG, addr);
                        // The result is posted to the main thread, where the dialog is dismissed
                        // before the listener receives the address.
                        Util.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                listener.onUploadBitmap(addr);
                            }
                        });
                    } else {
                        // All files were skipped, so the listener gets null.
                        Util.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                listener.onUploadBitmap(null);
                            }
                        });
                    }
                } else {
                    // No files in the folder also gives null.
                    Util.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            listener.onUploadBitmap(null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void saveThumbilBitmap(Bitmap bitmap) {

    }
}
