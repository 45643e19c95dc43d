/*
 * Keeps the paging state for the drawing: a 1-based current page, a total page count, and a map
 * from 0-based page index to the shape list returned by PageModel.saveCacheFile. Each save method
 * writes shapes or bitmaps through PageModel, using the page number as the file name. The EVG
 * saves then store the cached shapes under that page number minus one. getInstance hands out one
 * shared lazily created instance, but the public constructor allows more. Only getInstance is
 * synchronized.
 */
package com.obnetec.umind.ui.page_menu;

import android.content.Context;
import android.graphics.Bitmap;

import com.obnetec.umind.entity.ScaleInfo;
import com.obnetec.umind.mvp.model.PageModel;
import com.obnetec.umind.mvp.view.IMainView;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.util.LogUtils;
import com.obnetec.umind.util.ToastUtil;
import com.dorrivan.lang.kit.LangKit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PagePresenter {
    public final int max = 20;
    private final String TAG = this.getClass().getName();
    private static PagePresenter pagePresenter = null;
    private final PageModel mPageModel;
    /**
     * Keys are 0-based, so page 3 is stored under key 2. getCacheDataList returns this same map
     * object, and setCacheDataList replaces it wholesale.
     */
    private HashMap<Integer, ArrayList<BaseShape>> cacheDataList = new HashMap<>();

    private List<Bitmap> pageBitmaps = new LinkedList<>();
    /**
     * Pages are 1-based. A fresh presenter has one page and is on page 1.
     */
    private int currentIndex = 1;
    private int totalIndex = 1;

    public void setCacheDataList(HashMap<Integer, ArrayList<BaseShape>> cacheDataList) {
        this.cacheDataList = cacheDataList;
    }

    public PagePresenter() {
        mPageModel = new PageModel();
    }

    public static synchronized PagePresenter getInstance() {
        if (null == pagePresenter) {
            pagePresenter = new PagePresenter();
        }
        return pagePresenter;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * The file name is the current page number as text, so on page 3 the thumbnail is saved under
     * "3".
     */
    public void saveThumbilBitmap(Bitmap bitmap) {
        mPageModel.saveThumbnailBitmap(bitmap, "" + currentIndex);
    }

    public void saveThumbilBitmap(Bitmap bitmap, int page) {
        mPageModel.saveThumbnailBitmap(bitmap, "" + page);
    }

    /**
     * Writes the EVG for the current page, then caches the same shapes at scale 1.0 under
     * currentIndex - 1.
     */
    public void saveEVG(List<BaseShape> shapes, ScaleInfo scaleInfo, float scale) {
        mPageModel.saveEVG(shapes, scaleInfo, "" + currentIndex, scale);
        saveCache(shapes, scaleInfo);
        LogUtils.d(TAG,"保存evg完成");
    }

    /**
     * The file is named after page, and the cache entry goes under page - 1.
     */
    public void saveEVG(List<BaseShape> shapes, int page, ScaleInfo scaleInfo, float scale) {
        mPageModel.saveEVG(shapes, scaleInfo, "" + page, scale);
        saveCache(page - 1, shapes, scaleInfo);
        LogUtils.d(TAG,"保存evg完成");
    }

    public void saveCache(List<BaseShape> shapes, ScaleInfo scaleInfo) {
        // If saveCacheFile throws IOException, the trace is printed and the map is not updated.
        // Any earlier entry for that page stays in place.
        try {
            cacheDataList.put(currentIndex - 1, mPageModel.saveCacheFile(shapes, scaleInfo, 1.0f));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveCache(int index, List<BaseShape> shapes, ScaleInfo scaleInfo) {
        try {
            cacheDataList.put(index, mPageModel.saveCacheFile(shapes, scaleInfo, 1.0f));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getTotalIndex() {
        return totalIndex;
    }

    /**
     * Neither counter method checks bounds or compares against the other counter.
     */
    public void addTotalIndex() {
        this.totalIndex++;
    }

    public void lessTotalIndex() {
        this.totalIndex--;
    }

    public void addCurrentIndex() {
        this.currentIndex++;
    }

    /**
     * The current page never drops below 1, so calling this on page 1 leaves it at 1.
     */
    public void lessCurrentIndex() {
        if (currentIndex > 1) {
            this.currentIndex--;
        }
    }

    /**
     * The setters accept any value, including ones outside 1..totalIndex.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setTotalIndex(int totalIndex) {
        this.totalIndex = totalIndex;
    }

    public HashMap<Integer, ArrayList<BaseShape>> getCacheDataList() {
        return cacheDataList;
    }


    /**
     * @param uploadBitmap
     */
    public void saveUploadBitmap(Bitmap uploadBitmap, String fileName) {
        mPageModel.saveUploadBitmap(uploadBitmap, fileName);
    }

    /**
     * Uploads through PageModel and reacts to the result. A non-null URL is shown as a QR code on
     * the main view. A null URL shows the localized "upload_failed" toast.
     */
    public void saveBitmapToHtml(IMainView mainActivity, Context context) {

        mPageModel.uploadBitmapToServer(context, new PageModel.OnUploadBitmapListener() {
            @Override
            public void onUploadBitmap(String qrcodeUrl) {
                if (null != qrcodeUrl) {
                    mainActivity.showQRCode(qrcodeUrl);
                } else {
                    ToastUtil.showToast(LangKit.INSTANCE.getString("upload_failed"));
                }
            }
        });
    }


}
