/*
 * Binds activity_onboarding: a next button, a dots indicator, a small native view and a
 * ViewPager2, all required, under a ConstraintLayout root. inflate builds the tree and passes its
 * root to bind, which returns an instance only when all four views are found and otherwise throws
 * naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.azmobile.adsmodule.MySmallNativeView;
import com.elrelin.edge.lighting.colors.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class OnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final MySmallNativeView smallNativeView;

  @NonNull
  public final ViewPager2 screenPager;

  private OnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull DotsIndicator dotsIndicator,
      @NonNull MySmallNativeView smallNativeView, @NonNull ViewPager2 screenPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.dotsIndicator = dotsIndicator;
    this.smallNativeView = smallNativeView;
    this.screenPager = screenPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater; parent only supplies layout params. A requested
    // attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view; id then names it in the exception.
    int id;
    // Ids differ from field names: indicator fills dotsIndicator, nativeView fills
    // smallNativeView, and screenViewpager fills screenPager. Renaming a layout id means editing
    // the matching lookup here. Checks run in this order, so with btnNext and indicator both
    // missing, btnNext is reported.
    missingId: {
      id = R.id.btnNext;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.nativeView;
      MySmallNativeView smallNativeView = ViewBindings.findChildViewById(rootView, id);
      if (smallNativeView == null) {
        break missingId;
      }

      id = R.id.screenViewpager;
      ViewPager2 screenPager = ViewBindings.findChildViewById(rootView, id);
      if (screenPager == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // even when all four views were found.
      return new OnboardingBinding((ConstraintLayout) rootView, btnNext, dotsIndicator,
          smallNativeView, screenPager);
    }
    // The resource name carries the package and type prefix, giving a full name rather than the
    // bare id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
