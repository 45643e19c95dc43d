/*
 * Callbacks for the stages of a scene-list load: onStart, onSuccess with the list, onErr, and
 * onEnd.
 */
package com.obnetec.umind.scene;

import java.util.List;

public interface IScenePresenter {
    void onSuccess(List<SimpleSceneInfo> sceneInfo);

    void onErr(Exception e);

    void lodinScene();

    void onEnd();

    void onStart();
}
