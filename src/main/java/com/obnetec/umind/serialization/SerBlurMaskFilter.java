package com.obnetec.umind.serialization;

import android.graphics.BlurMaskFilter;

import java.io.Serializable;

public class SerBlurMaskFilter extends BlurMaskFilter implements Serializable{

	private static final long serialVersionUID = 1L;

	public enum SerBlur implements Serializable{
        /**
         * Blur inside and outside the original border (retains original
         * opaque).
         */
        NORMAL	(0),

        /**
         * Solid inner border, normal outer border.
         */
        SOLID	(1),

        /**
         * Nothing inside, normal outer border.
         */
        OUTER	(2),

        /**
         * Solid inside, nothing outside.
         */
        INNER	(3);

        SerBlur(int value) {
            native_int = value;
        }
        final int native_int;
    }

	private final float radius;
	private final SerBlur blurStyle;

	public SerBlurMaskFilter(float radius, SerBlur blurStyle) {
		// Maps by constant name, so every SerBlur name must match a Blur constant. A name with no
		// match makes valueOf throw IllegalArgumentException.
		super(radius, Blur.valueOf(blurStyle.name()));
		this.radius = radius;
		this.blurStyle = blurStyle;
	}

	/**
	 * BlurMaskFilter has no no-argument constructor to read this class back with, so its radius
	 * and style are written instead and the filter is made again from them when read.
	 */
	private Object writeReplace() {
		return new Written(radius, blurStyle);
	}

	private static class Written implements Serializable {
		private static final long serialVersionUID = 1L;
		private final float radius;
		private final SerBlur blurStyle;

		Written(float radius, SerBlur blurStyle) {
			this.radius = radius;
			this.blurStyle = blurStyle;
		}

		private Object readResolve() {
			return new SerBlurMaskFilter(radius, blurStyle);
		}
	}

}
