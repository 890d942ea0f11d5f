/*
 * Restyles a text-input preference row each time it is bound. After the parent binds the row, the
 * summary gets the summary color and a normal font, and the title gets white text and a bold font.
 * Each view is looked up by its standard id and skipped when it is absent, so a row without a
 * summary view still binds.
 */
package com.elrelin.edgelightingalert.notificationalert.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

import com.elrelin.edge.lighting.colors.R;

public class CustomEdittextPreference extends EditTextPreference {

    public CustomEdittextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (null != summary) {
            summary.setTextColor(getContext().getResources().getColor(R.color.summary));

            Typeface normalFont = ResourcesCompat.getFont(getContext(), R.font.svn_avo_normal);
            summary.setTypeface(normalFont);
        }
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        if (null != title) {
            title.setTextColor(Color.WHITE);
            Typeface boldFont = ResourcesCompat.getFont(getContext(), R.font.svn_avo_bold);
            title.setTypeface(boldFont);
        }
    }
}
