package com.obnetec.umind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar, as downloads and mail sending show.
 */
public class DazzleProgress extends ProgressBar {

    public DazzleProgress(Context context) {
        this(context, null);
    }

    public DazzleProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
