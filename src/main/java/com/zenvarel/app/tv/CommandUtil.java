/*
 * Runs external commands and returns what they print to standard output. execRootCmd starts su,
 * writes the command and then exit to its input, reads every output line followed by the line
 * separator, and waits for the process before destroying it. On an I/O error or interrupt it logs
 * the error and returns whatever output it had already read. executeShellPipe launches the string
 * through Runtime.exec and joins its output lines with ";". It returns null when there is no
 * output or when the launch fails.
 */
package com.zenvarel.app.tv;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommandUtil {
    private static final String TAG = "CommandUtil";
    /**
     * 通过 su 执行命令，返回命令输出
     * @param cmd 命令，会自动补上"\n"
     * @param mergeErrorStream 是否将错误输出合并到标准输出
     */
    public static String execRootCmd(String cmd, boolean mergeErrorStream) {
        Process proc = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        try {
            ProcessBuilder procBuilder = new ProcessBuilder("su");
            // When false, error output stays separate and is not part of the returned text.
            procBuilder.redirectErrorStream(mergeErrorStream);
            proc = procBuilder.start();
            DataOutputStream ds = new DataOutputStream(proc.getOutputStream());
            ds.writeBytes(cmd + "\n");
            // The trailing exit ends the su session, so the read loop reaches end-of-stream
            // instead of waiting for more input.
            ds.writeBytes("exit\n");
            ds.flush();

            String line;
            br = new BufferedReader(new InputStreamReader(proc.getInputStream()), 1024);

            while ((line = br.readLine()) != null) {
                Log.d(TAG, "LINE -> " + line);
                sb.append(line).append(System.lineSeparator());
            }
            // Waiting only after the output is drained means the process has nothing left to write
            // when it is awaited.
            proc.waitFor();
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "execCmd Err:" + e.getMessage(), e);
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (IOException ignored) {
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        return sb.toString();
    }

    public static String executeShellPipe(String shell) {
        String result = null;
        try {

            // Runtime.exec splits the string on whitespace into a program and its arguments; no
            // shell interprets it.
            Process process = Runtime.getRuntime().exec(shell);
            Log.d("hjsCommand", "001");
            InputStream input = process.getInputStream();
            Log.d("hjsCommand", "002");
            BufferedReader buf = new BufferedReader(new InputStreamReader(input));
            Log.d("hjsCommand", "buf = " + buf);
            String line = "";
            while ((line = buf.readLine()) != null) {
                Log.d("hjsCommand", "readLine = " + line);
                // For example, the lines "a" and "b" produce "a;b"; the first line gets no leading
                // separator.
                result = (result == null ? "" : result + ";") + line;
                Log.d("hjsCommand", "line = " + result);
            }
            if (input != null) {
                buf.close();
                input.close();
            }
            return result;
        } catch (IOException e) {
            Log.d("hjsCommand", "e = " + e);
            e.printStackTrace();
        }
        return result;
    }
}
