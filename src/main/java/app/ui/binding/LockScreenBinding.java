/*
 * Gathers the text, image, layout and custom views of one layout into a holder with final, typed
 * fields. The inflate methods create the view tree and pass its root to bind. bind finds each
 * child by ID in turn and throws, naming the first one that is absent. The RelativeLayout root is
 * exposed twice, through getRoot and through the public rootView field, and both hold the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.views.CustomImage;
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView;
import com.elrelin.edgelightingalert.lighting.views.FullScreenVideoView;

public final class LockScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind assigns it the same RelativeLayout that also goes into the
     * rootView field.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView contentNotification;

    @NonNull
    public final EdgeLightView edgeLightColorWindow;

    @NonNull
    public final ImageView imageNotification;

    @NonNull
    public final CustomImage imgBackground;

    @NonNull
    public final LinearLayout lnNotificationContent;

    /**
     * Not a child found by ID: bind casts the bound view itself and stores it here, so it is the
     * same object as root.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout notificationLayout;

    @NonNull
    public final LinearLayout timeLayout;

    @NonNull
    public final TextView titleNotification;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtTime;

    @NonNull
    public final TextView txtUnlock;

    @NonNull
    public final FullScreenVideoView videoView;

    /**
     * Only bind calls this, after all twelve ID lookups have returned non-null views.
     */
    private LockScreenBinding(@NonNull RelativeLayout root, @NonNull TextView contentNotification,
                              @NonNull EdgeLightView edgeLightColorWindow, @NonNull ImageView imageNotification,
                              @NonNull CustomImage imgBackground, @NonNull LinearLayout lnNotificationContent,
                              @NonNull RelativeLayout rootView, @NonNull LinearLayout notificationLayout,
                              @NonNull LinearLayout timeLayout, @NonNull TextView titleNotification,
                              @NonNull TextView txtDate, @NonNull TextView txtTime, @NonNull TextView txtUnlock,
                              @NonNull FullScreenVideoView videoView) {
        this.root = root;
        this.contentNotification = contentNotification;
        this.edgeLightColorWindow = edgeLightColorWindow;
        this.imageNotification = imageNotification;
        this.imgBackground = imgBackground;
        this.lnNotificationContent = lnNotificationContent;
        this.rootView = rootView;
        this.notificationLayout = notificationLayout;
        this.timeLayout = timeLayout;
        this.titleNotification = titleNotification;
        this.txtDate = txtDate;
        this.txtTime = txtTime;
        this.txtUnlock = txtUnlock;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LockScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; addView does that afterwards when requested, which requires
     * parent to be non-null.
     */
    @NonNull
    public static LockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_lock_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id records each lookup before it runs, so after a break from the labeled block it names the
     * missing view.
     */
    @NonNull
    public static LockScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content_notification;
            TextView contentNotification = ViewBindings.findChildViewById(rootView, id);
            if (contentNotification == null) {
                break missingId;
            }

            // The resource ID edvLightColorWindow differs from the field name, so a missing-view
            // message shows edvLightColorWindow.
            id = R.id.edvLightColorWindow;
            EdgeLightView edgeLightColorWindow = ViewBindings.findChildViewById(rootView, id);
            if (edgeLightColorWindow == null) {
                break missingId;
            }

            id = R.id.image_notification;
            ImageView imageNotification = ViewBindings.findChildViewById(rootView, id);
            if (imageNotification == null) {
                break missingId;
            }

            id = R.id.imgBackground;
            CustomImage imgBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.lnNotificationContent;
            LinearLayout lnNotificationContent = ViewBindings.findChildViewById(rootView, id);
            if (lnNotificationContent == null) {
                break missingId;
            }

            // Taken from the root rather than looked up; this cast throws a ClassCastException
            // before the later lookups run if the root is not a RelativeLayout.
            RelativeLayout rootView1 = (RelativeLayout) rootView;

            id = R.id.notification_layout;
            LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
            if (notificationLayout == null) {
                break missingId;
            }

            id = R.id.time_layout;
            LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            id = R.id.title_notification;
            TextView titleNotification = ViewBindings.findChildViewById(rootView, id);
            if (titleNotification == null) {
                break missingId;
            }

            id = R.id.txt_date;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txt_time;
            TextView txtTime = ViewBindings.findChildViewById(rootView, id);
            if (txtTime == null) {
                break missingId;
            }

            id = R.id.txt_unlock;
            TextView txtUnlock = ViewBindings.findChildViewById(rootView, id);
            if (txtUnlock == null) {
                break missingId;
            }

            id = R.id.videoView;
            FullScreenVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The second cast of rootView yields the same object as rootView1, so the root and
            // rootView fields match.
            return new LockScreenBinding((RelativeLayout) rootView, contentNotification,
                    edgeLightColorWindow, imageNotification, imgBackground, lnNotificationContent,
                    rootView1, notificationLayout, timeLayout, titleNotification, txtDate, txtTime,
                    txtUnlock, videoView);
        }
        // Example: if txt_date is absent, id equals R.id.txt_date when the block exits, and the
        // message ends with that resource's package-qualified name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
