/*
 * An image view that paints one of three backgrounds chosen by a type code, always centre-cropped.
 */
package com.elrelin.edgelightingalert.lighting.views;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

/**
 * The background behind the edge light: a colour, the system wallpaper or an image.
 */
public class CustomImage extends AppCompatImageView {

    public CustomImage(Context context) {
        super(context);
    }

    public CustomImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Type 1 is the system wallpaper (left unchanged without the permission to read it), type 2 the
     * image at link (a file path or content URI; a missing file shows the colour), any other type
     * the colour "#RRGGBB", where null means black.
     */
    public void applyBackground(int type, String color, String link) {
        // Set on every call so that any source, whether wallpaper, image or colour, fills the
        // view, cropping rather than letterboxing.
        setScaleType(ScaleType.CENTER_CROP);
        if (type == 1) {
            try {
                setImageDrawable(WallpaperManager.getInstance(getContext()).getDrawable());
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else if (type == 2 && link != null && link.startsWith("content://")) {
            setImageURI(Uri.parse(link));
        } else if (type == 2 && link != null && new File(link).exists()) {
            // decodeFile returns null for an unreadable image, which clears the view instead of
            // showing the colour.
            setImageBitmap(BitmapFactory.decodeFile(link));
        } else {
            // Color.parseColor throws IllegalArgumentException on a string it doesn't recognise,
            // so color must be a valid colour string or null.
            setImageDrawable(new ColorDrawable(Color.parseColor(color == null ? "#000000" : color)));
        }
    }
}
