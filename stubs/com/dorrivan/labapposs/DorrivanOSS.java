// Replacement for com.dorrivan.labapposs.DorrivanOSS (in-house object-storage client, not served): multipart upload over OkHttp.
package com.dorrivan.labapposs;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads a file to the object-storage server and reports its download URL.
 * Wire form: POST {baseUrl}/upload, multipart fields "mac", "name" and "file";
 * the reply is JSON {"etag": "...", "url": "..."}. Callbacks run on OkHttp's thread.
 */
public class DorrivanOSS {

    /** The object-storage server; set by the system property "dorrivan.oss.url" or directly. */
    public static String baseUrl = System.getProperty("dorrivan.oss.url", "http://storage.example");

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public DorrivanOSS(Context context) {
    }

    public void simpleUploadFile(File file, String mac, String name, OnSimpleUploadFileCall call) {
        if (file == null || !file.isFile()) {
            call.onFailure(new FileNotFoundException(String.valueOf(file)));
            return;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mac", mac)
                .addFormDataPart("name", name)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        String url = baseUrl.endsWith("/") ? baseUrl + "upload" : baseUrl + "/upload";
        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                call.onFailure(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                JSONObject json;
                try (ResponseBody reply = response.body()) {
                    String text = reply == null ? "" : reply.string();
                    if (!response.isSuccessful()) {
                        throw new IOException("upload failed: HTTP " + response.code() + " " + text);
                    }
                    json = new JSONObject(text);
                    json.getString("url");
                } catch (Exception e) {
                    call.onFailure(e);
                    return;
                }
                call.onSuccess(json.optString("etag"), json.optString("url"));
            }
        });
    }

    public interface OnSimpleUploadFileCall {
        void onSuccess(String etag, String dowUrl);

        void onFailure(Exception e);
    }
}
