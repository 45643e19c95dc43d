/*
 * Starts a scene-list load whose results come back through IScenePresenter callbacks.
 */
package com.obnetec.umind.scene;

public interface ISceneModel {
    void redinScene();
}
