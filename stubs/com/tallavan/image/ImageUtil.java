// Replacement for com.tallavan.image.ImageUtil (image helper library, not served): pixel compositing.
package com.tallavan.image;

public final class ImageUtil {
    private ImageUtil() {
    }

    /** Lays top over bottom pixel by pixel (ARGB, source-over) and returns the result in a new array. */
    public static int[] pixelsCombine(int[] bottom, int[] top) {
        int[] out = new int[bottom.length];
        for (int i = 0; i < out.length; i++) {
            int t = top[i];
            int b = bottom[i];
            int ta = t >>> 24;
            if (ta == 255) {
                out[i] = t;
                continue;
            }
            if (ta == 0) {
                out[i] = b;
                continue;
            }
            int ba = b >>> 24;
            int rest = ba * (255 - ta) / 255;
            int a = ta + rest;
            int r = (((t >> 16) & 0xFF) * ta + ((b >> 16) & 0xFF) * rest) / a;
            int g = (((t >> 8) & 0xFF) * ta + ((b >> 8) & 0xFF) * rest) / a;
            int bl = ((t & 0xFF) * ta + (b & 0xFF) * rest) / a;
            out[i] = (a << 24) | (r << 16) | (g << 8) | bl;
        }
        return out;
    }
}
