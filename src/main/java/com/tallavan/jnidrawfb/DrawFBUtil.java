/*
 * Draws an eraser cursor into a framebuffer through DrawFrameBuffer's static draw calls, restoring
 * the picture under it as it moves, and blits bitmaps and screen regions the same way. All methods
 * are static and share one set of fields: the current stamp's top-left corner (Integer.MIN_VALUE
 * when none is drawn), the eraser logo with its pixels cached in ABGR order, a cover bitmap
 * holding what should show under the eraser, and boardData, an ARGB copy of the board that the
 * circular variants read and update. A move call typically restores what the previous stamp hid
 * (the whole rectangle, or only the strips a short move uncovers), then draws the logo at the new
 * position clamped to the screen, then stores the position. A reset through initEraser,
 * initEraser(Bitmap) or initEraserNew comes first; the circular methods also need boardData from
 * initEraser(Bitmap), and eraserNew relies on the cover initEraserNew sets. Apart from the lock in
 * initEraserNew, the shared fields are not guarded.
 */
package com.tallavan.jnidrawfb;

import static com.tallavan.jnidrawfb.DrawFrameBuffer.argb2abgr;
import static com.tallavan.jnidrawfb.DrawFrameBuffer.drawPixelRect_;
import static com.tallavan.jnidrawfb.DrawFrameBuffer.eraserUse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.LogUtils;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.util.BitmapUtil;
import com.obnetec.umind.util.LogUtil;
import com.obnetec.umind.util.ThreadUtil;

public class DrawFBUtil {

    /**
     * Resets the eraser so the next call draws without restoring a previous stamp. It also
     * recycles the cached cover (not a caller's bitmap that initEraserNew made the cover), so the
     * next eraser call rebuilds it from the bitmap passed in.
     */
    public static void initEraser() {
        LogUtil.e("initEraser");
        // Integer.MIN_VALUE in both coordinates is the marker every eraser method checks; with it
        // set, the next call only records its position instead of restoring an old stamp.
        DrawFBUtil.prevEraserX = Integer.MIN_VALUE;
        DrawFBUtil.prevEraserY = Integer.MIN_VALUE;
        if (prevEraserCover != null) {
            if (prevEraserCover != eraserNewCover) {
                prevEraserCover.recycle();
            }
            prevEraserCover = null;
        }
    }

    /**
     * Does the same reset as initEraser(), then, for a non-null bitmap, takes it as the board: the
     * bitmap held before is recycled, the new one is stored in mbitmap, and its pixels are copied
     * into boardData for the circular erasers and eraserCirClear. The bitmap passed in is recycled
     * by the next call here with a non-null argument, so callers must not keep using it after
     * that.
     */
    public static void initEraser(Bitmap mbitmap) {
        LogUtil.e("initEraser");
        DrawFBUtil.prevEraserX = Integer.MIN_VALUE;
        DrawFBUtil.prevEraserY = Integer.MIN_VALUE;
        if (prevEraserCover != null) {
            if (prevEraserCover != eraserNewCover) {
                prevEraserCover.recycle();
            }
            prevEraserCover = null;
        }
        // A null bitmap stops after the reset and leaves mbitmap, boardData and the stored size as
        // they were.
        if (mbitmap == null) {
            return;
        }
        if (DrawFBUtil.mbitmap != null) {
            DrawFBUtil.mbitmap.recycle();
            DrawFBUtil.mbitmap = null;
        }
        DrawFBUtil.mbitmap = mbitmap;
        // boardData stays in ARGB order, row after row with the bitmap's width as stride: pixel
        // (x, y) sits at y * width + x, so in a 100-wide bitmap pixel (3, 2) is index 203.
        boardData = new int[mbitmap.getWidth() * mbitmap.getHeight()];
        DrawFBUtil.mbitmap.getPixels(boardData, 0, mbitmap.getWidth(), 0, 0, mbitmap.getWidth(), mbitmap.getHeight());

        // mbitmapWidth is the stride every boardData lookup uses; mbitmapHeight is kept alongside
        // it.
        mbitmapWidth = mbitmap.getWidth();
        mbitmapHeight = mbitmap.getHeight();
    }

    /**
     * @param eraserLogo         橡皮对象
     * @param bitmap             绘制对象
     * @param x                  绘制点x
     * @param y                  绘制点y
     * @param action             为ACTION_UP时还原并重置上一次橡皮位置
     */
    public static void eraser(Bitmap eraserLogo, Bitmap bitmap, int x, int y, int action) {
        // A null bitmap returns before any field changes, so the stored position and cover stay as
        // they were.
        if (bitmap == null) {
            return;
        }
        // The logo is compared by reference: a different Bitmap object reloads even with equal
        // pixels, and the same object edited in place keeps the old cached data. Dropping the
        // cover here makes the next step rebuild it from bitmap.
        if (eraserLogo != prevEraserLogo) {
            prevEraserCover = null;
            prevEraserLogo = eraserLogo;

            prevEraserLogoWidth = prevEraserLogo.getWidth();
            prevEraserLogoHeight = prevEraserLogo.getHeight();

            // The logo pixels are converted to ABGR once per logo, so the blend loop and
            // drawPixelRect_ can use them on every call without converting again.
            prevEraserLogoData = new int[prevEraserLogo.getWidth() * prevEraserLogo.getHeight()];
            prevEraserLogo.getPixels(prevEraserLogoData, 0, prevEraserLogo.getWidth(), 0, 0, prevEraserLogo.getWidth(), prevEraserLogo.getHeight());
            argb2abgr(prevEraserLogoData);
        }
        if (prevEraserCover == null) {
            // The cover is a screen-sized, unfiltered scaled copy of bitmap. Later calls reuse it
            // even when a different bitmap is passed, until a reset or a new logo clears it.
            prevEraserCover = Bitmap.createScaledBitmap(bitmap,SCR_WIDTH,SCR_HEIGHT,false);
            prevEraserCoverWidth = prevEraserCover.getWidth();
            prevEraserCoverHeight = prevEraserCover.getHeight();
        }


        // newX and newY put the logo's top-left corner so that its middle lands on the touch
        // point; a 40x40 logo touched at (100, 60) gets (80, 40). Integer division drops the half
        // pixel for odd sizes.
        int newX = x - prevEraserLogoWidth / 2;
        int newY = y - prevEraserLogoHeight / 2;

        // Only a previous stamp needs restoring. The first call after a reset skips all drawing
        // and only records the position at the end, so the logo first appears on the second call.
        if (prevEraserX != Integer.MIN_VALUE && prevEraserY != Integer.MIN_VALUE) {
            // This fast path needs the previous stamp wholly on screen with its corner strictly
            // above zero on both axes, and the new corner inside (0, SCR_WIDTH] by (0,
            // SCR_HEIGHT]. A stamp whose corner sits exactly at 0 therefore takes the edge branch
            // below.
            if (prevEraserX > 0 && prevEraserX + prevEraserLogo.getWidth() <= SCR_WIDTH && prevEraserY > 0 && prevEraserY + prevEraserLogo.getHeight() <= SCR_HEIGHT && newX > 0 && newX <= SCR_WIDTH && newY > 0 && newY <= SCR_HEIGHT) {//还原上一次
                // When each axis moved by no more than a third of the logo size (13 px for a 40 px
                // logo, by integer division), the new stamp still covers most of the old one, so
                // only the uncovered strips are restored from the cover.
                if (Math.abs(newX - prevEraserX) <= prevEraserLogo.getWidth() / 3 && Math.abs(newY - prevEraserY) <= prevEraserLogo.getHeight() / 3) {//当两次点距离较近时只替换
                    if (prevEraserY == newY && prevEraserX != newX){//水平移动
                        // The strip is as wide as the move and as tall as the logo. Moving right
                        // from x 100 to 110 restores columns 100 to 109; moving left from 100 to
                        // 90 with a 40-wide logo restores columns 130 to 139, just past the new
                        // stamp's right edge.
                        int replaceWidth = Math.abs(newX - prevEraserX );
                        int replaceHeigth = prevEraserLogo.getHeight();
                        // The cached buffer is replaced by one sized to the strip; the length
                        // checks further down reallocate it to logo size before any full-stamp
                        // read.
                        prevEraserCoverData = new int[replaceWidth * replaceHeigth];
                        if (prevEraserX > newX){
                            prevEraserCover.getPixels(prevEraserCoverData,0,replaceWidth,newX + prevEraserLogo.getWidth(),prevEraserY, replaceWidth,replaceHeigth);
                            argb2abgr(prevEraserCoverData);
                            drawPixelRect_(newX + prevEraserLogo.getWidth(), prevEraserY, replaceWidth,replaceHeigth, prevEraserCoverData);
                        }else {
                            prevEraserCover.getPixels(prevEraserCoverData,0,replaceWidth,prevEraserX,prevEraserY, replaceWidth,replaceHeigth);
                            argb2abgr(prevEraserCoverData);
                            drawPixelRect_(prevEraserX, prevEraserY, replaceWidth,replaceHeigth,prevEraserCoverData);
                        }
                    }else if (prevEraserY != newY && prevEraserX == newX){//垂直移动
                        // Vertical moves mirror the horizontal case: a logo-wide strip as tall as
                        // the move, taken at the old top when moving down and just below the new
                        // stamp's bottom when moving up.
                        int replaceWidth = prevEraserLogo.getWidth();
                        int replaceHeigth = Math.abs(newY - prevEraserY );
                        prevEraserCoverData = new int[replaceWidth * replaceHeigth];
                        if (prevEraserY > newY){
                            prevEraserCover.getPixels(prevEraserCoverData,0,replaceWidth,prevEraserX,
                                    newY + prevEraserLogo.getHeight(), replaceWidth, replaceHeigth);
                            argb2abgr(prevEraserCoverData);
                            drawPixelRect_(prevEraserX,
                                    newY + prevEraserLogo.getHeight(),replaceWidth,replaceHeigth,prevEraserCoverData);
                        }else{
                            prevEraserCover.getPixels(prevEraserCoverData,0,replaceWidth,prevEraserX,prevEraserY, replaceWidth, replaceHeigth);
                            argb2abgr(prevEraserCoverData);
                            drawPixelRect_(prevEraserX, prevEraserY, replaceWidth, replaceHeigth, prevEraserCoverData);
                        }
                    }else if (prevEraserY != newY){//对角线
                        // First a logo-wide band for the rows the old stamp covered and the new
                        // one does not: at the old top when moving down, below the new bottom when
                        // moving up.
                        if (newY > prevEraserY) {
                            drawBackground(prevEraserX, prevEraserY, prevEraserLogo.getWidth(), newY - prevEraserY, prevEraserCover);
                        } else {
                            drawBackground(prevEraserX, newY + prevEraserLogo.getHeight(), prevEraserLogo.getWidth(), prevEraserY - newY, prevEraserCover);
                        }
                        // Then the uncovered columns within the rows both stamps share. From (100,
                        // 100) to (110, 105) with a 40x40 logo, the band is (100, 100, 40, 5) and
                        // the side strip is (100, 105, 10, 35), since 100 + 40 - 105 = 35.
                        if (newX < prevEraserX && newY > prevEraserY){//向左下
                            drawBackground(newX + prevEraserLogo.getWidth(), newY, prevEraserX - newX, prevEraserY + prevEraserLogo.getHeight() - newY, prevEraserCover);
                        }else if (newX > prevEraserX && newY > prevEraserY){//向右下
                            drawBackground(prevEraserX, newY, newX - prevEraserX, prevEraserY + prevEraserLogo.getHeight() - newY, prevEraserCover);
                        }else if (newX < prevEraserX && newY < prevEraserY){//向左上
                            drawBackground(newX + prevEraserLogo.getWidth(), prevEraserY, prevEraserX - newX, prevEraserLogo.getHeight() + newY - prevEraserY, prevEraserCover);
                        }else if (newX > prevEraserX && newY < prevEraserY){//向右上
                            drawBackground(prevEraserX, prevEraserY, newX - prevEraserX, prevEraserLogo.getHeight() + newY - prevEraserY, prevEraserCover);
                        }
                    }
                } else {//距离较远时还原上一次整个区域
                    // Farther moves restore the whole logo-sized rectangle at the old position;
                    // the buffer is reused when it already has that size.
                    if (prevEraserCoverData == null || prevEraserCoverData.length != prevEraserLogo.getWidth() * prevEraserLogo.getHeight()) {
                        prevEraserCoverData = new int[prevEraserLogo.getWidth() * prevEraserLogo.getHeight()];
                    }
                    prevEraserCover.getPixels(prevEraserCoverData, 0, prevEraserLogo.getWidth(), prevEraserX, prevEraserY, prevEraserLogo.getWidth(), prevEraserLogo.getHeight());
                    argb2abgr(prevEraserCoverData);
                    drawPixelRect_(prevEraserX, prevEraserY, prevEraserLogo.getWidth(), prevEraserLogo.getHeight(), prevEraserCoverData);
                }

            } else {// 超出屏幕
                // Both sizes start as the logo's and never change in this branch, so the restored
                // rectangle is always logo-sized and only its corner moves back toward the screen.
                int prevEraserBackgroundWidth = prevEraserLogo.getWidth();
                int prevEraserBackgroundHeight = prevEraserLogo.getHeight();
                // A left overhang moves x to 0 and a right overhang to the screen width minus the
                // logo width. A corner lying wholly outside an edge keeps its value until the
                // checks further down.
                if (prevEraserX < 0 && prevEraserX + prevEraserLogo.getWidth() > 0) {
                    prevEraserX = 0;
                } else if (prevEraserX < SCR_WIDTH && prevEraserX + prevEraserLogo.getWidth() > SCR_WIDTH) {// 右边超出屏幕
                    prevEraserX = Constant.GlobalConstant.WIDTH - prevEraserLogoWidth;
                }
                // The vertical overhangs follow the same rules as the horizontal ones.
                if (prevEraserY < 0 || prevEraserY + prevEraserLogo.getHeight() > SCR_HEIGHT) {// 上下超出屏幕
                    if (prevEraserY < 0 && prevEraserY + prevEraserLogo.getHeight() > 0) {
                        prevEraserY = 0;
                    } else if (prevEraserY < SCR_HEIGHT && prevEraserY + prevEraserLogo.getHeight() > SCR_HEIGHT) {
                        prevEraserY = Constant.GlobalConstant.HEIGHT - prevEraserLogoHeight;
                    }
                }
                if (prevEraserBackgroundWidth > 0 && prevEraserBackgroundHeight > 0) {
                    // The corner is then forced into [0, SCR - size] on each axis. With a screen
                    // 1000 wide and a 40-wide logo, an old x of 990 becomes 960 and -10 becomes 0.
                    // The right and bottom checks come first, so for a logo wider than the screen
                    // the final value is 0.
                    if (prevEraserX <= SCR_WIDTH && prevEraserY <= SCR_HEIGHT) {//还原
                        if (prevEraserX + prevEraserBackgroundWidth > SCR_WIDTH){
                            prevEraserX = SCR_WIDTH - prevEraserBackgroundWidth;
                        }
                        if (prevEraserY + prevEraserBackgroundHeight > SCR_HEIGHT){
                            prevEraserY = SCR_HEIGHT - prevEraserBackgroundHeight;
                        }
                        if (prevEraserX < 0){
                            prevEraserX = 0;
                        }
                        if (prevEraserY < 0){
                            prevEraserY = 0;
                        }
                        drawBackground(prevEraserX, prevEraserY, prevEraserBackgroundWidth, prevEraserBackgroundHeight, prevEraserCover);
                    }
                }
            }
            // The new stamp is drawn fully on screen, so near an edge it stops following the
            // touch: a touch at x 5 with a 40-wide logo gives newX -15 and drawX 0.
            int drawX = Math.max(newX, 0);
            int drawY = Math.max(newY, 0);
            if (drawX + prevEraserLogoWidth > Constant.GlobalConstant.WIDTH) {
                drawX = Constant.GlobalConstant.WIDTH - prevEraserLogoWidth;
            }
            if (drawY + prevEraserLogoHeight > Constant.GlobalConstant.HEIGHT) {
                drawY = Constant.GlobalConstant.HEIGHT - prevEraserLogoHeight;
            }
            // These buffers are reused between calls and only reallocated when their length
            // differs from the logo size, as happens after a strip restore shrank
            // prevEraserCoverData.
            if (prevEraserCoverData == null || prevEraserCoverData.length != prevEraserLogoWidth * prevEraserLogoHeight) {
                prevEraserCoverData = new int[prevEraserLogoWidth * prevEraserLogoHeight];
            }
            if (blendedData == null || blendedData.length != prevEraserLogoWidth * prevEraserLogoHeight) {
                blendedData = new int[prevEraserLogoWidth * prevEraserLogoHeight];
            }
            // The background is read from the cover at the clamped position and put in the logo's
            // ABGR order.
            prevEraserCover.getPixels(prevEraserCoverData, 0, prevEraserLogoWidth, drawX, drawY, prevEraserLogoWidth, prevEraserLogoHeight);
            argb2abgr(prevEraserCoverData);


            // The logo and the cover patch share the same row-major layout, so index i names the
            // same pixel in both.
            for (int i = 0; i < prevEraserLogoWidth * prevEraserLogoHeight; i++) {
                int foreground = prevEraserLogoData[i];
                int background = prevEraserCoverData[i];


                // argb2abgr keeps alpha in the top byte, as abgr shows, so this reads the logo's
                // alpha whatever the channel order.
                int alpha = (foreground >> 24) & 0xFF;
                int red, green, blue;
                if (alpha == 0) {
                    // 完全透明，保留背景像素
                    blendedData[i] = background;
                } else if (alpha == 0xFF) {
                    // 完全不透明，使用前景像素
                    blendedData[i] = foreground;
                } else {
                    // 部分透明，进行 Alpha 混合
                    float alphaFloat = alpha / 255.0f;
                    float inverseAlpha = 1.0f - alphaFloat;

                    // The blend reads bits 0-7 as red and bits 16-23 as blue, the ABGR order of
                    // both pixels. The result always gets alpha 0xFF. For example, at alpha 128 a
                    // foreground red of 200 over a background red of 100 gives 200*0.502 +
                    // 100*0.498 = 150.2, and the int cast makes it 150.
                    red = (int) ((foreground & 0xFF) * alphaFloat + (background & 0xFF) * inverseAlpha);
                    blue = (int) (((foreground >> 16) & 0xFF) * alphaFloat + ((background >> 16) & 0xFF) * inverseAlpha);
                    green = (int) (((foreground >> 8) & 0xFF) * alphaFloat + ((background >> 8) & 0xFF) * inverseAlpha);

                    // Putting blue back at bits 16-23 and red at bits 0-7 keeps the ABGR order
                    // drawPixelRect_ receives elsewhere.
                    blendedData[i] = 0xFF000000 | (blue << 16) | (green << 8) | red;
                }
            }
            // The blended patch goes to the clamped position, while the stored position below
            // stays unclamped.
            drawPixelRect_(drawX, drawY, prevEraserLogoWidth, prevEraserLogoHeight, blendedData);

            // The stored corner is newX unclamped, except when it lies past the screen width,
            // where it becomes SCR_WIDTH minus the logo width. A stored -15 fails the fast-path
            // test on the next call and sends the restore through the edge branch.
            prevEraserX = newX > SCR_WIDTH ? SCR_WIDTH - prevEraserLogoWidth : newX;
            prevEraserY = newY;

            // ACTION_UP ends the stroke. The stamp just drawn is replaced by cover pixels and the
            // position goes back to the marker, so the next call draws without restoring.
            if (action == MotionEvent.ACTION_UP) {
                // The restore on lift covers only the part of the stored rectangle inside the
                // screen: fully inside keeps the logo width, a left overhang keeps prevEraserX +
                // width columns from x 0, and a right overhang keeps SCR_WIDTH - prevEraserX. With
                // x -15 and a 40-wide logo that is 25 columns at x 0.
                int replaceWidth = 0;
                int replaceHeight = 0;
                if (prevEraserX >= 0 && prevEraserX + prevEraserLogo.getWidth() <= SCR_WIDTH) {
                    replaceWidth = prevEraserLogo.getWidth();
                } else if (prevEraserX < 0 && prevEraserX + prevEraserLogo.getWidth() > 0) {
                    replaceWidth = prevEraserX + prevEraserLogo.getWidth();
                    prevEraserX = 0;
                } else if (prevEraserX < SCR_WIDTH) {// 右边超出屏幕
                    if (prevEraserX + prevEraserLogo.getWidth() > SCR_WIDTH) {
                        replaceWidth = SCR_WIDTH - prevEraserX;
                    }
                }

                // Heights follow the same rules for the top and bottom edges.
                if (prevEraserY >= 0 && prevEraserY + prevEraserLogo.getHeight() <= SCR_HEIGHT) {
                    replaceHeight = prevEraserLogo.getHeight();
                } else if (prevEraserY < 0 && prevEraserY + prevEraserLogo.getHeight() > 0) {
                    replaceHeight = prevEraserY + prevEraserLogo.getHeight();
                    prevEraserY = 0;
                } else if (prevEraserY < SCR_HEIGHT) {// 底部超出屏幕
                    if (prevEraserY + prevEraserLogo.getHeight() > SCR_HEIGHT) {
                        replaceHeight = SCR_HEIGHT - prevEraserY;
                    }
                }
                // A zero width or height, as for a stamp lying wholly off screen, skips the
                // restore but still clears the position below.
                if (replaceWidth > 0 && replaceHeight > 0) {
                    if (prevEraserX <= SCR_WIDTH && prevEraserY <= SCR_HEIGHT) {
                        prevEraserCoverData = new int[replaceWidth * replaceHeight];
                        prevEraserCover.getPixels(prevEraserCoverData, 0, replaceWidth, prevEraserX, prevEraserY, replaceWidth, replaceHeight);
                        argb2abgr(prevEraserCoverData);
                        drawPixelRect_(prevEraserX, prevEraserY, replaceWidth, replaceHeight, prevEraserCoverData);
                    }
                }
                // Clearing the position means the next call, even a move, starts a new stroke and
                // restores nothing.
                prevEraserX = Integer.MIN_VALUE;
                prevEraserY = Integer.MIN_VALUE;
            }
        } else {
            // Without a previous stamp only the raw corner is stored, neither clamped nor drawn.
            prevEraserX = newX;
            prevEraserY = newY;
        }

        // drawBitmap reads this timestamp to space its frames.
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * drawBitmap's cache: the last bitmap drawn, compared by reference, with its size and its
     * pixels already in ABGR order.
     */
    private static Bitmap prevBitmap;
    private static int[] prevBitmapData;
    private static int prevBitmapHeight;
    private static int prevBitmapWidth;
    /**
     * Logo-sized scratch array that eraserCirTest allocates.
     */
    private static int[] testData;
    /**
     * Screen size used to scale the cover and to test and clamp stamp positions. Both fields are
     * public and not final; several methods read the constant they start from directly instead.
     */
    public static int SCR_WIDTH = Constant.GlobalConstant.WIDTH;
    public static int SCR_HEIGHT = Constant.GlobalConstant.HEIGHT;
    /**
     * Top-left corner of the stamp currently drawn; Integer.MIN_VALUE in both coordinates means
     * none.
     */
    public static int prevEraserX = Integer.MIN_VALUE;
    public static int prevEraserY = Integer.MIN_VALUE;
    /**
     * The current eraser image, compared by reference to decide whether its cached pixels must be
     * reloaded.
     */
    public static Bitmap prevEraserLogo = null;
    /**
     * Bitmap holding what should show under the eraser, read in ARGB order for every restore. The
     * eraser methods scale it to the screen size; initEraserNew makes it the caller's own bitmap.
     */
    public static Bitmap prevEraserCover = null;
    /**
     * The board set by initEraser(Bitmap), whose pixels seed boardData; drawCircleBackground
     * writes its patches into it.
     */
    public static Bitmap mbitmap = null;
    private static int prevEraserLogoWidth = 0;
    private static int prevEraserLogoHeight = 0;
    /**
     * The cover's size, used by getValidEraserPosition to keep restore reads inside the cover.
     */
    private static int prevEraserCoverWidth = 0;
    private static int prevEraserCoverHeight = 0;

    /**
     * Board size; mbitmapWidth is the row stride of boardData.
     */
    private static int mbitmapWidth = 0;
    private static int mbitmapHeight = 0;
    /**
     * Logo pixels in ABGR order, reloaded when the logo object changes.
     */
    private static int[] prevEraserLogoData = null;
    /**
     * Scratch buffer for cover pixels, resized to strips or to the full logo as each path needs.
     */
    private static int[] prevEraserCoverData = null;
    /**
     * Output buffer of the blend, logo-sized.
     */
    private static int[] blendedData = null;

    /**
     * Time in milliseconds of the last eraser or drawBitmap call; zero before either has run.
     */
    private static long lastActionTime = 0;

    /** One ARGB pixel in the framebuffer's ABGR order, as argb2abgr reorders an array. */
    private static int abgr(int argb) {
        // With argb 0x11223344 the mask keeps 0x11003300, the shift moves 0x22 to the bottom byte
        // and 0x44 goes to bits 16-23, giving 0x11443322. The low-byte mask after the unsigned
        // shift keeps the alpha byte out of the result's low byte.
        return (argb & 0xFF00FF00) | ((argb >>> 16) & 0xFF) | ((argb & 0xFF) << 16);
    }


    /**
     * Circular eraser: restores the previous stamp's whole rectangle on every move by taking cover
     * pixels inside the inscribed circle and boardData pixels outside it, and writes those cover
     * pixels into boardData so the erased disc stays erased for later calls. It then draws the
     * logo blended over boardData at the clamped new position and stores the unclamped one. It
     * needs initEraser(Bitmap) first, since boardData and mbitmapWidth must be set, and every
     * board index comes from screen coordinates, so the board must cover the screen area touched.
     */
    public static void eraserCir(Bitmap eraserLogo, Bitmap bitmap, int x, int y,int action) {
        if (bitmap == null) {
            return;
        }
        if (eraserLogo != prevEraserLogo) {
            prevEraserCover = null;
            prevEraserLogo = eraserLogo;

            prevEraserLogoWidth = prevEraserLogo.getWidth();
            prevEraserLogoHeight = prevEraserLogo.getHeight();

            prevEraserLogoData = new int[prevEraserLogoWidth * prevEraserLogoHeight];
            prevEraserLogo.getPixels(prevEraserLogoData, 0, prevEraserLogoWidth, 0, 0, prevEraserLogoWidth, prevEraserLogoHeight);
            argb2abgr(prevEraserLogoData);
        }
        if (prevEraserCover == null) {
            prevEraserCover = Bitmap.createScaledBitmap(bitmap,SCR_WIDTH,SCR_HEIGHT,false);
            prevEraserCoverWidth = prevEraserCover.getWidth();
            prevEraserCoverHeight = prevEraserCover.getHeight();
        }



        int newX = x - prevEraserLogoWidth / 2;
        int newY = y - prevEraserLogoHeight / 2;

        if (prevEraserX != Integer.MIN_VALUE && prevEraserY != Integer.MIN_VALUE) {
            // Same position test as eraser, but this path always restores the full rectangle,
            // never a strip.
            if (prevEraserX > 0 && prevEraserX + prevEraserLogoWidth <= SCR_WIDTH && prevEraserY > 0 && prevEraserY + prevEraserLogoHeight <= SCR_HEIGHT && newX > 0 && newX <= SCR_WIDTH && newY > 0 && newY <= SCR_HEIGHT) {//还原上一次圆形区域
                if (prevEraserCoverData == null || prevEraserCoverData.length != prevEraserLogo.getWidth() * prevEraserLogo.getHeight()) {
                    prevEraserCoverData = new int[prevEraserLogoWidth * prevEraserLogoHeight];
                }
                int[] pixels = new int[prevEraserLogoWidth * prevEraserLogoHeight];
                // The cover patch stays in ARGB, matching boardData, so both sources mix in one
                // array that is converted once just before drawing.
                prevEraserCover.getPixels(prevEraserCoverData, 0, prevEraserLogoWidth, prevEraserX, prevEraserY, prevEraserLogoWidth, prevEraserLogoHeight);
                // The circle is centred on the old stamp and its radius is half the shorter logo
                // side. For a 40x30 logo at (100, 100) the centre is (120, 115) and the radius 15;
                // pixel (130, 115) lies 10 away, so 100 <= 225 and it takes the cover pixel.
                int circlePointX = prevEraserX + prevEraserLogo.getWidth() / 2,
                        circlePointY = prevEraserY + prevEraserLogo.getHeight() / 2;
                int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2);
                for (int j = 0; j < prevEraserLogoHeight; j++){
                    for (int i = 0; i < prevEraserLogoWidth; i++){
                        int position = prevEraserLogoWidth * j + i;
                        int currentXPoint = prevEraserX + i;//当前绘制点x
                        int currentYPoint = prevEraserY + j;//当前绘制点y
                        if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                            pixels[position] = prevEraserCoverData[position];
                            boardData[currentYPoint * mbitmapWidth + currentXPoint] = prevEraserCoverData[position];//使用橡皮区域颜色填充画笔
                        } else {
                            // Outside the circle the current board pixel is redrawn, so strokes
                            // kept there reappear where the square logo had covered them.
                            pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                        }
                    }
                }
                argb2abgr(pixels);
                drawPixelRect_(prevEraserX, prevEraserY, prevEraserLogoWidth, prevEraserLogoHeight, pixels);
            } else {// 超出屏幕
                // Only partial overhangs are clamped here; a corner lying wholly outside the
                // screen keeps its value, and both sizes stay logo-sized.
                int prevEraserBackgroundWidth = prevEraserLogo.getWidth();
                int prevEraserBackgroundHeight = prevEraserLogo.getHeight();
                if (prevEraserX < 0 && prevEraserX + prevEraserLogo.getWidth() > 0) {
                    prevEraserX = 0;
                } else if (prevEraserX < SCR_WIDTH && prevEraserX + prevEraserLogo.getWidth() > SCR_WIDTH) {// 右边超出屏幕
                    prevEraserX = Constant.GlobalConstant.WIDTH - prevEraserLogoWidth;
                }
                if (prevEraserY >= 0 && prevEraserY + prevEraserLogo.getHeight() <= SCR_HEIGHT) {
                    prevEraserBackgroundHeight = prevEraserLogo.getHeight();
                } else if (prevEraserY < 0 && prevEraserY + prevEraserLogo.getHeight() > 0) {
                    prevEraserY = 0;
                } else if (prevEraserY < SCR_HEIGHT && prevEraserY + prevEraserLogo.getHeight() > SCR_HEIGHT) {// 底部超出屏幕
                    prevEraserY = Constant.GlobalConstant.HEIGHT - prevEraserLogoHeight;
                }
                // The restore runs only when the corner is not past the right or bottom edge.
                if (prevEraserBackgroundWidth > 0 && prevEraserBackgroundHeight > 0 && prevEraserX <= SCR_WIDTH && prevEraserY <= SCR_HEIGHT) {//还原
                    int len = prevEraserBackgroundWidth * prevEraserBackgroundHeight;
                    // With a non-empty logo len is positive, so this return only guards an empty
                    // logo; it also skips drawing the new stamp and storing the position.
                    if (len <= 0) {
                        return;
                    }
                    int[] coverPixels = new int[len];
                    int[] pixels = new int[len];
                    prevEraserCover.getPixels(coverPixels, 0, prevEraserBackgroundWidth, prevEraserX, prevEraserY, prevEraserBackgroundWidth, prevEraserBackgroundHeight);
                    int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                            circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                    int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2);
                    for (int j = 0; j < prevEraserBackgroundHeight; j++){
                        for (int i = 0; i < prevEraserBackgroundWidth; i++){
                            int position = j * prevEraserBackgroundWidth + i;
                            int currentXPoint = prevEraserX + i;//当前绘制点x
                            int currentYPoint = prevEraserY + j;//当前绘制点y
                            if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                pixels[position] = coverPixels[position];
                                boardData[currentYPoint * mbitmapWidth + currentXPoint] = coverPixels[position];
                            } else {
                                pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                            }
                        }
                    }
                    argb2abgr(pixels);
                    drawPixelRect_(prevEraserX, prevEraserY, prevEraserBackgroundWidth, prevEraserBackgroundHeight, pixels);
                }
            }
            // The new stamp is clamped to the screen as in eraser.
            int drawX = Math.max(newX, 0);
            int drawY = Math.max(newY, 0);
            if (drawX + prevEraserLogoWidth > Constant.GlobalConstant.WIDTH) {
                drawX = Constant.GlobalConstant.WIDTH - prevEraserLogoWidth;
            }
            if (drawY + prevEraserLogoHeight > Constant.GlobalConstant.HEIGHT) {
                drawY = Constant.GlobalConstant.HEIGHT - prevEraserLogoHeight;
            }
            int len = prevEraserLogoWidth * prevEraserLogoHeight;
            if (prevEraserCoverData == null || prevEraserCoverData.length != len) {
                prevEraserCoverData = new int[len];
            }
            blendedData = new int[len];
            prevEraserCover.getPixels(prevEraserCoverData, 0, prevEraserLogoWidth, drawX, drawY, prevEraserLogoWidth, prevEraserLogoHeight);

            for (int i = 0; i < len; i++) {
                // Index i maps back to screen coordinates row by row: with a 40-wide logo, i = 85
                // is column 5 of row 2, that is (drawX + 5, drawY + 2).
                int currentXPoint = i % prevEraserLogoWidth + drawX;
                int currentYPoint = i / prevEraserLogoWidth + drawY;
                int foreground = prevEraserLogoData[i];
                // The background comes from boardData, not from the cover, in the logo's ABGR
                // order. The logo therefore sits over the current board, including the strokes
                // kept there.
                int background = abgr(boardData[currentYPoint * mbitmapWidth + currentXPoint]);

                // Color.red and Color.blue read swapped channels of these ABGR values, but both
                // inputs are ABGR and each channel mixes only with itself, so Color.argb rebuilds
                // the result in ABGR order with alpha 255.
                int alpha = Color.alpha(foreground);
                if (alpha == 0) {
                    // 完全透明，保留画板像素
                    blendedData[i] = background;
                } else if (alpha == 255) {
                    // 完全不透明，使用前景像素
                    blendedData[i] = foreground;
                } else {
                    // 部分透明，进行 Alpha 混合
                    float alphaFloat = alpha / 255.0f;
                    float inverseAlpha = 1.0f - alphaFloat;
                    blendedData[i] = Color.argb(255,
                            (int) (Color.red(foreground) * alphaFloat + Color.red(background) * inverseAlpha),
                            (int) (Color.green(foreground) * alphaFloat + Color.green(background) * inverseAlpha),
                            (int) (Color.blue(foreground) * alphaFloat + Color.blue(background) * inverseAlpha));
                }
            }
            drawPixelRect_(drawX, drawY, prevEraserLogoWidth, prevEraserLogoHeight, blendedData);
        }

        // The corner is stored unclamped, as in eraser's move path.
        prevEraserX = newX;
        prevEraserY = newY;
    }

    /**
     * ARGB copy of the board, row stride mbitmapWidth, filled by initEraser(Bitmap). The circular
     * methods write cover pixels into it where they erase and read it back elsewhere, so it tracks
     * the erased state across calls.
     */
    private static int[] boardData;
    /**
     * Circular eraser that restores like eraser does, by strips for short moves and whole
     * rectangles otherwise, each area mixing cover pixels inside the previous stamp's circle with
     * boardData outside it and writing the cover pixels into boardData. Its circle is two pixels
     * smaller than eraserCir's. The new stamp is not blended: each logo pixel with non-zero alpha
     * replaces the board pixel outright. Several empty-area returns end the call early, skipping
     * the new stamp and leaving the stored position unchanged.
     */
    public static void eraserCirTest(Bitmap eraserLogo, Bitmap bitmap, int x, int y,int action) {
        if (bitmap == null) {
            return;
        }
        if (eraserLogo != prevEraserLogo) {
            prevEraserCover = null;
            prevEraserLogo = eraserLogo;

            prevEraserLogoWidth = prevEraserLogo.getWidth();
            prevEraserLogoHeight = prevEraserLogo.getHeight();

            prevEraserLogoData = new int[prevEraserLogoWidth * prevEraserLogoHeight];
            prevEraserLogo.getPixels(prevEraserLogoData, 0, prevEraserLogoWidth, 0, 0, prevEraserLogoWidth, prevEraserLogoHeight);
            argb2abgr(prevEraserLogoData);
        }
        if (prevEraserCover == null) {
            prevEraserCover = Bitmap.createScaledBitmap(bitmap,SCR_WIDTH,SCR_HEIGHT,false);
            prevEraserCoverWidth = prevEraserCover.getWidth();
            prevEraserCoverHeight = prevEraserCover.getHeight();
        }


        int newX = x - prevEraserLogoWidth / 2;
        int newY = y - prevEraserLogoHeight / 2;

        if (prevEraserX != Integer.MIN_VALUE && prevEraserY != Integer.MIN_VALUE) {
            if (prevEraserX > 0 && prevEraserLogoWidth + prevEraserX <= SCR_WIDTH && prevEraserY > 0 && prevEraserY + prevEraserLogoHeight <= SCR_HEIGHT && newX > 0 && newX <= SCR_WIDTH && newY > 0 && newY <= SCR_HEIGHT) {//还原上一次
                // Near-move threshold as in eraser: a third of the logo size per axis.
                if (Math.abs(newX - prevEraserX) <= prevEraserLogoWidth / 3 && Math.abs(newY - prevEraserY) <= prevEraserLogoHeight / 3) {//当两次点距离较近时只替换
                    if (prevEraserY == newY && prevEraserX != newX){//水平移动
                        // Horizontal strip as in eraser; each of its pixels is tested against the
                        // old stamp's circle, and pixels outside the circle keep the board value.
                        int replaceWidth = Math.abs(newX - prevEraserX);
                        int replaceHeigth = prevEraserLogoHeight;
                        int[] pixels = new int[replaceWidth * replaceHeigth];
                        prevEraserCoverData = new int[replaceWidth * replaceHeigth];
                        if (prevEraserX > newX){//向左
                            prevEraserCover.getPixels(prevEraserCoverData,0,replaceWidth,newX + prevEraserLogoWidth,prevEraserY, replaceWidth,replaceHeigth);
                            int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                                    circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                            // The radius is two pixels under half the shorter side, so a 40x40
                            // logo erases within 18 pixels of the centre and the outer ring keeps
                            // the board.
                            int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                            for (int j = 0; j < replaceHeigth; j++){
                                for (int i = 0; i < replaceWidth; i++){
                                    int position = j * replaceWidth + i;
                                    // Moving left, the strip begins just past the new stamp's
                                    // right edge, so its screen x is newX + width + i.
                                    int currentXPoint = prevEraserLogoWidth + newX + i;//当前绘制点x
                                    int currentYPoint = prevEraserY + j;//当前绘制点y
                                    if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                        pixels[position] = prevEraserCoverData[position];
                                        boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];//使用橡皮区域颜色填充画笔
                                    } else {
                                        pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                                    }
                                }
                            }
                            argb2abgr(pixels);
                            drawPixelRect_(prevEraserLogoWidth + newX, prevEraserY, replaceWidth,replaceHeigth,pixels);
                        }else {//向右
                            // Moving right, the strip starts at the old left edge.
                            prevEraserCover.getPixels(prevEraserCoverData,0,replaceWidth,prevEraserX,prevEraserY, replaceWidth,replaceHeigth);
                            int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                                    circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                            int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                            for (int j = 0; j < replaceHeigth; j++){
                                for (int i = 0; i < replaceWidth; i++){
                                    int position = j * replaceWidth + i;
                                    int currentXPoint = prevEraserX + i;//当前绘制点x
                                    int currentYPoint = prevEraserY + j;//当前绘制点y
                                    if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                        pixels[position] = prevEraserCoverData[position];
                                        boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];//使用橡皮区域颜色填充画笔
                                    } else {
                                        pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                                    }
                                }
                            }
                            argb2abgr(pixels);
                            drawPixelRect_(prevEraserX, prevEraserY, replaceWidth,replaceHeigth,pixels);
                            LogUtils.w("水平");
                        }
                    }else if (prevEraserY != newY && prevEraserX == newX){//垂直移动
                        // The vertical case mirrors it: a logo-wide strip, just below the new
                        // bottom when moving up and at the old top when moving down.
                        int replaceWidth = prevEraserLogoWidth;
                        int replaceHeigth = Math.abs(newY - prevEraserY);
                        int[] pixels = new int[replaceWidth * replaceHeigth];
                        prevEraserCoverData = new int[replaceWidth * replaceHeigth];
                        if (prevEraserY > newY){//向上
                            prevEraserCover.getPixels(prevEraserCoverData,0,replaceWidth,prevEraserX,newY + prevEraserLogoHeight, replaceWidth, replaceHeigth);
                            int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                                    circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                            int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                            for (int j = 0; j < replaceHeigth; j++){
                                for (int i = 0; i < replaceWidth; i++){
                                    int position = j * replaceWidth + i;
                                    int currentXPoint = prevEraserX + i;//当前绘制点x
                                    int currentYPoint = prevEraserLogoHeight + newY + j;//当前绘制点y
                                    if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                        pixels[position] = prevEraserCoverData[position];
                                        boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];//使用橡皮区域颜色填充画笔
                                    } else {
                                        pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                                    }
                                }
                            }
                            argb2abgr(pixels);
                            drawPixelRect_(prevEraserX, prevEraserLogoHeight + newY, replaceWidth,replaceHeigth,pixels);
                            LogUtils.w("垂直");
                        }else{//向下
                            prevEraserCover.getPixels(prevEraserCoverData,0,replaceWidth,prevEraserX,prevEraserY, replaceWidth, replaceHeigth);
                            int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                                    circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                            int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                            for (int j = 0; j < replaceHeigth; j++){
                                for (int i = 0; i < replaceWidth; i++){
                                    int position = j * replaceWidth + i;
                                    int currentXPoint = prevEraserX + i;//当前绘制点x
                                    int currentYPoint = prevEraserY + j;//当前绘制点y
                                    if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                        pixels[position] = prevEraserCoverData[position];
                                        boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];//使用橡皮区域颜色填充画笔
                                    } else {
                                        pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                                    }
                                }
                            }
                            argb2abgr(pixels);
                            drawPixelRect_(prevEraserX, prevEraserY, replaceWidth, replaceHeigth, pixels);
                            LogUtils.w("垂直");
                        }
                    }else {//对角线（未移动时区域为空直接返回）
                        // The band of rows the new stamp no longer covers is restored first, as in
                        // eraser.
                        if (newY > prevEraserY) {
                            int areaWidth = prevEraserLogoWidth;
                            int areaHeight = newY - prevEraserY;
                            int len = areaWidth * areaHeight;
                            // When moving down the band height is positive, so only an empty logo
                            // makes this area zero.
                            if (len <= 0) {
                                return;
                            }
                            int[] coverPixels = new int[len];
                            int[] pixels = new int[len];
                            prevEraserCover.getPixels(coverPixels, 0, areaWidth, prevEraserX, prevEraserY, areaWidth, areaHeight);
                            int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                                    circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                            int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                            for (int j = 0; j < areaHeight; j++){
                                for (int i = 0; i < areaWidth; i++){
                                    int position = j * areaWidth + i;
                                    int currentXPoint = prevEraserX + i;
                                    int currentYPoint = prevEraserY + j;
                                    if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                        pixels[position] = coverPixels[position];
                                        boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];
                                    } else {
                                        pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                                    }
                                }
                            }
                            argb2abgr(pixels);
                            drawPixelRect_(prevEraserX, prevEraserY, areaWidth, areaHeight, pixels);
                        } else {
                            int areaWidth = prevEraserLogoWidth;
                            int areaHeight = prevEraserY - newY;
                            int len = areaWidth * areaHeight;
                            // An unmoved call also lands here with a zero height and returns from
                            // the whole method, so it neither redraws the stamp nor updates the
                            // position.
                            if (len <= 0) {
                                return;
                            }
                            int[] coverPixels = new int[len];
                            int[] pixels = new int[len];
                            prevEraserCover.getPixels(coverPixels, 0, areaWidth, prevEraserX, newY + prevEraserLogoHeight, areaWidth, areaHeight);
                            int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                                    circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                            int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                            for (int j = 0; j < areaHeight; j++){
                                for (int i = 0; i < areaWidth; i++){
                                    int position = j * areaWidth + i;
                                    int currentXPoint = prevEraserX + i;
                                    int currentYPoint = prevEraserLogoHeight + newY + j;
                                    if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                        pixels[position] = coverPixels[position];
                                        boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];
                                    } else {
                                        pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                                    }
                                }
                            }
                            argb2abgr(pixels);
                            drawPixelRect_(prevEraserX, prevEraserLogoHeight + newY, areaWidth, areaHeight, pixels);
                            LogUtils.w("对角线");
                        }

                        // Then the side strip in the shared rows. Moving right-down from (100,
                        // 100) to (110, 105) with a 40x40 logo, it spans x 100 to 109 and y 105 to
                        // 139: width 10, height 35.
                        if (newY > prevEraserY && newX > prevEraserX) {// 向右下
                            int areaTopX = prevEraserX;
                            int areaTopY = newY;
                            int areaWidth = newX - prevEraserX;
                            int areaHeight = prevEraserY + prevEraserLogoHeight - newY;
                            int len = areaWidth * areaHeight;
                            if (len <= 0) {
                                return;
                            }
                            int[] coverPixels = new int[len];
                            int[] pixels = new int[len];
                            prevEraserCover.getPixels(coverPixels, 0, areaWidth, areaTopX, areaTopY, areaWidth, areaHeight);
                            int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                                    circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                            int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                            for (int j = 0; j < areaHeight; j++){
                                for (int i = 0; i < areaWidth; i++){
                                    int position = j * areaWidth + i;
                                    int currentXPoint = prevEraserX + i;
                                    int currentYPoint = newY + j;
                                    if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                        pixels[position] = coverPixels[position];
                                        boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];
                                    } else {
                                        pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                                    }
                                }
                            }
                            argb2abgr(pixels);
                            drawPixelRect_(prevEraserX, newY, areaWidth, areaHeight, pixels);
                            LogUtils.w("对角线");
                        } else if (newY > prevEraserY && newX < prevEraserX) {// 向左下
                            // Moving left-down, the strip starts at the new stamp's right edge,
                            // newX + width, and is prevEraserX - newX wide.
                            int areaTopX = newX + prevEraserLogoWidth;
                            int areaTopY = newY;
                            int areaWidth = prevEraserX - newX;
                            int areaHeight = prevEraserY + prevEraserLogoHeight - newY;
                            int len = areaWidth * areaHeight;
                            if (len <= 0) {
                                return;
                            }
                            int[] coverPixels = new int[len];
                            int[] pixels = new int[len];
                            prevEraserCover.getPixels(coverPixels, 0, areaWidth, areaTopX, areaTopY, areaWidth, areaHeight);
                            int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                                    circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                            int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                            for (int j = 0; j < areaHeight; j++){
                                for (int i = 0; i < areaWidth; i++){
                                    int position = j * areaWidth + i;
                                    int currentXPoint = prevEraserLogoWidth + newX + i;
                                    int currentYPoint = newY + j;
                                    if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                        pixels[position] = coverPixels[position];
                                        boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];
                                    } else {
                                        pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                                    }
                                }
                            }
                            argb2abgr(pixels);
                            drawPixelRect_(prevEraserLogoWidth + newX, newY, areaWidth, areaHeight, pixels);
                        } else if (newY < prevEraserY && newX > prevEraserX) {// 向右上
                            // Moving right-up, the strip starts at the old corner and its height
                            // is the overlap height + newY - prevEraserY: from y 100 to 95 with a
                            // 40-tall logo that is 35 rows.
                            int areaTopX = prevEraserX;
                            int areaTopY = prevEraserY;
                            int areaWidth = newX - prevEraserX;
                            int areaHeight = prevEraserLogoHeight + newY - prevEraserY;
                            int len = areaWidth * areaHeight;
                            if (len <= 0) {
                                return;
                            }
                            int[] coverPixels = new int[len];
                            int[] pixels = new int[len];
                            prevEraserCover.getPixels(coverPixels, 0, areaWidth, areaTopX, areaTopY, areaWidth, areaHeight);
                            int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                                    circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                            int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                            for (int j = 0; j < areaHeight; j++){
                                for (int i = 0; i < areaWidth; i++){
                                    int position = j * areaWidth + i;
                                    int currentXPoint = prevEraserX + i;
                                    int currentYPoint = prevEraserY + j;
                                    if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                        pixels[position] = coverPixels[position];
                                        boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];
                                    } else {
                                        pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                                    }
                                }
                            }
                            argb2abgr(pixels);
                            drawPixelRect_(prevEraserX, prevEraserY, areaWidth, areaHeight, pixels);
                            LogUtils.w("对角线");
                        } else if (newY < prevEraserY && newX < prevEraserX) {// 向左上
                            // Moving left-up combines the left-side start with the upward overlap
                            // height.
                            int areaTopX = newX + prevEraserLogoWidth;
                            int areaTopY = prevEraserY;
                            int areaWidth = prevEraserX - newX;
                            int areaHeight = prevEraserLogoHeight + newY - prevEraserY;
                            int len = areaWidth * areaHeight;
                            if (len <= 0) {
                                return;
                            }
                            int[] coverPixels = new int[len];
                            int[] pixels = new int[len];
                            prevEraserCover.getPixels(coverPixels, 0, areaWidth, areaTopX, areaTopY, areaWidth, areaHeight);
                            int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                                    circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                            int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                            for (int j = 0; j < areaHeight; j++){
                                for (int i = 0; i < areaWidth; i++){
                                    int position = j * areaWidth + i;
                                    int currentXPoint = prevEraserLogoWidth + newX + i;
                                    int currentYPoint = prevEraserY + j;
                                    if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                        pixels[position] = coverPixels[position];
                                        boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];
                                    } else {
                                        pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                                    }
                                }
                            }
                            argb2abgr(pixels);
                            drawPixelRect_(prevEraserLogoWidth + newX, prevEraserY, areaWidth, areaHeight, pixels);
                            LogUtils.w("对角线");
                        }
                    }
                } else {//距离较远时还原上一次圆形区域
                    if (prevEraserCoverData == null || prevEraserCoverData.length != prevEraserLogo.getWidth() * prevEraserLogo.getHeight()) {
                        prevEraserCoverData = new int[prevEraserLogoWidth * prevEraserLogoHeight];
                    }
                    int[] pixels = new int[prevEraserLogoWidth * prevEraserLogoHeight];
                    prevEraserCover.getPixels(prevEraserCoverData, 0, prevEraserLogoWidth, prevEraserX, prevEraserY, prevEraserLogoWidth, prevEraserLogoHeight);
                    int circlePointX = prevEraserX + prevEraserLogo.getWidth() / 2,
                            circlePointY = prevEraserY + prevEraserLogo.getHeight() / 2;
                    int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                    for (int j = 0; j < prevEraserLogoHeight; j++){
                        for (int i = 0; i < prevEraserLogoWidth; i++){
                            int position = prevEraserLogoWidth * j + i;
                            int currentXPoint = prevEraserX + i;//当前绘制点x
                            int currentYPoint = prevEraserY + j;//当前绘制点y
                            if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                pixels[position] = prevEraserCoverData[position];
                                boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];//使用橡皮区域颜色填充画笔
                            } else {
                                pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                            }
                        }
                    }
                    argb2abgr(pixels);
                    drawPixelRect_(prevEraserX, prevEraserY, prevEraserLogoWidth, prevEraserLogoHeight, pixels);
                }

            } else {// 超出屏幕
                // Edge branch as in eraserCir, with the smaller radius.
                int prevEraserBackgroundWidth = prevEraserLogo.getWidth();
                int prevEraserBackgroundHeight = prevEraserLogo.getHeight();
                if (prevEraserX < 0 && prevEraserX + prevEraserLogo.getWidth() > 0) {
                    prevEraserX = 0;
                } else if (prevEraserX < SCR_WIDTH && prevEraserX + prevEraserLogo.getWidth() > SCR_WIDTH) {// 右边超出屏幕
                    prevEraserX = Constant.GlobalConstant.WIDTH - prevEraserLogoWidth;
                }
                if (prevEraserY >= 0 && prevEraserY + prevEraserLogo.getHeight() <= SCR_HEIGHT) {
                    prevEraserBackgroundHeight = prevEraserLogo.getHeight();
                } else if (prevEraserY < 0 && prevEraserY + prevEraserLogo.getHeight() > 0) {
                    prevEraserY = 0;
                } else if (prevEraserY < SCR_HEIGHT && prevEraserY + prevEraserLogo.getHeight() > SCR_HEIGHT) {// 底部超出屏幕
                    prevEraserY = Constant.GlobalConstant.HEIGHT - prevEraserLogoHeight;
                }
                if (prevEraserBackgroundWidth > 0 && prevEraserBackgroundHeight > 0 && prevEraserX <= SCR_WIDTH && prevEraserY <= SCR_HEIGHT) {//还原
                    int len = prevEraserBackgroundWidth * prevEraserBackgroundHeight;
                    if (len <= 0) {
                        return;
                    }
                    int[] coverPixels = new int[len];
                    int[] pixels = new int[len];
                    LogUtils.w("测试", newX, newY, prevEraserX, prevEraserY, prevEraserBackgroundWidth, prevEraserBackgroundHeight);
                    prevEraserCover.getPixels(coverPixels, 0, prevEraserBackgroundWidth, prevEraserX, prevEraserY, prevEraserBackgroundWidth, prevEraserBackgroundHeight);
                    int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                            circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                    int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2) - 2;
                    for (int j = 0; j < prevEraserBackgroundHeight; j++){
                        for (int i = 0; i < prevEraserBackgroundWidth; i++){
                            int position = j * prevEraserBackgroundWidth + i;
                            int currentXPoint = prevEraserX + i;
                            int currentYPoint = prevEraserY + j;
                            if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                pixels[position] = coverPixels[position];
                                boardData[currentYPoint * mbitmapWidth + currentXPoint] = pixels[position];
                            } else {
                                pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                            }
                        }
                    }
                    argb2abgr(pixels);
                    drawPixelRect_(prevEraserX, prevEraserY, prevEraserBackgroundWidth, prevEraserBackgroundHeight, pixels);
                    LogUtils.w("对角线");
                }
            }
            int drawX = Math.max(newX, 0);
            int drawY = Math.max(newY, 0);
            if (drawX + prevEraserLogoWidth > Constant.GlobalConstant.WIDTH) {
                drawX = Constant.GlobalConstant.WIDTH - prevEraserLogoWidth;
            }
            if (drawY + prevEraserLogoHeight > Constant.GlobalConstant.HEIGHT) {
                drawY = Constant.GlobalConstant.HEIGHT - prevEraserLogoHeight;
            }
            int len = prevEraserLogoWidth * prevEraserLogoHeight;
            if (prevEraserCoverData == null || prevEraserCoverData.length != len) {
                prevEraserCoverData = new int[len];
            }
            if (blendedData == null || blendedData.length != len) {
                blendedData = new int[len];
            }
            if (testData == null || testData.length != len) {
                testData = new int[len];
            }
            prevEraserCover.getPixels(prevEraserCoverData, 0, prevEraserLogoWidth, drawX, drawY, prevEraserLogoWidth, prevEraserLogoHeight);

            // Each logo pixel with alpha 0 shows the board pixel and every other one is drawn as
            // it is, so partly transparent edges are not mixed with the board.
            for (int i = 0; i < len; i++) {
                int foreground = prevEraserLogoData[i];
                int currentXPoint = i % prevEraserLogoWidth + drawX;
                int currentYPoint = i / prevEraserLogoWidth + drawY;
                int background = abgr(boardData[currentYPoint * mbitmapWidth + currentXPoint]);
                // The unsigned shift yields alpha as 0 to 255 without sign extension.
                if ((foreground >>> 24) == 0) {
                    // 完全透明的前景使用画板颜色
                    blendedData[i] = background;
                } else {
                    blendedData[i] = foreground;
                }
            }
            drawPixelRect_(drawX, drawY, prevEraserLogoWidth, prevEraserLogoHeight, blendedData);
        }

        prevEraserX = newX;
        prevEraserY = newY;
    }
    /**
     * Same flow as eraserCir, with the full radius, except that the new stamp uses a threshold
     * instead of a blend: logo pixels with alpha under 200 show the board pixel and the rest are
     * drawn unchanged.
     */
    public static void eraserCirTestSecond(Bitmap eraserLogo, Bitmap bitmap, int x, int y,int action) {
        if (bitmap == null) {
            return;
        }
        if (eraserLogo != prevEraserLogo) {
            prevEraserCover = null;
            prevEraserLogo = eraserLogo;

            prevEraserLogoWidth = prevEraserLogo.getWidth();
            prevEraserLogoHeight = prevEraserLogo.getHeight();

            prevEraserLogoData = new int[prevEraserLogoWidth * prevEraserLogoHeight];
            prevEraserLogo.getPixels(prevEraserLogoData, 0, prevEraserLogoWidth, 0, 0, prevEraserLogoWidth, prevEraserLogoHeight);
            argb2abgr(prevEraserLogoData);
        }
        if (prevEraserCover == null) {
            prevEraserCover = Bitmap.createScaledBitmap(bitmap,SCR_WIDTH,SCR_HEIGHT,false);
            prevEraserCoverWidth = prevEraserCover.getWidth();
            prevEraserCoverHeight = prevEraserCover.getHeight();
        }



        int newX = x - prevEraserLogoWidth / 2;
        int newY = y - prevEraserLogoHeight / 2;

        if (prevEraserX != Integer.MIN_VALUE && prevEraserY != Integer.MIN_VALUE) {
            if (prevEraserX > 0 && prevEraserX + prevEraserLogoWidth <= SCR_WIDTH && prevEraserY > 0 && prevEraserY + prevEraserLogoHeight <= SCR_HEIGHT && newX > 0 && newX <= SCR_WIDTH && newY > 0 && newY <= SCR_HEIGHT) {//还原上一次圆形区域
                if (prevEraserCoverData == null || prevEraserCoverData.length != prevEraserLogo.getWidth() * prevEraserLogo.getHeight()) {
                    prevEraserCoverData = new int[prevEraserLogoWidth * prevEraserLogoHeight];
                }
                int[] pixels = new int[prevEraserLogoWidth * prevEraserLogoHeight];
                prevEraserCover.getPixels(prevEraserCoverData, 0, prevEraserLogoWidth, prevEraserX, prevEraserY, prevEraserLogoWidth, prevEraserLogoHeight);
                int circlePointX = prevEraserX + prevEraserLogo.getWidth() / 2,
                        circlePointY = prevEraserY + prevEraserLogo.getHeight() / 2;
                int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2);
                for (int j = 0; j < prevEraserLogoHeight; j++){
                    for (int i = 0; i < prevEraserLogoWidth; i++){
                        int position = prevEraserLogoWidth * j + i;
                        int currentXPoint = prevEraserX + i;//当前绘制点x
                        int currentYPoint = prevEraserY + j;//当前绘制点y
                        if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                            pixels[position] = prevEraserCoverData[position];
                            boardData[currentYPoint * mbitmapWidth + currentXPoint] = prevEraserCoverData[position];//使用橡皮区域颜色填充画笔
                        } else {
                            pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                        }
                    }
                }
                argb2abgr(pixels);
                drawPixelRect_(prevEraserX, prevEraserY, prevEraserLogoWidth, prevEraserLogoHeight, pixels);
            } else {// 超出屏幕
                int prevEraserBackgroundWidth = prevEraserLogo.getWidth();
                int prevEraserBackgroundHeight = prevEraserLogo.getHeight();
                if (prevEraserX < 0 && prevEraserX + prevEraserLogo.getWidth() > 0) {
                    prevEraserX = 0;
                } else if (prevEraserX < SCR_WIDTH && prevEraserX + prevEraserLogo.getWidth() > SCR_WIDTH) {// 右边超出屏幕
                    prevEraserX = Constant.GlobalConstant.WIDTH - prevEraserLogoWidth;
                }
                if (prevEraserY >= 0 && prevEraserY + prevEraserLogo.getHeight() <= SCR_HEIGHT) {
                    prevEraserBackgroundHeight = prevEraserLogo.getHeight();
                } else if (prevEraserY < 0 && prevEraserY + prevEraserLogo.getHeight() > 0) {
                    prevEraserY = 0;
                } else if (prevEraserY < SCR_HEIGHT && prevEraserY + prevEraserLogo.getHeight() > SCR_HEIGHT) {// 底部超出屏幕
                    prevEraserY = Constant.GlobalConstant.HEIGHT - prevEraserLogoHeight;
                }
                if (prevEraserBackgroundWidth > 0 && prevEraserBackgroundHeight > 0 && prevEraserX <= SCR_WIDTH && prevEraserY <= SCR_HEIGHT) {//还原
                    int len = prevEraserBackgroundWidth * prevEraserBackgroundHeight;
                    if (len <= 0) {
                        return;
                    }
                    int[] coverPixels = new int[len];
                    int[] pixels = new int[len];
                    prevEraserCover.getPixels(coverPixels, 0, prevEraserBackgroundWidth, prevEraserX, prevEraserY, prevEraserBackgroundWidth, prevEraserBackgroundHeight);
                    int circlePointX = prevEraserX + prevEraserLogoWidth / 2,
                            circlePointY = prevEraserY + prevEraserLogoHeight / 2;
                    int radius = Math.min(prevEraserLogoWidth / 2, prevEraserLogoHeight / 2);
                    for (int j = 0; j < prevEraserBackgroundHeight; j++){
                        for (int i = 0; i < prevEraserBackgroundWidth; i++){
                            int position = j * prevEraserBackgroundWidth + i;
                            int currentXPoint = prevEraserX + i;
                            int currentYPoint = prevEraserY + j;
                            if ((currentXPoint - circlePointX) * (currentXPoint - circlePointX) + (currentYPoint - circlePointY) * (currentYPoint - circlePointY) <= radius * radius) {
                                pixels[position] = coverPixels[position];
                                boardData[currentYPoint * mbitmapWidth + currentXPoint] = coverPixels[position];
                            } else {
                                pixels[position] = boardData[currentYPoint * mbitmapWidth + currentXPoint];
                            }
                        }
                    }
                    argb2abgr(pixels);
                    drawPixelRect_(prevEraserX, prevEraserY, prevEraserBackgroundWidth, prevEraserBackgroundHeight, pixels);
                }
            }
            int drawX = Math.max(newX, 0);
            int drawY = Math.max(newY, 0);
            if (drawX + prevEraserLogoWidth > Constant.GlobalConstant.WIDTH) {
                drawX = Constant.GlobalConstant.WIDTH - prevEraserLogoWidth;
            }
            if (drawY + prevEraserLogoHeight > Constant.GlobalConstant.HEIGHT) {
                drawY = Constant.GlobalConstant.HEIGHT - prevEraserLogoHeight;
            }
            int len = prevEraserLogoWidth * prevEraserLogoHeight;
            if (prevEraserCoverData == null || prevEraserCoverData.length != len) {
                prevEraserCoverData = new int[len];
            }
            // blendedData is reallocated on every call here rather than reused.
            blendedData = new int[len];
            prevEraserCover.getPixels(prevEraserCoverData, 0, prevEraserLogoWidth, drawX, drawY, prevEraserLogoWidth, prevEraserLogoHeight);


            for (int i = 0; i < len; i++) {
                int foreground = prevEraserLogoData[i];
                int currentXPoint = i % prevEraserLogoWidth + drawX;
                int currentYPoint = i / prevEraserLogoWidth + drawY;
                int background = abgr(boardData[currentYPoint * mbitmapWidth + currentXPoint]);

                // An alpha of 199 shows the board and 200 shows the logo pixel, whose partial
                // alpha is kept.
                if (Color.alpha(foreground) < 200) {
                    // 透明度较低的前景使用画板颜色
                    blendedData[i] = background;
                } else {
                    blendedData[i] = foreground;
                }
            }
            LogUtils.w("测试总数", 0);
            drawPixelRect_(drawX, drawY, prevEraserLogoWidth, prevEraserLogoHeight, blendedData);
        }

        prevEraserX = newX;
        prevEraserY = newY;
    }


    /**
     * Blits a whole bitmap with its top-left at (x, y), spacing calls by sleeping on the calling
     * thread, and caches the converted pixels of the last bitmap by reference.
     */
    public static void drawBitmap(final Bitmap bitmap, int x, int y) {

        // Under 16 ms since the last eraser or drawBitmap call, it sleeps the rest: 10 ms elapsed
        // gives a 6 ms sleep. Otherwise it sleeps the elapsed time modulo 16, so 37 ms gives 5 ms
        // and an exact multiple such as 32 ms none. The clock is read again for each test, so the
        // figures can shift by the time between reads.
        if (System.currentTimeMillis() - lastActionTime < 16) {
            long temp = 16 - (System.currentTimeMillis() - lastActionTime);
            if (temp > 0) {
                ThreadUtil.sleep(temp);
            }
        }else if ((System.currentTimeMillis() - lastActionTime) % 16 != 0){
            ThreadUtil.sleep((System.currentTimeMillis() - lastActionTime) % 16);
        }
        // Pixels are reloaded only for a different Bitmap object; changes to the same object's
        // pixels are not picked up.
        if (prevBitmap != bitmap) {
            prevBitmap = bitmap;

            prevBitmapWidth = bitmap.getWidth();
            prevBitmapHeight = bitmap.getHeight();

            prevBitmapData = new int[prevBitmapWidth * prevBitmapHeight];

            prevBitmap.getPixels(prevBitmapData, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The data is converted to ABGR once, so repeat draws of the same bitmap skip both the
            // read and the conversion.
            argb2abgr(prevBitmapData);

        }
        // No clipping happens here; the rectangle goes to drawPixelRect_ as given.
        drawPixelRect_(x, y, prevBitmapWidth, prevBitmapHeight, prevBitmapData);

        lastActionTime = System.currentTimeMillis();
    }

    public static void drawBitmapCenterPosition(Bitmap bitmap, int x, int y) {
        // (x, y) becomes the bitmap's centre: a 50x30 bitmap at (200, 100) is drawn from (175,
        // 85).
        int zoomWidth = bitmap.getWidth();
        int zoomHeight = bitmap.getHeight();
        drawBitmap(bitmap, x - zoomWidth / 2, y - zoomHeight / 2);
    }




    /**
     * 绘制背景图片
     * @param x
     * @param y
     * @param width
     * @param height
     * @param bmp
     */
    public static void drawBackground(int x, int y, int width, int height, Bitmap bmp) {
        // A zero or negative width or height returns before anything is allocated.
        int len = width * height;
        if (len <= 0) return;
        int[] data = new int[len];
        // Nothing clamps the rectangle, so it must lie inside bmp; Bitmap.getPixels throws
        // IllegalArgumentException otherwise. The same coordinates are used on screen, so bmp is
        // in screen coordinates.
        bmp.getPixels(data, 0, width, x, y, width, height);
        argb2abgr(data);
        drawPixelRect_(x, y, width, height, data);
    }

    /**
     * Builds a circular patch: pixels inside the circle come from insideBitmap and pixels outside
     * it from bmp. The circle is centred on the eraser logo's middle, offset from (x, y), so
     * prevEraserLogo must already be set. Its radius is half the logo's shorter side.
     */
    public static void drawCircleBackground(int x, int y, int width, int height, Bitmap insideBitmap, Bitmap bmp) {
        int len = width * height;
        if (len <= 0) {
            return;
        }
        int[] outsidePixels = new int[len];
        int[] insidePixels = new int[len];
        int[] pixels = new int[len];
        // Both bitmaps are read at the same rectangle, so both must contain it and share the
        // screen's coordinates.
        insideBitmap.getPixels(insidePixels, 0, width, x, y, width, height);
        bmp.getPixels(outsidePixels, 0, width, x, y, width, height);
        // For a 40x30 logo and (x, y) = (100, 100), the centre is (120, 115) and the radius 15.
        int cx = prevEraserLogo.getWidth() / 2 + x,
                cy = prevEraserLogo.getHeight() / 2 + y;
        int r = Math.min(prevEraserLogo.getWidth() / 2, prevEraserLogo.getHeight() / 2);
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int position = width * j + i;
                // i + x and j + y turn patch indices back into bitmap positions before measuring.
                // Patch pixel (30, 15) is at (130, 115), giving 100 + 0 = 100 <= 225, so it takes
                // the inside pixel.
                int distanceSquared = (i + x - cx) * (i + x - cx) + (j + y - cy) * (j + y - cy);
                int radiusSquared = r * r;
                // The catch logs the indices and rethrows the same exception, so a failure still
                // reaches the caller.
                try {
                    if (distanceSquared <= radiusSquared) {
                        pixels[position] = insidePixels[position];
                    } else {
                        pixels[position] = outsidePixels[position];
                    }
                } catch (Exception e) {
                    LogUtils.w("测试", width, width, i, j, len, len, len);
                    e.printStackTrace();
                    throw e;
                }
            }
        }
        // This must stay before argb2abgr. mbitmap has to receive the patch in ARGB order, and
        // argb2abgr then rewrites pixels in place for the framebuffer.
        mbitmap.setPixels(pixels, 0, width, x, y, width, height);
        argb2abgr(pixels);
        drawPixelRect_(x, y, width, height, pixels);
    }

    private static int[] canvasData = null;//裁剪屏幕图层缓存pixels(优化内存避免重复申请)
    /**
     * 绘制FB Canvas
     */
    public static void drawFBCanvas(int x, int y, int width, int height, Bitmap originBitmap) {
        // The branch runs when the rectangle reaches or crosses any screen edge; the >= tests mean
        // a rectangle ending exactly at the right or bottom edge enters it as well.
        if (x < 0 || (x + width) >= SCR_WIDTH || y < 0 || (y + height) >= SCR_HEIGHT) {
            //超出屏幕边
            if (x < 0 && (x + width) > 0) {
                // A left overhang only moves x to 0; width is kept.
                x = 0;//左边超出屏幕
            } else if ((x + width) > 0) {
                // A right overhang trims width to what fits: x 900 and width 200 on a 1000-wide
                // screen leave 100. A rectangle starting past the right edge, or lying wholly left
                // of 0, returns without drawing.
                if ((x + width) >= SCR_WIDTH) {//右边超出屏幕
                    if (x < SCR_WIDTH)
                        width = SCR_WIDTH - x;
                    else
                        return;
                }
            } else {
                return;
            }

            if (y < 0 && (y + height) > 0) {
                y = 0;
            } else if ((y + height) > 0) {
                if ((y + height) >= SCR_HEIGHT) {//底部超出屏幕
                    if (y < SCR_HEIGHT) {
                        // Height is cut so the rectangle ends at SCR_HEIGHT: y 950 and height 100
                        // on a 1000-tall screen keep 50 rows.
                        height -= (y + height - SCR_HEIGHT);
                        x = x < 0 ? 0 : x;
                    } else {
                        return;
                    }
                }
            } else {
                return;
            }

            // canvasData is kept between calls and replaced only when the clipped size changes.
            if (canvasData == null || canvasData.length != width * height) {
                canvasData = new int[width * height];
            }
        } else {
            if (canvasData == null || canvasData.length != width * height) {
                canvasData = new int[width * height];
            }
        }

        if (null == canvasData) {
            return;
        }
        // originBitmap is read at the clipped rectangle, so it must use screen coordinates and
        // contain the region drawn.
        originBitmap.getPixels(canvasData, 0, width, x, y, width, height);
        argb2abgr(canvasData);
        drawPixelRect_(x, y, width, height, canvasData);
    }


    public static void sendRequestLauncherRefresh(Context context) {
        // The same refresh action goes out twice: through LocalBroadcastManager to receivers in
        // this process, then as a system broadcast to the current user for receivers elsewhere.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.obnetec.control.surfaceflinger.action.refresh"));
        context.sendBroadcastAsUser(new Intent("com.obnetec.control.surfaceflinger.action.refresh"), android.os.Process.myUserHandle());
    }

    public static Bitmap specialBg = null;
    public static Bitmap getSpecialBg() {
        // Built once on first use and then shared; nothing here recycles or rebuilds it, and the
        // check is not synchronized.
        if (specialBg == null) {
            specialBg = BitmapUtil.createJinDrawBg();
        }
        return specialBg;
    }

    public static int[] getAllPixelsAlpha(Bitmap bitmap){
        // Returns each pixel's alpha, 0 to 255, in row-major order with width times height
        // entries: a pixel 0x80FF0000 gives 128.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int bitmapPixels = bitmapWidth * bitmapHeight;
        int[] bitmapData = new int[bitmapPixels];
        bitmap.getPixels(bitmapData,0,bitmapWidth,0,0,bitmapWidth,bitmapHeight);
        int[] alpha = new int[bitmapPixels];
        for (int i = 0; i < bitmapPixels; i ++){
            alpha[i] = Color.alpha(bitmapData[i]);
        }

        return alpha;
    }

    /**
     * Resets the position and cover, loads the logo if it changed, and then points the cover at
     * eraserBitmap. The lock is on eraserBitmap (on the class when it is null), so it only excludes
     * other code that synchronizes on that same bitmap.
     */
    public static void initEraserNew(Bitmap eraserLogo,Bitmap eraserBitmap) {
        LogUtil.e("initEraser");
        synchronized (eraserBitmap != null ? eraserBitmap : DrawFBUtil.class){
            DrawFBUtil.prevEraserX = Integer.MIN_VALUE;
            DrawFBUtil.prevEraserY = Integer.MIN_VALUE;
            // The old cover is recycled only if it is not the caller's bitmap set by an earlier
            // initEraserNew.
            if (prevEraserCover != null) {
                if (prevEraserCover != eraserNewCover) {
                    prevEraserCover.recycle();
                }
                prevEraserCover = null;
            }
            // A null logo or bitmap returns after the reset, leaving the cover null.
            if (eraserLogo == null) {
                return;
            }
            if (eraserBitmap == null) {
                return;
            }
            // Logo reload as in eraser, by reference, with the pixels converted to ABGR once.
            if (eraserLogo != prevEraserLogo) {
                prevEraserCover = null;
                prevEraserLogo = eraserLogo;

                prevEraserLogoWidth = eraserLogo.getWidth();
                prevEraserLogoHeight = prevEraserLogo.getHeight();

                prevEraserLogoData = new int[eraserLogo.getWidth() * eraserLogo.getHeight()];
                prevEraserLogo.getPixels(prevEraserLogoData, 0, eraserLogo.getWidth(), 0, 0, eraserLogo.getWidth(), eraserLogo.getHeight());
                argb2abgr(prevEraserLogoData);
            }
            if (prevEraserCover == null) {
                // The scaled copy made here is replaced right after by eraserBitmap whenever they
                // differ, so after this block the cover is always eraserBitmap itself.
                prevEraserCover = Bitmap.createScaledBitmap(eraserBitmap, SCR_WIDTH, SCR_HEIGHT, false);
                // The cover size is therefore eraserBitmap's own size, which
                // getValidEraserPosition uses for its clamp.
                prevEraserCoverWidth = eraserBitmap.getWidth();
                prevEraserCoverHeight = eraserBitmap.getHeight();
            }

            if ((prevEraserCover != eraserBitmap) && prevEraserCover != null) {
                prevEraserCover = eraserBitmap;
            }
            // Also when createScaledBitmap handed back eraserBitmap itself.
            eraserNewCover = eraserBitmap;
        }
    }
    /**
     * The caller's bitmap that initEraserNew made the cover. It stays the caller's, so the resets
     * drop it without recycling it.
     */
    private static Bitmap eraserNewCover = null;
    /**
     * Logo-sized patch of the special background at the old stamp, passed to eraserUse together
     * with the cover patch.
     */
    private static int[] prevEraserForceground = null;
    /**
     * 橡皮带阴影
     * @param x
     * @param y
     */
    public static void eraserNew(int x,int y){
        // Nothing is drawn until a logo is loaded, by initEraserNew or one of the eraser methods.
        if (prevEraserLogoData == null){
            return;
        }
        int newX = x - prevEraserLogoWidth / 2;
        int newY = y - prevEraserLogoHeight / 2;


        // The old stamp is restored before the new one is drawn, since the two may overlap and the
        // new stamp must end on top.
        if (prevEraserX != Integer.MIN_VALUE && prevEraserY != Integer.MIN_VALUE) {
            if (prevEraserCoverData == null || prevEraserCoverData.length != prevEraserLogo.getWidth() * prevEraserLogo.getHeight()) {
                prevEraserCoverData = new int[prevEraserLogo.getWidth() * prevEraserLogo.getHeight()];
            }
            // The cover read uses a corner clamped to the cover's size; the pixels stay in ARGB
            // order.
            Point point = getValidEraserPosition(prevEraserX,prevEraserY,prevEraserLogoWidth,prevEraserLogoHeight,prevEraserCoverWidth,prevEraserCoverHeight);
            prevEraserCover.getPixels(prevEraserCoverData,0,prevEraserLogoWidth,point.x,point.y,prevEraserLogoWidth,prevEraserLogoHeight);
            // A new foreground array is allocated on every move.
            prevEraserForceground = new int[prevEraserLogo.getWidth() * prevEraserLogo.getHeight()];
            // The stored corner is pulled back so the special background patch fits: a 1000-tall
            // background with a 40-tall logo turns y 980 into 960. This rewrites prevEraserX and
            // prevEraserY, and the pulled-back values are what eraserUse receives.
            if (prevEraserY + prevEraserLogoHeight > getSpecialBg().getHeight()){
                prevEraserY = getSpecialBg().getHeight() - prevEraserLogoHeight;
            }
            if (prevEraserX + prevEraserLogoWidth > getSpecialBg().getWidth()){
                prevEraserX = getSpecialBg().getWidth() - prevEraserLogoWidth;
            }
            getSpecialBg().getPixels(prevEraserForceground,0,prevEraserLogoWidth,prevEraserX,prevEraserY,prevEraserLogoWidth,prevEraserLogoHeight);

            // eraserUse receives the corner, the size and both patches; how it combines them is
            // decided by DrawFrameBuffer.
            eraserUse(prevEraserX,prevEraserY,prevEraserLogoWidth,prevEraserLogoHeight,prevEraserCoverData,prevEraserForceground);
        }
        // The new corner is clamped to the screen before drawing, and, unlike eraser, the clamped
        // value is stored, so the next restore starts inside the screen.
        newX = Math.max(newX,0);
        newY = Math.max(newY,0);
        if (newX + prevEraserLogoWidth > Constant.GlobalConstant.WIDTH) {
            newX = Constant.GlobalConstant.WIDTH - prevEraserLogoWidth;
        }
        if (newY + prevEraserLogoHeight > Constant.GlobalConstant.HEIGHT) {
            newY = Constant.GlobalConstant.HEIGHT - prevEraserLogoHeight;
        }

        // The logo is drawn as loaded, in ABGR, with no blending against what lies under it.
        drawPixelRect_(newX, newY, prevEraserLogoWidth, prevEraserLogoHeight, prevEraserLogoData);
        prevEraserX = newX;
        prevEraserY = newY;

    }

    public static void eraserClear(){
        // Restores the last stamp's rectangle from the cover at a corner clamped by
        // getValidEraserPosition. The stored position is left set, so a later eraser call still
        // treats that stamp as present.
        if (prevEraserX != Integer.MIN_VALUE && prevEraserY != Integer.MIN_VALUE) {
            if (prevEraserCoverData == null || prevEraserCoverData.length != prevEraserLogo.getWidth() * prevEraserLogo.getHeight()) {
                prevEraserCoverData = new int[prevEraserLogo.getWidth() * prevEraserLogo.getHeight()];
            }
            Point point = getValidEraserPosition(prevEraserX,prevEraserY,prevEraserLogoWidth,prevEraserLogoHeight,prevEraserCoverWidth,prevEraserCoverHeight);
            prevEraserCover.getPixels(prevEraserCoverData,0,prevEraserLogoWidth,point.x,point.y,prevEraserLogoWidth,prevEraserLogoHeight);
            drawPixelRect_(point.x,point.y,prevEraserLogoWidth,prevEraserLogoHeight,prevEraserCoverData);
        }

    }

    public static void eraserCirClear(){
        // Restores the last stamp as the circular erasers do: inside the circle the cover pixel,
        // written into boardData as well; outside it the board pixel. It needs boardData from
        // initEraser(Bitmap) and leaves the stored position set.
        if (prevEraserX != Integer.MIN_VALUE && prevEraserY != Integer.MIN_VALUE ){
            if (prevEraserCoverData == null || prevEraserCoverData.length != prevEraserLogo.getWidth() * prevEraserLogo.getHeight()) {
                prevEraserCoverData = new int[prevEraserLogo.getWidth() * prevEraserLogo.getHeight()];
            }
            int[] pixels = new int[prevEraserLogoWidth * prevEraserLogoHeight];
            Point point = getValidEraserPosition(prevEraserX,prevEraserY,prevEraserLogoWidth,prevEraserLogoHeight,prevEraserCoverWidth,prevEraserCoverHeight);
            prevEraserCover.getPixels(prevEraserCoverData,0,prevEraserLogoWidth,point.x,point.y,prevEraserLogoWidth,prevEraserLogoHeight);
            // The centre comes from the stored corner while the patch starts at the clamped point,
            // so the two differ only when clamping moved the corner.
            int cx1 = prevEraserX + prevEraserLogo.getWidth() / 2,
                    cy1 = prevEraserY + prevEraserLogo.getHeight() / 2;

            // Full radius, half the shorter logo side, as in eraserCir.
            int radius = Math.min( prevEraserLogoWidth / 2, prevEraserLogoHeight / 2);

            for (int j = 0; j < prevEraserLogoHeight; j++){

                for (int i = 0; i < prevEraserLogoWidth; i++){
                    int position = prevEraserLogoWidth * j + i;
                    int currentXPoint = point.x + i;//当前绘制点x
                    int currentYPoint = point.y + j;//当前绘制点y
                    if ((currentXPoint - cx1) * (currentXPoint - cx1) + (currentYPoint - cy1) * (currentYPoint - cy1) <= radius * radius) {
                        pixels[position] = prevEraserCoverData[position];
                        boardData[currentYPoint * mbitmapWidth + currentXPoint] = prevEraserCoverData[position];//使用橡皮区域颜色填充画笔

                    } else {
                        int boardIndex = currentYPoint * mbitmapWidth + currentXPoint;
                        pixels[position] = boardData[boardIndex];

                    }
                }
            }
            drawPixelRect_(point.x,point.y,prevEraserLogoWidth,prevEraserLogoHeight,pixels);
        }

    }

    /**
     * Clamps a rectangle's corner per axis, choosing the test by which half the corner lies in:
     * corners in the first half are only kept from going negative, the others only from running
     * past the far edge. With maxWidth 1000 and width 40, x -5 becomes 0, x 980 becomes 960 and x
     * 500 stays.
     */
    private static Point getValidEraserPosition(int x, int y,int width, int height, int maxWidth, int maxHeight){
        Point point = new Point();
        if (x < maxWidth / 2){//左
            point.x = x < 0 ? 0 : x;
        }else if (x + width > maxWidth){//右
            point.x = maxWidth - width;
        }else {
            point.x = x;
        }

        if (y < maxHeight / 2){//上
            point.y = y < 0 ? 0 : y;
        }else if (y + height > maxHeight){//下
            point.y = maxHeight - height;
        }else {
            point.y = y;
        }
        return point;
    }

    public static RectF getEraserRect(float x, float y, Bitmap bitmap) {
        // The rectangle is the bitmap centred on (x, y), then slid back inside the screen given by
        // the constant sizes while keeping its size. A 40x40 bitmap at (10, 300) spans -10 to 30,
        // so it becomes 0 to 40; on a 1000-wide screen x 990 gives 960 to 1000.
        float left = x - bitmap.getWidth() / 2.0f;
        float top = y - bitmap.getHeight() / 2.0f;
        float right = bitmap.getWidth() / 2.0f + x;
        float bottom = bitmap.getHeight() / 2.0f + y;
        if (x - bitmap.getWidth() / 2.0f < 0.0f) {//左边超出屏幕
            right = bitmap.getWidth();
            left = 0.0f;
        }
        if (y - bitmap.getHeight() / 2.0f < 0.0f) {//顶部超出屏幕
            bottom = bitmap.getHeight();
            top = 0.0f;
        }
        // The right and bottom checks run after the left and top ones, so for a bitmap larger than
        // the screen they decide the result.
        if (x + bitmap.getWidth() / 2.0f > Constant.GlobalConstant.WIDTH) {//右边超出屏幕
            left = Constant.GlobalConstant.WIDTH - bitmap.getWidth();
            right = Constant.GlobalConstant.WIDTH;
        }
        if (y + bitmap.getHeight() / 2.0f > Constant.GlobalConstant.HEIGHT) {//底部超出屏幕
            top = Constant.GlobalConstant.HEIGHT - bitmap.getHeight();
            bottom = Constant.GlobalConstant.HEIGHT;
        }
        return new RectF(left, top, right, bottom);
    }
}
