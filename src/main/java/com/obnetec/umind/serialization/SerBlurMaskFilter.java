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

	public SerBlurMaskFilter(float radius, SerBlur blurStyle) {
		// Maps by constant name, so every SerBlur name must match a Blur constant. A name with no
		// match makes valueOf throw IllegalArgumentException.
		super(radius, Blur.valueOf(blurStyle.name()));
	}

}
