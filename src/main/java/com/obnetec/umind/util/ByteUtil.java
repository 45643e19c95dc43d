/*
 * Reads a whole file into a byte array, first logging its absolute path and whether it exists.
 */
package com.obnetec.umind.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class ByteUtil {
    private static String TAG = "com.obnetec.umind.util.ByteUtil";
    /**
     * 读取流
     *
     * @param filePath
     *            文件路径
     * @throws Exception
     */
    public static byte[] readStream(String filePath) throws Exception {
        File f = new File(filePath);
        LogUtils.d(TAG,"file: "+f.getAbsolutePath()+",,,"+f.exists());
        FileInputStream fis = new FileInputStream(f);// 打开一个输入流
        BufferedInputStream bis = new BufferedInputStream(fis);// 缓冲输入流
        // The buffer is sized by available() and filled with one read call. A missing file throws
        // from the FileInputStream constructor above.
        byte[] buffer = new byte[bis.available()];
        bis.read(buffer);// 读出到buffer中
        bis.close();
        fis.close();
        return buffer;
    }

}
