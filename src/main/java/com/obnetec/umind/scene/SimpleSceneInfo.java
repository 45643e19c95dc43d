package com.obnetec.umind.scene;

/**
 * A scene in the scene list: type 0 is a local scene read from its config.xml at path, type 1 a
 * scene on the scene server, fetched by id.
 */
public class SimpleSceneInfo {
    private int id;
    private String title;
    private String icon;
    private String path;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLocal() {
        return type == 0;
    }

    public boolean isNetWork() {
        return type == 1;
    }

    @Override
    public String toString() {
        return "SimpleSceneInfo{id=" + id + ", title='" + title + "', icon='" + icon + "', path='" + path
                + "', type=" + type + "}";
    }
}
