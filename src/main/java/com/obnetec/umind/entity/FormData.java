package com.obnetec.umind.entity;

import java.io.Serializable;

/**
 * A cell entry of a form kept with an image shape in SerBitmap. It is written and read back only
 * through Java serialization, which needs it to be Serializable; nothing reads its content.
 */
public class FormData implements Serializable {
    private static final long serialVersionUID = 1L;
}
