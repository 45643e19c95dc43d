// Replacement for com.androidnetworking.request.DownloadRequest (Fast Android Networking, not served): one download through OkHttp.
package com.androidnetworking.request;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The body is written to a temporary file beside the target and moved into place when complete; listeners run on the main thread. */
public class DownloadRequest {
    /**
     * Every download goes through this one default client, unlike the library, which lets callers
     * supply their own OkHttpClient when initializing or per request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Builder builder;

    private DownloadRequest(Builder builder) {
        this.builder = builder;
    }

    public void startDownload(DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(builder.url).tag(builder.tag).build();
        } catch (IllegalArgumentException e) {
            main.post(() -> listener.onError(new ANError(e.getMessage(), 0, e)));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e.getMessage(), 0, e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        ANError error = new ANError("HTTP " + response.code(), response.code(), null);
                        main.post(() -> listener.onError(error));
                        return;
                    }
                    File dir = new File(builder.dirPath);
                    File target = new File(dir, builder.fileName);
                    File part = new File(dir, builder.fileName + ".part");
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    try (InputStream in = body.byteStream()) {
                        Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    main.post(listener::onDownloadComplete);
                } catch (IOException e) {
                    main.post(() -> listener.onError(new ANError(e.getMessage(), 0, e)));
                }
            }
        });
    }

    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;

        public Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** All downloads share OkHttp's dispatcher; the priority is kept for the caller's sake only. */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
