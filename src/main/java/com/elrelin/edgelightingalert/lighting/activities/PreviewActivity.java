/*
 * Runs the full-screen editor for the edge-lighting border. The user tunes a notch, punch hole or
 * infinity cut-out, the border size, speed and corners, the gradient mode, the colors, an icon or
 * text shape, and the background, and each change is drawn on edgePreview at once. The fields are
 * filled from PreferenceUtils keys or from ThemeProvider's default theme, written back, and then
 * pushed into the sliders before any slider listener is attached. Change handlers update the
 * field, the preference and the preview together, then send a KEY_RECEIVER broadcast whose
 * ControlWindow extra (Notch, Border, Color or All) tells the overlay window what to reload. The
 * overlay service is stopped while this screen is in front and restarted when it leaves, but only
 * if this screen stopped it; stopping or exiting copies the current keys to the finish_ keys.
 */
package com.elrelin.edgelightingalert.lighting.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.azmobile.adsmodule.AdManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.adapter.ColorSetAdapter;
import com.elrelin.edgelightingalert.lighting.adapter.IconAdapter;
import com.elrelin.edgelightingalert.lighting.adapter.IconCategoryAdapter;
import com.elrelin.edgelightingalert.lighting.livewallpaper.MyWallpaperService;
import com.elrelin.edgelightingalert.lighting.models.ColorSet;
import com.elrelin.edgelightingalert.lighting.models.HoleShape;
import com.elrelin.edgelightingalert.lighting.models.Icon;
import com.elrelin.edgelightingalert.lighting.models.IconCategory;
import com.elrelin.edgelightingalert.lighting.models.InfinityShape;
import com.elrelin.edgelightingalert.lighting.models.LogInfo;
import com.elrelin.edgelightingalert.lighting.models.LogTheme;
import com.elrelin.edgelightingalert.lighting.models.Theme;
import com.elrelin.edgelightingalert.lighting.ultis.ColorSetMapper;
import com.elrelin.edgelightingalert.lighting.ultis.IconShapeUtils;
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils;
import com.elrelin.edgelightingalert.lighting.ultis.ThemeProvider;
import com.elrelin.edgelightingalert.lighting.windowmanager.MyWallpaperWindowMService;
import com.elrelin.edgelightingalert.notificationalert.adapter.FontAdapter;
import com.elrelin.edgelightingalert.notificationalert.customview.TextInputDialogBuilder;
import com.elrelin.edgelightingalert.notificationalert.datamodel.Font;
import com.elrelin.edgelightingalert.notificationalert.utils.AppInitializer;
import com.elrelin.edgelightingalert.notificationalert.utils.FileUtils;
import com.elrelin.edgelightingalert.notificationalert.utils.FontRepository;
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import app.ui.binding.ActivityPreviewBinding;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

public class PreviewActivity extends AppCompatActivity {
    // Constants
    private static final int REQUEST_PICK_IMAGE = 1234;
    /**
     * This request code and REQUEST_PICK_IMAGE and REQUEST_OVERLAY_PERMISSION are how
     * onRequestPermissionsResult and onActivityResult tell the replies apart, so the three values
     * must stay distinct from one another.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 56789;
    private static final int REQUEST_OVERLAY_PERMISSION = 5469;
    private static final String LED_EDGE_PREFS = "led_edge";
    /**
     * Action of the local broadcasts that carry a ControlWindow extra for the overlay window. The
     * extra names which group of settings to reload: Notch (also used for hole and infinity
     * changes), Border, Color or All.
     */
    private static final String KEY_RECEIVER = "com.elrelin.edge.lighting.colors.actionChangeWindowManager";
    // Adapters
    private ColorSetAdapter colorAdapter;
    // Color sets
    private List<ColorSet> colorSets = new ArrayList<>();
    /**
     * Name of the active color set, kept in step with color_set_name. multiListener marks the grid
     * entry with this name as selected; the fixed sets built in this class are named Multi Color,
     * Single Color and Custom Color.
     */
    private String selectedColorSetName;
    /**
     * Counts grid taps and group-radio changes, capped at 3. While it is below 2, multiListener
     * also reselects the entry at the saved color_grid_position, so the saved pick shows on the
     * first grid built after start and stops being forced once the user has made two choices.
     */
    private int colorPickCount = 0;
    // Theme/preference values
    public String shapeName;
    /**
     * Display size in pixels, set by setupWindow and 0 before that. It feeds the default theme,
     * the hole slider ranges, the hole label percentages and the crop frame's aspect ratio.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private ArrayList<String> textList;
    // App state
    private boolean exitConfirmed = false;
    private AlertDialog exitDialog;
    /**
     * Cleared by confirmExit. While it is false, onStop skips saveFinishState and the
     * live-wallpaper broadcast, because exitApp saves the finish_ keys itself during a confirmed
     * exit.
     */
    private boolean saveOnStop = true;
    /**
     * Static, so other classes can read it without an instance; it is true between onResume and
     * onPause.
     */
    public static boolean isForeground;
    // Color values
    private int[] colors;
    /**
     * Six colors for the Custom Color mode, kept under custom_color_1 to custom_color_6. After the
     * default-theme branch of loadSettings, or after customListener selects custom mode, colors
     * refers to this same array until one of the two fields is given a new array.
     */
    private int[] customColors;
    /**
     * The one color repeated in all six slots in Single Color mode, kept as single_color.
     */
    private int singleColor;
    /**
     * Which slot the shared color picker writes to: color1 to color6, single or colorBG. A click
     * handler sets it just before showColorPicker; onColorPicked ignores any other value,
     * including the empty default.
     */
    private String colorTarget = "";
    // Border values
    private int size;
    /**
     * Speed, size and the two corner radii are stored unchanged as their slider values, under the
     * keys speed, size, top and bottom.
     */
    private int speed;
    private int cornerTop;
    private int cornerBottom;
    /**
     * Gradient mode code: 0 is sweep, 1 is reversed sweep, 2 to 5 are the four diagonal directions
     * and 6 to 9 the four straight directions, matching syncBorderModeRadio and the two direction
     * listeners.
     */
    private int borderMode;
    // Notch values
    private boolean notchEnabled = false;
    /**
     * Set when the top-width slider has moved the bottom width. The bottom-width listener clears
     * it on any progress at or above notchBottom; while it stays set, that listener pushes its bar
     * back to notchBottom instead of accepting the value.
     */
    private boolean notchAdjusted = false;
    /**
     * Set whenever a width change moves notchRadiusBottom along with it.
     */
    private boolean notchRadiusAdjusted = false;
    /**
     * Top notch width in slider units. The top slider rejects values under 55, and syncNotchViews
     * caps its range at half the display width minus 200.
     */
    private int notchTop;
    private int notchBottom;
    private int notchRadiusTop;
    private int notchRadiusBottom;
    /**
     * Notch height, range 0 to 150 as set in syncNotchViews; changing it has no effect on the
     * other notch values.
     */
    private int notchHeight;
    // Hole values
    private String holeShape;
    /**
     * Hole center x in pixels, from 0 to screenWidth; its label shows the value as a percentage of
     * the width.
     */
    private int holeX;
    /**
     * Hole center y, from 0 to one sixth of screenHeight; its label shows a percentage of that
     * range.
     */
    private int holeY;
    /**
     * Radius of a circle hole, or width of a round hole; holeRadiusY only matters for the round
     * shape. Both sliders range from 0 to 200.
     */
    private int holeRadiusX;
    private int holeRadiusY;
    /**
     * Corner radius of a round hole, 0 to 70; its controls are hidden for the circle shape.
     */
    private int holeCorner;
    // Infinity values
    private String infinityShape;
    /**
     * Infinity width, 0 to 150; height and both radii range 0 to 100. The bottom radius controls
     * are shown only for the V shape.
     */
    private int infinityWidth;
    private int infinityHeight;
    private int infinityRadiusTop;
    private int infinityRadiusBottom;
    // Font and icon
    public int fontResId;
    // Background values
    private int backgroundType;
    /**
     * The background type field uses 0 for a solid color (this hex string), 1 for the wallpaper
     * and 2 for a cropped image file whose path is in backgroundLink.
     */
    private String backgroundColor;
    private String backgroundLink;
    /**
     * Records which button started chooseBackground, so onRequestPermissionsResult knows whether a
     * granted permission should switch to the wallpaper background.
     */
    private boolean useWallpaperSource = false;
    // Misc settings
    private boolean restartWallpaper = false;
    // Adapters and view
    private IconAdapter iconAdapter;
    private FontAdapter fontAdapter;
    private IconCategoryAdapter categoryAdapter;
    /**
     * Public so the static CropBitmapListener can reach imgCrop through its activity reference.
     */
    public ActivityPreviewBinding binding;

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view binding is created before any setup step, since every later method reaches its
        // views through binding.
        super.onCreate(savedInstanceState);
        binding = ActivityPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setupWindow must run first. It sets screenWidth and screenHeight, which loadSettings
        // needs for the default theme and the hole slider ranges, and it asks StorageConfigUtils
        // for the cloud config, which loadSettings reads.
        setupWindow();
        loadSettings();
        // onBackPressed shows exitDialog, so the dialog is built before any back press can arrive.
        buildExitDialog();
        bindCropButtons();
        // Slider and switch listeners are attached only after loadSettings has set their progress
        // and checked state, so those initial values do not run the handlers, which would write
        // preferences and send broadcasts.
        bindNotchSeekBars();
        bindHoleSeekBars();
        bindInfinitySeekBars();
        bindBorderSeekBars();
        bindColorButtons();
        bindBackgroundButtons();
    }

    /**
     * Reapplies the immersive flags on every start, so the navigation bar is hidden again after
     * the user returns from another screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        hideSystemUi();
    }

    /**
     * Marks the screen as no longer in front. startWallpaperService restarts the overlay service
     * only when onResume stopped it, and returns at once otherwise.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        startWallpaperService();
    }

    /**
     * Stops the overlay service if it is running; stopWallpaperService then sets restartWallpaper
     * so a later onPause, onStop or onDestroy starts it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        stopWallpaperService();
    }

    /**
     * On an ordinary stop the finish_ keys are refreshed and
     * MyWallpaperService.ACTION_SET_LIVE_WALLPAPER is sent locally with the stop extra set to run.
     * After a confirmed exit saveOnStop is false and both are skipped. The service restart runs
     * either way and does nothing unless restartWallpaper is set.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (saveOnStop) {
            saveFinishState();
            Intent notifyIntent = new Intent(MyWallpaperService.ACTION_SET_LIVE_WALLPAPER);
            notifyIntent.putExtra("com.elrelin.edge.lighting.colors.actionStopLiveWallpaper", "run");
            LocalBroadcastManager.getInstance(this).sendBroadcast(notifyIntent);
        }
        startWallpaperService();
    }

    /**
     * A last chance to restart the overlay service if the activity is destroyed without passing
     * through onPause or onStop after onResume stopped it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        startWallpaperService();
    }

    /**
     * Handles two results. After the overlay-permission screen the service starts only if the
     * permission is now granted. After the image chooser returns OK with data, the crop panel
     * opens and the image loads on a new thread; a cancelled pick changes nothing.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == REQUEST_OVERLAY_PERMISSION) {
            if (Settings.canDrawOverlays(this)) {
                startWallpaperService();
            }
        } else if (reqCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            String imageUri = data.getData().toString();
            binding.lnCrop.setVisibility(View.VISIBLE);
            binding.imgCrop.setShowCropOverlay(true);

            // Locks the crop frame to the display ratio, for example 1080 by 2400, so the saved
            // background has the same proportions as the screen it covers.
            binding.imgCrop.setAspectRatio(screenWidth, screenHeight);

            // Glide's submit is started off the main thread; CropBitmapListener posts the loaded
            // bitmap back to the UI thread.
            new Thread(() -> loadCropImage(imageUri)).start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first asks for confirmation; confirmExit calls this again, which then goes through
        // the interstitial ad. exitApp runs as its callback, saves the finish_ keys and closes the
        // screen.
        if (!exitConfirmed) {
            exitDialog.show();
            return;
        }
        AdManager.getInstance()
                .showInterstitialAd(this, this::exitApp);
    }

    /**
     * Only the storage request is handled, and only the first grant result is read. A grant while
     * the wallpaper button started the request switches to background type 1; a denial, or a grant
     * after the photo button, leaves the background as it was.
     */
    @Override
    public void onRequestPermissionsResult(int reqCode, @NonNull String[] permissions, @NonNull int[] grants) {
        if (reqCode == REQUEST_STORAGE_PERMISSION) {
            if (grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED) {
                if (useWallpaperSource) {
                    backgroundType = 1;
                    PreferenceUtils.putInt("background", 1, this);
                    binding.imgBackground.applyBackground(backgroundType, backgroundColor, backgroundLink);
                    onBackgroundUpdated();
                }
            }
        }
    }

    // =========================================================================
    // Setup
    // =========================================================================

    private void setupWindow() {
        // Starts the config download that loadSettings reads later, reads the display size into
        // screenWidth and screenHeight, tints the three background buttons' icons white and loads
        // their images with Glide.
        StorageConfigUtils.Companion.getInstance().downloadCloudConfig(this);
        new Handler();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // These two values feed ThemeProvider, the hole slider ranges, the hole labels and the
        // crop ratio; they are read once here and not updated later.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        Resources resources = getResources();
        int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int navBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        resources.getDimensionPixelSize(statusBarHeightId);
        resources.getDimensionPixelSize(navBarHeightId);

        // SRC_ATOP paints white only over the icon's opaque pixels, so each icon keeps its outline
        // and only changes color.
        binding.ivColorBackgroundIcon.setColorFilter(ContextCompat.getColor(PreviewActivity.this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        binding.ivWallpaperIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        binding.ivPhotoIcon.setColorFilter(ContextCompat.getColor(PreviewActivity.this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        Glide.with(this).load(R.drawable.color_wheel).into(binding.imgColorBg);
        Glide.with(this).load(R.drawable.wallpaper).into(binding.imgWallpaperBG);
        Glide.with(this).load(R.drawable.photo).into(binding.imgPhotoBg);
    }

    /**
     * Fills every setting field, stores them, and pushes them into the views. A saved color1
     * string selects the source: with it, each field comes from its own key; without it, from
     * ThemeProvider's default theme for the screen width, optionally corrected by the device entry
     * in the LogInfo config. saveAllSettings and initColorViews then write the result back, color1
     * included, so every later start takes the saved branch.
     */
    private void loadSettings() {
        String savedColor = PreferenceUtils.getString("color1", this);
        if (savedColor != null) {
            // Saved settings exist: load them from preferences
            notchEnabled = PreferenceUtils.getBoolean("check_notch", this);
            notchTop = PreferenceUtils.getIntOrDefault("notch_top", this);
            notchBottom = PreferenceUtils.getIntOrDefault("notch_bottom", this);
            notchRadiusTop = PreferenceUtils.getIntOrDefault("notch_radius_top", this);
            notchRadiusBottom = PreferenceUtils.getIntOrDefault("notch_radius_bottom", this);
            notchHeight = PreferenceUtils.getIntOrDefault("notch_height", this);

            // hole_sharp and infinity_sharp may be missing; syncHoleViews and syncInfinityViews
            // turn a null shape into the no-shape value.
            holeShape = PreferenceUtils.getString("hole_sharp", this);
            holeX = PreferenceUtils.getIntOrDefault("hole_x", this);
            holeY = PreferenceUtils.getIntOrDefault("hole_y", this);
            holeRadiusX = PreferenceUtils.getIntOrDefault("hole_radius", this);
            holeRadiusY = PreferenceUtils.getIntOrDefault("hole_radius_y", this);
            holeCorner = PreferenceUtils.getIntOrDefault("hole_corner", this);

            infinityShape = PreferenceUtils.getString("infinity_sharp", this);
            infinityWidth = PreferenceUtils.getIntOrDefault("infinity_width", this);
            infinityHeight = PreferenceUtils.getIntOrDefault("infinity_height", this);
            infinityRadiusTop = PreferenceUtils.getIntOrDefault("infinity_radius", this);
            infinityRadiusBottom = PreferenceUtils.getIntOrDefault("infinity_radius_b", this);

            size = PreferenceUtils.getIntOrDefault("size", this);
            speed = PreferenceUtils.getIntOrDefault("speed", this);
            cornerTop = PreferenceUtils.getIntOrDefault("top", this);
            cornerBottom = PreferenceUtils.getIntOrDefault("bottom", this);

            // Load colors
            String rawColor1 = PreferenceUtils.getString("color1", this);
            String rawColor2 = PreferenceUtils.getString("color2", this);
            String rawColor3 = PreferenceUtils.getString("color3", this);
            String rawColor4 = PreferenceUtils.getString("color4", this);
            String rawColor5 = PreferenceUtils.getString("color5", this);
            String rawColor6 = PreferenceUtils.getString("color6", this);

            // Apply defaults if not set
            if (rawColor1 == null) rawColor1 = "#EB1111";
            if (rawColor2 == null) rawColor2 = "#1A11EB";
            if (rawColor3 == null) rawColor3 = "#EB11DA";
            if (rawColor4 == null) rawColor4 = "#11D6EB";
            if (rawColor5 == null) rawColor5 = "#EBDA11";
            if (rawColor6 == null) rawColor6 = "#11EB37";

            // Index 0 to 5 matches color1 to color6; the rest of the class reads and writes colors
            // at these six positions.
            colors = new int[]{
                    Color.parseColor(rawColor1),
                    Color.parseColor(rawColor2),
                    Color.parseColor(rawColor3),
                    Color.parseColor(rawColor4),
                    Color.parseColor(rawColor5),
                    Color.parseColor(rawColor6)
            };

            shapeName = PreferenceUtils.getString("shape", this);
            backgroundType = PreferenceUtils.getIntOrDefault("background", this);
            backgroundColor = PreferenceUtils.getString("background_color", this);
            backgroundLink = PreferenceUtils.getString("background_link", this);
            borderMode = PreferenceUtils.getGradient(this);

            // Without a saved single_color, single mode starts from the first color slot.
            String rawSingleColor = PreferenceUtils.getString("single_color", this);
            if (rawSingleColor != null) {
                singleColor = Color.parseColor(rawSingleColor);
            } else {
                singleColor = Color.parseColor(rawColor1);
            }

            String customColor1 = PreferenceUtils.getString("custom_color_1", this);
            String customColor2 = PreferenceUtils.getString("custom_color_2", this);
            String customColor3 = PreferenceUtils.getString("custom_color_3", this);
            String customColor4 = PreferenceUtils.getString("custom_color_4", this);
            String customColor5 = PreferenceUtils.getString("custom_color_5", this);
            String customColor6 = PreferenceUtils.getString("custom_color_6", this);

            // Each missing custom slot falls back to the matching color slot, so the first switch
            // to Custom Color starts from the set currently shown.
            if (customColor1 == null) customColor1 = rawColor1;
            if (customColor2 == null) customColor2 = rawColor2;
            if (customColor3 == null) customColor3 = rawColor3;
            if (customColor4 == null) customColor4 = rawColor4;
            if (customColor5 == null) customColor5 = rawColor5;
            if (customColor6 == null) customColor6 = rawColor6;

            customColors = new int[]{
                    Color.parseColor(customColor1),
                    Color.parseColor(customColor2),
                    Color.parseColor(customColor3),
                    Color.parseColor(customColor4),
                    Color.parseColor(customColor5),
                    Color.parseColor(customColor6)
            };
        } else {
            // No saved settings: use the default theme for this screen width
            Theme theme = ThemeProvider.getDefaultTheme(screenWidth);
            notchEnabled = theme.isNotchCheck();
            notchTop = theme.getNotchTop();
            notchBottom = theme.getNotchBottom();
            notchRadiusTop = theme.getNotchRadiusTop();
            notchRadiusBottom = theme.getNotchRadiusBottom();
            notchHeight = theme.getNotchHeight();

            holeShape = theme.getHoleShape();
            holeX = theme.getHoleX();
            holeY = theme.getHoleY();
            holeRadiusX = theme.getHoleRadiusX();
            holeRadiusY = theme.getHoleRadiusY();
            holeCorner = theme.getHoleCorner();

            infinityShape = theme.getInfinityShape();
            infinityWidth = theme.getInfinityWidth();
            infinityHeight = theme.getInfinityHeight();
            infinityRadiusTop = theme.getInfinityRadiusTop();
            infinityRadiusBottom = theme.getInfinityRadiusBottom();

            size = theme.getSize();
            speed = theme.getSpeed();
            cornerTop = theme.getCornerTop();
            cornerBottom = theme.getCornerBottom();

            colors = theme.getColor();
            shapeName = theme.getShape();
            backgroundType = theme.getCheckBackground();
            backgroundColor = theme.getColorBg();
            backgroundLink = theme.getLinkBg();
            borderMode = theme.getGradient();

            // The default theme has no separate single or custom colors. Single takes slot 0, and
            // customColors refers to the same array as colors until either field is assigned a new
            // array.
            singleColor = colors[0];
            customColors = colors;

            // Apply the stored device log values when available
            if (AppInitializer.getInstance().isEnabled()) {
                // If reading the config throws IOException, the theme defaults stay and the error
                // is only printed.
                try {
                    LogInfo logInfo = StorageConfigUtils.Companion.getInstance().readCloudConfig(this);
                    // applyLogInfo applies the entry only when its model matches this device.
                    if (logInfo != null) {
                        applyLogInfo(logInfo);
                    }
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }

        // font_res_id is read on both branches. -1 is treated as no saved font, and roboto is
        // used.
        fontResId = PreferenceUtils.getIntOrDefault("font_res_id", this);
        if (fontResId == -1) {
            fontResId = R.font.roboto;
        }

        // Map old shape names to the current ones
        shapeName = resolveShapeName();

        // Apply all views
        saveAllSettings();
        // bindBorderListeners and initColorViews attach their listeners before checking radio
        // buttons, so a check that changes a button runs its handler here. For example, a
        // color_set of 2 checks rdb2Color, which makes multiListener build the grid.
        bindBorderListeners();
        initColorViews();
        // The sync methods set slider progress before the bind methods in onCreate attach the
        // slider listeners, so these setProgress calls write no preferences and send no
        // broadcasts.
        syncNotchViews();
        syncHoleViews();
        syncInfinityViews();
        syncBorderViews();
        // Runs last because it needs the final shapeName and fontResId to preselect the category,
        // icon and font.
        setupAdapters();
    }

    /**
     * Maps legacy shape names to current ones. Any name starting with emoji becomes line, and five
     * old names become entries in category-icon form, for example heart becomes Default-01. Every
     * other name, including text- shapes, is returned unchanged. shapeName must not be null when
     * this is called.
     */
    private String resolveShapeName() {
        if (shapeName.startsWith("emoji")) {
            return "line";
        }
        switch (shapeName) {
            case "heart":
                return "Default-01";
            case "dot":
                return "Default-05";
            case "moon":
                return "Default-07";
            case "snow":
                return "Default-13";
            case "sun":
                return "Default-15";
            default:
                return shapeName;
        }
    }

    /**
     * Copies the per-device corner, notch, hole and infinity values from the config, but only when
     * its model string equals Build.MODEL exactly; size, speed, colors and background keep the
     * theme's values. Any exception is printed and ends the copy, and fields already assigned keep
     * their new values.
     */
    private void applyLogInfo(LogInfo logInfo) {
        try {
            if (logInfo.getModel().equals(Build.MODEL)) {
                LogTheme logTheme = logInfo.getLogTheme();
                cornerTop = logTheme.getCornerTop();
                cornerBottom = logTheme.getCornerBottom();
                holeCorner = logTheme.getHoleCorner();
                holeRadiusX = logTheme.getHoleRadiusX();
                holeRadiusY = logTheme.getHoleRadiusY();
                holeShape = logTheme.getHoleShape();
                holeX = logTheme.getHoleX();
                holeY = logTheme.getHoleY();
                infinityHeight = logTheme.getInfinityHeight();
                infinityRadiusBottom = logTheme.getInfinityRadiusBottom();
                infinityRadiusTop = logTheme.getInfinityRadiusTop();
                infinityShape = logTheme.getInfinityShape();
                infinityWidth = logTheme.getInfinityWidth();
                notchBottom = logTheme.getNotchBottom();
                notchEnabled = logTheme.isNotchCheck();
                notchHeight = logTheme.getNotchHeight();
                notchRadiusBottom = logTheme.getNotchRadiusBottom();
                notchRadiusTop = logTheme.getNotchRadiusTop();
                notchTop = logTheme.getNotchTop();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Yes runs confirmExit, which marks the exit as confirmed and calls onBackPressed again. No
     * only closes the dialog, leaving exitConfirmed false, so the next back press asks again.
     */
    private void buildExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.text_exit_confirm);
        dialogBuilder.setPositiveButton(R.string.text_yes, this::confirmExit);
        dialogBuilder.setNegativeButton(R.string.text_no, PreviewActivity::dismissExitDialog);
        exitDialog = dialogBuilder.create();
    }

    /**
     * btnBack takes the same confirm-then-ad path as the system back key. In the crop panel, No
     * hides it without saving, and Yes crops and saves the image.
     */
    private void bindCropButtons() {
        binding.btnBack.setOnClickListener(this::onBackClick);
        binding.txtNoCrop.setOnClickListener(this::hideCropPanel);
        binding.txtYesCrop.setOnClickListener(this::onCropClick);
    }

    /**
     * The color button opens the shared picker with colorTarget set to colorBG. The wallpaper and
     * photo buttons set useWallpaperSource before calling chooseBackground.
     */
    private void bindBackgroundButtons() {
        binding.imgColorBg.setOnClickListener(this::onBackgroundColorClick);
        binding.imgWallpaperBG.setOnClickListener(this::onWallpaperClick);
        binding.imgPhotoBg.setOnClickListener(this::onPhotoClick);
    }

    /**
     * Every notch slider first stores hole_sharp as the no-shape value, so adjusting the notch
     * clears a saved hole. Accepted values then update the field, the preference and the preview,
     * and a Notch broadcast follows while KEY_WINDOW_ENABLED is set.
     */
    private void bindNotchSeekBars() {
        binding.swNotch.setOnCheckedChangeListener(this::onNotchSwitchChanged);

        binding.sbWidthTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Top width: keeps the bottom width at or below the top. A value under 55 is rejected:
            // notch_top becomes 55 and the bar is moved there, which runs this listener again with
            // 55.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());
                // oldTop is read before notch_top is overwritten, so the gap between the old top
                // and the bottom can be kept when the top moves.
                int oldTop = PreferenceUtils.getInt("notch_top", PreviewActivity.this);

                if (progress >= 55) {
                    PreferenceUtils.putInt("notch_top", progress, PreviewActivity.this);
                    notchTop = progress;

                    // A new top at or below the current bottom pulls the bottom down to equal it.
                    if (progress <= notchBottom) {
                        notchAdjusted = true;
                        PreferenceUtils.putInt("notch_bottom", progress, PreviewActivity.this);
                        notchBottom = progress;
                        // If the bar's value changes, setProgress runs the bottom-width listener
                        // with fromUser false. That call sees a progress equal to notchBottom,
                        // clears notchAdjusted and accepts the value.
                        binding.sbWidthBottom.setProgress(progress);
                        binding.txtNotchWidthBottom.setText(String.valueOf(progress));
                    } else {
                        // Otherwise the bottom moves by the same amount as the top, so their gap
                        // is kept. For example, old top 100, bottom 80 and new top 110 give 110 -
                        // (100 - 80) = 90. A negative result is skipped.
                        int delta = progress - (oldTop - notchBottom);
                        if (delta >= 0) {
                            notchAdjusted = true;
                            PreferenceUtils.putInt("notch_bottom", delta, PreviewActivity.this);
                            notchBottom = delta;
                            binding.sbWidthBottom.setProgress(delta);
                            binding.txtNotchWidthBottom.setText(String.valueOf(delta));
                        }
                    }

                    // The bottom radius follows the same rule, measured against the old top: it is
                    // set to the new top when the top is not above it, and is otherwise shifted by
                    // the same amount.
                    if (progress <= notchRadiusBottom) {
                        notchRadiusAdjusted = true;
                        PreferenceUtils.putInt("notch_radius_bottom", progress, PreviewActivity.this);
                        // Moving sbNotchRadiusBottom to 0 runs its own listener if the bar's value
                        // changes.
                        binding.sbNotchRadiusBottom.setProgress(0);
                        notchRadiusBottom = progress;
                    } else {
                        int delta = progress - (oldTop - notchRadiusBottom);
                        if (delta >= 0) {
                            notchRadiusAdjusted = true;
                            PreferenceUtils.putInt("notch_radius_bottom", delta, PreviewActivity.this);
                            notchRadiusBottom = delta;
                        }
                    }

                    binding.edgePreview.setNotch(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                    if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                        Intent intent = new Intent(KEY_RECEIVER);
                        intent.putExtra("ControlWindow", "Notch");
                        LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                    }
                    binding.txtNotchWidthTop.setText(String.valueOf(notchTop));
                } else {
                    // Rejected value: 55 is stored and the bar is moved, and the re-entrant call
                    // with 55 then takes the accepting branch.
                    PreferenceUtils.putInt("notch_top", 55, PreviewActivity.this);
                    notchTop = 55;
                    binding.sbWidthTop.setProgress(notchTop);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Bottom width: a value is accepted only while notchAdjusted is clear and the value is
        // between 50 and notchTop. Below 50 the stored bottom becomes 55, and above notchTop it
        // becomes notchTop. In those cases, or while the flag is set, the bar is moved back to
        // notchBottom, which runs this listener again.
        binding.sbWidthBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());

                // A progress at or above the current bottom clears notchAdjusted, which is what
                // lets the top listener's own setProgress call through.
                if (progress >= notchBottom) {
                    notchAdjusted = false;
                }

                if (notchAdjusted || progress < 50 || progress > notchTop) {
                    if (progress < 50) {
                        PreferenceUtils.putInt("notch_bottom", 55, PreviewActivity.this);
                        notchBottom = 55;
                    }
                    if (progress > notchTop) {
                        PreferenceUtils.putInt("notch_bottom", notchTop, PreviewActivity.this);
                        notchBottom = notchTop;
                    }
                    binding.sbWidthBottom.setProgress(notchBottom);
                } else {
                    if (progress <= notchRadiusBottom) {
                        notchRadiusAdjusted = true;
                        binding.sbNotchRadiusBottom.setProgress(0);
                        PreferenceUtils.putInt("notch_radius_bottom", progress, PreviewActivity.this);
                        notchRadiusBottom = progress;
                    } else {
                        // The bottom radius shifts by the same amount as the bottom width. With
                        // bottom 90, radius 30 and a new bottom of 80, the radius becomes 80 - (90
                        // - 30) = 20. notchBottom still holds the old width here because it is
                        // assigned only afterwards.
                        int delta = progress - (notchBottom - notchRadiusBottom);
                        if (delta >= 0) {
                            notchRadiusAdjusted = true;
                            PreferenceUtils.putInt("notch_radius_bottom", delta, PreviewActivity.this);
                            notchRadiusBottom = delta;
                        }
                    }

                    PreferenceUtils.putInt("notch_bottom", progress, PreviewActivity.this);
                    notchBottom = progress;
                    binding.edgePreview.setNotch(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                    if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                        Intent intent = new Intent(KEY_RECEIVER);
                        intent.putExtra("ControlWindow", "Notch");
                        LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                    }
                    binding.txtNotchWidthBottom.setText(String.valueOf(notchBottom));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Height has no cross-checks against the other notch values.
        binding.sbHeightNotch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());
                PreferenceUtils.putInt("notch_height", progress, PreviewActivity.this);
                notchHeight = progress;
                binding.edgePreview.setNotch(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Notch");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }
                binding.txtNotchHeight.setText(String.valueOf(notchHeight));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The top radius is stored as the raw slider value, unlike the bottom radius, which is
        // inverted.
        binding.sbNotchRadiusTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());
                PreferenceUtils.putInt("notch_radius_top", progress, PreviewActivity.this);
                notchRadiusTop = progress;
                binding.edgePreview.setNotch(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Notch");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }
                binding.txtNotchRadiusTop.setText(String.valueOf(notchRadiusTop));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // This bar is read inverted against the bottom width: the stored radius is notchBottom
        // minus progress, so with notchBottom 100 a progress of 30 stores 70, and moving right
        // shrinks it. A progress above notchBottom changes only the label.
        binding.sbNotchRadiusBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());

                if (progress <= notchBottom) {
                    int newRadius = notchBottom - progress;
                    if (newRadius >= 0) {
                        PreferenceUtils.putInt("notch_radius_bottom", newRadius, PreviewActivity.this);
                        notchRadiusBottom = newRadius;

                        binding.edgePreview.setNotch(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                        if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                            Intent intent = new Intent(KEY_RECEIVER);
                            intent.putExtra("ControlWindow", "Notch");
                            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                        }
                    }
                }

                // The label shows the raw progress, not the stored radius, and it is updated even
                // when nothing was stored.
                binding.txtNotchRadiusBottom.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Hole controls write their key, field and preview, then send a Notch broadcast while
     * KEY_WINDOW_ENABLED is set. Hole changes share the Notch channel with notch and infinity
     * changes.
     */
    private void bindHoleSeekBars() {
        binding.swHole.setOnCheckedChangeListener((btn, checked) -> onHoleSwitchChanged(btn, checked));

        binding.checkCircle.setOnClickListener(this::onHoleCircleClick);
        binding.rbHoleRound.setOnClickListener(this::onHoleRoundClick);

        binding.sbCenterX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putInt("hole_x", progress, PreviewActivity.this);
                holeX = progress;
                binding.edgePreview.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Notch");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                if (screenWidth > 0) {
                    // holeX as a percentage of the screen width: 540 on a 1080-pixel screen shows
                    // 50%. While screenWidth is 0, the raw value is shown so there is no division
                    // by zero.
                    binding.txtCenterX.setText(Math.round(holeX * 1.0f / screenWidth * 100) + "%");
                } else {
                    binding.txtCenterX.setText(String.valueOf(holeX));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.sbCenterY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putInt("hole_y", progress, PreviewActivity.this);
                holeY = progress;
                binding.edgePreview.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Notch");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                if (screenHeight > 0) {
                    // holeY is shown as a percentage of the slider range, one sixth of
                    // screenHeight, without a percent sign: holeY 100 with a height of 2400 gives
                    // 100 / 400 * 100 = 25.
                    binding.txtCenterY.setText(String.valueOf(Math.round(holeY * 1.0f / (screenHeight / 6f) * 100)));
                } else {
                    binding.txtCenterY.setText(String.valueOf(holeY));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.sbHoleRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // hole_radius holds holeRadiusX. It is the circle's radius or the round hole's
                // width, matching the label that syncHoleViews and the shape handlers set.
                PreferenceUtils.putInt("hole_radius", progress, PreviewActivity.this);
                holeRadiusX = progress;
                binding.edgePreview.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Notch");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                binding.txtHoleRadius.setText(String.valueOf(holeRadiusX));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.sbHoleRadiusY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putInt("hole_radius_y", progress, PreviewActivity.this);
                holeRadiusY = progress;
                binding.edgePreview.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Notch");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                binding.txtHoleRadiusY.setText(String.valueOf(holeRadiusY));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.sbHoleCorner.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Corner radius, range 0 to 70; its controls are shown only for the round shape.
                PreferenceUtils.putInt("hole_corner", progress, PreviewActivity.this);
                holeCorner = progress;
                binding.edgePreview.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Notch");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                binding.txtHoleCorner.setText(String.valueOf(holeCorner));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Each border slider updates one field, calls the matching edgePreview setter and sends a
     * Border broadcast while KEY_WINDOW_ENABLED is set. Both corner sliders call setCorners with
     * the current top and bottom pair.
     */
    private void bindBorderSeekBars() {
        binding.sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putInt("speed", progress, PreviewActivity.this);
                speed = progress;
                binding.edgePreview.setSpeed(speed);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Border");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                binding.txtSpeed.setText(String.valueOf(speed));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putInt("size", progress, PreviewActivity.this);
                size = progress;
                binding.edgePreview.setBorderSize(size);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Border");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                binding.txtBorderSize.setText(String.valueOf(size));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.sbRadiusTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The corner keys are the plain names top and bottom; loadSettings,
                // saveAllSettings and saveFinishState use the same names.
                PreferenceUtils.putInt("top", progress, PreviewActivity.this);
                cornerTop = progress;
                binding.edgePreview.setCorners(cornerTop, cornerBottom);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Border");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                binding.txtRadiusTop.setText(String.valueOf(cornerTop));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.sbRadiusBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putInt("bottom", progress, PreviewActivity.this);
                cornerBottom = progress;
                binding.edgePreview.setCorners(cornerTop, cornerBottom);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Border");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                binding.txtRadiusBottom.setText(String.valueOf(cornerBottom));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Each slot button only records colorTarget and opens the shared picker; onColorPicked writes
     * the result.
     */
    private void bindColorButtons() {
        binding.imgColor1.setOnClickListener(this::onColor1Click);
        binding.imgColor2.setOnClickListener(this::onColor2Click);
        binding.imgColor3.setOnClickListener(this::onColor3Click);
        binding.imgColor4.setOnClickListener(this::onColor4Click);
        binding.imgColor5.setOnClickListener(this::onColor5Click);
        binding.imgColor6.setOnClickListener(this::onColor6Click);
        binding.imgSingleColor.setOnClickListener(this::onSingleColorClick);
    }

    /**
     * Infinity controls follow the same pattern as the hole ones. sbInfinityRadius sets the top
     * radius and sbInfinityRadiusB the bottom radius, whose controls only the V shape shows.
     */
    private void bindInfinitySeekBars() {
        binding.swInfinity.setOnCheckedChangeListener((btn, checked) -> onInfinitySwitchChanged(btn, checked));
        binding.rbInfinityU.setOnClickListener(this::onInfinityUClick);
        binding.rbInfinityV.setOnClickListener(this::onInfinityVClick);

        binding.sbInfinityWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putInt("infinity_width", progress, PreviewActivity.this);
                infinityWidth = progress;
                binding.edgePreview.setInfinity(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Notch");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                binding.txtInfinityWidth.setText(String.valueOf(infinityWidth));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.sbInfinityHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putInt("infinity_height", progress, PreviewActivity.this);
                infinityHeight = progress;
                binding.edgePreview.setInfinity(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Notch");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                binding.txtInfinityHeight.setText(String.valueOf(infinityHeight));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.sbInfinityRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putInt("infinity_radius", progress, PreviewActivity.this);
                infinityRadiusTop = progress;
                binding.edgePreview.setInfinity(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Notch");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                binding.txtInfinityRadius.setText(String.valueOf(infinityRadiusTop));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.sbInfinityRadiusB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtils.putInt("infinity_radius_b", progress, PreviewActivity.this);
                infinityRadiusBottom = progress;
                binding.edgePreview.setInfinity(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);

                if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
                    Intent intent = new Intent(KEY_RECEIVER);
                    intent.putExtra("ControlWindow", "Notch");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }

                binding.txtInfinityRadiusBValue.setText(String.valueOf(infinityRadiusBottom));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // =========================================================================
    // Sync (update views from state)
    // =========================================================================

    private void syncNotchViews() {
        // Pushes the notch fields into the switch, sliders and preview. The switch listener is not
        // attached yet, so checking it here does not touch the hole or infinity settings.
        binding.swNotch.setChecked(notchEnabled);
        binding.lnControlNotch.setVisibility(View.VISIBLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width range is half the display width minus 200; a 1080-pixel display gives (1080 / 2) -
        // 200 = 340.
        int maxWidth = (displayMetrics.widthPixels / 2) - 200;

        // setMax runs before setProgress so saved values are not clipped to the bar's previous
        // maximum.
        binding.sbWidthTop.setMax(maxWidth);
        binding.sbWidthBottom.setMax(maxWidth);
        binding.sbHeightNotch.setMax(150);

        binding.sbWidthTop.setProgress(notchTop);
        binding.sbWidthBottom.setProgress(notchBottom);
        binding.sbNotchRadiusTop.setProgress(notchRadiusTop);
        binding.sbNotchRadiusBottom.setProgress(notchRadiusBottom);
        binding.sbHeightNotch.setProgress(notchHeight);

        if (!notchEnabled) {
            binding.lnControlNotch.setVisibility(View.GONE);
        } else {
            binding.lnControlNotch.setVisibility(View.VISIBLE);
        }

        binding.edgePreview.setNotch(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
    }

    private void syncHoleViews() {
        // Shows the hole section to match holeShape. No-shape is compared in lower case, circle
        // and round exactly. With no hole, circle is checked unless round already is, so turning
        // the switch on later picks that shape.
        if (holeShape == null) {
            holeShape = HoleShape.NO_SHAPE.getValue();
        }

        if (holeShape.toLowerCase().equals(HoleShape.NO_SHAPE.getValue())) {
            binding.swHole.setChecked(false);
            binding.lnControlHole.setVisibility(View.GONE);
            if (binding.rbHoleRound.isChecked()) {
                binding.rbHoleRound.setChecked(true);
            } else {
                binding.checkCircle.setChecked(true);
                binding.layoutHoleRadiusY.setVisibility(View.GONE);
            }
        } else {
            binding.swHole.setChecked(true);
            binding.lnControlHole.setVisibility(View.VISIBLE);

            if (holeShape.equals(HoleShape.CIRCLE.getValue())) {
                binding.txtRadiusX.setText(getResources().getString(R.string.txt_hole_radius));
                binding.checkCircle.setChecked(true);
                binding.rbHoleRound.setChecked(false);
                binding.layoutHoleRadiusY.setVisibility(View.GONE);
                binding.txtCorner.setVisibility(View.GONE);
                binding.sbHoleCorner.setVisibility(View.GONE);
            } else if (holeShape.equals(HoleShape.ROUND.getValue())) {
                binding.txtRadiusX.setText(getResources().getString(R.string.hole_width));
                binding.layoutHoleRadiusY.setVisibility(View.VISIBLE);
                binding.txtCorner.setVisibility(View.VISIBLE);
                binding.sbHoleCorner.setVisibility(View.VISIBLE);
                binding.checkCircle.setChecked(false);
                binding.rbHoleRound.setChecked(true);
            }
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Ranges are set before progress, as for the notch: x spans the full width and y one sixth
        // of the height, for example 0 to 400 on a 2400-pixel height.
        binding.sbCenterX.setMax(screenWidth);
        binding.sbCenterX.setProgress(holeX);

        binding.sbCenterY.setMax(screenHeight / 6);
        binding.sbCenterY.setProgress(holeY);

        // Both radius bars range from 0 to 200 and the corner bar from 0 to 70; larger saved
        // values are clipped by the bars, but the fields keep them.
        binding.sbHoleRadius.setMax(200);
        binding.sbHoleRadiusY.setMax(200);
        binding.sbHoleRadiusY.setProgress(holeRadiusY);
        binding.sbHoleRadius.setProgress(holeRadiusX);

        binding.sbHoleCorner.setMax(70);
        binding.sbHoleCorner.setProgress(holeCorner);

        binding.edgePreview.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
    }

    private void syncBorderViews() {
        // The border sliders get no setMax in this class, and their listeners are not attached
        // yet, so the labels come from saveAllSettings.
        binding.sbSize.setProgress(size);
        binding.sbSpeed.setProgress(speed);
        binding.sbRadiusTop.setProgress(cornerTop);
        binding.sbRadiusBottom.setProgress(cornerBottom);

        binding.edgePreview.setBorderSize(size);
        binding.edgePreview.setSpeed(speed);
        binding.edgePreview.setCorners(cornerTop, cornerBottom);
    }

    private void syncInfinityViews() {
        // A null shape becomes no-infinity. With none, U is checked, so enabling the switch later
        // picks U unless V is checked. U hides the bottom-radius controls and V shows them.
        if (infinityShape == null) {
            infinityShape = InfinityShape.NO_INFINITY.getValue();
        }

        if (infinityShape.equals(InfinityShape.NO_INFINITY.getValue())) {
            binding.swInfinity.setChecked(false);
            binding.lnControlInfinity.setVisibility(View.GONE);
            if (binding.rbInfinityV.isChecked()) {
                binding.rbInfinityV.setChecked(false);
            }
            binding.rbInfinityU.setChecked(true);
        } else {
            binding.swInfinity.setChecked(true);
            binding.lnControlInfinity.setVisibility(View.VISIBLE);

            if (infinityShape.equals(InfinityShape.INFINITY_U.getValue())) {
                binding.txtInfinityRadiusB.setVisibility(View.GONE);
                binding.sbInfinityRadiusB.setVisibility(View.GONE);
                binding.txtInfinityRadiusBValue.setVisibility(View.GONE);
                binding.rbInfinityU.setChecked(true);
                binding.rbInfinityV.setChecked(false);
            } else if (infinityShape.equals(InfinityShape.INFINITY_V.getValue())) {
                binding.rbInfinityU.setChecked(false);
                binding.rbInfinityV.setChecked(true);
                binding.txtInfinityRadiusB.setVisibility(View.VISIBLE);
                binding.txtInfinityRadiusBValue.setVisibility(View.VISIBLE);
                binding.sbInfinityRadiusB.setVisibility(View.VISIBLE);
            }
        }

        // The ranges are fixed here: width up to 150, height and both radii up to 100.
        binding.sbInfinityWidth.setMax(150);
        binding.sbInfinityHeight.setMax(100);
        binding.sbInfinityRadius.setMax(100);
        binding.sbInfinityRadiusB.setMax(100);

        binding.sbInfinityWidth.setProgress(infinityWidth);
        binding.sbInfinityHeight.setProgress(infinityHeight);
        binding.sbInfinityRadius.setProgress(infinityRadiusTop);
        binding.sbInfinityRadiusB.setProgress(infinityRadiusBottom);

        binding.edgePreview.setInfinity(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
    }

    // =========================================================================
    // Notch handlers
    // =========================================================================

    private void onNotchSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // Notch, hole and infinity exclude one another. Turning the notch on turns off a checked
        // hole or infinity switch and stores their off values. Because setChecked(false) runs
        // those switches' own listeners, they also hide their panels, redraw and broadcast.
        // Turning the notch off only hides its panel.
        if (isChecked) {
            if (binding.swHole.isChecked()) {
                binding.swHole.setChecked(false);
                binding.lnControlHole.setVisibility(View.GONE);
                HoleShape shape = HoleShape.NO_SHAPE;
                PreferenceUtils.putString(this, "hole_sharp", shape.getValue());
                holeShape = shape.getValue();
                binding.edgePreview.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
            }
            if (binding.swInfinity.isChecked()) {
                binding.lnControlInfinity.setVisibility(View.GONE);
                binding.swInfinity.setChecked(false);
                InfinityShape infinityShape = InfinityShape.NO_INFINITY;
                PreferenceUtils.putString(this, "infinity_sharp", infinityShape.getValue());
                this.infinityShape = infinityShape.getValue();
                binding.edgePreview.setInfinity(this.infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
            }
            binding.lnControlNotch.setVisibility(View.VISIBLE);
        } else {
            binding.lnControlNotch.setVisibility(View.GONE);
        }

        // The flag is stored in both directions, and the preview redraws with the full notch
        // values, so turning the notch off keeps the widths for later.
        PreferenceUtils.putBoolean("check_notch", isChecked, this);
        notchEnabled = isChecked;
        binding.edgePreview.setNotch(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
        if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Notch");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    }

    // =========================================================================
    // Hole handlers
    // =========================================================================

    private void onHoleSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // Turning the hole on turns off a checked notch or infinity switch, then picks round if
        // rbHoleRound is checked and circle otherwise. Round shows radius Y and corner and
        // relabels radius X as width; circle hides them. Turning it off stores the no-shape value
        // but keeps the position and sizes.
        if (isChecked) {
            if (binding.swNotch.isChecked()) {
                binding.lnControlNotch.setVisibility(View.GONE);
                binding.swNotch.setChecked(false);
                PreferenceUtils.putBoolean("check_notch", false, this);
                notchEnabled = false;
                binding.edgePreview.setNotch(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
            }
            if (binding.swInfinity.isChecked()) {
                binding.swInfinity.setChecked(false);
                binding.lnControlInfinity.setVisibility(View.GONE);
                InfinityShape infinityShape = InfinityShape.NO_INFINITY;
                PreferenceUtils.putString(this, "infinity_sharp", infinityShape.getValue());
                this.infinityShape = infinityShape.getValue();
                binding.edgePreview.setInfinity(this.infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
            }
            binding.lnControlHole.setVisibility(View.VISIBLE);
            if (binding.rbHoleRound.isChecked()) {
                binding.rbHoleRound.setChecked(true);
                binding.layoutHoleRadiusY.setVisibility(View.VISIBLE);
                binding.txtCorner.setVisibility(View.VISIBLE);
                binding.sbHoleCorner.setVisibility(View.VISIBLE);
                binding.txtRadiusX.setText(getString(R.string.hole_width));
                HoleShape shape = HoleShape.ROUND;
                PreferenceUtils.putString(this, "hole_sharp", shape.getValue());
                holeShape = shape.getValue();
            } else {
                binding.checkCircle.setChecked(true);
                binding.layoutHoleRadiusY.setVisibility(View.GONE);
                binding.txtCorner.setVisibility(View.GONE);
                binding.sbHoleCorner.setVisibility(View.GONE);
                binding.txtRadiusX.setText(getString(R.string.txt_hole_radius));
                HoleShape shape = HoleShape.CIRCLE;
                PreferenceUtils.putString(this, "hole_sharp", shape.getValue());
                holeShape = shape.getValue();
            }
        } else {
            binding.lnControlHole.setVisibility(View.GONE);
            HoleShape shape = HoleShape.NO_SHAPE;
            PreferenceUtils.putString(this, "hole_sharp", shape.getValue());
            holeShape = shape.getValue();
        }
        binding.edgePreview.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
        if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Notch");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    }

    /**
     * Selects the circle: unchecks round, hides the round-only controls, relabels radius X and
     * stores the circle shape, then redraws and broadcasts.
     */
    private void onHoleCircleClick(View view) {
        if (binding.rbHoleRound.isChecked()) {
            binding.rbHoleRound.setChecked(false);
        }
        binding.layoutHoleRadiusY.setVisibility(View.GONE);
        binding.txtCorner.setVisibility(View.GONE);
        binding.sbHoleCorner.setVisibility(View.GONE);
        binding.txtRadiusX.setText(getString(R.string.txt_hole_radius));
        HoleShape shape = HoleShape.CIRCLE;
        PreferenceUtils.putString(this, "hole_sharp", shape.getValue());
        holeShape = shape.getValue();
        binding.edgePreview.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
        if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Notch");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    }

    /**
     * Selects round: unchecks circle, shows radius Y and corner, relabels radius X as width and
     * stores the round shape.
     */
    private void onHoleRoundClick(View view) {
        if (binding.checkCircle.isChecked()) {
            binding.checkCircle.setChecked(false);
        }
        binding.layoutHoleRadiusY.setVisibility(View.VISIBLE);
        binding.txtCorner.setVisibility(View.VISIBLE);
        binding.sbHoleCorner.setVisibility(View.VISIBLE);
        binding.txtRadiusX.setText(getString(R.string.hole_width));
        HoleShape shape = HoleShape.ROUND;
        PreferenceUtils.putString(this, "hole_sharp", shape.getValue());
        holeShape = shape.getValue();
        binding.edgePreview.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
        if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Notch");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    }

    // =========================================================================
    // Infinity handlers
    // =========================================================================

    private void onInfinitySwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // Turning infinity on turns off a checked notch or hole switch, then picks V if
        // rbInfinityV is checked and U otherwise. Turning it off stores no-infinity but keeps the
        // sizes.
        if (isChecked) {
            if (binding.swNotch.isChecked()) {
                binding.lnControlNotch.setVisibility(View.GONE);
                binding.swNotch.setChecked(false);
                PreferenceUtils.putBoolean("check_notch", false, this);
                notchEnabled = false;
                binding.edgePreview.setNotch(notchEnabled, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
            }
            if (binding.swHole.isChecked()) {
                binding.swHole.setChecked(false);
                binding.lnControlHole.setVisibility(View.GONE);
                HoleShape shape = HoleShape.NO_SHAPE;
                PreferenceUtils.putString(this, "hole_sharp", shape.getValue());
                binding.lnControlHole.setVisibility(View.GONE);
                holeShape = shape.getValue();
                binding.edgePreview.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
            }
            binding.lnControlInfinity.setVisibility(View.VISIBLE);
            if (binding.rbInfinityV.isChecked()) {
                binding.rbInfinityV.setChecked(true);
                InfinityShape infinityShape = InfinityShape.INFINITY_V;
                this.infinityShape = infinityShape.getValue();
                PreferenceUtils.putString(this, "infinity_sharp", infinityShape.getValue());
            } else {
                InfinityShape infinityShape = InfinityShape.INFINITY_U;
                PreferenceUtils.putString(this, "infinity_sharp", infinityShape.getValue());
                binding.rbInfinityU.setChecked(true);
                this.infinityShape = infinityShape.getValue();
            }
        } else {
            binding.lnControlInfinity.setVisibility(View.GONE);
            InfinityShape infinityShape = InfinityShape.NO_INFINITY;
            PreferenceUtils.putString(this, "infinity_sharp", infinityShape.getValue());
            this.infinityShape = infinityShape.getValue();
        }
        binding.edgePreview.setInfinity(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
        if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Notch");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    }

    /**
     * U hides the bottom-radius controls; infinityRadiusBottom keeps its value and is still passed
     * to the preview.
     */
    private void onInfinityUClick(View view) {
        if (binding.rbInfinityV.isChecked()) {
            binding.rbInfinityV.setChecked(false);
        }
        binding.txtInfinityRadiusB.setVisibility(View.GONE);
        binding.txtInfinityRadiusBValue.setVisibility(View.GONE);
        binding.sbInfinityRadiusB.setVisibility(View.GONE);
        InfinityShape infinityShape = InfinityShape.INFINITY_U;
        PreferenceUtils.putString(this, "infinity_sharp", infinityShape.getValue());
        this.infinityShape = infinityShape.getValue();
        binding.edgePreview.setInfinity(infinityShape.getValue(), infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
        if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Notch");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    }

    /**
     * V shows the bottom-radius controls and passes the stored bottom radius to the preview.
     */
    private void onInfinityVClick(View view) {
        if (binding.rbInfinityU.isChecked()) {
            binding.rbInfinityU.setChecked(false);
        }
        binding.txtInfinityRadiusB.setVisibility(View.VISIBLE);
        binding.txtInfinityRadiusBValue.setVisibility(View.VISIBLE);
        binding.sbInfinityRadiusB.setVisibility(View.VISIBLE);
        InfinityShape infinityShape = InfinityShape.INFINITY_V;
        PreferenceUtils.putString(this, "infinity_sharp", infinityShape.getValue());
        this.infinityShape = infinityShape.getValue();
        binding.edgePreview.setInfinity(infinityShape.getValue(), infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
        if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Notch");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    }

    // =========================================================================
    // Color handlers
    // =========================================================================

    private void onColor1Click(View view) {
        // The slot handlers differ only in this string, which must match a case in onColorPicked.
        colorTarget = "color1";
        showColorPicker();
    }

    private void onColor2Click(View view) {
        colorTarget = "color2";
        showColorPicker();
    }

    private void onColor3Click(View view) {
        colorTarget = "color3";
        showColorPicker();
    }

    private void onColor4Click(View view) {
        colorTarget = "color4";
        showColorPicker();
    }

    private void onColor5Click(View view) {
        colorTarget = "color5";
        showColorPicker();
    }

    private void onColor6Click(View view) {
        colorTarget = "color6";
        showColorPicker();
    }

    private void onSingleColorClick(View view) {
        colorTarget = "single";
        showColorPicker();
    }

    /**
     * The background color uses the same picker; the colorBG case in onColorPicked switches the
     * background to type 0.
     */
    private void onBackgroundColorClick(View view) {
        colorTarget = "colorBG";
        showColorPicker();
    }

    /**
     * Applies the color set tapped in the grid. It marks only that item selected, parses its six
     * hex strings into colors, saves them with the set's name, records the checked group radio as
     * color_set 2, 3 or 4, saves the grid position and sends a Color broadcast. pos indexes both
     * colorSets and the grid adapter, which multiListener builds from that list.
     */
    private void onColorItemSelected(AdapterView<?> adapterView, View view, int pos, long itemId) {
        for (ColorSet colorSet : colorSets) {
            colorSet.setSelected(false);
        }
        colorSets.get(pos).setSelected(true);
        colorAdapter.notifyDataSetChanged();

        int[] colorArray = new int[]{
                Color.parseColor(((ColorSet) binding.gvColorSets.getItemAtPosition(pos)).getColor1()),
                Color.parseColor(((ColorSet) binding.gvColorSets.getItemAtPosition(pos)).getColor2()),
                Color.parseColor(((ColorSet) binding.gvColorSets.getItemAtPosition(pos)).getColor3()),
                Color.parseColor(((ColorSet) binding.gvColorSets.getItemAtPosition(pos)).getColor4()),
                Color.parseColor(((ColorSet) binding.gvColorSets.getItemAtPosition(pos)).getColor5()),
                Color.parseColor(((ColorSet) binding.gvColorSets.getItemAtPosition(pos)).getColor6())
        };
        colors = colorArray;
        binding.edgePreview.setColors(this, colorArray);

        selectedColorSetName = ((ColorSet) binding.gvColorSets.getItemAtPosition(pos)).getName();
        saveColorSet((ColorSet) binding.gvColorSets.getItemAtPosition(pos));

        // If no group radio is checked, color_set is left unchanged.
        if (binding.rdb2Color.isChecked()) {
            PreferenceUtils.putInt("color_set", 2, this);
        } else if (binding.rdb3Color.isChecked()) {
            PreferenceUtils.putInt("color_set", 3, this);
        } else if (binding.rdb4Color.isChecked()) {
            PreferenceUtils.putInt("color_set", 4, this);
        }

        // Counts toward the cap of 3; once the count reaches 2, multiListener stops restoring the
        // saved grid position.
        if (colorPickCount < 3) {
            colorPickCount++;
        }

        PreferenceUtils.putInt("color_grid_position", pos, this);
        // notifyColorChanged broadcasts whether or not KEY_WINDOW_ENABLED is set.
        notifyColorChanged();
    }

    /**
     * Writes the picked color to the slot named by colorTarget. color1 to color6 update both the
     * active key and its custom_color_ twin, and both arrays. single fills all six slots and saves
     * a Single Color set. colorBG only switches the background to type 0. Every case redraws the
     * preview and sends a Color broadcast while KEY_WINDOW_ENABLED is set.
     */
    private void onColorPicked(ColorEnvelope colorEnvelope, boolean fromUser) {
        switch (colorTarget) {
            case "color1":
                binding.imgColor1.setBackgroundColor(colorEnvelope.getColor());
                // Stored strings are '#' followed by the picker's hex code and are read back later
                // with Color.parseColor.
                PreferenceUtils.putString(this, "color1", "#" + colorEnvelope.getHexCode());
                PreferenceUtils.putString(this, "custom_color_1", "#" + colorEnvelope.getHexCode());
                // When colors and customColors are one array, after the default theme or after
                // custom mode was selected, both writes hit the same slot.
                colors[0] = colorEnvelope.getColor();
                customColors[0] = colorEnvelope.getColor();
                break;
            case "color2":
                binding.imgColor2.setBackgroundColor(colorEnvelope.getColor());
                PreferenceUtils.putString(this, "color2", "#" + colorEnvelope.getHexCode());
                PreferenceUtils.putString(this, "custom_color_2", "#" + colorEnvelope.getHexCode());
                colors[1] = colorEnvelope.getColor();
                customColors[1] = colorEnvelope.getColor();
                break;
            case "color3":
                binding.imgColor3.setBackgroundColor(colorEnvelope.getColor());
                PreferenceUtils.putString(this, "color3", "#" + colorEnvelope.getHexCode());
                PreferenceUtils.putString(this, "custom_color_3", "#" + colorEnvelope.getHexCode());
                colors[2] = colorEnvelope.getColor();
                customColors[2] = colorEnvelope.getColor();
                break;
            case "color4":
                binding.imgColor4.setBackgroundColor(colorEnvelope.getColor());
                PreferenceUtils.putString(this, "color4", "#" + colorEnvelope.getHexCode());
                PreferenceUtils.putString(this, "custom_color_4", "#" + colorEnvelope.getHexCode());
                colors[3] = colorEnvelope.getColor();
                customColors[3] = colorEnvelope.getColor();
                break;
            case "color5":
                binding.imgColor5.setBackgroundColor(colorEnvelope.getColor());
                PreferenceUtils.putString(this, "color5", "#" + colorEnvelope.getHexCode());
                PreferenceUtils.putString(this, "custom_color_5", "#" + colorEnvelope.getHexCode());
                colors[4] = colorEnvelope.getColor();
                customColors[4] = colorEnvelope.getColor();
                break;
            case "color6":
                binding.imgColor6.setBackgroundColor(colorEnvelope.getColor());
                PreferenceUtils.putString(this, "color6", "#" + colorEnvelope.getHexCode());
                PreferenceUtils.putString(this, "custom_color_6", "#" + colorEnvelope.getHexCode());
                colors[5] = colorEnvelope.getColor();
                customColors[5] = colorEnvelope.getColor();
                break;
            case "single":
                binding.imgSingleColor.setBackgroundColor(colorEnvelope.getColor());
                String singleHex = "#" + colorEnvelope.getHexCode();
                PreferenceUtils.putString(this, "single_color", singleHex);
                singleColor = colorEnvelope.getColor();
                // The set uses the same hex string six times; only its name and colors are stored,
                // through saveColorSet.
                ColorSet singleColorSet = new ColorSet("Single Color", singleHex, singleHex, singleHex, singleHex, singleHex, singleHex, false);
                colors = new int[]{singleColor, singleColor, singleColor, singleColor, singleColor, singleColor};
                binding.edgePreview.setColors(this, colors);
                selectedColorSetName = singleColorSet.getName();
                saveColorSet(singleColorSet);
                break;
            case "colorBG":
                PreferenceUtils.putString(this, "background_color", "#" + colorEnvelope.getHexCode());
                // Choosing a color always makes the background type 0, even if a wallpaper or
                // image was shown before.
                PreferenceUtils.putInt("background", 0, this);
                backgroundType = 0;
                backgroundColor = "#" + colorEnvelope.getHexCode();
                binding.imgBackground.applyBackground(backgroundType, backgroundColor, backgroundLink);
                onBackgroundUpdated();
                break;
            default:
                break;
        }

        binding.edgePreview.setColors(this, colors);

        if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Color");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    }

    private void showColorPicker() {
        // One dialog serves every target; colorTarget, set by the click handler, decides where the
        // result goes. The cast selects the ColorEnvelopeListener overload for the method
        // reference, and the negative button only closes the dialog.
        new ColorPickerDialog.Builder(this, 4)
                .setTitle(getString(R.string.choose_color))
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton(getString(R.string.choose), (ColorEnvelopeListener) this::onColorPicked)
                .setNegativeButton(getString(R.string.dismiss), PreviewActivity::dismissColorDialog)
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .show();
    }

    /**
     * Drops the alpha byte and pads to six upper-case digits: 0xFF12AB05 gives #12AB05, and
     * 0x80000000 gives #000000. Parsing the result yields an opaque color.
     */
    private String toHexColor(int color) {
        return "#" + String.format("%06X", color & 0xffffff);
    }

    /**
     * Stores the set's six hex strings under color1 to color6 and its name under color_set_name.
     * It changes neither the fields nor the preview, which callers update themselves.
     */
    private void saveColorSet(ColorSet colorSet) {
        PreferenceUtils.putString(this, "color1", colorSet.getColor1());
        PreferenceUtils.putString(this, "color2", colorSet.getColor2());
        PreferenceUtils.putString(this, "color3", colorSet.getColor3());
        PreferenceUtils.putString(this, "color4", colorSet.getColor4());
        PreferenceUtils.putString(this, "color5", colorSet.getColor5());
        PreferenceUtils.putString(this, "color6", colorSet.getColor6());
        PreferenceUtils.putString(this, "color_set_name", colorSet.getName());
    }

    /**
     * Wires the three color-mode groups, checks the button for the saved color_set (1 multi, 2 to
     * 4 grid groups, 5 single, 6 custom, with -1 or any other value falling back to multi), then
     * rewrites every color key from the fields and applies colors. Listeners are attached first,
     * so a check that changes a button runs its handler, which may replace colors before they are
     * stored below.
     */
    private void initColorViews() {
        binding.rbMultiColor.setOnCheckedChangeListener(solidListener);
        binding.rgColorSets.setOnCheckedChangeListener(multiListener);
        binding.rdgCustomColors.setOnCheckedChangeListener(customListener);

        int colorSet = PreferenceUtils.getIntOrDefault("color_set", this);
        selectedColorSetName = PreferenceUtils.getString("color_set_name", this);

        switch (colorSet) {
            case -1:
            case 1:
                binding.rbMultiColor.setChecked(true);
                break;
            case 2:
                binding.rdb2Color.setChecked(true);
                break;
            case 3:
                binding.rdb3Color.setChecked(true);
                break;
            case 4:
                binding.rdb4Color.setChecked(true);
                break;
            case 5:
                binding.rdb1Color.setChecked(true);
                break;
            case 6:
                binding.rdbCustomColor.setChecked(true);
                break;
            default:
                binding.rbMultiColor.setChecked(true);
                break;
        }

        binding.gvColorSets.setOnItemClickListener(this::onColorItemSelected);

        // customColors pass through toHexColor and back, so the swatches are painted opaque
        // whatever alpha was saved.
        binding.imgColor1.setBackgroundColor(Color.parseColor(toHexColor(customColors[0])));
        binding.imgColor2.setBackgroundColor(Color.parseColor(toHexColor(customColors[1])));
        binding.imgColor3.setBackgroundColor(Color.parseColor(toHexColor(customColors[2])));
        binding.imgColor4.setBackgroundColor(Color.parseColor(toHexColor(customColors[3])));
        binding.imgColor5.setBackgroundColor(Color.parseColor(toHexColor(customColors[4])));
        binding.imgColor6.setBackgroundColor(Color.parseColor(toHexColor(customColors[5])));

        // Rewriting these keys from the fields makes color1 exist after a default-theme start,
        // which sends later starts down the saved branch of loadSettings.
        PreferenceUtils.putString(this, "color1", toHexColor(colors[0]));
        PreferenceUtils.putString(this, "color2", toHexColor(colors[1]));
        PreferenceUtils.putString(this, "color3", toHexColor(colors[2]));
        PreferenceUtils.putString(this, "color4", toHexColor(colors[3]));
        PreferenceUtils.putString(this, "color5", toHexColor(colors[4]));
        PreferenceUtils.putString(this, "color6", toHexColor(colors[5]));

        PreferenceUtils.putString(this, "custom_color_1", toHexColor(customColors[0]));
        PreferenceUtils.putString(this, "custom_color_2", toHexColor(customColors[1]));
        PreferenceUtils.putString(this, "custom_color_3", toHexColor(customColors[2]));
        PreferenceUtils.putString(this, "custom_color_4", toHexColor(customColors[3]));
        PreferenceUtils.putString(this, "custom_color_5", toHexColor(customColors[4]));
        PreferenceUtils.putString(this, "custom_color_6", toHexColor(customColors[5]));

        binding.imgSingleColor.setBackgroundColor(singleColor);
        PreferenceUtils.putString(this, "single_color", toHexColor(singleColor));

        binding.edgePreview.setColors(this, colors);

        // Percent codes are 0 for 100%, 1 for 25% and 2 for 50%. The listener is attached before
        // the check, so a check that changes the group stores the same code again through
        // onPercentChanged.
        int colorPercent = PreferenceUtils.getColorPercent(PreviewActivity.this);
        binding.rdgPercent.setOnCheckedChangeListener(this::onPercentChanged);
        if (colorPercent == 0) {
            binding.rb100Percent.setChecked(true);
        } else if (colorPercent == 1) {
            binding.rb25Percent.setChecked(true);
        } else if (colorPercent == 2) {
            binding.rb50Percent.setChecked(true);
        }
    }

    // =========================================================================
    // Border handlers
    // =========================================================================

    private void bindBorderListeners() {
        // Both direction groups are cleared before their listeners exist, so no leftover check
        // fires. syncBorderModeRadio then checks the buttons for borderMode with every listener
        // attached; a check that changes a button stores the same mode again and broadcasts.
        binding.edgePreview.setGradient(borderMode);
        binding.rgDiagonalDirection.clearCheck();
        binding.rgLinearDirection.clearCheck();
        binding.rgDiagonalDirection.setOnCheckedChangeListener(diagonalListener);
        binding.rgLinearDirection.setOnCheckedChangeListener(linearListener);
        binding.swSweepReverse.setOnCheckedChangeListener(borderSwitchListener);
        binding.rdgGradient.setOnCheckedChangeListener(this::onBorderModeChanged);
        syncBorderModeRadio();
    }

    /**
     * Modes 2 to 9 check rbDirection first and then the matching direction button; values outside
     * 0 to 9 check nothing.
     */
    private void syncBorderModeRadio() {
        switch (borderMode) {
            case 0:
                binding.rbSweep.setChecked(true);
                break;
            case 1:
                binding.rbSweep.setChecked(true);
                binding.swSweepReverse.setChecked(true);
                break;
            case 2:
                binding.rbDirection.setChecked(true);
                binding.rbTopLeftToBottomRight.setChecked(true);
                break;
            case 3:
                binding.rbDirection.setChecked(true);
                binding.rbTopRightToBottomLeft.setChecked(true);
                break;
            case 4:
                binding.rbDirection.setChecked(true);
                binding.rbBottomRightToTopLeft.setChecked(true);
                break;
            case 5:
                binding.rbDirection.setChecked(true);
                binding.rbBottomLeftToTopRight.setChecked(true);
                break;
            case 6:
                binding.rbDirection.setChecked(true);
                binding.rbTopToBottom.setChecked(true);
                break;
            case 7:
                binding.rbDirection.setChecked(true);
                binding.rbBottomToTop.setChecked(true);
                break;
            case 8:
                binding.rbDirection.setChecked(true);
                binding.rbLeftToRight.setChecked(true);
                break;
            case 9:
                binding.rbDirection.setChecked(true);
                binding.rbRightToLeft.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * A checkedId of -1 comes from clearCheck and is ignored. Choosing sweep
     * restores the stored reversal as mode 0 or 1. Choosing direction restores the last direction
     * mode from getDirectionGradient.
     */
    private void onBorderModeChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == -1) return;

        if (checkedId == R.id.rbSweep) {
            binding.lnControlGradientLinear.setVisibility(View.GONE);
            binding.lnControlGradientSweep.setVisibility(View.VISIBLE);
            // Already in a sweep mode, only the panels switch and nothing is stored.
            if (borderMode == 0 || borderMode == 1) {
                return;
            }
            boolean isSweepReversed = PreferenceUtils.isSweepReversed(this);
            if (isSweepReversed) {
                borderMode = 1;
            } else {
                borderMode = 0;
            }
            // The reversal read from preferences is written straight back, and it decides whether
            // the mode is 0 or 1.
            PreferenceUtils.setSweepReversed(this, isSweepReversed);
            PreferenceUtils.setGradient(this, borderMode);
            binding.edgePreview.setGradient(borderMode);

            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Border");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);

            // The switch and both direction groups are reset with their listeners detached, so the
            // reset does not write a direction mode over the sweep mode just stored.
            binding.swSweepReverse.setOnCheckedChangeListener(null);
            binding.swSweepReverse.setChecked(isSweepReversed);
            binding.swSweepReverse.setOnCheckedChangeListener(borderSwitchListener);

            binding.rgDiagonalDirection.setOnCheckedChangeListener(null);
            binding.rgDiagonalDirection.clearCheck();
            binding.rgDiagonalDirection.setOnCheckedChangeListener(diagonalListener);

            binding.rgLinearDirection.setOnCheckedChangeListener(null);
            binding.rgLinearDirection.clearCheck();
            binding.rgLinearDirection.setOnCheckedChangeListener(linearListener);
        } else {
            binding.lnControlGradientLinear.setVisibility(View.VISIBLE);
            binding.lnControlGradientSweep.setVisibility(View.GONE);
            // Coming from sweep, the last saved direction mode is restored; syncBorderModeRadio
            // checks its button, and that button's listener stores the mode and broadcasts.
            if (borderMode == 0 || borderMode == 1) {
                borderMode = PreferenceUtils.getDirectionGradient(this);
                syncBorderModeRadio();
            }
        }
    }

    /**
     * Reverse switch for sweep: on gives mode 1, off gives mode 0. The reversal is also kept
     * separately so onBorderModeChanged can restore it. Like the other gradient handlers, it
     * broadcasts Border without checking KEY_WINDOW_ENABLED.
     */
    private final CompoundButton.OnCheckedChangeListener borderSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                borderMode = 1;
            } else {
                borderMode = 0;
            }
            PreferenceUtils.setSweepReversed(PreviewActivity.this, isChecked);
            PreferenceUtils.setGradient(PreviewActivity.this, borderMode);
            binding.edgePreview.setGradient(borderMode);
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Border");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    };

    /**
     * Diagonal directions map to modes 2 to 5. Clearing the straight-direction group with its
     * listener detached makes the two groups behave as one choice. The mode is saved both as the
     * gradient and as the last direction that onBorderModeChanged restores.
     */
    private final RadioGroup.OnCheckedChangeListener diagonalListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == -1) return;

            binding.rgLinearDirection.setOnCheckedChangeListener(null);
            binding.rgLinearDirection.clearCheck();
            binding.rgLinearDirection.setOnCheckedChangeListener(linearListener);

            if (checkedId == R.id.rbTopLeftToBottomRight) {
                borderMode = 2;
            } else if (checkedId == R.id.rbTopRightToBottomLeft) {
                borderMode = 3;
            } else if (checkedId == R.id.rbBottomRightToTopLeft) {
                borderMode = 4;
            } else if (checkedId == R.id.rbBottomLeftToTopRight) {
                borderMode = 5;
            }

            PreferenceUtils.setGradient(PreviewActivity.this, borderMode);
            PreferenceUtils.setDirectionGradient(PreviewActivity.this, borderMode);
            binding.edgePreview.setGradient(borderMode);
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Border");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    };

    /**
     * Straight directions map to modes 6 to 9; this listener mirrors diagonalListener, clearing
     * the diagonal group with its listener detached.
     */
    private final RadioGroup.OnCheckedChangeListener linearListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == -1) return;

            binding.rgDiagonalDirection.setOnCheckedChangeListener(null);
            binding.rgDiagonalDirection.clearCheck();
            binding.rgDiagonalDirection.setOnCheckedChangeListener(diagonalListener);

            if (checkedId == R.id.rbTopToBottom) {
                borderMode = 6;
            } else if (checkedId == R.id.rbBottomToTop) {
                borderMode = 7;
            } else if (checkedId == R.id.rbLeftToRight) {
                borderMode = 8;
            } else if (checkedId == R.id.rbRightToLeft) {
                borderMode = 9;
            }

            PreferenceUtils.setGradient(PreviewActivity.this, borderMode);
            PreferenceUtils.setDirectionGradient(PreviewActivity.this, borderMode);
            binding.edgePreview.setGradient(borderMode);
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Border");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    };

    // =========================================================================
    // Color set listeners
    // =========================================================================

    private final CompoundButton.OnCheckedChangeListener solidListener = new CompoundButton.OnCheckedChangeListener() {
        // Multi Color mode. When it is checked, the other two groups are cleared with their
        // listeners detached, the grid and the single and custom panels are hidden, a fixed
        // six-color set is applied and saved, and color_set becomes 1. Unchecking does nothing
        // here; the other listeners uncheck this button with this listener detached.
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                binding.rgColorSets.setOnCheckedChangeListener(null);
                binding.rgColorSets.clearCheck();
                binding.rgColorSets.setOnCheckedChangeListener(multiListener);
                binding.gvColorSets.setVisibility(View.GONE);

                binding.rdgCustomColors.setOnCheckedChangeListener(null);
                binding.rdgCustomColors.clearCheck();
                binding.rdgCustomColors.setOnCheckedChangeListener(customListener);

                binding.lnSingleColor.setVisibility(View.GONE);
                binding.lnCustomColor.setVisibility(View.GONE);

                ColorSet colorSet = new ColorSet(
                        "Multi Color",
                        "#ff1600",
                        "#fef400",
                        "#22ff01",
                        "#00fff1",
                        "#ab00ff",
                        "#ff008a",
                        false
                );

                colors = new int[]{
                        Color.parseColor(colorSet.getColor1()),
                        Color.parseColor(colorSet.getColor2()),
                        Color.parseColor(colorSet.getColor3()),
                        Color.parseColor(colorSet.getColor4()),
                        Color.parseColor(colorSet.getColor5()),
                        Color.parseColor(colorSet.getColor6())
                };

                binding.edgePreview.setColors(PreviewActivity.this, colors);
                selectedColorSetName = colorSet.getName();
                saveColorSet(colorSet);
                PreferenceUtils.putInt("color_set", 1, PreviewActivity.this);
                notifyColorChanged();
            }
        }
    };

    /**
     * Grid groups: rebuilds the grid for the checked radio, where rdb2Color, rdb3Color and
     * rdb4Color select ColorSetMapper's first, second and third groups. It marks the entry named
     * selectedColorSetName and, during the first picks, the saved grid position, then sets a new
     * adapter sized to 3 columns. colors is unchanged until a grid tap runs onColorItemSelected.
     */
    private final RadioGroup.OnCheckedChangeListener multiListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            if (colorPickCount < 3) {
                colorPickCount = colorPickCount + 1;
            }

            // A -1 id skips the exclusivity step, but the grid is still rebuilt from the current
            // list.
            if (id != -1) {
                binding.rbMultiColor.setOnCheckedChangeListener(null);
                binding.rbMultiColor.setChecked(false);
                binding.rbMultiColor.setOnCheckedChangeListener(solidListener);
                binding.gvColorSets.setVisibility(View.VISIBLE);

                binding.rdgCustomColors.setOnCheckedChangeListener(null);
                binding.rdgCustomColors.clearCheck();
                binding.rdgCustomColors.setOnCheckedChangeListener(customListener);

                binding.lnSingleColor.setVisibility(View.GONE);
                binding.lnCustomColor.setVisibility(View.GONE);
            }

            if (binding.rdb2Color.isChecked()) {
                colorSets.clear();
                colorSets = ColorSetMapper.getFirstGroup();
            } else if (binding.rdb3Color.isChecked()) {
                colorSets.clear();
                colorSets = ColorSetMapper.getSecondGroup();
            } else if (binding.rdb4Color.isChecked()) {
                colorSets.clear();
                colorSets = ColorSetMapper.getThirdGroup();
            }

            for (ColorSet colorSet : colorSets) {
                if (colorSet.getName().equals(selectedColorSetName)) {
                    colorSet.setSelected(true);
                }
            }

            // The saved index is matched by list position, so a saved position of 4 marks the
            // fifth entry; name and position can mark two different entries.
            if (colorPickCount < 2) {
                int gridPos = PreferenceUtils.getInt("color_grid_position", PreviewActivity.this);
                for (ColorSet colorSet : colorSets) {
                    if (colorSets.indexOf(colorSet) == gridPos) {
                        colorSet.setSelected(true);
                    }
                }
            }

            colorAdapter = new ColorSetAdapter(colorSets);
            binding.gvColorSets.setAdapter(colorAdapter);
            adjustGridViewHeight(binding.gvColorSets, 3);
        }
    };

    /**
     * Single and custom modes. Single (color_set 5) fills all six slots with singleColor and saves
     * a Single Color set. Custom (color_set 6) points colors at customColors and saves their hex
     * strings as Custom Color. Both redraw the preview and send a Color broadcast.
     */
    private final RadioGroup.OnCheckedChangeListener customListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            if (id != -1) {
                binding.rbMultiColor.setOnCheckedChangeListener(null);
                binding.rbMultiColor.setChecked(false);
                binding.rbMultiColor.setOnCheckedChangeListener(solidListener);

                binding.rgColorSets.setOnCheckedChangeListener(null);
                binding.rgColorSets.clearCheck();
                binding.rgColorSets.setOnCheckedChangeListener(multiListener);
                binding.gvColorSets.setVisibility(View.GONE);
            }

            if (binding.rdb1Color.isChecked()) {
                binding.lnSingleColor.setVisibility(View.VISIBLE);
                binding.lnCustomColor.setVisibility(View.GONE);

                PreferenceUtils.putInt("color_set", 5, PreviewActivity.this);
                String singleHex = toHexColor(singleColor);

                ColorSet singleColorSet = new ColorSet(
                        "Single Color",
                        singleHex,
                        singleHex,
                        singleHex,
                        singleHex,
                        singleHex,
                        singleHex,
                        false
                );

                colors = new int[]{
                        singleColor,
                        singleColor,
                        singleColor,
                        singleColor,
                        singleColor,
                        singleColor
                };

                binding.edgePreview.setColors(PreviewActivity.this, colors);
                selectedColorSetName = singleColorSet.getName();
                saveColorSet(singleColorSet);
                notifyColorChanged();
            } else if (binding.rdbCustomColor.isChecked()) {
                binding.lnSingleColor.setVisibility(View.GONE);
                binding.lnCustomColor.setVisibility(View.VISIBLE);

                PreferenceUtils.putInt("color_set", 6, PreviewActivity.this);

                // From here on colors and customColors are one array, so custom slot picks change
                // the live set directly until another mode assigns a new array to colors.
                colors = customColors;
                binding.edgePreview.setColors(PreviewActivity.this, colors);

                ColorSet customColorSet = new ColorSet(
                        "Custom Color",
                        toHexColor(colors[0]),
                        toHexColor(colors[1]),
                        toHexColor(colors[2]),
                        toHexColor(colors[3]),
                        toHexColor(colors[4]),
                        toHexColor(colors[5]),
                        false
                );

                selectedColorSetName = customColorSet.getName();
                saveColorSet(customColorSet);
                notifyColorChanged();
            }
        }
    };

    /**
     * With IMMERSIVE_STICKY, a swipe shows the navigation bar briefly and it then hides again;
     * only the navigation bar is hidden, and the status bar is left as it is.
     */
    private void hideSystemUi() {
        final View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    // =========================================================================
    // Icon/Font adapters
    // =========================================================================

    private void setupAdapters() {
        // Builds the icon, font and category lists. Fonts load on a new thread and reach
        // fontAdapter through runOnUiThread. scrollToIcon runs before rvIconCategory gets its
        // adapter and preselects the category and icon from shapeName.
        List<IconCategory> categories = IconShapeUtils.INSTANCE.getIconCategories(this);

        iconAdapter = new IconAdapter(this::onIconSelected);
        binding.rvIcon.setAdapter(iconAdapter);

        fontAdapter = new FontAdapter(this::onFontSelected);
        binding.rvFont.setAdapter(fontAdapter);

        new Thread(this::loadFonts).start();

        categoryAdapter = new IconCategoryAdapter(this::onIconCategorySelected);
        categoryAdapter.setCategories(categories);

        scrollToIcon();
        binding.rvIconCategory.setAdapter(categoryAdapter);

        binding.btnEditText.setOnClickListener(this::onTextButtonClick);
    }

    /**
     * Kotlin function callbacks called from Java must return Unit.INSTANCE; the other
     * Unit-returning handlers here follow the same rule.
     */
    private Unit onIconSelected(Icon icon, Integer position) {
        applyIcon(icon);
        return Unit.INSTANCE;
    }

    /**
     * The line icon is stored under its bare name. Any other icon is stored as category-icon, so
     * category Default with icon 05 gives Default-05, the form resolveShapeName maps old names to.
     * A null icon name or no selected category leaves the shape unchanged.
     */
    private void applyIcon(Icon icon) {
        String iconName = icon.getName();
        if (iconName == null) {
            return;
        }

        if (iconName.equals("line")) {
            shapeName = iconName;
            applyIconShape(icon);
            return;
        }

        IconCategory selectedCategory = categoryAdapter.getSelectedCategory();
        if (selectedCategory == null || selectedCategory.getName() == null) {
            return;
        }

        shapeName = selectedCategory.getName() + "-" + iconName;
        applyIconShape(icon);
    }

    /**
     * ResourcesCompat.getFont runs on a new thread, and the resulting typeface is applied on the
     * UI thread.
     */
    private Unit onFontSelected(final Font font, Integer position) {
        new Thread(() -> loadTypeface(font)).start();
        return Unit.INSTANCE;
    }

    private void loadTypeface(final Font font) {
        try {
            // Any failure while resolving the font is printed, and the previous font stays in use.
            final Typeface resolvedFont = ResourcesCompat.getFont(this, font.getResId());
            runOnUiThread(() -> applyTypeface(resolvedFont, font));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows the typeface on the name label, then records the font's resource id and lets applyFont
     * redraw and store it.
     */
    private void applyTypeface(final Typeface typeface, final Font font) {
        binding.tvNameText.setTypeface(typeface);
        fontResId = font.getResId();
        applyFont();
    }

    /**
     * Redraws with setTextShape using the current shapeName, stores font_res_id and sends a Border
     * broadcast while the overlay is enabled.
     */
    private void applyFont() {
        binding.edgePreview.setTextShape(this, shapeName, fontResId);
        PreferenceUtils.putInt("font_res_id", fontResId, this);
        notifyBorderChanged();
    }

    /**
     * Icon shapes and text shapes share the shape key. This path passes the Icon object to the
     * preview, while applyShape passes the font.
     */
    private void applyIconShape(Icon icon) {
        binding.edgePreview.setIconShape(this, shapeName, icon);
        PreferenceUtils.putString(this, "shape", shapeName);
        notifyBorderChanged();
    }

    private void applyShape(String shape) {
        binding.edgePreview.setTextShape(this, shape, fontResId);
        PreferenceUtils.putString(this, "shape", shape);
        notifyBorderChanged();
    }

    private void onTextButtonClick(View view) {
        showTextDialog();
    }

    /**
     * Prefills the dialog with the current label and applies the input filter before showing. OK
     * goes to onTextEntered; Cancel runs the no-op callback.
     */
    private void showTextDialog() {
        TextInputDialogBuilder.Companion.create(this)
                .setInputText(binding.tvNameText.getText().toString())
                .setTitleResource(R.string.enter_text)
                .applyInputFilter()
                .setOkButton(android.R.string.ok, this::onTextEntered)
                .setCancelButton(R.string.cancel, PreviewActivity::emptyCallback)
                .show();
    }

    private Unit onTextEntered(String text) {
        // Accepts 1 to 10 characters. Null, empty or longer input leaves the shape unchanged;
        // Hello is stored as shape text-Hello and name_text Hello.
        if (text != null && !text.isEmpty() && text.length() <= 10) {
            applyTextShape(text);
        }
        return Unit.INSTANCE;
    }

    /**
     * The category named by the your_name string switches to the text editor: the icon list hides,
     * the name panel shows, the text shape is applied and the font list scrolls to the current
     * font. Any other category shows its icons and highlights the current icon only if it belongs
     * to that category.
     */
    private Unit onIconCategorySelected(IconCategory category, Integer position) {
        iconAdapter.setIcons(category.getIcons());
        if (category.getName() != null && category.getName().equals(getString(R.string.your_name))) {
            binding.rvIcon.setVisibility(View.GONE);
            binding.clNameText.setVisibility(View.VISIBLE);
            applyNameText();
            scrollToFont();
        } else {
            binding.rvIcon.setVisibility(View.VISIBLE);
            binding.clNameText.setVisibility(View.GONE);
            scrollIconSelection();
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs on the worker thread started in setupAdapters; only the adapter update goes back to the
     * UI thread.
     */
    private void loadFonts() {
        List<Font> fonts = FontRepository.INSTANCE.loadFonts(this);
        runOnUiThread(() -> updateFontList(fonts));
    }

    private void updateFontList(List<Font> fonts) {
        fontAdapter.setFonts(fonts);
        scrollToFont();
    }

    /**
     * Chooses the text for the shape. A text- shape shows its own text. Otherwise the label's text
     * is used, then the saved name_text, then the name_text string resource. The first two go
     * through applyTextShape and return early; the other paths end in applyShape.
     */
    private void applyNameText() {
        if (shapeName.startsWith("text")) {
            binding.tvNameText.setText(IconShapeUtils.INSTANCE.getTextFromShape(shapeName));
        } else {
            String savedName = PreferenceUtils.getString("name_text", this);
            if (!binding.tvNameText.getText().toString().isEmpty()) {
                applyTextShape(binding.tvNameText.getText().toString());
                return;
            }
            if (savedName != null && !savedName.isEmpty()) {
                applyTextShape(savedName);
                return;
            }
            String defaultName = getString(R.string.name_text);
            shapeName = "text-" + defaultName;
            binding.tvNameText.setText(defaultName);
        }
        applyShape(shapeName);
    }

    /**
     * Text shapes are stored with the text- prefix, and the bare text is kept as name_text for the
     * next time the text category opens.
     */
    private void applyTextShape(String text) {
        shapeName = "text-" + text;
        PreferenceUtils.putString(this, "name_text", text);
        binding.tvNameText.setText(text);
        applyShape(shapeName);
    }

    /**
     * A text shape selects the your_name category. Any other shape is split by IconShapeUtils into
     * category and icon, and each adapter selects and scrolls to its part when it is found. A
     * split with fewer than two parts selects nothing.
     */
    private void scrollToIcon() {
        if (shapeName.startsWith("text")) {
            categoryAdapter.selectCategory(getString(R.string.your_name));
            int categoryIndex = categoryAdapter.getSelectedPosition();
            if (categoryIndex != -1) {
                binding.rvIconCategory.smoothScrollToPosition(categoryIndex);
            }
        } else {
            String[] parts = IconShapeUtils.INSTANCE.splitShapeName(shapeName);
            if (parts.length >= 2) {
                String categoryName = parts[0];
                String iconName = parts[1];
                categoryAdapter.selectCategory(categoryName);
                iconAdapter.selectIcon(iconName);
                int categoryIndex = categoryAdapter.getSelectedPosition();
                int iconIndex = iconAdapter.getSelectedIndex();
                if (categoryIndex != -1) {
                    binding.rvIconCategory.smoothScrollToPosition(categoryIndex);
                }
                if (iconIndex != -1) {
                    binding.rvIcon.smoothScrollToPosition(iconIndex);
                }
            }
        }
    }

    /**
     * Highlights the saved icon only when its category is the one now shown, and clears the
     * highlight otherwise, so an icon from another category is not marked by position.
     */
    private void scrollIconSelection() {
        String[] parts = IconShapeUtils.INSTANCE.splitShapeName(shapeName);
        if (parts.length >= 2 && categoryAdapter.getSelectedCategory() != null) {
            String selectedCategoryName = categoryAdapter.getSelectedCategory().getName();
            String newCategoryName = parts[0];
            String iconName = parts[1];
            if (newCategoryName.equals(selectedCategoryName)) {
                iconAdapter.selectIcon(iconName);
            } else {
                iconAdapter.clearSelection();
            }
        }
    }

    /**
     * -1 means the font with fontResId is not in the list yet; the call after the fonts load
     * scrolls once it is.
     */
    private void scrollToFont() {
        fontAdapter.selectByResId(fontResId);
        int fontIndex = fontAdapter.getSelectedPosition();
        if (fontIndex != -1) {
            binding.rvFont.smoothScrollToPosition(fontIndex);
        }
    }

    // =========================================================================
    // Notification helpers
    // =========================================================================

    /**
     * Notifies the border overlay window to refresh when it is enabled.
     */
    private void notifyBorderChanged() {
        if (PreferenceUtils.getBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, PreviewActivity.this)) {
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "Border");
            LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
        }
    }

    /**
     * Notifies the border overlay window to refresh color.
     */
    public void notifyColorChanged() {
        // Unlike notifyBorderChanged, this sends without checking KEY_WINDOW_ENABLED.
        Intent intent = new Intent(KEY_RECEIVER);
        intent.putExtra("ControlWindow", "Color");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // =========================================================================
    // Dialog helpers
    // =========================================================================

    private static Unit emptyCallback() {
        // No-op callback for the text dialog's Cancel button; the dialog closes on its own.
        return Unit.INSTANCE;
    }

    private static void dismissColorDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * saveOnStop is cleared before onBackPressed, so the onStop that follows finish does not save
     * again. exitConfirmed makes onBackPressed skip the dialog and go to the interstitial ad.
     */
    private void confirmExit(DialogInterface dialogInterface, int which) {
        exitConfirmed = true;
        saveOnStop = false;
        dialogInterface.dismiss();
        onBackPressed();
    }

    private static void dismissExitDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    // =========================================================================
    // Background handlers
    // =========================================================================

    private void onBackgroundUpdated() {
    }

    /**
     * Draws the file at backgroundLink as the background; saveAllSettings uses this for type 2
     * backgrounds whose link is a file path.
     */
    private void onBackgroundLinkUpdated() {
        binding.imgBackground.applyBackground(backgroundType, backgroundColor, backgroundLink);
    }

    /**
     * Wallpaper source: on Android 6.0 and later without read-storage permission, the permission
     * is requested and onRequestPermissionsResult completes the switch; otherwise the background
     * becomes type 1 at once and a toast is shown. Photo source opens the image chooser, whose
     * result arrives in onActivityResult.
     */
    public void chooseBackground() {
        if (useWallpaperSource) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
            } else {
                backgroundType = 1;
                PreferenceUtils.putInt("background", 1, this);
                binding.imgBackground.applyBackground(backgroundType, backgroundColor, backgroundLink);
                onBackgroundUpdated();
                Toast.makeText(this, getString(R.string.add_wallpaper), Toast.LENGTH_SHORT).show();
            }
        } else {
            pickImage();
        }
    }

    /**
     * Crops the image, saves it as a JPEG in the cache and makes it the type 2 background. If
     * saveBitmapToCache returns null, null is stored as background_link. With no cropped bitmap,
     * only the panel closes.
     */
    private void onCropClick(View view) {
        Bitmap croppedBitmap = binding.imgCrop.getCroppedImage();
        if (croppedBitmap != null) {
            PreferenceUtils.putInt("background", 2, this);
            backgroundType = 2;
            String imagePath = saveBitmapToCache(croppedBitmap, getApplicationContext());
            PreferenceUtils.putString(this, "background_link", imagePath);
            backgroundLink = imagePath;
            binding.imgBackground.applyBackground(2, backgroundColor, imagePath);
            onBackgroundUpdated();
        }
        binding.lnCrop.setVisibility(View.GONE);
    }

    private void hideCropPanel(View view) {
        binding.lnCrop.setVisibility(View.GONE);
    }

    /**
     * Wallpaper and photo share chooseBackground; this flag is the only thing that tells them
     * apart.
     */
    private void onWallpaperClick(View view) {
        useWallpaperSource = true;
        chooseBackground();
    }

    private void onPhotoClick(View view) {
        useWallpaperSource = false;
        chooseBackground();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Any id other than the 50% and 25% buttons stores 0, the 100% setting. The preview redraws
     * with the same colors so it picks up the new percent.
     */
    private void onPercentChanged(RadioGroup radioGroup, int id) {
        if (id == -1) return;
        if (id == R.id.rb50Percent) {
            PreferenceUtils.setColorPercent(this, 2);
        } else if (id == R.id.rb25Percent) {
            PreferenceUtils.setColorPercent(this, 1);
        } else {
            PreferenceUtils.setColorPercent(this, 0);
        }
        binding.edgePreview.setColors(this, colors);
    }

    // =========================================================================
    // State persistence
    // =========================================================================

    /**
     * Copies the saved settings to the "finish" keys.
     */
    public void saveFinishState() {
        String rawColor1 = PreferenceUtils.getString("color1", this);
        String rawColor2 = PreferenceUtils.getString("color2", this);
        String rawColor3 = PreferenceUtils.getString("color3", this);
        String rawColor4 = PreferenceUtils.getString("color4", this);
        String rawColor5 = PreferenceUtils.getString("color5", this);
        String rawColor6 = PreferenceUtils.getString("color6", this);

        // Same defaults as loadSettings, so a missing color still gets a finish_ value.
        if (rawColor1 == null) rawColor1 = "#EB1111";
        if (rawColor2 == null) rawColor2 = "#1A11EB";
        if (rawColor3 == null) rawColor3 = "#EB11DA";
        if (rawColor4 == null) rawColor4 = "#11D6EB";
        if (rawColor5 == null) rawColor5 = "#EBDA11";
        if (rawColor6 == null) rawColor6 = "#11EB37";

        // Values come from preferences rather than the fields, so they reflect what the handlers
        // last stored.
        int speed = PreferenceUtils.getInt("speed", this);
        int size = PreferenceUtils.getInt("size", this);
        int cornerTop = PreferenceUtils.getInt("top", this);
        int cornerBottom = PreferenceUtils.getInt("bottom", this);
        boolean notchCheck = PreferenceUtils.getBoolean("check_notch", this);

        int notchTop = PreferenceUtils.getInt("notch_top", this);
        int notchRadiusTop = PreferenceUtils.getInt("notch_radius_top", this);
        int notchRadiusBottom = PreferenceUtils.getInt("notch_radius_bottom", this);
        int notchBottom = PreferenceUtils.getInt("notch_bottom", this);
        int notchHeight = PreferenceUtils.getInt("notch_height", this);

        String holeShape = PreferenceUtils.getString("hole_sharp", this);
        // A missing hole shape is stored as no-shape; infinity_sharp is copied as read and may be
        // null.
        if (holeShape == null) {
            holeShape = HoleShape.NO_SHAPE.getValue();
        }

        int holeX = PreferenceUtils.getInt("hole_x", this);
        int holeY = PreferenceUtils.getInt("hole_y", this);
        int holeRadiusX = PreferenceUtils.getInt("hole_radius", this);
        int holeRadiusY = PreferenceUtils.getInt("hole_radius_y", this);
        int holeCorner = PreferenceUtils.getInt("hole_corner", this);

        String infinityShape = PreferenceUtils.getString("infinity_sharp", this);
        int infinityWidth = PreferenceUtils.getInt("infinity_width", this);
        int infinityHeight = PreferenceUtils.getInt("infinity_height", this);
        int infinityRadiusTop = PreferenceUtils.getInt("infinity_radius", this);
        int infinityRadiusBottom = PreferenceUtils.getInt("infinity_radius_b", this);

        PreferenceUtils.putInt("finish_size", size, this);
        PreferenceUtils.putInt("finish_top", cornerTop, this);
        PreferenceUtils.putInt("finish_bottom", cornerBottom, this);
        PreferenceUtils.putInt("finish_notch_top", notchTop, this);
        PreferenceUtils.putInt("finish_notch_radius_top", notchRadiusTop, this);
        PreferenceUtils.putInt("finish_notch_radius_bottom", notchRadiusBottom, this);
        PreferenceUtils.putInt("finish_notch_bottom", notchBottom, this);
        PreferenceUtils.putInt("finish_notch_height", notchHeight, this);
        PreferenceUtils.putInt("finish_hole_x", holeX, this);
        PreferenceUtils.putInt("finish_holey", holeY, this);
        PreferenceUtils.putInt("finish_hole_radius", holeRadiusX, this);
        PreferenceUtils.putInt("finish_hole_radius_y", holeRadiusY, this);
        PreferenceUtils.putInt("finish_hole_corner", holeCorner, this);
        PreferenceUtils.putInt("finish_infinity_width", infinityWidth, this);
        PreferenceUtils.putInt("finish_infinity_height", infinityHeight, this);
        PreferenceUtils.putInt("finish_infinity_radius", infinityRadiusTop, this);
        PreferenceUtils.putInt("finish_infinity_radius_b", infinityRadiusBottom, this);
        PreferenceUtils.putString(this, "finish_color1", rawColor1);
        PreferenceUtils.putString(this, "finish_color2", rawColor2);
        PreferenceUtils.putString(this, "finish_color3", rawColor3);
        PreferenceUtils.putString(this, "finish_color4", rawColor4);
        PreferenceUtils.putString(this, "finish_color5", rawColor5);
        PreferenceUtils.putString(this, "finish_color6", rawColor6);
        PreferenceUtils.putString(this, "finish_hole_sharp", holeShape);
        PreferenceUtils.putString(this, "finish_infinity_sharp", infinityShape);
        PreferenceUtils.putInt("finish_speed", speed, this);
        PreferenceUtils.putBoolean("finish_check_notch", notchCheck, this);
        // shapeName is the one value taken from the field instead of preferences.
        PreferenceUtils.putString(this, "finish_shape", shapeName);
    }

    /**
     * Persists all current settings to the preferences and refreshes the value labels.
     */
    @SuppressLint("SetTextI18n")
    private void saveAllSettings() {
        // Called once from loadSettings, so that the fields chosen there, including the
        // default-theme ones, are written to the keys the handlers and saveFinishState read.
        PreferenceUtils.putInt("size", size, this);
        PreferenceUtils.putInt("top", cornerTop, this);
        PreferenceUtils.putInt("bottom", cornerBottom, this);
        PreferenceUtils.putInt("notch_top", notchTop, this);
        PreferenceUtils.putInt("notch_radius_top", notchRadiusTop, this);
        PreferenceUtils.putInt("notch_radius_bottom", notchRadiusBottom, this);
        PreferenceUtils.putInt("notch_bottom", notchBottom, this);
        PreferenceUtils.putInt("notch_height", notchHeight, this);
        PreferenceUtils.putInt("hole_x", holeX, this);
        PreferenceUtils.putInt("hole_y", holeY, this);
        PreferenceUtils.putInt("hole_radius", holeRadiusX, this);
        PreferenceUtils.putInt("hole_radius_y", holeRadiusY, this);
        PreferenceUtils.putInt("hole_corner", holeCorner, this);
        PreferenceUtils.putInt("infinity_width", infinityWidth, this);
        PreferenceUtils.putInt("infinity_height", infinityHeight, this);
        PreferenceUtils.putInt("infinity_radius", infinityRadiusTop, this);
        PreferenceUtils.putInt("infinity_radius_b", infinityRadiusBottom, this);
        PreferenceUtils.putString(this, "hole_sharp", holeShape);
        PreferenceUtils.putString(this, "infinity_sharp", infinityShape);
        PreferenceUtils.putInt("speed", speed, this);
        PreferenceUtils.putBoolean("check_notch", notchEnabled, this);
        PreferenceUtils.putString(this, "shape", shapeName);

        PreferenceUtils.putInt("background", backgroundType, this);
        PreferenceUtils.putString(this, "background_color", backgroundColor);
        PreferenceUtils.putString(this, "background_link", backgroundLink);

        // An image background whose link is a file path goes to onBackgroundLinkUpdated, which draws
        // that file.
        if (backgroundType == 2 && FileUtils.isFilePath(backgroundLink)) {
            onBackgroundLinkUpdated();
        } else {
            binding.imgBackground.applyBackground(backgroundType, backgroundColor, backgroundLink);
            onBackgroundUpdated();
        }

        // The All broadcast goes out only when ActivityManager lists the overlay service as
        // running, not based on KEY_WINDOW_ENABLED.
        if (isServiceRunning(MyWallpaperWindowMService.class)) {
            Intent intent = new Intent(KEY_RECEIVER);
            intent.putExtra("ControlWindow", "All");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        // Labels are set here because the slider listeners, which normally update them, are
        // attached only after loadSettings.
        binding.txtSpeed.setText(String.valueOf(speed));
        binding.txtBorderSize.setText(String.valueOf(size));
        binding.txtRadiusTop.setText(String.valueOf(cornerTop));
        binding.txtRadiusBottom.setText(String.valueOf(cornerBottom));
        binding.txtNotchWidthTop.setText(String.valueOf(notchTop));
        binding.txtNotchWidthBottom.setText(String.valueOf(notchBottom));
        binding.txtNotchHeight.setText(String.valueOf(notchHeight));
        binding.txtNotchRadiusTop.setText(String.valueOf(notchRadiusTop));
        binding.txtNotchRadiusBottom.setText(String.valueOf(notchRadiusBottom));

        // Same formulas as the hole slider listeners, including the raw-value fallback while the
        // screen size is 0.
        if (screenWidth > 0) {
            binding.txtCenterX.setText(Math.round(holeX * 1.0f / screenWidth * 100) + "%");
        } else {
            binding.txtCenterX.setText(String.valueOf(holeX));
        }

        if (screenHeight > 0) {
            binding.txtCenterY.setText(String.valueOf(Math.round(holeY * 1.0f / (screenHeight / 6f) * 100)));
        } else {
            binding.txtCenterY.setText(String.valueOf(holeY));
        }

        binding.txtHoleRadius.setText(String.valueOf(holeRadiusX));
        binding.txtHoleRadiusY.setText(String.valueOf(holeRadiusY));
        binding.txtHoleCorner.setText(String.valueOf(holeCorner));

        binding.txtInfinityWidth.setText(String.valueOf(infinityWidth));
        binding.txtInfinityHeight.setText(String.valueOf(infinityHeight));
        binding.txtInfinityRadius.setText(String.valueOf(infinityRadiusTop));
        binding.txtInfinityRadiusBValue.setText(String.valueOf(infinityRadiusBottom));
    }

    // =========================================================================
    // Permission / Service helpers
    // =========================================================================

    private boolean isServiceRunning(Class<?> cls) {
        // Matches by class name among the services ActivityManager reports. On newer Android
        // versions getRunningServices lists only the caller's own services, which include this
        // app's overlay service.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restarts the overlay service only when stopWallpaperService stopped it and it is not already
     * running. The static running flag is reset before the start, KEY_WINDOW_ENABLED is set so
     * handlers broadcast again, and restartWallpaper is cleared so the later lifecycle calls do
     * not start it twice.
     */
    private void startWallpaperService() {
        if (isServiceRunning(MyWallpaperWindowMService.class) || !restartWallpaper) {
            return;
        }

        Intent serviceIntent = new Intent(getApplicationContext(), MyWallpaperWindowMService.class);
        serviceIntent.setAction("com.elrelin.edge.lighting.colors.test.action.start");
        MyWallpaperWindowMService.running = false;
        // On Android 8.0 and later, startForegroundService requires the service to call
        // startForeground shortly after it starts.
        ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
        PreferenceUtils.putBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, true, getApplicationContext());
        restartWallpaper = false;
    }

    /**
     * Stops the service only when it is listed as running and its static running flag is set. Only
     * then is restartWallpaper set, so a service that is listed but not flagged is left alone and
     * not restarted later.
     */
    private void stopWallpaperService() {
        if (!isServiceRunning(MyWallpaperWindowMService.class)) {
            return;
        }

        Intent serviceIntent = new Intent(getApplicationContext(), MyWallpaperWindowMService.class);
        serviceIntent.setAction("com.elrelin.edge.lighting.colors.test.action.stop");
        if (MyWallpaperWindowMService.running) {
            stopService(serviceIntent);
            restartWallpaper = true;
        }
    }

    /**
     * Asks for a JPEG or PNG image through a chooser; the result comes back to onActivityResult
     * under REQUEST_PICK_IMAGE.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), REQUEST_PICK_IMAGE);
    }

    /**
     * Runs on the worker thread from onActivityResult; submit asks Glide for a bitmap sized to a
     * 1080 by 1080 target, and CropBitmapListener delivers it.
     */
    private void loadCropImage(String imageUri) {
        Glide.with(this)
                .asBitmap()
                .load(imageUri)
                .listener(new CropBitmapListener(this))
                .submit(1080, 1080);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the app cache directory, named by the current
     * time in milliseconds, and returns its absolute path. It returns null if creating, writing or
     * closing the file fails.
     */
    public String saveBitmapToCache(Bitmap bitmap, Context context) {
        File file;
        FileOutputStream outputStream;
        try {
            File cacheDir = context.getCacheDir();
            file = new File(cacheDir, Calendar.getInstance().getTimeInMillis() + ".jpg");
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
            return null;
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }

        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            // On a compress error the user sees a toast and the stream is closed before null is
            // returned; the file already created stays in the cache.
            try {
                Toast.makeText(context, "Unexpected error occurs", Toast.LENGTH_SHORT).show();
                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            return null;
        }

        try {
            outputStream.flush();
            outputStream.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
            return null;
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // =========================================================================
    // Exit handling
    // =========================================================================

    private void exitApp() {
        // Runs as the interstitial ad callback. It saves the finish_ keys and finishes; the onStop
        // that follows skips saving because saveOnStop is false.
        saveFinishState();
        finish();
    }

    /**
     * Sets the grid height from the first item's height. With more items than columns the row
     * count is ((count - 1) / columns) + 1, using integer division: 10 items in 3 columns give 4
     * rows, 9 give 3.
     * Otherwise one row is used. Does nothing without an adapter.
     */
    public void adjustGridViewHeight(GridView gridView, int columnCount) {
        Adapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getCount();
        // measure(0, 0) passes UNSPECIFIED specs, so the first item reports its natural height,
        // which is used as the height of every row.
        View firstItem = adapter.getView(0, null, gridView);
        firstItem.measure(0, 0);
        int itemHeight = firstItem.getMeasuredHeight();
        int totalHeight;
        if (itemCount > columnCount) {
            totalHeight = (int) (((itemCount - 1) / columnCount) + 1.0f) * itemHeight;
        } else {
            totalHeight = itemHeight;
        }
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = totalHeight;
        gridView.setLayoutParams(layoutParams);
    }

    /**
     * Puts the picked image into the crop panel once Glide has loaded it. Glide can call back off
     * the main thread, so the view is set through runOnUiThread; on failure the panel stays empty.
     */
    private static class CropBitmapListener implements RequestListener<Bitmap> {
        private final PreviewActivity activity;

        CropBitmapListener(PreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
            // Returning false lets Glide pass the failure on to the target as usual; nothing is
            // shown in the crop view.
            return false;
        }

        @Override
        public boolean onResourceReady(@NonNull Bitmap resource, @NonNull Object model, Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
            activity.runOnUiThread(() -> activity.binding.imgCrop.setImageBitmap(resource));
            // Returning false also lets Glide deliver the bitmap to the submit target after this
            // listener has posted it.
            return false;
        }
    }
}
