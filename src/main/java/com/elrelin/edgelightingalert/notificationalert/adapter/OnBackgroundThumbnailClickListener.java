package com.elrelin.edgelightingalert.notificationalert.adapter;

import com.elrelin.edgelightingalert.notificationalert.datamodel.BackgroundThumbnail;

import org.jetbrains.annotations.NotNull;

/**
 * Receives clicks on background thumbnails. The bg argument is never null, and position is the
 * clicked index.
 */
public interface OnBackgroundThumbnailClickListener {
    /**
     * Callback used for handling the click events for the background
     * Thumbnails.
     * @param position Position of the clicked item
     * @param bg BackgroundThumbnail
     */
    void onBackgroundThumbnailClick(int position, @NotNull BackgroundThumbnail bg);
}
