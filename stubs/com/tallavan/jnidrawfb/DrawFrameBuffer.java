// Replacement for com.tallavan.jnidrawfb.DrawFrameBuffer (native panel-framebuffer library, not served): a plain stand-in with no device behind it.
package com.tallavan.jnidrawfb;

/**
 * The real class writes pixels straight into the panel's framebuffer and locks SurfaceFlinger
 * while it does. Here there is no framebuffer: the device calls do nothing, and the normal
 * view drawing shows everything. argb2abgr does its conversion for real.
 */
public final class DrawFrameBuffer {
    private DrawFrameBuffer() {
    }

    public static void initFb() {
    }

    public static void closeFb() {
    }

    public static void close() {
    }

    public static void lockSurfaceFlinger(boolean lock) {
    }

    public static void lockSurfaceFlingerNow(boolean lock) {
    }

    public static void drawPixelRect_(int x, int y, int width, int height, int[] abgrPixels) {
    }

    public static void eraserUse(int x, int y, int width, int height, int[] cover, int[] foreground) {
    }

    /** Swaps the red and blue bytes of each pixel in place: 0xAARRGGBB becomes 0xAABBGGRR. */
    public static void argb2abgr(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF00FF00) | ((p >>> 16) & 0xFF) | ((p & 0xFF) << 16);
        }
    }
}
