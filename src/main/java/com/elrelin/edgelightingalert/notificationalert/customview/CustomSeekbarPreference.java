/*
 * Restyles a slider preference row each time it is bound. The summary and title get colors and
 * fonts: the summary color with a normal font, and white with a bold font. The slider gets its own
 * track drawable and a white thumb. The slider is found by walking the row's view tree rather than
 * by id, so it is found however deeply the layout nests it.
 */
package com.elrelin.edgelightingalert.notificationalert.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;

import com.elrelin.edge.lighting.colors.R;

public class CustomSeekbarPreference extends SeekBarPreference {

    public CustomSeekbarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekbarPreference(Context context) {
        super(context);
    }

    // Depth-first search for the first SeekBar inside the given view tree
    private SeekBar findSeekBar(ViewGroup root) {
        // Any exception during the walk is printed and the search returns null, which the caller
        // treats as a row with no slider.
        try {
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                // A SeekBar child is returned before descending into it, and children are tried in
                // index order, so the first match wins.
                if (child instanceof SeekBar) {
                    return (SeekBar) child;
                }
                if (child instanceof ViewGroup) {
                    SeekBar seekBar = findSeekBar((ViewGroup) child);
                    if (seekBar != null) {
                        return seekBar;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        final TextView summary = (TextView) holder.findViewById(android.R.id.summary);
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

        // The cast requires the row's root view to be a ViewGroup.
        SeekBar seekBar = findSeekBar((ViewGroup) holder.itemView);
        if (seekBar != null) {
            Drawable progressDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.bg_seek_bar);
            seekBar.setProgressDrawable(progressDrawable);
            // SRC_IN keeps the thumb's shape but paints its visible pixels white; the step is
            // skipped when the bar has no thumb.
            if (seekBar.getThumb() != null) {
                seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
