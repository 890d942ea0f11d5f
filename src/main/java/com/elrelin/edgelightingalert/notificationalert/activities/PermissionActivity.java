package com.elrelin.edgelightingalert.notificationalert.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.ultis.LightingHelper;
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings;
import com.elrelin.edgelightingalert.purchase.PurchaseActivity;

import app.ui.binding.PermissionBinding;

public class PermissionActivity extends AppCompatActivity {

    // The code of the "overlay" permission activity
    private static final int REQUEST_OVERLAY_PERMISSION = 5469;
    /**
     * Always put as true by openMainAndFinish, alongside "first_from_intro".
     */
    public static final String FIRST_TIME_EXTRA = "first_time";

    private PermissionBinding binding;

    /**
     * Copied from the launching intent in onCreate and passed on to MainActivity unchanged. It is
     * false when the extra is absent.
     */
    private boolean firstFromIntro = false;
    private ActivityResultLauncher<String> notificationPermissionLauncher;
    /**
     * Set when the notification dialog opens: MainActivity then opens on its answer rather than at
     * once. Cleared when the screen waits for the overlay button instead.
     */
    private boolean openMainOnNotificationResult;

    /**
     * Preview preference values through Demo live wall paper
     */
    private void setupDemoPreview() {
        // Every attribute is keyed by the same demo action string, so keep these eight strings
        // identical.
        binding.elvColorLight.setShape("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
        binding.elvColorLight.setColors("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
        binding.elvColorLight.setSpeed("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
        binding.elvColorLight.setBorderSize("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
        binding.elvColorLight.setCorners("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
        binding.elvColorLight.setNotch("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
        binding.elvColorLight.setGradient("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
        binding.elvColorLight.setBackgroundImage("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
    }

    /**
     * Back is ignored, so the user leaves this screen by moving on to MainActivity rather than
     * returning to the previous one.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The grant result is not used. The flow continues the same way whether notifications were
     * allowed or denied.
     */
    private void onNotificationPermissionResult(Boolean isGranted) {
        if (openMainOnNotificationResult) {
            openMainAndFinish();
        }
    }

    /**
     * The ask flag is cleared before the settings page opens, whatever the user then chooses
     * there.
     */
    private void onGrantOverlayClick(final View v) {
        AppSettings.getInstance(this).setAskOverlayPermission(false);
        requestOverlayPermission();
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that there is nothing
        // to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            // The dialog only opens when the permission is missing, so starting this screen again
            // does not prompt twice.
            openMainOnNotificationResult = true;
            notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
        }
    }


    /**
     * The stack is MainActivity's parents, then MainActivity, with PurchaseActivity on top.
     * PurchaseActivity shows first, and Back from it lands on MainActivity. This screen finishes
     * so it is not left in the old task.
     */
    private void openMainAndFinish() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra(FIRST_TIME_EXTRA, true);
        mainIntent.putExtra(OnboardingActivity.EXTRA_FIRST_FROM_INTRO, firstFromIntro);

        Intent purchaseIntent = new Intent(this, PurchaseActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainIntent);
        stackBuilder.addNextIntent(purchaseIntent);
        stackBuilder.startActivities();
        finish();
    }

    public void requestOverlayPermission() {
        // Before API 23 the overlay permission is granted at install, so there is nothing to ask
        // for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        // If the "draw over other apps" permission is not granted
        if (!Settings.canDrawOverlays(this)) {
            try {
                // Create an intent that goes directly to the settings page about overlay permissions.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                // Start activity with the permission's code
                startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);

            } catch (Exception e) {
                // If the first one fails, then try another one.
                try {
                    // This falls back to the generic overlay settings list for devices that cannot
                    // open the page for this package.
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), REQUEST_OVERLAY_PERMISSION);
                } catch (Exception e1) {
                    // Both attempts failed, so the user sees a toast and goes on to MainActivity.
                    e1.printStackTrace();
                    Toast.makeText(this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                    openMainAndFinish();
                }
            }
        } else {
            // Granted while this screen waited: no settings page is needed.
            openMainAndFinish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The app moves on regardless of resultCode. The overlay settings page does not report
        // grant or deny through it.
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            openMainAndFinish();
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = PermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);

        // Read before any path calls openMainAndFinish, which forwards this value.
        firstFromIntro = getIntent().getBooleanExtra(OnboardingActivity.EXTRA_FIRST_FROM_INTRO, false);

        // The launcher must be registered here, before the activity starts, or
        // registerForActivityResult throws.
        notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onNotificationPermissionResult);
        requestNotificationPermission();

        // The screen waits for the button only when the overlay check is enabled, the permission
        // is missing, and asking is still allowed. Every other case goes straight to MainActivity,
        // after the notification dialog's answer while that dialog is open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppSettings.getInstance(this).isOverlayCheckEnabled()) {
            // If also the overlay permission wasn't granted yet
            if (!Settings.canDrawOverlays(this) && AppSettings.getInstance(this).shouldAskOverlayPermission()) {
                // Set the request overlay button click listener
                binding.btnOk.setOnClickListener(this::onGrantOverlayClick);
                openMainOnNotificationResult = false;
            } else if (!openMainOnNotificationResult) {
                // Just start MainActivity and finish this one.
                openMainAndFinish();
            }
        } else if (!openMainOnNotificationResult) {
            // Just start MainActivity and finish this one.
            openMainAndFinish();
        }

        // The rest of onCreate still runs after openMainAndFinish, because finish() does not
        // return early.
        float width = binding.tvLedEdge.getPaint().measureText(getString(R.string.app_name));
        float height = binding.tvLedEdge.getTextSize();
        int startColor = Color.parseColor("#03ffea");
        int endColor = Color.parseColor("#fffe9a");
        int secondTextColor = Color.parseColor("#ff00ea");
        // The gradient runs diagonally from (0,0) to (text width, text size). With null positions
        // the three colors are spaced evenly at 0, 0.5 and 1.
        Shader textShader = new LinearGradient(0, 0, width, height,
                new int[]{startColor, secondTextColor, endColor}, null,
                Shader.TileMode.CLAMP);

        binding.tvLedEdge.getPaint().setShader(textShader);

        float proWidth = binding.tvPro.getPaint().measureText(getString(R.string.pro));
        int txtColor = Color.parseColor("#fffe9a");
        int txtColor2 = Color.parseColor("#ffffff");
        // This is a horizontal two-color gradient across the measured width of the "pro" text.
        // CLAMP repeats the end colors beyond it.
        Shader textShader2 = new LinearGradient(0, 0, proWidth, 0,
                txtColor, txtColor2,
                Shader.TileMode.CLAMP);

        binding.tvPro.getPaint().setShader(textShader2);

        LightingHelper.Companion.initialize(this);

        setupDemoPreview();
        binding.elvColorLight.setVisibility(View.VISIBLE);
    }
}
