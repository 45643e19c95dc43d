/*
 * Turns scene definitions into Document objects and draws them on the Whiteboard. Local scenes are
 * the config.xml files in the subfolders of Constant.SCENE_PATH; remote ones come from a paged
 * scene list and a per-id detail call whose XML is parsed directly. drawScene loads the
 * background, replaces the board's shapes with shapes built from the document's views, paints the
 * background onto the surface, and applies the document's board mode and stroke. State is static:
 * lazily built shared paints, a document list refilled by getSceneById, and a remote paging cursor
 * that resetRequest rewinds. The Glide and OkHttp calls here block the calling thread.
 */
package com.obnetec.umind.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.obnetec.umind.App;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.network.NetWorkOkHttpClient;
import com.obnetec.umind.scene.entity.Document;
import com.obnetec.umind.scene.entity.RowView;
import com.obnetec.umind.scene.entity.SceneXMLFactory;
import com.obnetec.umind.scene.entity.View;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.util.LogUtil;
import com.obnetec.umind.view.Whiteboard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class SceneManager {
    /**
     * The step between children of a RowView whose own margin is 0.
     */
    public static final int DEFAULT_MINI_MARGIN = 50;
    public static final float DEFAULT_STROKE_WIDTH = 5.6f;

    private static final int DEFAULT_COLOR = Color.WHITE;

    private static final float DEFAULT_TEXT_SIZE = 40;
    /**
     * Both paints are built on first request and the same instance is returned afterwards, so a
     * change made by one caller is seen by all.
     */
    private static SerPaint curvPaint;

    private static SerPaint textPaint;

    /**
     * Emptied and reloaded from disk on every getSceneById call.
     */
    private static List<Document> documents = new ArrayList<>();

    /**
     * Index of the last remote list page fetched; -1 means none yet, so the next request asks for
     * page 0.
     */
    private static int currPage = -1;

    /**
     * Becomes false once the server reports no further page, and only resetRequest sets it back.
     */
    private static boolean haveNextPage = true;

    /**
     * 获取默认画笔
     */
    public static SerPaint getCurvPaint() {
        if (curvPaint == null) {
            curvPaint = new SerPaint();
            curvPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
            curvPaint.setAntiAlias(true);
            curvPaint.setStyle(Paint.Style.STROKE);
            curvPaint.setColor(DEFAULT_COLOR);
        }
        return curvPaint;
    }

    public static SerPaint getTextPaint() {

        if (textPaint == null) {
            textPaint = new SerPaint();
            textPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(DEFAULT_TEXT_SIZE);
            textPaint.setColor(DEFAULT_COLOR);
        }
        return textPaint;
    }

    public static void drawScene(Document document, Whiteboard whiteboard) {
        if (document == null) {
            return;
        }

        // The background goes first because the surface is painted from the board's background
        // bitmap a few steps later.
        drawBg(document, whiteboard);

        drawViews(document, whiteboard);
        // Rebuilt after drawViews has replaced the shape list.
        whiteboard.rebuildGLLine();
        // Draws the background straight onto the surface and posts it, before the status change
        // and the final invalidate.
        Canvas canvas = whiteboard.getHolder().lockCanvas();
        canvas.drawBitmap(whiteboard.getBgBitmap(), 0, 0, null);
        whiteboard.getHolder().unlockCanvasAndPost(canvas);
        // Each board model maps to a status code, and any other value gets the same code as draw.
        switch (document.getWhiteboardModel()) {
            case draw:
                whiteboard.setStatus(1);
                break;
            case move:
                whiteboard.setStatus(11);
                break;
            case draw_move:
                whiteboard.setStatus(12);
                break;
            default:
                whiteboard.setStatus(1);
        }

        // Size is applied only when positive and color only when nonzero, so a 0 keeps the board's
        // current setting.
        if (document.getPaint() != null) {
            if (document.getPaint().getSize() > 0) {
                whiteboard.setStrokeSize(document.getPaint().getSize());
            }
            if (document.getPaint().getColor() != 0) {
                whiteboard.setStrokeColor(document.getPaint().getColor());
            }
        }
        whiteboard.invalidate_();
    }

    /**
     * A document without views leaves the board's shapes as they are; otherwise the list is
     * cleared and refilled in view order.
     */
    private static void drawViews(Document document, Whiteboard whiteboard) {
        if (document.getViews() == null || document.getViews().size() == 0) {
            return;
        }
        List<View> views = document.getViews();
        whiteboard.getAllList().clear();
        for (int i = 0; i < views.size(); i++) {
            drawView(document, views.get(i), whiteboard);
        }
    }

    /**
     * Children of a RowView are placed along a line from the row's position. For example, a
     * horizontal row at x 100 with margin 50 puts three children at x 100, 150 and 200 with the
     * row's y; a vertical row steps y the same way. Each child is converted by its own toShape, so
     * a row inside a row is not laid out again here. Views whose toShape returns null are skipped.
     */
    private static void drawView(Document document, View view, Whiteboard whiteboard) {
        if (view instanceof RowView) {
            RowView rowView = (RowView) view;
            int miniMargin;
            if (rowView.getMiniMargin() != 0) {
                miniMargin = rowView.getMiniMargin();
            } else {
                miniMargin = DEFAULT_MINI_MARGIN;
            }

            if (rowView.getViews() == null || rowView.getViews().size() <= 0) {
                return;
            }
            List<View> views = rowView.getViews();
            for (int j = 0; j < views.size(); j++) {
                View child = views.get(j);
                if (rowView.getOrientation() == RowView.Orientation.horizontal) {
                    child.setPositionY(rowView.getPositionY());
                    child.setPositionX(rowView.getPositionX() + miniMargin * j);
                } else {
                    child.setPositionY(rowView.getPositionY() + miniMargin * j);
                    child.setPositionX(rowView.getPositionX());
                }
                BaseShape baseShape = child.toShape(document);
                if (baseShape == null) {
                    continue;
                }
                whiteboard.getAllList().add(baseShape);
            }
        } else {
            BaseShape baseShape = view.toShape(document);
            if (baseShape == null) {
                return;
            }
            whiteboard.getAllList().add(baseShape);
        }
    }


    /**
     * A remote background is used only when the document has no file path and the value starts
     * with http. Otherwise the value is resolved beside the config file, so .../scene1/config.xml
     * with bg.png gives .../scene1/bg.png. Glide loads the image synchronously, and any error is
     * logged while the board background stays as it was.
     */
    private static void drawBg(Document document, Whiteboard whiteboard) {
        String filePath = document.getFilePath();
        if (!TextUtils.isEmpty(document.getBackground())) {
            if (TextUtils.isEmpty(filePath) && document.getBackground().startsWith("http")) {//文件地址为空，就从网络位置拉一个背景图
                Bitmap bitmap = null;
                try {
                    String path = document.getBackground();
                    bitmap = Glide.with(App.getContext())
                            .asBitmap()
                            .load(Uri.parse(path))
                            .submit().get();
                    // The resolved path is stored on the document and handed to the board along
                    // with the bitmap.
                    document.setAbsoluteBackgroundPath(path);
                    whiteboard.setBgBitmap(bitmap, path);
                    whiteboard.invalidate_();
                    Constant.GlobalConstant.mainActivity.clearSpecialBg();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Bitmap bitmap;
                try {
                    String path = filePath.replace("config.xml", document.getBackground());
                    bitmap = Glide.with(App.getContext())
                            .asBitmap()
                            .load(new File(path))
                            .submit().get();
                    document.setAbsoluteBackgroundPath(path);
                    whiteboard.setBgBitmap(bitmap, path);
                    whiteboard.invalidate_();
                    Constant.GlobalConstant.mainActivity.clearSpecialBg();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Document getSceneById(int id) {
        // Id 0 never matches and returns null without touching the disk.
        if (id == 0) {
            return null;
        }

        documents.clear();

        List<File> configFiles = getConfigFiles();
        if (configFiles == null || configFiles.size() == 0) {
            return null;
        }
        // lodinScene throws if any config fails to parse, so one broken scene makes this whole
        // lookup throw.
        documents.addAll(lodinScene(configFiles));

        if (documents.size() == 0) {
            return null;
        }

        // A linear search; if ids repeat, the first document with the id wins.
        for (int i = 0; i < documents.size(); i++) {

            Document document = documents.get(i);
            if (id == document.getId()) {
                return document;
            }
        }
        return null;
    }

    /**
     * 加载场景
     */
    public static List<Document> lodinScene(List<File> list) {
        List<Document> sceneInfos = new ArrayList<>();
        for (File file : list) {
            try {
                Document document;
                if ((document = getDocumentByLocolFile(file.getAbsolutePath())) != null) {
                    sceneInfos.add(document);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sceneInfos;
    }

    public static Document getDocumentByLocolFile(String configPath) {
        Document document;
        try {
            document = SceneXMLFactory.lodinDocument(configPath);
            if (document != null) {
                // The path is kept so drawBg can resolve a relative background next to this file.
                document.setFilePath(configPath);
            }
            return document;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取sd卡中的所有场景
     */
    public static List<File> getConfigFiles() {
        //SCENE_PATH 是指保存场景的默认位置
        File parent = new File(Constant.SCENE_PATH);
        if (!parent.exists()) {
            return null;
        }

        // Only subfolders are scanned; listFiles returns null on an I/O error, which is handled
        // like an empty folder.
        File[] files = parent.listFiles(file -> file.isDirectory());
        if (files == null || files.length == 0) {
            return null;
        }
        List<File> configFiles = new ArrayList<>();

        for (File file : files) {
            File config = new File(file, "config.xml");
            // A subfolder without config.xml is left out, so the result can be an empty list
            // rather than null.
            if (config.exists() || config.isFile()) {
                configFiles.add(config);
            }
        }
        return configFiles;
    }

    /**
     * 获取所有简单的scene_item
     */
    public static List<SimpleSceneInfo> getSimpleSceneInfos() {
        List<SimpleSceneInfo> simpleList = new LinkedList<>();
        List<File> configFiles = getConfigFiles();
        if (configFiles == null || configFiles.size() <= 0) {
            return simpleList;
        }
        for (int i = 0; i < configFiles.size(); i++) {
            SimpleSceneInfo simpleSceneInfo = getSimpleSceneInfo(configFiles.get(i).getAbsolutePath());
            if (simpleSceneInfo == null) {
                continue;
            }
            simpleList.add(simpleSceneInfo);
        }
        return simpleList;
    }

    /**
     * 通过配置文件获取SimpleSceneInfo
     */
    private static SimpleSceneInfo getSimpleSceneInfo(String configPath) {
        Document document = null;
        try {
            document = SceneXMLFactory.lodinDocument(configPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        if (document != null) {
            SimpleSceneInfo info = new SimpleSceneInfo();
            info.setPath(configPath);

            File file = new File(configPath).getParentFile();
            String parentPath;
            if (file != null && file.exists()) {
                parentPath = file.getAbsolutePath();
            } else {
                parentPath = "";
            }
            LogUtil.e("mm", "configPath:" + configPath + "||" + "getIcon:" + document.getIcon());
            info.setIcon(parentPath + "/" + document.getIcon());
            info.setId(document.getId());
            info.setType(0);
            info.setTitle(document.getTitle());
            return info;
        }
        return null;
    }

    /**
     * Fetches the next page of the remote list, 50 entries at a time. After resetRequest, the
     * first call asks for page 0 and, on code 1, sets currPage to 0, so the next call asks for
     * page 1. A failed or non-1 response leaves the cursor in place. Once hasMore is not 1, later
     * calls return an empty list without a request. I/O, JSON and null errors are logged, and
     * whatever was gathered so far is returned.
     */
    public static List<SimpleSceneInfo> getSimpleSceneInfoByUrl() {

        List<SimpleSceneInfo> scenes = new ArrayList<>();
        if (!haveNextPage) {
            return scenes;
        }
        try {

            // The base address comes from the scene.api.url system property, with a built-in
            // default.
            String url = String.format(System.getProperty("scene.api.url", "http://api.scene-host.example") + "/client/scene_list?page=%s&pageSize=50&resolution=1920x1080", currPage + 1);
            Response response = NetWorkOkHttpClient.getInstance().sendSyn(url);
            if (!response.isSuccessful()) {
                response.close();
                return scenes;
            }
            if (response.body() == null) {
                return scenes;
            }
            // string() reads the body to the end and closes it, so this path needs no explicit
            // close.
            String stringResult = response.body().string();
            JSONObject jsonObject = new JSONObject(stringResult);
            int code = jsonObject.getInt("code");
            if (code != 1) {
                return scenes;
            }
            JSONObject data = jsonObject.getJSONObject("data");
            // The cursor moves only after the response has code 1 and a data object.
            currPage++;

            int hasMore = data.getInt("hasMore");
            if (hasMore != 1) {
                //没有下一页了
                haveNextPage = false;
            }
            JSONArray list = data.getJSONArray("list");
            if (list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonObject1 = list.optJSONObject(i);
                    SimpleSceneInfo simpleSceneInfo = new SimpleSceneInfo();
                    simpleSceneInfo.setTitle(jsonObject1.getString("title"));
                    simpleSceneInfo.setId(Integer.parseInt(jsonObject1.getString("id")));
                    simpleSceneInfo.setIcon(jsonObject1.getString("icon"));
                    simpleSceneInfo.setType(1);
                    scenes.add(simpleSceneInfo);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return scenes;
    }

    /**
     * Returns null on an HTTP failure, on a code other than 1, or when the config is empty or the
     * text null. Other errors are rethrown as RuntimeException. Unlike the local loaders, it sets
     * no file path on the document.
     */
    public static Document getNetworkDocumentById(int id) {

        try {

            String url = String.format(System.getProperty("scene.api.url", "http://api.scene-host.example") + "/client/scene_detail?id=%s", id);
            Response response = NetWorkOkHttpClient.getInstance().sendSyn(url);
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            if (response.body() == null) {
                return null;
            }
            String stringResult = response.body().string();
            JSONObject jsonObject = new JSONObject(stringResult);
            int code = jsonObject.getInt("code");
            if (code != 1) {
                return null;
            }
            JSONObject data = jsonObject.getJSONObject("data");
            String config = data.getString("config");
            if (TextUtils.isEmpty(config) || "null".equals(config)) {
                return null;
            }
            return SceneXMLFactory.lodinDocumentByXmlStr(config);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Rewinds the paging so the next remote list request starts at page 0 again.
     */
    public static void resetRequest() {
        currPage = -1;
        haveNextPage = true;
    }

    public static int getCurrPage() {
        return currPage;
    }
}
