/*
 * Builds a list row by inflating its layout into itself and then applying any XML attributes
 * through the same public setters that callers use at runtime. The binding is created before any
 * attribute is read, because every setter writes to it. Only attributes actually written in the
 * XML trigger a setter, so any attribute that is left out keeps whatever the inflated layout
 * declares. The glyph becomes visible only when a drawable is set.
 */
package com.lorvirio.alarmmobile.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.core.R;
import com.lorvirio.alarmmobile.core.databinding.AlarmTextRowBinding;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

/**
 * Custom widget for list rows which can show glyphs, text, dividers, and arrows.
 */
public class AlarmRowView extends LinearLayout {

    /**
     * Assigned in init before anything else; every setter dereferences it, so none may run before
     * the constructor finishes inflating.
     */
    private AlarmTextRowBinding binding;

    public AlarmRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        binding = AlarmTextRowBinding.inflate(LayoutInflater.from(context), this, true);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AlarmRowView);

            int attr;
            // getIndexCount/getIndex visit only attributes present in the XML, so defaults passed
            // to getBoolean are fallbacks for unreadable values, not for missing attributes.
            for (int i = 0, n = ta.getIndexCount(); i < n; i++) {
                attr = ta.getIndex(i);

                if (attr == R.styleable.AlarmRowView_rowText) {
                    setText(ta.getString(attr));
                } else if (attr == R.styleable.AlarmRowView_showArrow) {
                    showArrow(ta.getBoolean(attr, true));
                } else if (attr == R.styleable.AlarmRowView_showTopDivider) {
                    showTopDivider(ta.getBoolean(attr, false));
                } else if (attr == R.styleable.AlarmRowView_showBottomDivider) {
                    showBottomDivider(ta.getBoolean(attr, true));
                } else if (attr == R.styleable.AlarmRowView_rowGlyph) {
                    setGlyph(ta.getDrawable(attr));
                } else if (attr == R.styleable.AlarmRowView_rowGlyphTint) {
                    // Falls back to R.color.black_40 when the attribute value cannot be read as a
                    // color.
                    setGlyphTint(ta.getColor(attr, ContextCompat.getColor(getContext(), R.color.black_40)));
                }
            }

            // The TypedArray must not be read after recycle, so this stays after the loop.
            ta.recycle();
        }
    }

    public void setText(String text) {
        binding.rowText.setText(text);
    }

    public void showArrow(boolean show) {
        binding.rowArrow.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showTopDivider(boolean show) {
        binding.rowDividerTop.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBottomDivider(boolean show) {
        binding.rowDividerBottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setGlyph(Drawable icon) {
        ImageView imageView = binding.rowGlyph;
        // Visibility is forced on whatever drawable is passed, so a null icon leaves an empty but
        // visible glyph view.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(icon);
    }

    public void setGlyphTint(int color) {
        BaseBrandingUtils.setImageViewTint(binding.rowGlyph, color);
    }
}
