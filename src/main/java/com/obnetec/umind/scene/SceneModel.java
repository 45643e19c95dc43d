/*
 * Loads the scene list on a worker thread, taking local scenes first and then the first remote
 * page when the network is connected. It posts onStart, onSuccess and onEnd to the listener
 * through the handler, in that order.
 */
package com.obnetec.umind.scene;

import android.os.Handler;

import com.obnetec.umind.App;
import com.obnetec.umind.util.NetUtil;
import com.obnetec.umind.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneModel implements ISceneModel {
    /**
     * Static, so every instance shares one list. Each constructor replaces it, each load clears
     * it, and onSuccess receives this same list object.
     */
    private static List<SimpleSceneInfo> sceneInfo;
    private Handler handler;
    private IScenePresenter listener;

    public SceneModel(Handler handler, IScenePresenter listener) {
        this.handler = handler;
        this.listener = listener;
        sceneInfo = new ArrayList<>();
    }

    @Override
    public void redinScene() {
        ThreadUtil.submitThread(() -> {
            sceneInfo.clear();
            handler.post(() -> {
                listener.onStart();
            });
            SceneManager.resetRequest();
            sceneInfo.addAll(SceneManager.getSimpleSceneInfos());
            if (NetUtil.isNetworkConnected(App.getContext())) {
                sceneInfo.addAll(SceneManager.getSimpleSceneInfoByUrl());
            }

            handler.post(() -> {
                listener.onSuccess(sceneInfo);
            });
            handler.post(() -> {
                listener.onEnd();
            });
        });
    }

}
