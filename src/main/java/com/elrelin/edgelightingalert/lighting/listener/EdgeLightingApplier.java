/*
 * Reads the edge-lighting settings saved in preferences and hands them to an EdgeLightRenderer.
 * The renderer receives the background, colors, speed, size, corners, hole, infinity cutout, notch
 * and the effect image. The background and the effect image are built off the calling path:
 * through Glide or AsyncUtils.runAsync, with controller updates posted back through
 * AsyncUtils.post. A missing preference is either replaced with a fixed default or leaves that
 * setting untouched, depending on the method. The context and the width and height given to the
 * constructor are shared by every method.
 */
package com.elrelin.edgelightingalert.lighting.listener;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.edgelight.EdgeLightRenderer;
import com.elrelin.edgelightingalert.lighting.models.ColorSet;
import com.elrelin.edgelightingalert.lighting.models.HoleShape;
import com.elrelin.edgelightingalert.lighting.models.Icon;
import com.elrelin.edgelightingalert.lighting.models.IconCategory;
import com.elrelin.edgelightingalert.lighting.models.InfinityShape;
import com.elrelin.edgelightingalert.lighting.ultis.IconShapeUtils;
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils;
import com.elrelin.edgelightingalert.notificationalert.utils.AsyncUtils;
import com.elrelin.edgelightingalert.notificationalert.utils.BitmapUtils;
import com.elrelin.edgelightingalert.notificationalert.utils.FileUtils;

import java.io.File;
import java.util.List;

import kotlin.Unit;

/**
 * Pushes saved edge-lighting settings into the EdgeLightRenderer. Every apply method that takes
 * an action reads the demo preference keys when it equals ACTION_DEMO_LIVE_WALLPAPER, and the
 * "finish_" keys otherwise.
 */
public class EdgeLightingApplier {

    // Action of the demo live wallpaper; any other action reads the "finish_" preferences
    private static final String ACTION_DEMO_LIVE_WALLPAPER = "com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper";

    /**
     * Receives every result; each apply method ends in one or more setter calls on it and keeps no
     * other state.
     */
    private final EdgeLightRenderer controller;
    /**
     * Used for preference reads, WallpaperManager and Glide; applyEffect takes its own context
     * parameter instead.
     */
    private final Context context;
    /**
     * Target size for background bitmaps; applyInfinity declares locals with the same names that
     * shadow these.
     */
    private final int width, height;

    public EdgeLightingApplier(EdgeLightRenderer controller, Context context, int width, int height) {
        this.controller = controller;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /**
     * A BitmapDrawable with a bitmap is returned as its own bitmap, with no new allocation. Any
     * other drawable is rendered into a new ARGB_8888 bitmap at its intrinsic size. For example, a
     * 48x48 vector drawable yields a 48x48 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // Bitmap.createBitmap throws for zero or negative sizes, so a drawable with no intrinsic
        // size gets a 1x1 bitmap instead.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw into an empty rectangle; this makes it fill the
        // whole canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void applyBitmap(String key, Bitmap bitmap) {
        controller.setImage(key, bitmap);
    }

    /**
     * Returns Unit so it fits the Kotlin function type that AsyncUtils.runAsync expects.
     * The text is drawn off the main thread and only handed to the controller on it.
     */
    private Unit loadTextBitmap(Context context, String name, int fontRes) {
        // Runs on the runAsync worker, so the text rendering stays off the thread that calls
        // applyEffect.
        Bitmap bitmap = IconShapeUtils.INSTANCE.drawTextBitmap(context, name, fontRes);
        // The image is stored under the full effect name, so each distinct text name keeps its own
        // entry in the controller.
        AsyncUtils.INSTANCE.post(() -> applyBitmap(name, bitmap));
        return Unit.INSTANCE;
    }

    private void applyDrawable(String key, Drawable drawable) {
        controller.setImage(key, drawableToBitmap(drawable));
    }

    /**
     * Looks up the icon named by the effect across all categories and builds its drawable on the
     * worker thread. If the name does not split into at least two parts, nothing is applied.
     */
    private Unit loadIconDrawable(Context context, String name) {
        List<IconCategory> categories = IconShapeUtils.INSTANCE.getIconCategories(context);
        String[] pair = IconShapeUtils.INSTANCE.splitShapeName(name);
        if (pair.length < 2) return Unit.INSTANCE;
        String categoryName = pair[0];
        String iconName = pair[1];

        for (IconCategory category : categories) {
            // Names are compared exactly and case-sensitively; categories or icons with a null
            // name are skipped.
            if (category.getName() != null && category.getName().equals(categoryName)) {
                for (Icon icon : category.getIcons()) {
                    if (icon.getName() != null && icon.getName().equals(iconName)) {
                        Drawable drawable = IconShapeUtils.INSTANCE.createIconDrawable(context, icon);
                        // Each matching icon posts its own update, all under the same key: the
                        // unsplit name.
                        AsyncUtils.INSTANCE.post(() -> applyDrawable(name, drawable));
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Maps short effect names to icon names. For example, "sun" becomes "Default-15", "emoji_star"
     * becomes "line" and "Default-03" is returned unchanged.
     */
    private String normalizeIconName(String name) {
        if (name.startsWith("emoji")) return "line";
        switch (name) {
            case "dot":     return "Default-05";
            case "sun":     return "Default-15";
            case "moon":    return "Default-07";
            case "snow":    return "Default-13";
            case "heart":   return "Default-01";
            default:        return name;
        }
    }

    /**
     * Chooses how to produce the effect image from the name. A name starting with "text" is drawn
     * as text, exactly "line" clears the image, and anything else is treated as an icon. Only the
     * "line" branch updates the controller before returning.
     */
    public void applyEffect(Context context, String name, int fontRes) {
        if (name.startsWith("text")) {
            AsyncUtils.INSTANCE.runAsync(() -> loadTextBitmap(context, name, fontRes));
        } else if (name.equals("line")) {
            // A null image under the key "line" is how the plain line effect is set; no bitmap is
            // built.
            controller.setImage(name, null);
        } else {
            try {
                AsyncUtils.INSTANCE.runAsync(() -> loadIconDrawable(context, name));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the background source from the stored type. Type 1 uses the system wallpaper, type 2
     * uses an image file or content URI, and any other type uses a solid color.
     */
    public void applyBackground(String action) {
        int type;
        String hex, link;

        if (action.equals(ACTION_DEMO_LIVE_WALLPAPER)) {
            type = PreferenceUtils.getInt("background", context);
            hex = PreferenceUtils.getString("background_color", context);
            link = PreferenceUtils.getString("background_link", context);
        } else {
            type = PreferenceUtils.getInt("finish_background", context);
            hex = PreferenceUtils.getString("finish_background_color", context);
            link = PreferenceUtils.getString("finish_background_link", context);
        }

        if (type == 1) {
            try {
                // From Android M on, the wallpaper is read only when storage permission is
                // granted. Otherwise the controller keeps its previous background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (WallpaperManager.getInstance(context).getDrawable() != null) {
                            // The wallpaper is stretched to exactly width by height without
                            // filtering, so its aspect ratio is not kept. For example, a 1440x2560
                            // wallpaper is drawn at 1080x2340 on that screen.
                            controller.setBackground(Bitmap.createScaledBitmap(
                                    drawableToBitmap(WallpaperManager.getInstance(context).getDrawable()),
                                    width, height, false));
                        }
                    }
                } else {
                    if (WallpaperManager.getInstance(context).getDrawable() != null) {
                        controller.setBackground(Bitmap.createScaledBitmap(
                                drawableToBitmap(WallpaperManager.getInstance(context).getDrawable()),
                                width, height, false));
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            // A null link leaves the background unchanged for type 2, even when a color is stored.
            if (link != null) {
                // A content URI is turned into a file path first; the conversion can return null,
                // which the next check treats as a missing file.
                if (FileUtils.isContentUri(link)) {
                    link = FileUtils.getPathFromUri(link);
                }
                // Glide loads the file asynchronously and calls onResourceReady later, so the
                // method returns here to keep the solid-color fallback from being applied as well.
                if (link != null && new File(link).exists()) {
                    Glide.with(context)
                            .asBitmap()
                            .load(link)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    // When scaleBitmap returns null, the image Glide decoded is
                                    // used at its decoded size.
                                    Bitmap bitmap = BitmapUtils.INSTANCE.scaleBitmap(resource, width, height);
                                    if (bitmap != null) {
                                        controller.setBackground(bitmap);
                                    } else {
                                        controller.setBackground(resource);
                                    }
                                }

                                // Nothing is released here; the controller keeps the reference it
                                // was given in onResourceReady.
                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                    return;
                }
                // Reached when the path cannot be resolved or the file does not exist, so the
                // stored color is used instead of the image.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                if (hex == null) {
                    // With no stored color the fallback is "#000000"; a stored string that
                    // Color.parseColor cannot read throws IllegalArgumentException.
                    canvas.drawColor(Color.parseColor("#000000"));
                } else {
                    canvas.drawColor(Color.parseColor(hex));
                }
                controller.setBackground(bitmap);
            }
        } else {
            // Covers every type other than 1 and 2, including whatever getInt returns when no type
            // is stored.
            try {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                if (hex == null) {
                    canvas.drawColor(Color.parseColor("#000000"));
                } else {
                    canvas.drawColor(Color.parseColor(hex));
                }
                controller.setBackground(bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The mode is read from one shared preference, whatever the action.
     */
    public void applySpeedAndSize(String action) {
        // The four values are applied in a fixed order: speed, size, corners, then mode.
        int speed, size, top, bottom;
        if (action.equals(ACTION_DEMO_LIVE_WALLPAPER)) {
            speed = PreferenceUtils.getInt("speed", context);
            size = PreferenceUtils.getInt("size", context);
            top = PreferenceUtils.getInt("top", context);
            bottom = PreferenceUtils.getInt("bottom", context);
        } else {
            speed = PreferenceUtils.getInt("finish_speed", context);
            size = PreferenceUtils.getInt("finish_size", context);
            top = PreferenceUtils.getInt("finish_top", context);
            bottom = PreferenceUtils.getInt("finish_bottom", context);
        }
        int mode = PreferenceUtils.getGradient(context);

        controller.setSpeed(speed);
        controller.setSize(size);
        controller.setCorners(top, bottom);
        controller.setMode(mode);
    }

    /**
     * Null colors get fixed defaults. The length of the color array then depends on
     * getColorPercent: 1 gives 24 entries, 2 gives 12, and any other value gives just the six
     * colors. The padding entries are 0, which is fully transparent in ARGB.
     */
    public void applyColorSet(ColorSet colorSet) {
        String color1 = colorSet.getColor1();
        String color2 = colorSet.getColor2();
        String color3 = colorSet.getColor3();
        String color4 = colorSet.getColor4();
        String color5 = colorSet.getColor5();
        String color6 = colorSet.getColor6();

        if (color1 == null) color1 = "#EB1111";
        if (color2 == null) color2 = "#1A11EB";
        if (color3 == null) color3 = "#EB11DA";
        if (color4 == null) color4 = "#11D6EB";
        if (color5 == null) color5 = "#EBDA11";
        if (color6 == null) color6 = "#11EB37";

        // For example, with a percent of 2 the six colors occupy half of the 12 entries, and the
        // rest stay transparent.
        switch (PreferenceUtils.getColorPercent(context)) {
            case 1:
                controller.setColors(new int[]{
                        Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3),
                        Color.parseColor(color4), Color.parseColor(color5), Color.parseColor(color6),
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
                });
                break;
            case 2:
                controller.setColors(new int[]{
                        Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3),
                        Color.parseColor(color4), Color.parseColor(color5), Color.parseColor(color6),
                        0, 0, 0, 0, 0, 0
                });
                break;
            default:
                controller.setColors(new int[]{
                        Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3),
                        Color.parseColor(color4), Color.parseColor(color5), Color.parseColor(color6)
                });
                break;
        }
    }

    /**
     * Same padding rule as applyColorSet, but the six colors come from preferences for the given
     * action.
     */
    public void applyColorPrefs(String action) {
        String color1, color2, color3, color4, color5, color6;
        // The keys differ only by the "finish_" prefix, matching the other apply methods.
        if (action.equals(ACTION_DEMO_LIVE_WALLPAPER)) {
            color1 = PreferenceUtils.getString("color1", context);
            color2 = PreferenceUtils.getString("color2", context);
            color3 = PreferenceUtils.getString("color3", context);
            color4 = PreferenceUtils.getString("color4", context);
            color5 = PreferenceUtils.getString("color5", context);
            color6 = PreferenceUtils.getString("color6", context);
        } else {
            color1 = PreferenceUtils.getString("finish_color1", context);
            color2 = PreferenceUtils.getString("finish_color2", context);
            color3 = PreferenceUtils.getString("finish_color3", context);
            color4 = PreferenceUtils.getString("finish_color4", context);
            color5 = PreferenceUtils.getString("finish_color5", context);
            color6 = PreferenceUtils.getString("finish_color6", context);
        }

        // These defaults apply only when a key is missing; a stored but unparsable value still
        // makes Color.parseColor throw below.
        if (color1 == null) color1 = "#EB1111";
        if (color2 == null) color2 = "#1A11EB";
        if (color3 == null) color3 = "#EB11DA";
        if (color4 == null) color4 = "#11D6EB";
        if (color5 == null) color5 = "#EBDA11";
        if (color6 == null) color6 = "#11EB37";

        switch (PreferenceUtils.getColorPercent(context)) {
            case 1:
                controller.setColors(new int[]{
                        Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3),
                        Color.parseColor(color4), Color.parseColor(color5), Color.parseColor(color6),
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
                });
                break;
            case 2:
                controller.setColors(new int[]{
                        Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3),
                        Color.parseColor(color4), Color.parseColor(color5), Color.parseColor(color6),
                        0, 0, 0, 0, 0, 0
                });
                break;
            default:
                controller.setColors(new int[]{
                        Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3),
                        Color.parseColor(color4), Color.parseColor(color5), Color.parseColor(color6)
                });
                break;
        }
    }

    /**
     * Reads the hole shape and geometry for the action and passes them on unchanged. When no shape
     * is stored, HoleShape.NO_SHAPE's value is used.
     */
    public void applyHole(String action) {
        String shape;
        int x, y, radiusX, radiusY, corner;

        if (action.equals(ACTION_DEMO_LIVE_WALLPAPER)) {
            shape = PreferenceUtils.getString("hole_sharp", context);
            if (shape == null) shape = HoleShape.NO_SHAPE.getValue();
            x = PreferenceUtils.getInt("hole_x", context);
            y = PreferenceUtils.getInt("hole_y", context);
            radiusX = PreferenceUtils.getInt("hole_radius", context);
            radiusY = PreferenceUtils.getInt("hole_radius_y", context);
            corner = PreferenceUtils.getInt("hole_corner", context);
        } else {
            shape = PreferenceUtils.getString("finish_hole_sharp", context);
            if (shape == null) shape = HoleShape.NO_SHAPE.getValue();
            x = PreferenceUtils.getInt("finish_hole_x", context);
            y = PreferenceUtils.getInt("finish_holey", context);
            radiusX = PreferenceUtils.getInt("finish_hole_radius", context);
            radiusY = PreferenceUtils.getInt("finish_hole_radius_y", context);
            corner = PreferenceUtils.getInt("finish_hole_corner", context);
        }

        // The arguments go in the order shape, x, y, radiusX, radiusY, corner.
        controller.setHole(shape, x, y, radiusX, radiusY, corner);
    }

    /**
     * The width and height here are the infinity cutout's stored size, not the screen size held in
     * the fields. A null shape is replaced with a no-shape value before setInfinity is called.
     */
    public void applyInfinity(String action) {
        String shape;
        int width, height, radiusTop, radiusBottom;

        if (action.equals(ACTION_DEMO_LIVE_WALLPAPER)) {
            shape = PreferenceUtils.getString("infinity_sharp", context);
            if (shape == null) shape = HoleShape.NO_SHAPE.getValue();
            width = PreferenceUtils.getInt("infinity_width", context);
            height = PreferenceUtils.getInt("infinity_height", context);
            radiusTop = PreferenceUtils.getInt("infinity_radius", context);
            radiusBottom = PreferenceUtils.getInt("infinity_radius_b", context);
        } else {
            shape = PreferenceUtils.getString("finish_infinity_sharp", context);
            if (shape == null) shape = InfinityShape.NO_INFINITY.getValue();
            width = PreferenceUtils.getInt("finish_infinity_width", context);
            height = PreferenceUtils.getInt("finish_infinity_height", context);
            radiusTop = PreferenceUtils.getInt("finish_infinity_radius", context);
            radiusBottom = PreferenceUtils.getInt("finish_infinity_radius_b", context);
        }

        controller.setInfinity(shape, width, height, radiusTop, radiusBottom);
    }

    /**
     * The notch is passed with its enabled flag, even when disabled, so the controller decides how
     * a disabled notch is drawn.
     */
    public void applyNotch(String action) {
        boolean checkNotch;
        int top, radiusTop, radiusBottom, bottom, height;

        if (action.equals(ACTION_DEMO_LIVE_WALLPAPER)) {
            checkNotch = PreferenceUtils.getBoolean("check_notch", context);
            top = PreferenceUtils.getInt("notch_top", context);
            radiusTop = PreferenceUtils.getInt("notch_radius_top", context);
            radiusBottom = PreferenceUtils.getInt("notch_radius_bottom", context);
            bottom = PreferenceUtils.getInt("notch_bottom", context);
            height = PreferenceUtils.getInt("notch_height", context);
        } else {
            checkNotch = PreferenceUtils.getBoolean("finish_check_notch", context);
            top = PreferenceUtils.getInt("finish_notch_top", context);
            radiusTop = PreferenceUtils.getInt("finish_notch_radius_top", context);
            radiusBottom = PreferenceUtils.getInt("finish_notch_radius_bottom", context);
            bottom = PreferenceUtils.getInt("finish_notch_bottom", context);
            height = PreferenceUtils.getInt("finish_notch_height", context);
        }

        // setNotch takes top, bottom and height before the two radii, an order that differs from
        // the order the values are read.
        controller.setNotch(checkNotch, top, bottom, height, radiusTop, radiusBottom);
    }

    /**
     * Loads the stored effect name for the action and applies it with the saved font. With no
     * stored name, the method returns and the current effect image stays.
     */
    public void applyShape(String action) {
        String shape;
        if (action.equals(ACTION_DEMO_LIVE_WALLPAPER)) {
            shape = PreferenceUtils.getString("shape", context);
        } else {
            shape = PreferenceUtils.getString("finish_shape", context);
        }
        if (shape == null) return;

        int fontRes = PreferenceUtils.getIntOrDefault("font_res_id", context);
        // No font chosen yet: the editor's default font.
        if (fontRes == -1) fontRes = R.font.roboto;
        // For example, "heart" becomes "Default-01", which is neither text nor "line", so
        // applyEffect sends it to the icon lookup. There splitShapeName must yield at least two
        // parts, or no image is set.
        String normalizedShape = normalizeIconName(shape);
        applyEffect(context, normalizedShape, fontRes);
    }
}
