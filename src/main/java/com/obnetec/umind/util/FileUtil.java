/*
 * Provides file helpers for the app's data and cache folders. The list methods scan one directory
 * level with listFiles and wrap each matching file or subfolder in a LocalFile holding a type
 * code, suffix, name, path, modified time and length; callers can sort these lists with the two
 * comparators. openDZD reads a saved board, made of a map of page shapes followed by a list of
 * page images, and spreads it into the cache folder as numbered .evg shape files and images.
 * getAllLayerBitmap stacks the cached .jpg pages into one tall JPEG, and saveBitmap writes a
 * bitmap on a pool thread and reports the result with a toast on the main thread.
 */
package com.obnetec.umind.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.FileUtils;
import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.entity.LocalFile;
import com.obnetec.umind.manager.ThreadManager;
import com.obnetec.umind.shape.BaseShape;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public final class FileUtil {
    /**
     * Log tag passed to LogUtils.d by the list methods and by openDZD.
     */
    public static String TAG = "com.obnetec.umind.FileUtil";

    /**
     * fileIsPictures tests JPG, PNG and BMP, each in all-lower and all-upper case.
     */
    public static final String JPG = ".jpg";
    public static final String PNG = ".png";
    public static final String BMP = ".bmp";
    public static final String JPEG = ".jpeg";
    public static String WHITEBOARD_STORAGE_PATH = "whiteboard_storage_path";
    public static String WHITEBOARD_THRESHOLD = "whiteboard_threshold";
    /**
     * DZD is the suffix listDzdFile matches. The test is case-sensitive, so a name ending in .DZD
     * is not listed.
     */
    public static String DZD = ".dzd";
    public static String EVG = ".evg";
    public static String PDF = ".pdf";

    /**
     * Resolves pathName under the app data path when external storage is mounted, and under the
     * external storage root otherwise. An existing directory is returned as is. A plain file with
     * the same name is deleted first so that mkdirs can create the folder. If mkdirs fails, the
     * app data path itself is returned, so callers always get a File, but not necessarily the one
     * they asked for.
     */
    public static File createFolders(String pathName) {
        File baseDir;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            baseDir = new File(getPath());
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }
        File aviaryFolder = new File(baseDir, pathName);
        if (aviaryFolder.isDirectory()) return aviaryFolder;
        if (aviaryFolder.isFile()) aviaryFolder.delete();
        if (aviaryFolder.mkdirs()) {
            return aviaryFolder;
        } else {
            return new File(getPath());
        }
    }
    public static String getPath() {
        return Constant.APP_DATA_PATH;
    }

    /**
     * Fixed path that does not depend on Constant.
     */
    public static String getPicturePath()
    {
        String path="/mnt/sdcard";
        return path;
    }


    public static String getCachePath() {
        return Constant.CACHE_PATH;
    }

    /**
     * Picks the largest unit that the size strictly exceeds, so exactly 1024 bytes stays "1024 B".
     * Dividing by a power of two always gives a terminating decimal, so divide without a scale
     * does not throw. For example, 1536 gives 1.5, formatted as "1.50 KB", and 3145728 gives "3.00
     * MB".
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        BigDecimal bigDecimal = BigDecimal.valueOf(fileS);
        if (fileS > 1024*1024*1024) {
            fileSizeString = df.format(bigDecimal.divide(BigDecimal.valueOf(1024*1024*1024))) + " GB";
        } else if (fileS > 1024 * 1024) {
            fileSizeString = df.format(bigDecimal.divide(BigDecimal.valueOf(1024 * 1024))) + " MB";
        } else if (fileS > 1024) {
            fileSizeString = df.format(bigDecimal.divide(BigDecimal.valueOf(1024))) + " KB";
        } else {
            fileSizeString = fileS + " B";
        }
        return fileSizeString;
    }

    /**
     * Returns the platform's external storage root.
     */
    public static File getInternalStorage() {
        return Environment.getExternalStorageDirectory();
    }

    /*获取dzd文件*/
    public static ArrayList<LocalFile> listDzdFile(File parent) {
        // Lists only the direct children of parent, in listFiles order and unsorted. .dzd files
        // become DZD entries, and subfolders other than evg and cache that are writable or report
        // usable space become folder entries via cearteFolder. Returns an empty list when
        // listFiles gives null or nothing.
        ArrayList<LocalFile> files = new ArrayList<>();
        File[] listFiles = parent.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {
                if (file.isFile() && file.getAbsolutePath().endsWith(DZD)) {
                    LocalFile localFile = new LocalFile();
                    String absolutePath = file.getAbsolutePath();

                    // The suffix runs from the last dot, which always exists because the path ends
                    // in DZD. The name is everything after the last '/'.
                    String extension = absolutePath.substring(absolutePath.lastIndexOf("."), absolutePath.length());
                    String name = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());

                    localFile.setFileType(Constant.DZD);
                    localFile.setSuffix(extension);
                    localFile.setFileName(name);
                    localFile.setFilePath(absolutePath);
                    localFile.setModified_date(file.lastModified());
                    localFile.setFileSize(file.length());

                    files.add(localFile);
                }
                // This test runs for every entry. The else branch therefore also runs for files,
                // including the .dzd files added above, and only logs.
                if (file.isDirectory() && (file.canWrite() || file.getUsableSpace() > 0)
                        && !file.getName().equals("evg") && !file.getName().equals("cache")) {
                    files.add(cearteFolder(file));
                } else {
                    LogUtils.d(TAG, "不能写的文件夹 : " + file.getAbsolutePath());
                }
            }
        }
        return files;
    }


    /*获取图片文件夹*/
    public static ArrayList<LocalFile> listPictures(File parent) {
        // Same scan as listDzdFile, but every subfolder is listed without a writability check,
        // except the one at exactly getPath()+"/cache". Picture files are matched through
        // fileIsPictures.
        ArrayList<LocalFile> files = new ArrayList<>();
        File[] listFiles = parent.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    LocalFile localFile = new LocalFile();
                    String absolutePath = file.getAbsolutePath();
                    // The match is on the full path, so a folder named cache anywhere else still
                    // appears. continue also skips the file test below, which a directory would
                    // fail anyway.
                    if (absolutePath.equals(getPath()+"/cache")) {
                        continue;
                    }

                    String name = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());
                    localFile.setFileType(Constant.FOLDER);
                    localFile.setFileName(name);
                    localFile.setFilePath(absolutePath);
                    localFile.setModified_date(file.lastModified());
                    // For a directory, File.length() is not the total size of its contents.
                    localFile.setFileSize(file.length());
                    files.add(localFile);
                }
                if (file.isFile() && fileIsPictures(file)) {
                    LocalFile localFile = new LocalFile();
                    String absolutePath = file.getAbsolutePath();

                    String extension = absolutePath.substring(absolutePath.lastIndexOf("."), absolutePath.length());
                    String name = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());

                    localFile.setFileType(Constant.FILE);
                    localFile.setSuffix(extension);
                    localFile.setFileName(name);
                    localFile.setFilePath(absolutePath);
                    localFile.setModified_date(file.lastModified());
                    localFile.setFileSize(file.length());

                    files.add(localFile);
                }
            }
        }
        return files;
    }

    /**
     * Accepts only all-lower or all-upper suffixes: a.jpg and a.JPG pass, while a.Jpg and a.jpeg
     * do not.
     */
    public static boolean fileIsPictures(File file) {
        String absolutePath = file.getAbsolutePath();
        if ( absolutePath.endsWith(JPG) || absolutePath.endsWith(PNG)|| absolutePath.endsWith(BMP)||absolutePath.endsWith(JPG.toUpperCase())||absolutePath.endsWith(PNG.toUpperCase())||absolutePath.endsWith(BMP.toUpperCase())) {
            return true;
        }
        return false;
    }

    /*获取pdf文件*/
    public static ArrayList<LocalFile> listPdf(File parent) {
        // Same shape as listPictures, but files must end in lowercase .pdf and get the FILE type
        // code.
        ArrayList<LocalFile> files = new ArrayList<>();
        File[] listFiles = parent.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    LocalFile localFile = new LocalFile();
                    String absolutePath = file.getAbsolutePath();
                    if (absolutePath.equals(getPath()+"/cache")) {
                        continue;
                    }

                    String name = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());
                    localFile.setFileType(Constant.FOLDER);
                    localFile.setFileName(name);
                    localFile.setFilePath(absolutePath);
                    localFile.setModified_date(file.lastModified());
                    localFile.setFileSize(file.length());
                    files.add(localFile);
                }
                if (file.isFile() && file.getAbsolutePath().endsWith(PDF)) {
                    LocalFile localFile = new LocalFile();
                    String absolutePath = file.getAbsolutePath();

                    String extension = absolutePath.substring(absolutePath.lastIndexOf("."), absolutePath.length());
                    String name = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());

                    localFile.setFileType(Constant.FILE);
                    localFile.setSuffix(extension);
                    localFile.setFileName(name);
                    localFile.setFilePath(absolutePath);
                    localFile.setModified_date(file.lastModified());
                    localFile.setFileSize(file.length());

                    files.add(localFile);
                }
            }
        }
        return files;
    }

    /*获取视频和img文件夹*/
    public static ArrayList<LocalFile> getImageVideo(File parent) {
        // Accepts names ending in lowercase .png, .jpg, .avi or .mp4. The name test also runs on
        // directories, but the isFile check keeps a folder named x.mp4 out of the file branch, and
        // such a folder can still be listed as a folder below.
        ArrayList<LocalFile> files = new ArrayList<>();
        File[] listFiles = parent.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {
                boolean isImage = false;
                if (file.getAbsolutePath().endsWith(PNG) || file.getAbsolutePath().endsWith(JPG)
                        || file.getAbsolutePath().endsWith(".avi") || file.getAbsolutePath().endsWith(".mp4")) {
                    isImage = true;
                }
                if (file.isFile() && isImage) {
                    LocalFile localFile = createImageVideoLocalFile(file);
                    files.add(localFile);
                }
                if (file.isDirectory() && (file.canWrite() || file.getUsableSpace() > 0)
                        && !file.getName().equals("evg") && !file.getName().equals("cache")) {
                    files.add(cearteFolder(file));
                } else {
                    LogUtils.d(TAG, "不能写的文件夹 : " + file.getAbsolutePath());
                }
            }
        }
        return files;
    }

    /**
     * Builds the IMAGE_OR_VIDEO entry. The only caller passes names ending in an accepted suffix,
     * so lastIndexOf(".") always finds a dot here.
     */
    private static LocalFile createImageVideoLocalFile(File file) {
        LocalFile localFile = new LocalFile();
        String absolutePath = file.getAbsolutePath();

        String extension = absolutePath.substring(absolutePath.lastIndexOf("."), absolutePath.length());
        String name = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());

        localFile.setFileType(Constant.IMAGE_OR_VIDEO);
        localFile.setSuffix(extension);
        localFile.setFileName(name);
        localFile.setFilePath(absolutePath);
        localFile.setModified_date(file.lastModified());
        localFile.setFileSize(file.length());
        return localFile;
    }

    /**
     * Folder entries never get a suffix; setSuffix is not called, so that field keeps LocalFile's
     * default.
     */
    private static LocalFile cearteFolder(File file) {
        LocalFile localFile = new LocalFile();
        String absolutePath = file.getAbsolutePath();

        String name = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());
        localFile.setFileType(Constant.FOLDER);
        localFile.setFileName(name);
        localFile.setFilePath(absolutePath);
        localFile.setModified_date(file.lastModified());
        localFile.setFileSize(file.length());
        return localFile;
    }

    /*获取指定后缀的文件*/
    public static ArrayList<LocalFile> getData(File parent, String suffix) {
        // General form of listDzdFile: lists files ending in suffix, plus the same filtered
        // subfolders. The type code is DZD for ".dzd" and PDF for ".pdf". Any other suffix keeps
        // the initial DZD, so getData(dir, ".png") tags PNG files as DZD.
        ArrayList<LocalFile> files = new ArrayList<>();
        File[] listFiles = parent.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {
                if (file.isFile() && file.getAbsolutePath().endsWith(suffix)) {
                    LocalFile localFile = new LocalFile();
                    String absolutePath = file.getAbsolutePath();

                    String extension = absolutePath.substring(absolutePath.lastIndexOf("."), absolutePath.length());
                    String name = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());

                    int fileType = Constant.DZD;
                    switch (suffix) {
                        case ".dzd":
                            fileType = Constant.DZD;
                            break;
                        case ".pdf":
                            fileType = Constant.PDF;
                            break;
                    }

                    localFile.setFileType(fileType);
                    localFile.setSuffix(extension);
                    localFile.setFileName(name);
                    localFile.setFilePath(absolutePath);
                    localFile.setModified_date(file.lastModified());
                    localFile.setFileSize(file.length());

                    files.add(localFile);
                }
                if (file.isDirectory() && (file.canWrite() || file.getUsableSpace() > 0)
                        && !file.getName().equals("evg") && !file.getName().equals("cache")) {
                    files.add(cearteFolder(file));
                } else {
                    LogUtils.d(TAG, "不能写的文件夹 : " + file.getAbsolutePath());
                }
            }
        }
        return files;
    }

    /**
     * Upload pictures go in a subfolder of the cache path; nothing here creates that folder.
     */
    public static String getCacheUploadPath() {
        return getCachePath() + "/uploadPics";
    }

    public static boolean isExists(String f) {
        return new File(f).exists();
    }

    public static boolean isFile(String f) {
        return new File(f).isFile();
    }

    public static boolean isDirectory(String f) {
        return new File(f).isDirectory();
    }


    /**
     * Decides by extension, not by file contents. The lowercased extension is looked up in the
     * platform MimeTypeMap, and any type containing "image" counts. For example, photo.PNG becomes
     * png, which maps to image/png and returns true. An empty path, a missing file, a directory or
     * an unknown extension all give false.
     */
    public static boolean isImageFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (FileUtil.isExists(filePath) && !FileUtil.isDirectory(filePath)) {// 文件存在且不是文件夹
            String extension = FileUtils.getFileExtension(filePath).toLowerCase();
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            if (mimeType == null) {
                return false;
            }
            if (mimeType.contains("image")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads one serialized ArrayList of shapes, the format openDZD writes to each n.evg, and
     * returns null when the file does not exist. Read and class errors propagate to the caller.
     * The finally block closes the file stream even when readObject throws.
     */
    public static ArrayList<BaseShape> getCacheListFile(String fileName) throws Exception {
        File file = new File(fileName);
        if (file.exists()) {
            FileInputStream inputStream = new FileInputStream(file.toString());
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(inputStream));
                ArrayList<BaseShape> list = (ArrayList<BaseShape>) objectInputStream.readObject();
                objectInputStream.close();
                inputStream.close();
                return list;
            } finally {
                inputStream.close();
            }
        }
        return null;
    }


    /**
     * Returns at once; the write runs on the ThreadManager pool. An existing file is deleted and
     * recreated, and the bitmap is JPEG-encoded at quality 100. After a successful write the
     * bitmap is recycled, so the caller must not draw it afterwards. context is kept until the
     * task finishes, because the toasts read strings from it.
     */
    public static void saveBitmap(final Context context, final Bitmap bitmap, final String filePath) {
        ThreadManager.getThreadPoolProxy().exeute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                        file.createNewFile();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                    } finally {
                        bufferedOutputStream.close();
                        fileOutputStream.close();
                    }
                    // Reached only after compress returns without throwing. If an exception comes
                    // first, the bitmap is not recycled.
                    bitmap.recycle();

                    Util.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (file.exists()) {
                                ToastUtil.showToast(file.getAbsolutePath() + " " + context.getString(R.string.save_success));
                            } else {
                                ToastUtil.showToast(file.getAbsolutePath() + " " + context.getString(R.string.export_failed));
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the write path ends here, including a failure to open the
                    // file, and shows the failure toast with the path as passed in.
                    Util.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(filePath + " " + context.getString(R.string.export_failed));
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes the size from FileInputStream.available(). The divisions are on long values, so
     * fractions are dropped before formatting: 1536 bytes gives 1536/1024 = 1, shown as "1.00K",
     * and 500 bytes gives "500.00B". Returns "" when opening or reading throws an IOException.
     */
    public static String getFileSize(File file) {
        String fileSize = "";
        try {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            long size;
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
            DecimalFormat df = new DecimalFormat("#.00");
            if (size < 1024) {
                fileSize = df.format(size) + "B";
            } else if (size < 1024 * 1024) {
                fileSize = df.format(size / 1024) + "K";
            } else if (size < 1073741824) {
                fileSize = df.format(size / (1024 * 1024)) + "M";
            } else {
                fileSize = df.format(size / 1073741824) + "G";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileSize;
    }

    /**
     * Raw comparator over LocalFile entries, ascending by modified time; anything other than a
     * LocalFile throws ClassCastException. The long difference is mapped to -1, 0 or 1 rather than
     * cast to int, which could drop its high bits.
     */
    public static class ComparatorByLastModified implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            LocalFile o1 = (LocalFile) arg0;
            LocalFile o2 = (LocalFile) arg1;//升序排列
            long l = o1.getModified_date() - o2.getModified_date();
            if (l > 0)
                return 1;
            else if (l == 0)
                return 0;
            else    // 小于0
                return -1;
        }

        @Override
        public boolean equals(Object obj) {
            return true;
        }
    }

    /**
     * Same pattern as the date comparator, ordering by stored size ascending, so folders sort by
     * their File.length value.
     */
    public static class ComparatorBySize implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            LocalFile o1 = (LocalFile) arg0;
            LocalFile o2 = (LocalFile) arg1;//升序排列
            long l = o1.getFileSize() - o2.getFileSize();
            if (l > 0)
                return 1;
            else if (l == 0)
                return 0;
            else    // 小于0
                return -1;
        }

        @Override
        public boolean equals(Object obj) {
            return true;
        }
    }


    /**
     * 导出多页图片
     *
     * @param context
     * @param path
     * @return
     */
    public static String getAllLayerBitmap(Context context, String path) throws OutOfMemoryError {
        // Stitches every .jpg in the cache folder into one tall image. Pages are stacked top to
        // bottom with 60 px after each, the canvas is as wide as the widest page, and each gap
        // gets a "-n-" label. Writes getPath()/path.jpeg and returns that path, or returns "" when
        // there are no .jpg files or writing fails.
        ArrayList<String> listPath = new ArrayList<String>();
        File file = new File(getCachePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] allFiles = file.listFiles();

        // Counts every entry in the folder, not only .jpg files.
        int pages = allFiles.length;
        if (pages > 0) {
            for (File f : allFiles) {
                if (f.getAbsolutePath().endsWith(".jpg")) {
                    listPath.add(f.getAbsolutePath());
                }
            }
        }

        // Shorter names come first, then ties are ordered lexically. So 2.jpg sorts before 10.jpg,
        // and pages keep their numeric order.
        Collections.sort(listPath, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
            }
        });

        int w = 0, h = 0;
        if (listPath.size() > 0) {
            String[] s1 = new String[listPath.size()];
            int i = 0;
            for (String idds : listPath) {
                // inJustDecodeBounds reads only the header, giving the size without allocating
                // pixels. For pages of 800x600 and 1000x500, w = 1000 and h = 600+60+500+60 =
                // 1220.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(idds, options);
                if (options.outWidth > w) w = options.outWidth;
                h += options.outHeight + 60;
                s1[i] = idds;
                i++;
            }
            Bitmap big = null;
            try{
                // On OutOfMemoryError it requests a GC and retries once with RGB_565. A second
                // failure propagates as the declared OutOfMemoryError.
                big = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            }catch (OutOfMemoryError outOfMemoryError){
                System.gc();
                big = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            }
            Canvas cv = new Canvas(big);
            // The black background shows through the 60 px gaps and beside any page narrower than
            // w.
            cv.drawColor(Color.BLACK);

            Paint p = new Paint();
            p.setColor(Color.WHITE);
            p.setTextSize(50);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            options.inPurgeable = true;
            options.inInputShareable = true;
            float top = 0;
            String page = "";
            for (int idx = 0; idx < listPath.size(); idx++) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(listPath.get(idx));
                    BufferedInputStream inputStream = new BufferedInputStream(fileInputStream);
                    Bitmap bmp;
                    try {
                        bmp = BitmapFactory.decodeStream(inputStream, null, options);
                    } finally {
                        inputStream.close();
                    }
                    // Each page is drawn at the current top, then top advances by the page height
                    // plus padding. This matches the 60 px added per page in the sizing pass.
                    Matrix rotate = new Matrix();
                    int padding = 60;
                    rotate.postTranslate(0, top);//往下拉
                    top += bmp.getHeight() + padding;
                    cv.drawBitmap(bmp, rotate, null);

                    page = "-" + (idx + 1) + "-";
                    // The label's x position is (w + label length)/2, counting characters, not
                    // pixels. With w = 1000 and "-1-", x = 501. The baseline sits 10 px above the
                    // next page's top, inside the gap.
                    int begin = (w + page.length()) / 2;
                    cv.drawText(page, begin, top - 10, p);//在每一页上描写页数
                    bmp.recycle();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Output goes to the app data path, not the cache, and replaces any existing file
                // with that name.
                String path1 = FileUtil.getPath() + File.separatorChar + path + ".jpeg";
                File file1 = new File(path1);
                if (file1.exists()) {
                    file1.delete();
                }
                file1.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(path1);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                big.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                fileOutputStream.close();
                big.recycle();
                return path1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Expects two objects in order: a map from page index to that page's shapes, then a list of
     * image bytes. Image i goes to BitmapUtil.byteArrayToBitmap under the name i+1, and the shapes
     * for page i are written to cache/(i+1).evg, so the cache files are numbered from 1 while map
     * keys start at 0. Returns the map; IO and class errors propagate.
     */
    public static HashMap<Integer, ArrayList<BaseShape>> openDZD(String path) throws IOException, ClassNotFoundException {
        LogUtils.d(TAG, "openDZD()");
        // Created first because the .evg files below are written straight into this folder.
        File cachePath = new File(getCachePath());
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }
        File file = new File(path);
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(fileInputStream)) {
                // A .dzd may come from anywhere: only the classes a saved board is made of are read,
                // the app's own, the platform's, Kotlin's and arrays.
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!name.startsWith("com.obnetec.") && !name.startsWith("java.") && !name.startsWith("android.")
                            && !name.startsWith("kotlin.") && !name.startsWith("[")) {
                        throw new InvalidClassException(name, "not part of a saved board");
                    }
                    return super.resolveClass(desc);
                }
            };
            // The shape map is the first object in the stream and the image list the second, so
            // the reads must stay in this order.
            HashMap<Integer, ArrayList<BaseShape>> dzd = (HashMap<Integer, ArrayList<BaseShape>>) objectInputStream.readObject();
            ArrayList<byte[]> bmp = (ArrayList<byte[]>) objectInputStream.readObject();

            for (int i = 0; i < bmp.size(); i++) {
                byte[] bytes = bmp.get(i);
                BitmapUtil.byteArrayToBitmap(bytes, (i + 1) + "");
            }

            // Looks up keys 0 to size-1, so the keys must run consecutively from 0; for any
            // missing key, null is written to its .evg. For example, keys {0,1,2} produce 1.evg,
            // 2.evg and 3.evg.
            for (int i = 0; i < dzd.size(); i++) {
                File file1 = new File(getCachePath() + "/" + (i + 1) + ".evg");
                // Page files from an earlier board are replaced. Files numbered beyond this
                // board's page count are left in place.
                if (file1.exists()) {
                    file1.delete();
                    file1.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file1);
                try {
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(fileOutputStream));
                    objectOutputStream.writeObject(dzd.get(i));
                    objectOutputStream.flush();
                    objectOutputStream.close();
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            }

            objectInputStream.close();
            fileInputStream.close();

            LogUtils.d(TAG,"dzd.size : " + dzd.size());
            return dzd;
        } finally {
            fileInputStream.close();
        }
    }
}
