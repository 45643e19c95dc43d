/*
 * Path that also records its segments as float arrays in pathPoints, plus a separate pressure
 * list; loadPathPointsAsQuadTo replays the arrays into the native path. translate and
 * setPathPoints change only the arrays.
 */
package com.obnetec.umind.serialization;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

public class SerPath extends Path implements Serializable {

	private static final long serialVersionUID = 1L;
	public ArrayList<float[]> pathPoints = new ArrayList<float[]>();
	public ArrayList<Float> pathPointsPressure = new ArrayList<Float>();

	public SerPath() {
		super();
	}

	/**
	 * Copies the native path only; both point lists of the copy start empty.
	 */
	public SerPath(SerPath path) {
		super(path);
	}

	public void addPathPoints(float[] point) {
		pathPoints.add(point);
	}

	public void addPathPointsPressure(float point) {
		pathPointsPressure.add(point);
	}

	/**
	 * With zero or one point this appends; after that it replaces index 1, keeping a start point
	 * and a moving second point.
	 */
	public void setPathPoints(float[] point) {
		if (pathPoints.size() > 1) {
			pathPoints.set(1, point);
		} else {
			pathPoints.add(point);
		}
	}

	/**
	 * 平移所有点（数组中按 x, y 成对存放）
	 */
	public void translate(float dx, float dy) {
		if (pathPoints.isEmpty()) {
			return;
		}
		for (float[] p : pathPoints) {
			for (int i = 0; i < p.length; i++) {

				p[i] += (i % 2 == 0 ? dx : dy);

			}
		}
	}

	/**
	 * Length 2 is a line end, 4 a quadratic control and end, any other length is read as six cubic
	 * values; the loop starts at index 0, so the first entry also draws a segment, and nothing
	 * resets the path first.
	 */
	public void loadPathPointsAsQuadTo() {

		if (pathPoints.size() > 0) {
			System.out.println("size > 0");
			float[] firstPoint = pathPoints.get(0);

			moveTo(firstPoint[0], firstPoint[1]);

			for (int i = 0; i < pathPoints.size(); i++) {

				float[] onePoint = pathPoints.get(i);
				if (onePoint.length == 2) {
					lineTo(onePoint[0], onePoint[1]);
				} else if (onePoint.length == 4) {
					quadTo(onePoint[0], onePoint[1], onePoint[2], onePoint[3]);
				} else {
					cubicTo(onePoint[0], onePoint[1], onePoint[2], onePoint[3],
							onePoint[4], onePoint[5]);
				}

			}
		} else {
			System.out.println("size = 0");
		}
	}
	/**获取路径起始和末尾坐标
	 */
	public float[] getPathPointRange()
	{
		// Reads the first two values of each end entry, which for a 4- or 6-value entry is its
		// first control point; an empty list gives four zeros.
		if(pathPoints.size()>0)
		{
			float[] first = pathPoints.get(0);
			float[] last = pathPoints.get(pathPoints.size()-1);
			return new float[]{first[0],first[1],last[0],last[1]};
		}
		return new float[4];
	}
}
