/*
 * Lets the user pick a value on a seek bar whose position p stands for p + 1, and preview the edge
 * lighting. OK stores that value as the SMS repeat count, derives a lighting duration in
 * milliseconds from it, reports the value to the listener and closes. Test starts
 * MyWallpaperWindowMService with a test-start action and schedules a stop after the saved lighting
 * duration. Cancelling or dismissing the dialog also stops it. Test reads the duration saved by
 * the last OK, not the bar's current position.
 */
package com.elrelin.edgelightingalert.notificationalert.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.windowmanager.MyWallpaperWindowMService;
import com.elrelin.edgelightingalert.notificationalert.repeatservice.RepeatServiceHelper;
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings;
import com.elrelin.edgelightingalert.notificationalert.utils.UiUtilsKt;

public class SmsSettingDialog extends Dialog {
    private final TextView timesCountText;
    public final SeekBar timesSeekBar;
    public final TextView testButton;
    private OnTimesSelectedListener listener;
    AppSettings settings;



    public interface OnTimesSelectedListener {
        void onTimesSelected(int times);
    }

    public void setListener(OnTimesSelectedListener listener) {
        this.listener = listener;
    }

    public AppSettings getSettings() {
        return this.settings != null ? this.settings : AppSettings.getInstance(this.getContext());
    }

    /**
     * Maps a 1-based bar value to seconds. Up to 30 the value is seconds; above that, each step
     * adds a minute counted from 30. So 30 gives 30 s, 31 gives 60 s and 35 gives 300 s.
     */
    private int progressToSeconds(int progress) {
        if (progress <= 30) return progress;
        return (progress - 30) * 60;
    }

    public SmsSettingDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_sms_setting);

        timesCountText = findViewById(R.id.sms_setting_times_count);
        TextView okButton = findViewById(R.id.sms_setting_bt_ok);
        TextView cancelButton = findViewById(R.id.sms_setting_bt_cancel);
        testButton = findViewById(R.id.sms_setting_bt_test);
        timesSeekBar = findViewById(R.id.sms_setting_times_seek_bar);

        timesSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getId() == R.id.sms_setting_times_seek_bar) {
                    // The label shows the 1-based value, the same number OK will store.
                    timesCountText.setText(UiUtilsKt.formatTime(context, progress + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        View.OnClickListener mClickListener = view -> handleClick(context, view);
        okButton.setOnClickListener(mClickListener);
        cancelButton.setOnClickListener(mClickListener);
        testButton.setOnClickListener(mClickListener);

        // A stored count of 5 becomes progress 4. The label is set on the next line because
        // setProgress fires no change callback when the position does not change, as with a stored
        // count of 1 at progress 0.
        timesSeekBar.setProgress(getSettings().getSmsRepeatTimes() - 1);
        timesCountText.setText(UiUtilsKt.formatTime(context, getSettings().getSmsRepeatTimes()));
        // Both cancel and dismiss try to stop the test service, so closing the dialog by any route
        // stops a running preview.
        setOnCancelListener(dialogInterface -> handleCancel(context, dialogInterface));
        setOnDismissListener(dialogInterface -> handleDismiss(context, dialogInterface));
    }

    private void handleClick(Context context, View view) {
        // The three ids differ, so at most one of these branches runs per click.
        if (view.getId() == R.id.sms_setting_bt_cancel) {
            dismiss();
        }
        if (view.getId() == R.id.sms_setting_bt_ok) {
            getSettings().setSmsRepeatTimes(timesSeekBar.getProgress() + 1);
            // Duration is seconds times 1000, e.g. value 35 stores 300000 ms.
            getSettings().setLightingDuration(progressToSeconds(timesSeekBar.getProgress() + 1) * 1000);
            listener.onTimesSelected(timesSeekBar.getProgress() + 1);
            dismiss();
        }
        if (view.getId() == R.id.sms_setting_bt_test) {
            // From API 23 the overlay permission must be granted before the test service runs;
            // without it, only a toast is shown. Earlier versions start the service directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(context)) {
                    Toast.makeText(context, context.getResources().getString(R.string.enable_overlay_warning), Toast.LENGTH_SHORT).show();
                } else {
                    startTestService();
                }
            } else {
                startTestService();
            }
        }
    }

    private void handleCancel(Context context, DialogInterface dialogInterface) {
        stopTestService(context);
    }

    private void handleDismiss(Context context, DialogInterface dialogInterface) {
        stopTestService(context);
    }

    public void startTestService() {
        int duration = getSettings().getLightingDuration();
        // The service is started, and a stop is scheduled, only when it is not already running, so
        // repeated taps do not stack timers.
        if (!RepeatServiceHelper.isServiceRunning(MyWallpaperWindowMService.class, getContext())) {
            Intent mStartLightingService = new Intent(getContext(), MyWallpaperWindowMService.class);
            mStartLightingService.setAction("com.elrelin.edge.lighting.colors.test.action.start");
            getContext().startService(mStartLightingService);

            // The stop is posted to the main looper and runs after duration milliseconds even if
            // the dialog has already closed. onTestTimeout rechecks that the service is still
            // running.
            new Handler(Looper.getMainLooper()).postDelayed(this::onTestTimeout, duration);
        }
    }

    public void stopTestService(Context context) {
        // Stopping needs both the system's running-service check and the service's own static
        // running flag to be true.
        if (RepeatServiceHelper.isServiceRunning(MyWallpaperWindowMService.class, context)) {
            Intent stopIntent = new Intent(context, MyWallpaperWindowMService.class);
            stopIntent.setAction("com.elrelin.edge.lighting.colors.test.action.stop");
            if (MyWallpaperWindowMService.running) {
                context.stopService(stopIntent);
            }
        }
    }

    /**
     * Runs the same checks as stopTestService, using the dialog's own context.
     */
    private void onTestTimeout() {
        if (RepeatServiceHelper.isServiceRunning(MyWallpaperWindowMService.class, getContext())) {
            Intent stopIntent = new Intent(getContext(), MyWallpaperWindowMService.class);
            stopIntent.setAction("com.elrelin.edge.lighting.colors.test.action.stop");
            if (MyWallpaperWindowMService.running) {
                getContext().stopService(stopIntent);
            }
        }
    }
}
