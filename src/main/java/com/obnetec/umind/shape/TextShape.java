/*
 * Renders a string once into a bitmap sized to the text and passes it with a matrix to
 * BitmapShape, which handles the rest. The text, its color taken from the paint, and the base size
 * are kept in public fields.
 */
package com.obnetec.umind.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerRectF;
import com.obnetec.umind.util.LogUtil;

public class TextShape extends BitmapShape {
    private static final int DEFAULT_COLOR = Color.WHITE;
    private static final float DEFAULT_TEXT_SIZE = 40;

    public float fontSize;
    public String text;
    public int fontColor;


    public TextShape(String text, int baseTextSize, SerPaint paint, Matrix matrix) {
        // textToBitmap is static because it runs inside the super call, before this object's
        // fields exist.
        super(textToBitmap(baseTextSize, text, paint.getColor()), matrix);
        mPath = new SerPath();
        this.text = text;
        this.fontColor = paint.getColor();
        this.fontSize = baseTextSize;
    }

    /**
     * Resets a paint to the default white, size-40, centred fill style.
     */
    public static void initPaint(SerPaint paint) {
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DEFAULT_TEXT_SIZE);
        paint.setColor(DEFAULT_COLOR);
    }

    /**
     * The bitmap is the measured text width by the font's top-to-bottom height. Empty text gets a
     * width of 1, since Bitmap.createBitmap rejects a width of 0.
     */
    private static Bitmap textToBitmap(float baseTextSize, String text, int fontColor) {
        //文字转图片
        Paint textPaint = new Paint();
        textPaint.setTextSize(baseTextSize);
        // Left alignment makes x = 0 the text's left edge, matching a bitmap exactly as wide as
        // the measured text.
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(fontColor);
        Paint.FontMetricsInt textFontMetrics = textPaint.getFontMetricsInt();
        int textWidth = Math.max(1, (int) textPaint.measureText(text));
        LogUtil.e("meToShape", "text:" + text);
        Bitmap bitmapText = Bitmap.createBitmap(textWidth, (textFontMetrics.bottom - textFontMetrics.top), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapText);
        // ascent is negative, so the baseline sits one ascent below the top, plus leading.
        canvas.drawText(text, 0, textFontMetrics.leading - textFontMetrics.ascent, textPaint);
        canvas.save();
        return bitmapText;
    }

    @Override
    public SerRectF getRange() {
        SerRectF serRectF = new SerRectF();
        serRectF.set(points[0], points[1], points[2], points[3]);
        return serRectF;
    }
}
