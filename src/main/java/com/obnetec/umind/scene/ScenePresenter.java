/*
 * Presenter that links a scene view to a SceneModel: lodinScene asks the model to read scenes, and
 * the model calls back onStart, onSuccess, onErr and onEnd, which drive the view's progress
 * display, its list adapter and its error message.
 */
package com.obnetec.umind.scene;

import com.obnetec.umind.App;
import com.obnetec.umind.R;

import java.util.List;

/**
 * 情景
 */
public class ScenePresenter implements IScenePresenter {

    private ISceneView view;
    private ISceneModel model;
    private SceneAdapter adapter = null;

    public ScenePresenter(ISceneView view) {
        this.view = view;
        model = new SceneModel(App.getHandler(), this);
    }

    @Override
    public void onStart() {
        view.showProgress();
    }

    @Override
    public void onErr(Exception e) {
        view.showErr(App.getContext().getString(R.string.loading_scenario_failed));
    }

    @Override
    public void onSuccess(List<SimpleSceneInfo> simpleSceneInfos) {
        /** 获取该集合 建立ListView*/
        SceneAdapter sceneAdapter = new SceneAdapter(simpleSceneInfos);
        // Each successful load builds a new adapter over the returned list and hands it to the
        // view, which fills its grid with it.
        view.setAdapter(sceneAdapter);
    }

    @Override
    public void onEnd() {
        view.hideProgress();
    }

    @Override
    public void lodinScene() {
        model.redinScene();
    }
}
