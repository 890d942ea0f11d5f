/*
 * Binds the views of the fragment_magical_live layout to typed final fields. inflate inflates the
 * layout and passes the new root to bind, which finds each of the seven required views by id and
 * then casts the root to RelativeLayout. If a view is missing, bind throws a NullPointerException
 * that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elrelin.edge.lighting.colors.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MagicalLiveBinding implements ViewBinding {
  /**
   * Root returned by getRoot; valid only because bind casts its input to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnRetry;

  @NonNull
  public final ConstraintLayout clNoInternet;

  @NonNull
  public final ConstraintLayout containerBackgroundList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycleBackgroundList;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvNoInternet;

  private MagicalLiveBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnRetry,
      @NonNull ConstraintLayout clNoInternet, @NonNull ConstraintLayout containerBackgroundList,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recycleBackgroundList,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvNoInternet) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.clNoInternet = clNoInternet;
    this.containerBackgroundList = containerBackgroundList;
    this.progressBar = progressBar;
    this.recycleBackgroundList = recycleBackgroundList;
    this.tabLayout = tabLayout;
    this.tvNoInternet = tvNoInternet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicalLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params for the inflated root, and it is added to parent only when
   * attachToParent is true, in which case parent must be non-null.
   */
  @NonNull
  public static MagicalLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_magical_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicalLiveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break from any failed check lands on the throw below, with id still set to the id just
    // tried; the return inside the block is the only way out when every view is present.
    missingId: {
      // Ids here use snake_case (btn_retry, cl_no_internet), while the fields use camelCase;
      // renaming an id in the layout means changing the matching R.id constant here.
      id = R.id.btn_retry;
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cl_no_internet;
      ConstraintLayout clNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (clNoInternet == null) {
        break missingId;
      }

      id = R.id.container_background_list;
      ConstraintLayout containerBackgroundList = ViewBindings.findChildViewById(rootView, id);
      if (containerBackgroundList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycle_background_list;
      RecyclerView recycleBackgroundList = ViewBindings.findChildViewById(rootView, id);
      if (recycleBackgroundList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_internet;
      AppCompatTextView tvNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternet == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view error if the layout root is not a
      // RelativeLayout.
      return new MagicalLiveBinding((RelativeLayout) rootView, btnRetry, clNoInternet,
          containerBackgroundList, progressBar, recycleBackgroundList, tabLayout, tvNoInternet);
    }
    // Only the first missing id is named: if btn_retry and tv_no_internet were both absent, only
    // btn_retry would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
