/*
 * A custom view that owns one EdgeLightRenderer and animates it by redrawing every frame. The
 * renderer's size follows the view through onSizeChanged, while the EdgeLightingApplier built with
 * it gets the display's pixel size. Key-based setters hand a saved-settings key to the applier.
 * Value-based setters write straight into the renderer, apart from applyColorSet and setTextShape,
 * which also go through the applier. Both kinds change the same renderer, so whichever runs last
 * wins.
 */
package com.elrelin.edgelightingalert.lighting.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.elrelin.edgelightingalert.lighting.edgelight.EdgeLightRenderer;
import com.elrelin.edgelightingalert.lighting.listener.EdgeLightingApplier;
import com.elrelin.edgelightingalert.lighting.models.ColorSet;
import com.elrelin.edgelightingalert.lighting.models.Icon;
import com.elrelin.edgelightingalert.lighting.ultis.IconShapeUtils;
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils;

import java.util.Arrays;

/**
 * Shows the edge light, redrawn on every animation frame through an EdgeLightRenderer. The light
 * is set either directly (the editor's values) or from the saved settings of an action key
 * through EdgeLightingApplier, which reads speed, size, corners and gradient mode together.
 */
public class EdgeLightView extends View {
    /**
     * Created once per view and shared with the applier, so both kinds of setter draw the same
     * light.
     */
    private final EdgeLightRenderer renderer;
    private final EdgeLightingApplier applier;

    public EdgeLightView(Context context) {
        this(context, null);
    }

    public EdgeLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderer = new EdgeLightRenderer(context);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The applier gets the display's size, not the view's, which is unknown until layout.
        applier = new EdgeLightingApplier(renderer, context, metrics.widthPixels, metrics.heightPixels);
    }

    public EdgeLightRenderer getRenderer() {
        return renderer;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the renderer's drawing area equal to the view's measured size.
        renderer.resize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        renderer.draw(canvas);
        // Each draw schedules the next, so the light animates for as long as the view keeps being
        // drawn, with no separate timer.
        postInvalidateOnAnimation();
    }

    // Saved settings of an action key

    public void setShape(String key) {
        applier.applyShape(key);
    }

    public void setColors(String key) {
        applier.applyColorPrefs(key);
    }

    /**
     * setSpeed, setBorderSize, setCorners and setGradient with a key all make this same call, so
     * any one of them applies all four settings, and calling several repeats the work.
     */
    public void setSpeed(String key) {
        applier.applySpeedAndSize(key);
    }

    public void setBorderSize(String key) {
        applier.applySpeedAndSize(key);
    }

    public void setCorners(String key) {
        applier.applySpeedAndSize(key);
    }

    public void setGradient(String key) {
        applier.applySpeedAndSize(key);
    }

    public void setNotch(String key) {
        applier.applyNotch(key);
    }

    public void setHole(String key) {
        applier.applyHole(key);
    }

    public void setInfinity(String key) {
        applier.applyInfinity(key);
    }

    public void setBackgroundImage(String key) {
        applier.applyBackground(key);
    }

    // Direct values

    public void applyColorSet(ColorSet colorSet) {
        applier.applyColorSet(colorSet);
    }

    /**
     * The six colours, followed by transparent stretches for the saved colour percent: 25% (code 1)
     * adds 18 zeros and 50% (code 2) adds 6, as EdgeLightingApplier does.
     */
    public void setColors(Context context, int[] colors) {
        int percent = PreferenceUtils.getColorPercent(context);
        // Arrays.copyOf pads with 0, which is fully transparent. Six colours with code 1 become 24
        // entries (6 of 24 = 25%), and with code 2 they become 12 (6 of 12 = 50%). The counts are
        // fixed, so a list of another length gets a different share.
        renderer.setColors(Arrays.copyOf(colors, colors.length + (percent == 1 ? 18 : percent == 2 ? 6 : 0)));
    }

    public void setSpeed(int speed) {
        renderer.setSpeed(speed);
    }

    public void setBorderSize(int size) {
        renderer.setSize(size);
    }

    public void setCorners(int top, int bottom) {
        renderer.setCorners(top, bottom);
    }

    public void setGradient(int mode) {
        renderer.setMode(mode);
    }

    public void setNotch(boolean enabled, int top, int bottom, int height, int radiusTop, int radiusBottom) {
        renderer.setNotch(enabled, top, bottom, height, radiusTop, radiusBottom);
    }

    public void setHole(String shape, int x, int y, int radiusX, int radiusY, int corner) {
        renderer.setHole(shape, x, y, radiusX, radiusY, corner);
    }

    public void setInfinity(String shape, int width, int height, int radiusTop, int radiusBottom) {
        renderer.setInfinity(shape, width, height, radiusTop, radiusBottom);
    }

    public void setLineShape() {
        // The line shape needs no picture, so the bitmap is null.
        renderer.setImage("line", null);
    }

    public void setIconShape(Context context, String shapeName, Icon icon) {
        // For "line" the icon isn't used and may be anything.
        if (shapeName.equals("line")) {
            setLineShape();
        } else {
            // The icon is rasterised at IconShapeUtils' fixed size and converted to a bitmap,
            // which is passed along with the shape name.
            renderer.setImage(shapeName, EdgeLightingApplier.drawableToBitmap(IconShapeUtils.INSTANCE.createIconDrawable(context, icon)));
        }
    }

    /**
     * Takes any shape name: a "text-" name is drawn in the font (off the main thread), "line" is a
     * line, and an icon name is looked up.
     */
    public void setTextShape(Context context, String shapeName, int fontResId) {
        applier.applyEffect(context, shapeName, fontResId);
    }

    public void setLandscape(boolean landscape) {
        renderer.setLandscape(landscape);
    }
}
