/*
 * Stand-in for IndicatorSeekBar, which no registry here serves: a plain SeekBar, so its layout's
 * android:min, android:max and android:progress apply and getProgress reads the chosen value.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The real IndicatorSeekBar extends View, not SeekBar.
 */
public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
