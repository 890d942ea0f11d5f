/*
 * Inflates or wraps the R.layout.item_bottomsheet_emoji hierarchy and exposes its views as typed
 * final fields. Both inflate overloads pass the new root to bind. bind resolves the two required
 * children by id, then either builds the instance through the private constructor or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrelin.edge.lighting.colors.R;

public final class EmojiBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDown;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView rclEmoji;

  private EmojiBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDown,
      @NonNull LinearLayout container, @NonNull RecyclerView rclEmoji) {
    this.rootView = rootView;
    this.btnDown = btnDown;
    this.container = container;
    this.rclEmoji = rclEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the new root, which bind needs; parent
    // still supplies layout params. Attaching is done by hand below, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_bottomsheet_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnDown;
      ImageView btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      // No id is recorded here because the root is cast, not looked up. A root that isn't a
      // LinearLayout fails with ClassCastException rather than with the missing-view message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rclEmoji;
      RecyclerView rclEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rclEmoji == null) {
        break missingId;
      }

      return new EmojiBottomSheetBinding((LinearLayout) rootView, btnDown, container, rclEmoji);
    }
    // Reached only by a break, so id holds the first missing view in lookup order; if both btnDown
    // and rclEmoji are absent, only btnDown is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
