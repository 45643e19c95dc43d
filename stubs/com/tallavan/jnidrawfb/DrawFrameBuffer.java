// Replacement for com.tallavan.jnidrawfb.DrawFrameBuffer (native panel-framebuffer library, not served): a plain stand-in, the panel's framebuffer as pixels in memory.
package com.tallavan.jnidrawfb;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The real class writes pixels straight into the panel's framebuffer and locks SurfaceFlinger
 * while it does. Here the framebuffer is an array of the display's size, opened by initFb and
 * closed by closeFb; pixels come in ABGR, as the panel takes them. The SurfaceFlinger lock is
 * only remembered. pixel and isSurfaceFlingerLocked read what the panel would show.
 */
public final class DrawFrameBuffer {
    private static int[] frame;
    private static int width;
    private static int height;
    private static boolean open;
    private static boolean surfaceFlingerLocked;

    private DrawFrameBuffer() {
    }

    public static synchronized void initFb() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (frame == null || width != metrics.widthPixels || height != metrics.heightPixels) {
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            frame = new int[width * height];
        }
        open = true;
    }

    public static synchronized void closeFb() {
        open = false;
    }

    public static synchronized void close() {
        open = false;
        frame = null;
    }

    public static synchronized void lockSurfaceFlinger(boolean lock) {
        surfaceFlingerLocked = lock;
    }

    public static synchronized void lockSurfaceFlingerNow(boolean lock) {
        surfaceFlingerLocked = lock;
    }

    /** Copies a width x height block of ABGR pixels to x, y; what lies off the panel is dropped. */
    public static synchronized void drawPixelRect_(int x, int y, int width, int height, int[] abgrPixels) {
        if (!open || frame == null || abgrPixels == null) {
            return;
        }
        for (int row = 0; row < height; row++) {
            int fy = y + row;
            if (fy < 0 || fy >= DrawFrameBuffer.height) {
                continue;
            }
            for (int col = 0; col < width; col++) {
                int fx = x + col;
                int i = row * width + col;
                if (fx >= 0 && fx < DrawFrameBuffer.width && i < abgrPixels.length) {
                    frame[fy * DrawFrameBuffer.width + fx] = abgrPixels[i];
                }
            }
        }
    }

    /** Shows the cover block with the foreground block laid over it (source over, both ABGR). */
    public static void eraserUse(int x, int y, int width, int height, int[] cover, int[] foreground) {
        int[] block = new int[width * height];
        for (int i = 0; i < block.length && i < cover.length; i++) {
            int fg = foreground != null && i < foreground.length ? foreground[i] : 0;
            block[i] = over(fg, cover[i]);
        }
        drawPixelRect_(x, y, width, height, block);
    }

    private static int over(int top, int bottom) {
        int a = top >>> 24;
        if (a == 0xFF) {
            return top;
        }
        if (a == 0) {
            return bottom;
        }
        int result = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            int t = (top >>> shift) & 0xFF;
            int b = (bottom >>> shift) & 0xFF;
            result |= ((t * a + b * (255 - a)) / 255) << shift;
        }
        int outA = a + ((bottom >>> 24) * (255 - a)) / 255;
        return result | (outA << 24);
    }

    /** Swaps the red and blue bytes of each pixel in place: 0xAARRGGBB becomes 0xAABBGGRR. */
    public static void argb2abgr(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF00FF00) | ((p >>> 16) & 0xFF) | ((p & 0xFF) << 16);
        }
    }

    /** The pixel the panel shows at x, y as ARGB (0 off the panel or before initFb). */
    public static synchronized int pixel(int x, int y) {
        if (frame == null || x < 0 || y < 0 || x >= width || y >= height) {
            return 0;
        }
        int p = frame[y * width + x];
        return (p & 0xFF00FF00) | ((p >>> 16) & 0xFF) | ((p & 0xFF) << 16);
    }

    public static synchronized boolean isOpen() {
        return open;
    }

    public static synchronized boolean isSurfaceFlingerLocked() {
        return surfaceFlingerLocked;
    }
}
