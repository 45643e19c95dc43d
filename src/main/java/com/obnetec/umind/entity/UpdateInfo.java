/*
 * Update descriptor holding the latest version number, a URL prefix and a list of VersionInfo
 * entries. Each entry carries a version code and name, a download url, an MD5 string and a content
 * text. Values enter only through constructors and are read through getters.
 */
package com.obnetec.umind.entity;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class UpdateInfo {

    private int latest;
    private String url_head;
    private ArrayList<VersionInfo> array;

    /**
     * Leaves latest at 0 and url_head and array null, and no setter can change them afterwards.
     */
    public UpdateInfo() {
    }

    public UpdateInfo(int latest, String url_head, ArrayList<VersionInfo> array) {
        this.latest = latest;
        this.url_head = url_head;
        // Keeps the caller's list itself, so getArray returns that same mutable list.
        this.array = array;
    }

    public int getLatest() {
        return latest;
    }

    public String getUrl_head() {
        return url_head;
    }

    public ArrayList<VersionInfo> getArray() {
        return array;
    }

    @NonNull
    @Override
    public String toString() {
        return "UpdateInfo{" +
                "latest=" + latest +
                ", url_head='" + url_head + '\'' +
                ", array=" + array +
                '}';
    }

    /**
     * Inner non-static class, so each instance holds a reference to an enclosing UpdateInfo and
     * must be created through one, as info.new VersionInfo(...).
     */
    public class VersionInfo {

        private String VersionCode;
        private String VersionName;
        private String url;
        private String url_md5;
        private String content;

        public VersionInfo(String VersionCode, String VersionName, String url, String url_md5, String content) {
            this.VersionCode = VersionCode;
            this.VersionName = VersionName;
            this.url = url;
            this.url_md5 = url_md5;
            this.content = content;
        }

        public String getVersionCode() {
            return VersionCode;
        }

        public String getVersionName() {
            return VersionName;
        }

        public String getUrl() {
            return url;
        }

        public String getUrl_md5() {
            return url_md5;
        }

        public String getContent() {
            return content;
        }

        @NonNull
        @Override
        public String toString() {
            // content is left out of this string.
            return "VersionInfo{" +
                    "VersionCode=" + VersionCode +
                    ", VersionName='" + VersionName + '\'' +
                    ", url='" + url + '\'' +
                    ", url_md5='" + url_md5 + '\'' +
                    '}';
        }
    }
}
