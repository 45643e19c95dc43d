/*
 * Static factories that build the PathEffect used to stroke each line style, all sized from one
 * size argument. The dash effect alternates on and off lengths, and the other styles stamp a small
 * shape repeatedly along the stroke with PathDashPathEffect, turned or bent to follow it.
 */
package com.obnetec.umind.shape;

import android.graphics.DashPathEffect;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;

/**
 * 创建实现不同类型线条的特效类
 */
public class PathEffects {

	public static PathEffect getNormalLine(float size) {
		return new PathDashPathEffect(new Path(), 0, 0, PathDashPathEffect.Style.ROTATE);
	}

	public static PathEffect getDashLine(float size) {
		// Dash on for size and off for 1.5 times size, e.g. size 2 (as Oval's guide box uses)
		// gives 2 on, 3 off.
		return new DashPathEffect(new float[] { size, 1.5f * size }, 0);
	}

	public static PathEffect getDotLine(float size) {
		Path p = new Path();
		p.addArc(new RectF(0, 0, size, size), 0, 360);
		// A circle of diameter size is stamped every size units, starting half a size in.
		return new PathDashPathEffect(p, size,size/2, PathDashPathEffect.Style.ROTATE);
	}

	public static PathEffect getStarLine(float size) {
		Path p = new Path();
		double angle=0.9424778335276408d;// 星角约为54度
		float dx=(float) (size/2 /Math.tan(angle));
		double d1 = 1.2566370801612687d;
		float h2 = (float) (size * Math.sin(d1));
		float dxs =(float) (size * Math.cos(d1));

		float x=size / 2;
		float y=0;
		p.moveTo(x,y);
		x-=dxs;
		y+=h2;
		p.lineTo(x, y);
		x=size;
		y=dx;
		p.lineTo(x, y);
		x=0;
		p.lineTo(x, y);
		x=dxs+size/2;
		y=h2;
		p.lineTo(x, y);
		x=size/2;
		y=0;
		p.lineTo(x, y);
		// The star stamp is size wide and advances size, so stars sit edge to edge.
		return new PathDashPathEffect(p, size, 0, PathDashPathEffect.Style.ROTATE);
	}

	public static PathEffect getArrowLine(float size) {
		Path p = new Path();
		p.moveTo(size, 0);
		p.lineTo(0, 0 - size);
		p.lineTo(size * 2, 0 - size);
		p.lineTo(size * 3, 0);
		p.lineTo(size * 2, size);
		p.lineTo(0, size);
		// The arrow stamp spans 3 times size, and the advance is the same, so the arrows meet end
		// to end.
		return new PathDashPathEffect(p, size * 3, 0, PathDashPathEffect.Style.ROTATE);
	}

	public static PathEffect getFollowLine(float size) {
		Path pa = new Path();
		pa.moveTo(0, 0);
		for (int i = 1; i < 15; i++) {
			// Heights come from Math.random, so every call builds a different jagged stamp.
			pa.lineTo(size * i, (int) (Math.random() * size * 2.0));
		}
		// The stamp spans 14 times size but advances only 4 times size, so stamps overlap; MORPH
		// bends each one along the stroke.
		return new PathDashPathEffect(pa, size * 4, 0, PathDashPathEffect.Style.MORPH);
	}

	public static PathEffect getWaveLine(float size) {

		Path p = new Path();
		float d=size/10;
		float m=size/2;
		p.moveTo(0, d * 4);
		p.quadTo(m, 0, m * 2, d * 4);
		p.quadTo(m * 3, d * 8, m * 4, d * 4);
		p.lineTo(m * 4, d * 6);
		p.quadTo(m * 3, d * 10, m * 2, d * 6);
		p.quadTo(m, d * 2, 0, d * 6);
		// The ribbon is 2 times size long and advances the same, so waves join; e.g. size 10 gives
		// d=1, m=5, a 20-unit stamp 10 units tall.
		return new PathDashPathEffect(p, m*4, 0, PathDashPathEffect.Style.MORPH);
	}
}
