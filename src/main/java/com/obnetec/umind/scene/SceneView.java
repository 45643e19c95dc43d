/*
 * Shows a popup grid of scenes and reports the one the user picks as a Document. show inflates the
 * popup, then creates a ScenePresenter that loads the scenes and fills the grid through
 * setAdapter. An item click dismisses the popup, loads the document on a worker thread from a
 * local path or by network id, and posts the result to the listener through the App handler.
 */
package com.obnetec.umind.scene;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.scene.entity.Document;
import com.obnetec.umind.util.LogUtil;
import com.obnetec.umind.util.PopUtil;
import com.obnetec.umind.util.ThreadUtil;

public class SceneView implements ISceneView {
    private PopupWindow    popupWindow;
    private GridView       gridView;
    private IScenePresenter presenter;
    private OnSceneListener onSceneListener;
    public void show(View from, final OnSceneListener onSceneListener){
        View      popView     = LayoutInflater.from(App.getContext()).inflate(R.layout.pop_window_scene, null);
        popupWindow = PopUtil.createPopupWindow(App.getContext(), from, popView, 200+50, 150, 8, -8);
        gridView = (GridView) popView.findViewById(R.id.scene_gv);
        this.onSceneListener = onSceneListener;
        // The popup, grid and listener are set before loading starts, because setAdapter writes to
        // gridView and the click handler uses popupWindow.
        presenter  = new ScenePresenter(this);
        presenter.lodinScene();

        popupWindow.setOnDismissListener(() -> MediaProjectionUtil.getInstance().cutNew(null));
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        gridView.setAdapter(adapter);
        // A colour value of 0 is fully transparent, so the grid shows no highlight on the selected
        // item.
        gridView.setSelector(new ColorDrawable(0x0000000));

        gridView.setOnItemClickListener((parent, view, position, id) -> {
             popupWindow.dismiss();
             LogUtil.e("setOnItemClickListener", "info:"+adapter.getItem(position).toString());
             // The item is cast to SimpleSceneInfo, so the adapter passed in must hold
             // SimpleSceneInfo items or the click throws ClassCastException.
             final SimpleSceneInfo info = (SimpleSceneInfo) adapter.getItem(position);
            ThreadUtil.submitThread(() -> {
                // If the info is neither local nor network, document stays null and the listener
                // receives null.
                Document document = null;
                if (info.isLocal()){
                    document = SceneManager.getDocumentByLocolFile(info.getPath());
                }else if (info.isNetWork()){
                    document = SceneManager.getNetworkDocumentById(info.getId());
                }
                // A final copy is needed because document is reassigned above and cannot be
                // captured by the lambda.
                final Document document1 = document;
                // Posting to the App handler delivers the result on that handler's thread rather
                // than on the worker thread that loaded it.
                App.getHandler().post(() -> onSceneListener.onSceneBack(document1));
            });
        });
    }

    @Override
    public void showErr(String errMsg) {
        Toast.makeText(App.getContext(), errMsg, Toast.LENGTH_SHORT).show();
    }
    public interface OnSceneListener{
        /**
         * 情景回调
         * @param document 情景
         */
        void onSceneBack(Document document);
    }

}
