/*
 * Renders whiteboard pages into upload bitmaps on a background thread, then hands them on to be
 * written out as HTML. show() checks the network, opens a progress dialog and starts
 * UpdateAsyncTask. The task first clears the upload cache directory. It then saves the current
 * whiteboard, with a background shape put first, as the current page's upload bitmap and
 * thumbnail. Next it either redraws the target page from the live whiteboard or redraws every page
 * from 1 to total from its cached .evg file. Every redraw goes through the same whiteboard canvas
 * and shape manager, so pages are drawn one after another. onPostExecute then closes the dialog
 * and calls saveBitmapToHtml.
 */
package com.obnetec.umind.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obnetec.umind.entity.UndoRedoPacketObject;
import com.obnetec.umind.mvp.view.IMainView;
import com.obnetec.umind.shape.BackgroundShape;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.ui.page_menu.PagePresenter;
import com.obnetec.umind.util.BitmapUtil;
import com.obnetec.umind.util.FileUtil;
import com.obnetec.umind.util.NetUtil;
import com.obnetec.umind.util.ToastUtil;
import com.obnetec.umind.view.DazzleProgressDialog;
import com.obnetec.umind.view.Whiteboard;
import com.dorrivan.lang.kit.LangKit;

import java.io.File;
import java.util.ArrayList;

/**
 * 保存各页上传用的 bitmap
 */
@Deprecated
public class UploadView {
    private static final String TAG ="UploadView" ;
    private final Context context;
    private final Whiteboard mWhiteBoard;
    private final PagePresenter mPagePresenter;
    private final int updateType;
    private int targetPage;
    private DazzleProgressDialog show;
    private final IMainView iMainView;

    /**
     * doInBackground compares updateType with these two values. Any other value saves only the
     * current page's bitmap and thumbnail. Both fields are public, static and not final, so
     * reassigning them changes what the task matches.
     */
    public static int UPLOAD_TYPE_TARGET = 1;        //单页
    public static int UPLOAD_TYPE_ALL = 0;            //全部更新

    public UploadView(Context context, Whiteboard whiteboard, PagePresenter pagePresenter, int updateType, int targetPage, IMainView iMainView) {
        this.context = context;
        this.mWhiteBoard = whiteboard;
        this.mPagePresenter = pagePresenter;
        this.updateType = updateType;
        this.targetPage =targetPage;
        this.iMainView = iMainView;
    }


    public void show() {
        //网络不可用
        if (!NetUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(LangKit.INSTANCE.getString("network_not_connection"));
            return;
        }
        // The dialog is kept in the field because onPostExecute dismisses it, so it must be set
        // before the task starts.
        show = DazzleProgressDialog.show(context, LangKit.INSTANCE.getString("loading"), false, null);
        UpdateAsyncTask updateAsyncTask = new UpdateAsyncTask();
        updateAsyncTask.execute();
    }

    /**
     * 清空上传缓存
     */
    private void clearCacheUploadFiles() {
        try {
            File file = new File(FileUtil.getCacheUploadPath());
            if (file.exists() && file.isDirectory()) {
                File[] liveFile = file.listFiles();
                // Entries are deleted first and then the directory. An empty directory is left in
                // place, and failures are only printed, never thrown.
                if (liveFile != null && liveFile.length > 0){
                    for (File item : liveFile) {
                        item.delete();
                    }
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将当前正在编辑的界面保存为指定页的上传图片
     */
    private void saveCurrUpLoadBitmap(int cureentPage) {
        try {
            //获取需要保存的 list
            ArrayList<BaseShape> list = new ArrayList<>();
            BackgroundShape backgroundShape = new BackgroundShape();
            backgroundShape.setBgPosition(mWhiteBoard.getBgPosition());
            backgroundShape.setBgColor(mWhiteBoard.getBgColor());
            backgroundShape.setBgPath(mWhiteBoard.getBgPath());
            backgroundShape.setBgBitmap(BitmapUtil.getBytes(mWhiteBoard.getBgBitmap()));
            list.add(backgroundShape);
            list.addAll(mWhiteBoard.getAllList());

            UndoRedoPacketObject undoRedoPacketObject = new UndoRedoPacketObject();
            undoRedoPacketObject.mAllList = new ArrayList<>();
            undoRedoPacketObject.mAllList.addAll(list);
            // Redraws the canvas from this list before the upload bitmap is taken from the same
            // list.
            mWhiteBoard.getShapeManager().reDraw(mWhiteBoard.getCanvas(), undoRedoPacketObject, false);
            mPagePresenter.saveUploadBitmap(mWhiteBoard.getUploadBitmap(undoRedoPacketObject.mAllList), cureentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将对应的文件坐标解析且保存
     */
    private void saveUploadBitmap(int cureentPage) {
        try {
            //将对应界面的list 解析出来
            ArrayList<BaseShape> currList = FileUtil.getCacheListFile(FileUtil.getCachePath() + "/" + cureentPage + ".evg");
            UndoRedoPacketObject undoRedoPacketObject = new UndoRedoPacketObject();
            undoRedoPacketObject.mAllList = new ArrayList<>();
            undoRedoPacketObject.mAllList.addAll(currList);
            mWhiteBoard.getShapeManager().reDraw(mWhiteBoard.getCanvas(), undoRedoPacketObject, false);
            mPagePresenter.saveUploadBitmap(mWhiteBoard.getUploadBitmap(undoRedoPacketObject.mAllList), cureentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class UpdateAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... values) {
            // Runs before any new bitmap is written, so the upload cache holds only this run's
            // output.
            clearCacheUploadFiles();
            try {
                BackgroundShape backgroundShape = new BackgroundShape();
                backgroundShape.setBgPosition(mWhiteBoard.getBgPosition());
                backgroundShape.setBgColor(mWhiteBoard.getBgColor());
                backgroundShape.setBgPath(mWhiteBoard.getBgPath());
                backgroundShape.setBgBitmap(BitmapUtil.getBytes(mWhiteBoard.getBgBitmap()));
                // Inserts straight into the whiteboard's own shape list at index 0, so the
                // background draws before all other shapes.
                mWhiteBoard.getAllList().add(0, backgroundShape);
                mPagePresenter.saveUploadBitmap(mWhiteBoard.getUploadBitmap(mWhiteBoard.getAllList()), mPagePresenter.getCurrentIndex() + "");
                mPagePresenter.saveThumbilBitmap( mWhiteBoard.toBitmap());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These are two separate checks, and the current page at index getCurrentIndex() has
            // already been saved above.
            if (updateType == UPLOAD_TYPE_TARGET) { //保存当前页
                saveCurrUpLoadBitmap(targetPage);
            }
            if (updateType == UPLOAD_TYPE_ALL) { //全部保存
                saveAllBitmap();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread after doInBackground: the dialog is closed first, then the
            // HTML export starts.
            show.dismiss();
            mPagePresenter.saveBitmapToHtml(iMainView, context);
        }
    }

    /**
     * 保存全部上传文件
     */
    private void saveAllBitmap() {
        int total = mPagePresenter.getTotalIndex();
        Log.e("tt", "saveAllBitmap total size = " + mPagePresenter.getTotalIndex());
        // Pages are numbered 1 to total, inclusive. A total of 3 reads 1.evg, 2.evg and 3.evg; a
        // total of 0 saves nothing.
        for (int i = 1; i <= total; i++) {
            saveUploadBitmap(i);
        }
    }


}
