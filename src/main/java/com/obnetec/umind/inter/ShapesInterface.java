/*
 * Operations a drawable shape supplies: drawing to a Canvas with a SerPaint, scaling, translating,
 * rotating about a pivot, mirroring, and turning its path into points.
 */
package com.obnetec.umind.inter;

import android.graphics.Canvas;

import com.obnetec.umind.serialization.SerPaint;

/**
 * 绘制图形和转成点 接口
 */
public interface ShapesInterface {
    void draw(Canvas canvas, SerPaint paint);

    void scale(float dx, float dy, float scaleFactorX, float scaleFactorY);  // 缩放

    void translate(float downX, float downY); // 平移

    void setRotate(float degrees, float px, float py);

    void pathToPoint(); // 转换成点

    void baleDraw(Canvas canvas, SerPaint paint);

    void mirror(boolean scaleXAndY, float dx, float dy);
}
