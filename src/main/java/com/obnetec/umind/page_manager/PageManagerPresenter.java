/*
 * Keeps the zero-based index of the shown page and the page count, and moves the single Whiteboard
 * between pages. It saves the current page through the model, then clears the board and redraws it
 * from the target page's .evg cache file. nextPage, previousPage and addPage each open the view's
 * loading dialog and run that save-and-load on a pooled worker thread. They then post the dialog
 * close and the page labels back through a Handler. currIndex and pageCount are read and changed
 * on both the worker and the posting thread, and busy flags drop requests that overlap a running
 * one.
 */
package com.obnetec.umind.page_manager;

import android.os.Handler;

import com.obnetec.umind.entity.ScaleInfo;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.util.FileUtil;
import com.obnetec.umind.util.ThreadUtil;
import com.obnetec.umind.view.Whiteboard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageManagerPresenter implements IPageManagerPresenter {

    private IPageManagerView view;
    private int currIndex = 0;
    private int pageCount = 1;
    private IPageManagerModel model;
    private Whiteboard whiteboard;
    private Handler mHandler;
    /**
     * Maps a page index to the result of model.saveCacheFile. Only saveCache fills it, and
     * setCacheDataList replaces the whole map.
     */
    private HashMap<Integer, ArrayList<BaseShape>> cacheDataList = new HashMap<>();
    /**
     * Set for the whole run of an addPage worker; the view checks it through isAddPageBusy before
     * calling addPage.
     */
    private boolean isAddPageBusy;

    public PageManagerPresenter(IPageManagerView view) {
        this.view = view;
        // new Handler() binds to the looper of the constructing thread, so the posted view updates
        // run there rather than on the worker.
        mHandler = new Handler();
        model = new PageManagerModel();
        // Taken once here, so the activity's whiteboard must already be set when the view builds
        // this presenter.
        whiteboard = view.getMainActivity().mWhiteBoard;
    }

    /**
     * Busy flag for nextPage and previousPage. It is set before the worker starts and cleared when the worker ends,
     * so repeated taps are dropped while a switch runs.
     */
    private boolean switchingPage;

    @Override
    public void nextPage() {
        // Nothing happens once currIndex has reached the last page.
        if (currIndex >= pageCount - 1) {
            return;
        }
        if (switchingPage) {
            return;
        }
        switchingPage = true;
        view.showLodin();
        ThreadUtil.submitCachedThread(() -> {

            try {
                //保存
                model.saveThumbilBitmap(whiteboard.toBitmap());
                // Saves under the current index as its name before the index moves. For example,
                // on page 0 the data is stored as "0", and the board then loads <cache
                // path>/1.evg.
                model.saveEVG(whiteboard.getAllList(), whiteboard.bulidScaleInfo(), currIndex + "", whiteboard.getScale());
                whiteboard.saveScaleInfo(currIndex);

                currIndex++;

                // Scale is reset for the target page before the board is cleared and filled from
                // that page's file.
                whiteboard.resetScale(currIndex);

                whiteboard.clear();

                ArrayList<BaseShape> cacheListFile = FileUtil.getCacheListFile(FileUtil.getCachePath() + "/" + currIndex + ".evg");
                whiteboard.reDraw(cacheListFile);

                mHandler.post(() -> {
                    view.hideLodin();
                    //设置页号

                    view.setPageIndex(currIndex);
                });
            } catch (Exception e) {
                e.printStackTrace();
                // The dialog closes even on failure; if the error came after the increment, the
                // label shows the new index.
                mHandler.post(() -> {
                    view.hideLodin();
                    view.setPageIndex(currIndex);
                });
            }
            // Runs after success or failure and before the flag clears, so the next switch finds a
            // rebuilt manager.
            whiteboard.mHillManager.reBuild(whiteboard.getAllList());
            switchingPage = false;
        });
    }

    @Override
    public void previousPage() {
        if (currIndex <= 0) {
            return;
        }
        if (switchingPage) {
            return;
        }
        switchingPage = true;
        view.showLodin();
        ThreadUtil.submitCachedThread(() -> {
            try {
                model.saveThumbilBitmap(whiteboard.toBitmap());
                model.saveEVG(whiteboard.getAllList(), whiteboard.bulidScaleInfo(), currIndex + "", whiteboard.getScale());
                whiteboard.saveScaleInfo(currIndex);

                currIndex--;

                whiteboard.resetScale(currIndex);
                whiteboard.clear();
                ArrayList<BaseShape> cacheListFile = FileUtil.getCacheListFile(FileUtil.getCachePath() + "/" + currIndex + ".evg");
                whiteboard.reDraw(cacheListFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted after the try in either outcome, so the dialog closes whether or not the load
            // worked.
            mHandler.post(() -> {
                view.hideLodin();
                view.setPageIndex(currIndex);
            });
            whiteboard.mHillManager.reBuild(whiteboard.getAllList());
            switchingPage = false;
        });
    }

    @Override
    public void addPage() {
        // Nothing is checked here; the view tests MAX_PAGE_COUNT and isAddPageBusy before calling.
        isAddPageBusy = true;
        view.showLodin();
        ThreadUtil.submitCachedThread(() -> {
            try {
                //保存

                //save thumbil
                model.saveThumbilBitmap(whiteboard.toBitmap());
                model.saveEVG(whiteboard.getAllList(), whiteboard.bulidScaleInfo(), currIndex + "", whiteboard.getScale());

                // Keeps an in-memory copy of the page being left, keyed by currIndex, which still
                // holds the old value at this point.
                saveCache(whiteboard.getAllList(), whiteboard.bulidScaleInfo());

                whiteboard.saveScaleInfo(currIndex);

                // The new page is appended after the last one.
                pageCount++;
                // The new page is always last, even when leaving a middle page: on page 0 of 3,
                // pageCount becomes 4 and currIndex 3.
                currIndex = pageCount - 1;

                // The new page starts blank, with the default background, no shapes and no scene
                // document.
                whiteboard.setDefaultBgBitmap();
                whiteboard.resetScale(currIndex);
                whiteboard.clear();
                whiteboard.setSceneDocument(null);
                whiteboard.invalidate_();
                mHandler.post(() -> {
                    view.hideLodin();
                    //设置页号
                    view.setPageIndex(currIndex);
                    view.setPageTotal(pageCount);
                });
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.post(() -> {
                    view.hideLodin();
                    view.setPageIndex(currIndex);
                    view.setPageTotal(pageCount);
                });
            }
            // Cleared after success or failure, so a failed add does not block later ones.
            isAddPageBusy = false;
        });
    }

    @Override
    public void delPage(int index) {

    }

    @Override
    public void delAllPage() {

    }

    /**
     * Changes only the index and its label, without saving or loading board content. For example,
     * with pageCount 3, an indx of 3 or -1 is ignored.
     */
    @Override
    public void switchPage(int indx) {
        if (indx >= 0 && indx < pageCount) {
            currIndex = indx;
            view.setPageIndex(currIndex);
        }
    }

    @Override
    public int getPageConut() {
        return pageCount;
    }

    /**
     * Saves the current page's thumbnail and shapes on a worker, then runs complete on the
     * handler's thread so the callback may touch views.
     */
    @Override
    public void budilThumbil(OnBudilThumbilComplete complete) {
        ThreadUtil.submitCachedThread(() -> {
            //save thumbil
            model.saveThumbilBitmap(whiteboard.toBitmap());
            model.saveEVG(whiteboard.getAllList(), whiteboard.bulidScaleInfo(), currIndex + "", whiteboard.getScale());
            mHandler.post(() -> {
                complete.complete();
            });
        });
    }

    @Override
    public boolean isAddPageBusy() {
        return isAddPageBusy;
    }

    public void setCacheDataList(HashMap<Integer, ArrayList<BaseShape>> cacheDataList) {
        this.cacheDataList = cacheDataList;
    }

    /**
     * Stores the model's cache file result, built at scale 1.0, under currIndex. On IOException it
     * only logs, and the map keeps any earlier entry for that index.
     */
    public void saveCache(List<BaseShape> mList, ScaleInfo scaleInfo) {
        try {
            cacheDataList.put(currIndex, model.saveCacheFile(mList, scaleInfo, 1.0F));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
