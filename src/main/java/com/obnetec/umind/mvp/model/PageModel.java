/*
 * Writes whiteboard page data into the app cache and uploads saved page images. Page snapshots are
 * saved as JPEG files named by a number, either in the cache folder as thumbnails or in the upload
 * folder. A page's shape list is rebuilt with a BackgroundShape first and each BitmapShape
 * replaced by a byte-carrying SerBitmap, then either serialized to a .evg file or returned.
 * uploadBitmapToServer reads the upload folder, sends each image from a pool thread and reports
 * one combined address on the main thread. Images must be saved to the upload folder before an
 * upload can find them.
 */
package com.obnetec.umind.mvp.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.entity.ScaleInfo;
import com.obnetec.umind.manager.ThreadManager;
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
 * Holds no state besides its log tag; every method builds its own paths through FileUtil.
 */
public class PageModel {
    private String TAG = this.getClass().getName();

    /**
     * 保存截图生成缩略图
     *
     * @param bitmap
     * @param number
     */
    public void saveThumbnailBitmap(Bitmap bitmap, String number) {
        // The cache folder is created on first use, because FileOutputStream cannot open a file
        // inside a folder that does not exist.
        try {
            File path = new File(FileUtil.getCachePath());
            if (!path.exists()) {
                path.mkdirs();
            }

            String bitmapFilePath = FileUtil.getCachePath() + "/" + number + ".jpg";
            File destFile = new File(bitmapFilePath);
            // An older snapshot with the same number is removed first, so saving number "3" twice
            // leaves a single 3.jpg holding the latest image.
            if (destFile.exists()) {
                destFile.delete();
                destFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(destFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // JPEG at quality 100 keeps the most detail JPEG allows, but any transparency in the
            // bitmap is lost since JPEG stores no alpha.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            // Closing the buffered stream pushes its remaining bytes into the file; skipping it
            // could leave the JPEG cut short.
            if (bos != null) {
                bos.close();
            }
            if (fos != null) {
                fos.close();
            }
            // The bitmap is recycled after writing, so the caller hands it over and must not draw
            // or reuse it after this call.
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
        // Both streams are declared outside the try so that the finally block can reach fos.
        ObjectOutputStream ofo = null;
        FileOutputStream fos = null;
        try {
            File path = new File(FileUtil.getCachePath());
            if (!path.exists()) {
                path.mkdirs();
            }
            // The file is fileName plus ".evg", in the same cache folder as the thumbnails; an
            // existing file of that name is replaced.
            File evgFile = new File(FileUtil.getCachePath() + "/" + fileName + ".evg");
            if (evgFile.exists()) {
                evgFile.delete();
                evgFile.createNewFile();
            }
            LogUtils.d(TAG, evgFile.getAbsolutePath());
            fos = new FileOutputStream(evgFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // writeObject below serializes the whole list graph, so every shape type and the
            // fields it holds must be Serializable, otherwise the exception is caught and only
            // logged.
            ofo = new ObjectOutputStream(bos);
            // Index 0 always holds the background record and the page shapes follow in their
            // original order, so a reader can take the background before the drawn shapes.
            ArrayList<BaseShape> shapes = new ArrayList<BaseShape>();
            BackgroundShape bgShape = new BackgroundShape();
            bgShape.setBgPath(scaleInfo.bgPath);
            bgShape.setBgColor(scaleInfo.bgColor);
            bgShape.setBgPosition(scaleInfo.bgPosition);
            bgShape.setCurScale(curScale);
            // The background colour bitmap is stored as bytes because an Android Bitmap is not
            // Serializable; nothing is stored when it is absent.
            if (scaleInfo.bgColorBitmap != null) {
                bgShape.setBgBitmap(BitmapUtil.getBytes(scaleInfo.bgColorBitmap));
            }
            shapes.add(bgShape);
            for (int i = 0; i < pageShapes.size(); i++) {
                BaseShape baseShape = pageShapes.get(i);
                // Example: [stroke, image, text] becomes [background, stroke, SerBitmap(image),
                // text].
                if (baseShape instanceof BitmapShape) {
                    BitmapShape shape = ((BitmapShape) baseShape);
                    // SerBitmap carries the shape id, index, the four edges of its range, the
                    // cached pixels as bytes, the dx/dy offset, image matrix and points, so the
                    // image can be rebuilt without the live BitmapShape.
                    SerBitmap serBitmap = new SerBitmap(shape.mId, shape.getIndex(), shape.getRange().left,
                            shape.getRange().top,
                            shape.getRange().right, shape.getRange().bottom,
                            BitmapUtil.getBytes(shape.cacheBitmap), shape.dx, shape.dy,
                            shape.mImageMatrix, shape.points);
                    // Scale factors go in through setters, not the constructor.
                    serBitmap.setFormScaleX(shape.scaleX);
                    serBitmap.setFormScaleY(shape.scaleY);
                    shapes.add(serBitmap);
                    shapes.remove(shape);
                    continue;
                }
                shapes.add(baseShape);
            }
            // Closing ofo also closes bos and fos beneath it; the finally block closes fos again
            // for paths where an exception skipped these lines, ignoring any IOException.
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
            // Errors are only logged, and the method returns normally either way.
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
        // Builds the same background-first list as saveEVG but writes no file; the list is handed
        // back to the caller.
        ArrayList<BaseShape> returnShapes = new ArrayList<BaseShape>();
        BackgroundShape bgShape = new BackgroundShape();
        bgShape.setBgPath(scaleInfo.bgPath);
        bgShape.setBgColor(scaleInfo.bgColor);
        bgShape.setBgPosition(scaleInfo.bgPosition);
        bgShape.setCurScale(curScale);
        // Background colour pixels are kept as bytes only when a colour bitmap exists.
        if (scaleInfo.bgColorBitmap != null) {
            bgShape.setBgBitmap(BitmapUtil.getBytes(scaleInfo.bgColorBitmap));
        }
        returnShapes.add(bgShape);
        for (int i = 0; i < pageShapes.size(); i++) {
            BaseShape baseShape = pageShapes.get(i);
            if (baseShape instanceof BitmapShape) {
                LogUtils.d(TAG, "图片序列化");
                BitmapShape shape = ((BitmapShape) baseShape);
                // A BitmapShape with no cached bitmap is dropped, so three page shapes with one
                // empty image give three entries (background plus two), not four.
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
            // Non-image shapes are added as the same objects, so later edits to them also show in
            // the returned list.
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
            // Files go to the upload folder that uploadBitmapToServer scans; the part of number
            // before the first dot must be an integer for that method's numeric sort.
            File path = new File(FileUtil.getCacheUploadPath());
            if (!path.exists()) {
                path.mkdirs();
            }
            String bitmapFilePath = FileUtil.getCacheUploadPath() + "/" + number + ".jpg";
            File destFile = new File(bitmapFilePath);
            // If an existing file is read-only the method returns without writing, and the old
            // image stays.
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
            // The bitmap is not recycled here, so the caller still owns it.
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
     * Receives the combined address of uploaded images, or null when nothing was uploaded.
     */
    public interface OnUploadBitmapListener {
        public void onUploadBitmap(String imgUrl);
    }

    /**
     * 上传文件到服务器
     */
    public void uploadBitmapToServer(Context context, OnUploadBitmapListener listener) {
        LogUtils.d(TAG, "uploadBitmapToServer()");
        // The upload folder is created if missing, so listFiles below gets a directory to read.
        File path = new File(FileUtil.getCacheUploadPath());
        if (!path.exists()) {
            path.mkdirs();
        }
        File[] listFiles = path.listFiles();
        LogUtils.d(TAG, "listFiles.size() : " + listFiles.length);
        // With no network the method returns before showing the dialog, and the listener is never
        // called.
        if (!NetUtil.isNetworkConnected(context)) {
            return;
        }
        // The dialog is shown on the calling thread, so this method must run on the main thread;
        // every branch of the worker dismisses it.
        final DazzleProgressDialog dialog = DazzleProgressDialog.show(context, context.getString(R.string.qrcode_generate),
                false, null);

        // The file list was read before the worker starts, so files saved after this call are not
        // part of this upload.
        ThreadManager.getThreadPoolProxy().exeute(new Runnable() {
            @Override
            public void run() {
                // 排序
                if (listFiles.length > 0) {
                    // Sorts ascending by the integer before the first dot: for each i, any earlier
                    // file with a larger number is swapped with it, leaving entries 0..i in order.
                    // Example: [3.jpg, 1.jpg, 2.jpg] becomes [1,3,2] at i=1 and [1,2,3] at i=2;
                    // 10.jpg lands after 2.jpg, unlike plain name order.
                    for (int i = 1; i < listFiles.length; i++) {
                        for (int j = 0; j < i; j++) {
                            String name0 = listFiles[i].getName().split("\\.")[0];
                            String name1 = listFiles[j].getName().split("\\.")[0];
                            // Every file in the upload folder needs an integer before its first
                            // dot, or Integer.valueOf throws NumberFormatException on this worker
                            // thread.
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
                        // Names are matched by substring, so any file whose name contains ".evg"
                        // or ".trees" is left out.
                        if (tmp.getName().contains(".evg") || tmp.getName().contains(".trees")) {
                            continue;
                        }
                        // The upload URL is built for each file from Constant.UPLOAD_URL with the
                        // device MAC address filled in; uploads run one after another on this
                        // worker thread.
                        String uploadFileUrl = String.format(Constant.UPLOAD_URL, NetUtil.getMacAddress(context));
                        String mediaUrl = UploadUtil.uploadNormalFile(uploadFileUrl, tmp);
                        // Each returned media URL is appended with a trailing comma, e.g. "u1,"
                        // and then "u1,u2,".
                        picsJson += mediaUrl + ",";
                        LogUtils.d(TAG, "picsJson : " + picsJson);
                    }
                    String qrcodeTitle = context.getResources().getString(R.string.whiteboard_upload_title);
                    // The last comma is cut off before formatting, so "u1,u2," becomes "u1,u2",
                    // placed into Constant.UPLOAD_EXCEPTION after the MAC address; with no uploads
                    // addr stays empty.
                    String addr = picsJson.isEmpty() ? "" : String.format(Constant.UPLOAD_EXCEPTION,
                            NetUtil.getMacAddress(context), picsJson.subSequence(0, picsJson.length() - 1));
                    if (!addr.isEmpty()) {
                        Log.i(TAG, addr);
                        // The dialog and listener are touched only on the main thread, and the
                        // dialog is dismissed before the listener runs.
                        Util.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                listener.onUploadBitmap(addr);
                            }
                        });
                    } else {
                        // Every file was skipped, so the listener gets null.
                        Util.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                listener.onUploadBitmap(null);
                            }
                        });
                    }
                } else {
                    // An empty upload folder also reports null.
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


}
