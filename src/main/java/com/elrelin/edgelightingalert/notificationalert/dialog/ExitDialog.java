/*
 * Builds a title-less exit confirmation dialog for the given activity. OK dismisses it and
 * finishes that activity, and Cancel only dismisses. The window is stretched to full width and
 * centred after the content view is set. When the layout has an ad container, the native-ad layout
 * is inflated into it only if AdManager reports that ads can be shown; otherwise the container is
 * hidden.
 */
package com.elrelin.edgelightingalert.notificationalert.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.azmobile.adsmodule.AdManager;
import com.elrelin.edge.lighting.colors.R;

public class ExitDialog extends Dialog {
    public ExitDialog(Activity activity, int theme) {
        super(activity, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_exit);

        Button okButton = findViewById(R.id.btnOk);
        Button cancelButton = findViewById(R.id.btnCancel);
        FrameLayout nativeAdsContainer = findViewById(R.id.nativeAds);


        Window window = getWindow();
        // Window sizing is applied after setContentView, so the dialog spans the screen width and
        // its height wraps its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        View.OnClickListener clickListener = view -> handleClick(activity, view);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        // If the container lookup returns null, the ad step is skipped entirely.
        if (nativeAdsContainer != null) {
            boolean isLoadedAds = AdManager.getInstance().canShowAds();

            if (isLoadedAds) {
                nativeAdsContainer.setVisibility(View.VISIBLE);
                getLayoutInflater().inflate(R.layout.app_exit_native, nativeAdsContainer);
            } else {
                nativeAdsContainer.setVisibility(View.GONE);
            }
        }
    }

    private void handleClick(Activity activity, View view) {
        if (view.getId() == R.id.btnCancel) {
            dismiss();
        } else if (view.getId() == R.id.btnOk) {
            // Dismissing before finishing keeps the dialog window from outliving the activity it
            // is attached to.
            dismiss();
            activity.finish();
        }
    }
}
