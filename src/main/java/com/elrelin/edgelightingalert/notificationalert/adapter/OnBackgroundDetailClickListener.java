package com.elrelin.edgelightingalert.notificationalert.adapter;

import com.elrelin.edgelightingalert.notificationalert.datamodel.BackgroundDetailItem;

import org.jetbrains.annotations.NotNull;

/**
 * Receives clicks on background detail items. The bg argument is never null.
 */
public interface OnBackgroundDetailClickListener {
    /**
     * Used for handling the click events.
     * @param position Position of the clicked view
     */
    void onBackgroundDetailClick(int position, @NotNull BackgroundDetailItem bg);
}
