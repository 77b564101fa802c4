/*
 * Text view that, once at construction, loads a typeface from the app's "fonts/" assets folder,
 * named by the fontName XML attribute.
 */
package com.zenvatix.dream11.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenvatix.dream11.R;

public class CustomFontTextView extends AppCompatTextView {
    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    /**
     * Instances created in code have no attributes, so they keep the default typeface.
     */
    public CustomFontTextView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    private void applyCustomFont(AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = {R.attr.fontName};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, attrsArray);
            // Index 0 is the only entry in attrsArray; if the attribute is absent this is null and
            // the typeface is left unchanged.
            String fontName = typedArray.getString(0);
            if (fontName != null) {
                try {
                    // A missing or unreadable asset is caught and logged, so the default typeface
                    // stays.
                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                    setTypeface(myTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not a font was applied, returning the TypedArray for reuse.
            typedArray.recycle();
        }
    }
}
