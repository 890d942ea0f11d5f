/*
 * Holds every setting of the light in fields that the setters overwrite and the getters return.
 * Each draw call renders from them. draw advances the animation phase from the time since the last
 * frame, then builds the border path and a gradient shader shifted by that phase. It then either
 * strokes the path or stamps the image along it. Nothing is cached between frames, so a setter
 * takes effect on the next draw. The owner must call resize with a positive size before anything
 * is painted.
 */
package com.elrelin.edgelightingalert.lighting.edgelight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.SystemClock;

import com.elrelin.edgelightingalert.lighting.models.HoleShape;
import com.elrelin.edgelightingalert.lighting.models.InfinityShape;

/**
 * Draws the edge light: a border around the screen, coloured by a moving gradient, with its
 * cut-outs (notch, punch hole, infinity U/V), as a plain line or as a shape image (icon or text)
 * repeated along it, over an optional background. All lengths are pixels of the portrait screen.
 */
public class EdgeLightRenderer {
    /**
     * Used until setColors replaces it.
     */
    private static final int[] DEFAULT_COLORS = {0xFFEB1111, 0xFF1A11EB, 0xFFEB11DA, 0xFF11D6EB, 0xFFEBDA11, 0xFF11EB37};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * FILTER_BITMAP_FLAG smooths the image while it is scaled and rotated along the path.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Shared by every shader and reset each frame before the phase offset is set on it.
     */
    private final Matrix shaderMatrix = new Matrix();
    /**
     * Surface size from resize; both are zero until then, which makes draw skip all painting.
     */
    private int width, height;
    private boolean landscape;

    private int speed, size;
    private int cornerTop, cornerBottom;
    /**
     * 0 sweep, 1 sweep reversed, 2-5 diagonal (TL-BR, TR-BL, BR-TL, BL-TR), 6-9 linear
     * (top-bottom, bottom-top, left-right, right-left).
     */
    private int mode;
    private int[] colors = DEFAULT_COLORS;
    private boolean notch;
    /** top width, bottom width, height, top radius, bottom radius */
    private int[] notchValues = new int[5];
    private String holeShape = HoleShape.NO_SHAPE.getValue();
    /** centre x, centre y, radius x, radius y, corner */
    private int[] holeValues = new int[5];
    private String infinityShape = InfinityShape.NO_INFINITY.getValue();
    /** width, height, top radius, bottom radius */
    private int[] infinityValues = new int[4];
    private String imageKey = "line";
    private Bitmap image;
    private Bitmap background;

    /** Part of a gradient cycle already run, 0..1. */
    private float phase;
    /**
     * Uptime of the previous draw. 0 means there has been no frame yet, so the first draw leaves
     * phase unchanged.
     */
    private long lastFrame;

    /**
     * The context is not kept. The paint strokes by default, and drawImages switches it to fill
     * only for its masking pass.
     */
    public EdgeLightRenderer(Context context) {
        paint.setStyle(Paint.Style.STROKE);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Speed 50 runs one gradient cycle a second; 0 stands still.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Width of the light (the stroke, or the height of the shape images).
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Corner radii of the border: top corners and bottom corners.
     */
    public void setCorners(int top, int bottom) {
        this.cornerTop = top;
        this.cornerBottom = bottom;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The gradient colours in order; trailing zeros are transparent stretches.
     */
    public void setColors(int[] colors) {
        // Kept by reference, so later changes to the caller's array show on the next frame.
        this.colors = colors;
    }

    public void setNotch(boolean enabled, int top, int bottom, int height, int radiusTop, int radiusBottom) {
        this.notch = enabled;
        // A new array in the order buildPath reads it, v[0] to v[4].
        this.notchValues = new int[]{top, bottom, height, radiusTop, radiusBottom};
    }

    /**
     * A circle of radius radiusX, or a rounded rectangle reaching radiusX/radiusY from the centre,
     * at (x, y). Any other shape value means no hole.
     */
    public void setHole(String shape, int x, int y, int radiusX, int radiusY, int corner) {
        this.holeShape = shape;
        this.holeValues = new int[]{x, y, radiusX, radiusY, corner};
    }

    /**
     * A U or V dip in the middle of the top edge. Any other shape value means none.
     */
    public void setInfinity(String shape, int width, int height, int radiusTop, int radiusBottom) {
        this.infinityShape = shape;
        this.infinityValues = new int[]{width, height, radiusTop, radiusBottom};
    }

    /**
     * The shape drawn along the border under its shape name; a null image draws a plain line.
     */
    public void setImage(String key, Bitmap image) {
        this.imageKey = key;
        this.image = image;
    }

    /**
     * Drawn under the light, stretched to the whole size; null draws none.
     */
    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public void draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (lastFrame != 0) {
            // Elapsed time is capped at 100 ms, so a long pause doesn't make the gradient jump.
            // For example, speed 50 and a 30 ms frame add 30 * 50 / 50000 = 0.03 of a cycle; % 1
            // wraps the total back below 1.
            phase = (phase + Math.min(now - lastFrame, 100) * speed / 50000f) % 1f;
        }
        lastFrame = now;
        // The clock is updated before this check, so frames at zero size don't store up a jump in
        // phase for later.
        if (width <= 0 || height <= 0) return;

        if (background != null) {
            canvas.drawBitmap(background, null, new RectF(0, 0, width, height), null);
        }
        canvas.save();
        // The light is laid out on the portrait screen; in landscape its top edge is turned to the
        // right side.
        int w = width, h = height;
        if (landscape) {
            w = height;
            h = width;
            // With translate then rotate, a portrait point (x, y) lands at (width - y, x), which
            // keeps the turned h-by-w layout inside the surface.
            canvas.translate(width, 0);
            canvas.rotate(90);
        }
        Path path = buildPath(w, h);
        paint.setShader(createShader(w, h));
        // The image alone decides line or stamps; imageKey is only stored, for getImageKey.
        if (image == null) {
            paint.setStrokeWidth(size);
            canvas.drawPath(path, paint);
        } else {
            drawImages(canvas, path, w, h);
        }
        canvas.restore();
    }

    private Shader createShader(int w, int h) {
        // The first colour is repeated at the end so the moving gradient wraps without a seam. For
        // example, six colours become seven stops, the last equal to the first.
        int[] loop = new int[colors.length + 1];
        System.arraycopy(colors, 0, loop, 0, colors.length);
        loop[colors.length] = colors.length > 0 ? colors[0] : 0;
        shaderMatrix.reset();
        Shader shader;
        // Modes 0 and 1 spin a sweep gradient about the centre; for example, phase 0.25 turns it
        // 90 degrees, one way or the other.
        if (mode < 2) {
            shader = new SweepGradient(w / 2f, h / 2f, loop, null);
            shaderMatrix.setRotate((mode == 1 ? -360 : 360) * phase, w / 2f, h / 2f);
        } else {
            float[] line = gradientLine(mode, w, h);
            shader = new LinearGradient(line[0], line[1], line[2], line[3], loop, null, Shader.TileMode.REPEAT);
            // The linear gradient repeats, so sliding it along its own line by phase times its
            // length moves the bands. At phase 1 it is back where it started.
            shaderMatrix.setTranslate((line[2] - line[0]) * phase, (line[3] - line[1]) * phase);
        }
        shader.setLocalMatrix(shaderMatrix);
        return shader;
    }

    /**
     * Returns x0, y0, x1, y1 of a gradient line across the whole w-by-h area. Any mode other than
     * 2 to 8 takes the right-to-left line.
     */
    private static float[] gradientLine(int mode, int w, int h) {
        switch (mode) {
            case 2: return new float[]{0, 0, w, h};
            case 3: return new float[]{w, 0, 0, h};
            case 4: return new float[]{w, h, 0, 0};
            case 5: return new float[]{0, h, w, 0};
            case 6: return new float[]{0, 0, 0, h};
            case 7: return new float[]{0, h, 0, 0};
            case 8: return new float[]{0, 0, w, 0};
            default: return new float[]{w, 0, 0, 0};
        }
    }

    /**
     * The shape images are drawn white along the path into a layer, then the gradient is painted
     * over them, kept only where they are.
     */
    private void drawImages(Canvas canvas, Path path, int w, int h) {
        // The image is at least 8 px tall and keeps its aspect ratio. For example, size 20 and a
        // 64x32 image give a 20-high, 40-wide stamp, placed every 60 px.
        float imageHeight = Math.max(size, 8);
        float imageWidth = imageHeight * image.getWidth() / image.getHeight();
        float step = Math.max(imageWidth, imageHeight) * 1.5f;
        // The layer holds only the stamps, so the fill below colours them and not the background
        // already drawn.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];
        float[] tan = new float[2];
        RectF dst = new RectF(-imageWidth / 2, -imageHeight / 2, imageWidth / 2, imageHeight / 2);
        // do/while visits every contour: the border first, then the punch hole if there is one.
        do {
            // Starting at phase times step makes the stamps crawl forward one step per cycle. Each
            // contour starts again from that offset.
            for (float d = phase * step; d < measure.getLength(); d += step) {
                measure.getPosTan(d, pos, tan);
                canvas.save();
                canvas.translate(pos[0], pos[1]);
                // Turns each stamp to the path's direction there, using the angle of the tangent.
                canvas.rotate((float) Math.toDegrees(Math.atan2(tan[1], tan[0])));
                canvas.drawBitmap(image, null, dst, maskPaint);
                canvas.restore();
            }
        } while (measure.nextContour());
        // SRC_IN keeps the gradient only where the layer has pixels, with their alpha. The style
        // and mode are then put back so the shared paint strokes next frame.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }

    /**
     * The border inset by half the light's width, with the notch or infinity dip in the top edge,
     * plus the punch hole as a second contour.
     */
    private Path buildPath(int w, int h) {
        // Half the stroke is inset so the whole line stays on screen. For example, size 20 on a
        // 1080x2400 screen puts the edges at x 10 and 1070, y 10 and 2390.
        float inset = size / 2f;
        float left = inset, top = inset, right = w - inset, bottom = h - inset;
        float cx = w / 2f;
        // Room for 12 points of x, y and radius; the most used is 8.
        float[] points = new float[36];
        int n = 0;
        // Points run clockwise from the top-left corner, each with the radius of its own corner.
        n = put(points, n, left, top, cornerTop);
        // A notch takes precedence over an infinity dip, so only one is ever cut into the top
        // edge.
        if (notch) {
            int[] v = notchValues;
            // A trapezoid: width v[0] along the edge and width v[1] at depth v[2].
            n = put(points, n, cx - v[0] / 2f, top, v[3]);
            n = put(points, n, cx - v[1] / 2f, top + v[2], v[4]);
            n = put(points, n, cx + v[1] / 2f, top + v[2], v[4]);
            n = put(points, n, cx + v[0] / 2f, top, v[3]);
        } else if (InfinityShape.INFINITY_U.getValue().equals(infinityShape)) {
            int[] v = infinityValues;
            n = put(points, n, cx - v[0] / 2f, top, v[2]);
            // U: straight sides down to depth v[1]. Asking for radius width/2 at the floor corners
            // rounds the floor as far as the side lengths allow.
            n = put(points, n, cx - v[0] / 2f, top + v[1], v[0] / 2f);
            n = put(points, n, cx + v[0] / 2f, top + v[1], v[0] / 2f);
            n = put(points, n, cx + v[0] / 2f, top, v[2]);
        } else if (InfinityShape.INFINITY_V.getValue().equals(infinityShape)) {
            int[] v = infinityValues;
            n = put(points, n, cx - v[0] / 2f, top, v[2]);
            // V: one bottom point at the centre, rounded by the bottom radius.
            n = put(points, n, cx, top + v[1], v[3]);
            n = put(points, n, cx + v[0] / 2f, top, v[2]);
        }
        n = put(points, n, right, top, cornerTop);
        n = put(points, n, right, bottom, cornerBottom);
        n = put(points, n, left, bottom, cornerBottom);

        Path path = new Path();
        // n / 3 is the number of points put in; for example, 24 floats make 8 points.
        addRoundedPolygon(path, points, n / 3);
        int[] v = holeValues;
        if (HoleShape.CIRCLE.getValue().equals(holeShape)) {
            // The hole is a separate contour, so it is stroked or stamped as its own ring.
            path.addCircle(v[0], v[1], v[2], Path.Direction.CW);
        } else if (HoleShape.ROUND.getValue().equals(holeShape)) {
            path.addRoundRect(new RectF(v[0] - v[2], v[1] - v[3], v[0] + v[2], v[1] + v[3]), v[4], v[4], Path.Direction.CW);
        }
        return path;
    }

    /**
     * Writes one point at index n and returns the next free index, so calls chain through n.
     */
    private static int put(float[] points, int n, float x, float y, float radius) {
        points[n] = x;
        points[n + 1] = y;
        points[n + 2] = radius;
        return n + 3;
    }

    /**
     * A closed polygon whose corners are rounded, each by its own radius, at most half of either
     * side it joins.
     */
    private static void addRoundedPolygon(Path path, float[] p, int count) {
        // Runs count + 1 times. The last pass revisits point 0 only to draw the line into its
        // rounded start before close().
        for (int i = 0; i <= count; i++) {
            int c = i % count, prev = (c + count - 1) % count, next = (c + 1) % count;
            float x = p[c * 3], y = p[c * 3 + 1];
            float inX = p[prev * 3] - x, inY = p[prev * 3 + 1] - y;
            float outX = p[next * 3] - x, outY = p[next * 3 + 1] - y;
            float inLen = (float) Math.hypot(inX, inY), outLen = (float) Math.hypot(outX, outY);
            // The radius is capped at half the shorter adjoining side, so neighbouring roundings
            // never overlap, and it is never negative. For example, radius 50 between sides of 60
            // and 200 becomes 30.
            float r = Math.max(0, Math.min(p[c * 3 + 2], Math.min(inLen, outLen) / 2));
            // The rounding starts r back along the incoming side. Where two points coincide, the
            // corner point itself is used instead of dividing by zero.
            float startX = inLen == 0 ? x : x + inX / inLen * r, startY = inLen == 0 ? y : y + inY / inLen * r;
            if (i == 0) {
                path.moveTo(startX, startY);
            } else {
                path.lineTo(startX, startY);
            }
            if (i < count) {
                // The corner is the control point of a quadratic curve that ends r along the
                // outgoing side.
                path.quadTo(x, y, outLen == 0 ? x : x + outX / outLen * r, outLen == 0 ? y : y + outY / outLen * r);
            }
        }
        path.close();
    }

    public int getSpeed() {
        return speed;
    }

    public int getSize() {
        return size;
    }

    public int getCornerTop() {
        return cornerTop;
    }

    public int getCornerBottom() {
        return cornerBottom;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns the renderer's own array, so changing it changes the next frame.
     */
    public int[] getColors() {
        return colors;
    }

    public boolean isNotch() {
        return notch;
    }

    public int[] getNotchValues() {
        return notchValues;
    }

    public String getHoleShape() {
        return holeShape;
    }

    public int[] getHoleValues() {
        return holeValues;
    }

    public String getInfinityShape() {
        return infinityShape;
    }

    public int[] getInfinityValues() {
        return infinityValues;
    }

    public String getImageKey() {
        return imageKey;
    }

    public Bitmap getImage() {
        return image;
    }

    public Bitmap getBackground() {
        return background;
    }
}
