/*
 * Adds no behavior to AppCompatImageView: its one constructor, the form that layout inflation
 * uses, just passes the context and attributes on.
 */
package com.evretec.nonvegjokes.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CirculerImageView extends AppCompatImageView {

    public CirculerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
