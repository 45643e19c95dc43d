// Replacement for com.androidnetworking.interfaces.DownloadListener (Fast Android Networking, not served).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError error);
}
