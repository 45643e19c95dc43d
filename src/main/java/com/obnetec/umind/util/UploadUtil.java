package com.obnetec.umind.util;

import com.obnetec.umind.constant.Constant;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads files to the upload server. Each upload is a blocking multipart POST (call it off the main
 * thread) with the file in the form field Constant.UPLOAD_FROM_NAME.
 */
public class UploadUtil {

    private static final String TAG = "UploadUtil";
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the file to url and returns the id the server gives it: the reply text, or the "id" (else
     * "data") field when the reply is a JSON object. Null when the upload fails or is cancelled.
     */
    public static String uploadNormalFile(String url, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(Constant.UPLOAD_FROM_NAME, file.getName(), RequestBody.create(file, mediaType))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                LogUtil.e(TAG, "upload failed: " + response.code() + " " + url);
                return null;
            }
            String text = responseBody.string().trim();
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                return json.has("id") ? json.optString("id") : json.optString("data", null);
            }
            return text;
        } catch (IOException | org.json.JSONException e) {
            LogUtil.e(TAG, "upload failed: " + e);
            return null;
        }
    }

    /**
     * Cancels every upload still running; their uploadNormalFile calls return null.
     */
    public static void cancelAllUploads() {
        client.dispatcher().cancelAll();
    }
}
