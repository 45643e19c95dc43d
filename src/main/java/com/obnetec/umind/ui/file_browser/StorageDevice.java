package com.obnetec.umind.ui.file_browser;

/**
 * A place files are browsed in: the internal storage (type 1) or a USB drive.
 */
public class StorageDevice {
    public static final int TYPE_INTERNAL = 1;
    public static final int TYPE_USB = 2;

    private final int type;
    private final String path;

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
}
