/*
 * Contract the main screen fulfils so other code can open its panels and dialogs, show a QR code
 * for a URL, toggle the bottom tool view, close the screen, and reach its Whiteboard and Context.
 */
package com.obnetec.umind.mvp.view;

import android.content.Context;
import android.view.View;

import com.obnetec.umind.view.Whiteboard;

public interface IMainView {
    void showFileBrowser(View v, int whiteboardSaveOrBackoff, boolean isFullScreen);

    void showSendMail(View v, int whiteboardSaveOrBackoff);

    void showQRCode(String url);

    void showPage(View v);

    void showBottomToolView();

    void hideBottomToolView();

    void showCamera();

    void showUpload(View v);

    void showChangeScene(View v);

    void showChangeBackground(View v);

    void showMore(View v);

    void showUcut();

    void showAbout();

    void showExitWhiteboard();

    void finish_();

    Whiteboard getWhiteboard();

    Context getContext();
}
