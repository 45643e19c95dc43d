package com.obnetec.umind.ui.file_browser;

/**
 * A storage root shown as a tab of the file browser: type 1 is the internal storage, anything else
 * a USB drive.
 */
public class StorageDevice {
    public static final int TYPE_INTERNAL = 1;
    public static final int TYPE_USB = 2;

    private final int type;
    private String path;

    public StorageDevice(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
