// Replacement for com.androidnetworking.AndroidNetworking (Fast Android Networking, not served): file downloads handed on to OkHttp.
package com.androidnetworking;

import com.androidnetworking.request.DownloadRequest;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    /** Downloads url to dirPath/fileName. */
    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }
}
