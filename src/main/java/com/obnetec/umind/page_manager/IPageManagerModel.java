/*
 * Contract for saving whiteboard pages: thumbnails and upload images as numbered JPEGs, the page
 * shape list either written to a .evg file or returned as a background-first list, and uploading
 * saved images. The upload reports through PageModel's listener type and takes the MainActivity as
 * context.
 */
package com.obnetec.umind.page_manager;

import android.graphics.Bitmap;

import com.obnetec.umind.MainActivity;
import com.obnetec.umind.entity.ScaleInfo;
import com.obnetec.umind.mvp.model.PageModel;
import com.obnetec.umind.shape.BaseShape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public interface IPageManagerModel {
    /**
     * 保存白板缩略图
     *
     * @param bitmap
     */
    void saveThumbilBitmap(Bitmap bitmap);


    void saveThumbnailBitmap(Bitmap bitmap, String number);


    void saveEVG(List<BaseShape> pageShapes, ScaleInfo scaleInfo, String fileName, float
            curScale);


    ArrayList<BaseShape> saveCacheFile(List<BaseShape> pageShapes, ScaleInfo scaleInfo, float
            curScale) throws IOException;

    void saveUploadBitmap(Bitmap bitmap, String number);

    interface OnUploadBitmapListener {
        public void onUploadBitmap(String imgUrl);
    }

    /**
     * 上传文件到服务器
     */
    void uploadBitmapToServer(MainActivity context, PageModel.OnUploadBitmapListener listener);
}
