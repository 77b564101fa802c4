package com.zenvatix.dream11.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round player photo of the squad list, drawn by de.hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
