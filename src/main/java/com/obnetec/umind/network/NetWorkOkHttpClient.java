/*
 * Wraps one OkHttp client with 3-second read, write and connect timeouts and offers GET requests
 * in two forms. sendGet queues the request and reports through the OkHttp Callback, which OkHttp
 * runs on its own worker thread. sendSyn blocks until the reply arrives and throws IOException on
 * failure or timeout, so it must not run on Android's main thread, and the caller must close the
 * returned Response. getInstance creates the shared object on its first call, and the private
 * constructor keeps other classes from making more.
 */
package com.obnetec.umind.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetWorkOkHttpClient {
    public static NetWorkOkHttpClient instance;
    /**
     * The three timeout values are read as seconds through TimeUnit.SECONDS below.
     */
    public static final int READ_TIMEOUT = 3;
    public static final int WRITE_TIMEOUT = 3;
    public static final int CONNECT_TIMEOUT = 3;

    /**
     * 创建okHttpClient对象
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NetWorkOkHttpClient getInstance() {
        if (instance == null) {
            instance = new NetWorkOkHttpClient();
        }
        return instance;
    }

    /**
     * 发送异步get
     *
     * @param url      网址
     * @param callback 回调
     */
    public void sendGet(String url, Callback callback) {
        //创建一个Request
        Request request = new Request.Builder()
                .url(url)
                .build();
        //new call
        Call call = client.newCall(request);
        //请求加入调度
        call.enqueue(callback);
    }

    /**
     * 发送同步get
     *
     * @param url        网址
     */
    public Response sendSyn(String url) throws IOException {

        //创建一个Request
        Request request = new Request.Builder()
                .url(url)
                .build();
        //new call
        Call call = client.newCall(request);
        //同步执行请求
        return call.execute();
    }

    private NetWorkOkHttpClient() {
    }
}
