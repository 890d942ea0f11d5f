/*
 * Extends a color picker preference so that its row title is drawn in white with a bold font.
 * After the parent binds the row, it looks up the standard title view and restyles it only when
 * that view exists in the row layout. The font is loaded again on every bind.
 */
package com.elrelin.edgelightingalert.notificationalert.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceViewHolder;

import com.elrelin.edge.lighting.colors.R;
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

public class CustomColorPreference extends ColorPreferenceCompat {

    public CustomColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        if (null != title) {
            title.setTextColor(Color.WHITE);
            Typeface boldFont = ResourcesCompat.getFont(getContext(), R.font.svn_avo_bold);
            title.setTypeface(boldFont);
        }
    }
}
