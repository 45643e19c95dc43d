/*
 * Plain mutable record of one entry in the file browser list: a type code, suffix, name, path,
 * modification time and size. Each field is read and written through a getter and setter pair with
 * no checks.
 */
package com.obnetec.umind.entity;

/**
 * A file or folder listed by the file browser. fileType is one of Constant.FOLDER, DZD,
 * IMAGE_OR_VIDEO, ...; suffix includes the dot.
 */
public class LocalFile {
    /**
     * Fields start as 0 or null until set; nothing here ties suffix, fileName and filePath
     * together.
     */
    private int fileType;
    private String suffix;
    private String fileName;
    private String filePath;
    private long modified_date;
    private long fileSize;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getModified_date() {
        return modified_date;
    }

    public void setModified_date(long modified_date) {
        this.modified_date = modified_date;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
