/*
 * Shows a title-less dialog where a seek bar picks a battery-level threshold in steps of five
 * percent. The bar position is the threshold divided by five, and a label beside it shows the
 * percentage as the bar moves. Pressing OK writes the threshold to AppSettings, passes the same
 * number to the listener and closes, while Cancel closes without saving. Call setListener before
 * the user can press OK, since the OK branch calls the listener directly.
 */
package com.elrelin.edgelightingalert.notificationalert.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings;

public class BatterySettingDialog extends Dialog {
    private final TextView lengthText;
    private final SeekBar lengthSeekBar;

    private final Context context;

    private OnValueSelectedListener listener;
    private final AppSettings settings;

    public interface OnValueSelectedListener {
        void onValueSelected(int percent);
    }


    public void setListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public AppSettings getSettings() {
        // Returns the settings captured in the constructor, or the shared AppSettings for the
        // stored context when the field is null.
        return this.settings != null ? this.settings : AppSettings.getInstance(context);
    }

    public BatterySettingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // No title; it has to be requested before setContentView or the dialog
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_battery_setting);

        settings = AppSettings.getInstance(context);

        lengthText = findViewById(R.id.battery_setting_on_length_count);
        Button okButton = findViewById(R.id.battery_setting_bt_ok);
        Button cancelButton = findViewById(R.id.battery_setting_bt_cancel);

        lengthSeekBar = findViewById(R.id.battery_setting_on_length_seek_bar);
        lengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                if (seekBar.getId() == R.id.battery_setting_on_length_seek_bar) {
                    // Each bar step is five percent, so progress 4 shows "20 %".
                    lengthText.setText(progressValue * 5 + " %");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.battery_setting_bt_cancel) {
                    dismiss();
                } else if (v.getId() == R.id.battery_setting_bt_ok) {
                    // Converts the bar position to percent, e.g. progress 6 stores 30; the same
                    // product goes to the listener on the next line.
                    getSettings().setBatteryLevelThreshold(lengthSeekBar.getProgress() * 5);
                    listener.onValueSelected(lengthSeekBar.getProgress() * 5);
                    dismiss();
                }
            }
        };

        okButton.setOnClickListener(mClickListener);
        cancelButton.setOnClickListener(mClickListener);

        // Integer division floors the stored value, e.g. a stored 23 puts the bar at 4. The label
        // is then set from the stored value, so it reads "23 %" rather than the "20 %" the change
        // callback wrote. It also covers a stored value below 5, where the bar stays at 0 and no
        // change callback fires.
        lengthSeekBar.setProgress(getSettings().getBatteryLevelThreshold() / 5);
        lengthText.setText(getSettings().getBatteryLevelThreshold() + " %");
    }
}
