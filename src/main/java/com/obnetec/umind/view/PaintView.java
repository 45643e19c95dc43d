package com.obnetec.umind.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.tallavan.jnidrawfb.DrawFrameBuffer;

/**
 * 快速绘制：把位图的一块区域直接写到屏幕帧缓冲。
 * Pushes a rectangle of a bitmap straight to the panel's framebuffer layer, which lies over the
 * normal views while SurfaceFlinger is locked. The managers call it while a stroke, an eraser or
 * a selection runs, so the pen shows without waiting for the view to redraw.
 */
public final class PaintView {

    private PaintView() {
    }

    /**
     * 将bitmap中的区域写到帧缓冲
     *
     * @param left   区域左
     * @param top    区域上
     * @param right  区域右（不含）
     * @param bottom 区域下（不含）
     * @param bitmap 位图，坐标与屏幕一致
     */
    public static void handle(int left, int top, int right, int bottom, Bitmap bitmap) {
        handle(left, top, right, bottom, bitmap, null);
    }

    /**
     * Same, with the views that lie over the board (specialBg) drawn on top of the bitmap, so the
     * pen never covers a toolbar or a ruler.
     *
     * @param specialBg 覆盖在画板之上的视图，透明处显示bitmap；可为空
     */
    public static void handle(int left, int top, int right, int bottom, Bitmap bitmap, Bitmap specialBg) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The rect is clamped to the bitmap, so a stroke at the board edge only sends what lies on
        // the board.
        Rect rect = new Rect(left, top, right, bottom);
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return;
        }
        int width = rect.width();
        int height = rect.height();
        int[] pixels = new int[width * height];
        if (specialBg == null || specialBg.isRecycled()) {
            bitmap.getPixels(pixels, 0, width, rect.left, rect.top, width, height);
        } else {
            Bitmap block = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(block);
            Rect dst = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, dst, null);
            canvas.drawBitmap(specialBg, rect, dst, null);
            block.getPixels(pixels, 0, width, 0, 0, width, height);
            block.recycle();
        }
        // The framebuffer takes ABGR.
        DrawFrameBuffer.argb2abgr(pixels);
        DrawFrameBuffer.drawPixelRect_(rect.left, rect.top, width, height, pixels);
    }

    /**
     * Tells the framebuffer layer about a touch drawn outside the view's own handling; the lift
     * of the last finger releases SurfaceFlinger, so the views show again.
     */
    public static void touch(int x, int y, int action, int pointerId) {
        if (action == MotionEvent.ACTION_UP) {
            DrawFrameBuffer.lockSurfaceFlinger(false);
        }
    }
}
