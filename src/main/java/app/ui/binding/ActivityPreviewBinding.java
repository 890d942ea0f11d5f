/*
 * Holds typed references to every view with an ID in the activity_preview layout, so callers reach
 * them as fields instead of looking each one up. An instance comes from inflate, which builds the
 * layout and hands the new tree to bind, or from bind alone when a tree already exists. bind looks
 * up each required child in a fixed order and stops at the first absent one, throwing with that
 * resource's name. Only when every lookup succeeds does it pass the views, in order, to the
 * private constructor, which stores them in final fields. Nothing is looked up again later, so
 * each field keeps pointing at the view found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.azmobile.adsmodule.MyBannerView;
import com.canhub.cropper.CropImageView;
import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.lighting.views.CustomImage;
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView;
import com.elrelin.edgelightingalert.lighting.views.FullScreenVideoView;
import com.elrelin.edgelightingalert.lighting.views.SquareImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so code that handles any binding can call getRoot. Every public field is
 * final and marked NonNull, and bind keeps that promise by refusing to build an instance while any
 * lookup returns null. As a result, every resource variant of activity_preview used with this
 * class must contain all of these IDs, each on a view of the declared class or a subclass of it.
 */
public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * The top of the tree, kept private and exposed through getRoot. bind fills it by casting the
   * very view it was given, so it is the caller's object and not a child found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its class comes from the ads module library. This class only stores the reference and
   * configures nothing on the view.
   */
  @NonNull
  public final MyBannerView banner;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final ImageView btnEditText;

  @NonNull
  public final CheckBox checkCircle;

  /**
   * Holds the CheckBox whose ID is checkInfinityU. Because the field name differs from the ID, a
   * failed lookup reports checkInfinityU, so search the layout by that ID and not by this name.
   */
  @NonNull
  public final CheckBox rbInfinityU;

  /**
   * Holds the CheckBox with ID checkInfinityV. An error message for it names checkInfinityV, not
   * this field.
   */
  @NonNull
  public final CheckBox rbInfinityV;

  /**
   * Holds the CheckBox with ID checkRound. The field name and the ID differ, which matters when
   * reading the exception text.
   */
  @NonNull
  public final CheckBox rbHoleRound;

  @NonNull
  public final ConstraintLayout clNameText;

  /**
   * Holds the EdgeLightView found under ID elvColorLight. Code that follows the layout by ID will
   * not find the name edgePreview there.
   */
  @NonNull
  public final EdgeLightView edgePreview;

  /**
   * Holds the GridView found under ID gvColors. The field name adds "Sets", and the ID does not.
   */
  @NonNull
  public final GridView gvColorSets;

  @NonNull
  public final CustomImage imgBackground;

  /**
   * imgColor1 to imgColor6 are six separate lookups stored in six fields, not an array. Code that
   * treats them as a set has to name all six, and the layout must contain all six.
   */
  @NonNull
  public final SquareImageView imgColor1;

  @NonNull
  public final SquareImageView imgColor2;

  @NonNull
  public final SquareImageView imgColor3;

  @NonNull
  public final SquareImageView imgColor4;

  @NonNull
  public final SquareImageView imgColor5;

  @NonNull
  public final SquareImageView imgColor6;

  @NonNull
  public final ImageView imgColorBg;

  /**
   * The cropper library's view is bound like any other field, so the layout must contain
   * R.id.imgCrop even in a screen state where it is never shown.
   */
  @NonNull
  public final CropImageView imgCrop;

  @NonNull
  public final ImageView imgHole;

  @NonNull
  public final ImageView imgInfinity;

  @NonNull
  public final ImageView imgNotch;

  @NonNull
  public final ImageView imgPhotoBg;

  @NonNull
  public final SquareImageView imgSingleColor;

  @NonNull
  public final ImageView imgWallpaperBG;

  @NonNull
  public final ImageView ivColorBackgroundIcon;

  @NonNull
  public final ImageView ivPhotoIcon;

  @NonNull
  public final ImageView ivWallpaperIcon;

  /**
   * Fifteen LinearLayout containers are bound from here to lnSingleColor. This class neither reads
   * nor sets their visibility, so which panel shows at any time depends entirely on the layout and
   * on callers.
   */
  @NonNull
  public final LinearLayout layoutHoleRadiusY;

  @NonNull
  public final LinearLayout lnControl;

  @NonNull
  public final LinearLayout lnControlGradientLinear;

  @NonNull
  public final LinearLayout lnControlGradientSweep;

  @NonNull
  public final LinearLayout lnControlHole;

  @NonNull
  public final LinearLayout lnControlInfinity;

  @NonNull
  public final LinearLayout lnControlNotch;

  @NonNull
  public final LinearLayout lnCrop;

  @NonNull
  public final LinearLayout lnCustomColor;

  @NonNull
  public final LinearLayout lnHole;

  @NonNull
  public final LinearLayout lnInfinity;

  @NonNull
  public final LinearLayout lnNotch;

  @NonNull
  public final LinearLayout lnPreview;

  @NonNull
  public final LinearLayout lnRound;

  @NonNull
  public final LinearLayout lnSingleColor;

  /**
   * The three percent buttons are looked up on their own, apart from rdgPercent. bind does not
   * check that they sit inside that group, so whether they exclude each other is decided by the
   * layout alone.
   */
  @NonNull
  public final RadioButton rb100Percent;

  @NonNull
  public final RadioButton rb25Percent;

  @NonNull
  public final RadioButton rb50Percent;

  /**
   * Eight direction buttons follow, each bound as a separate field. Which RadioGroup holds each
   * one is set by the layout, not by this class.
   */
  @NonNull
  public final RadioButton rbBottomLeftToTopRight;

  @NonNull
  public final RadioButton rbBottomRightToTopLeft;

  @NonNull
  public final RadioButton rbBottomToTop;

  @NonNull
  public final RadioButton rbLeftToRight;

  /**
   * Holds the RadioButton whose ID is rbLinear. A failed lookup reports rbLinear, not rbDirection.
   */
  @NonNull
  public final RadioButton rbDirection;

  @NonNull
  public final RadioButton rbRightToLeft;

  @NonNull
  public final RadioButton rbSweep;

  @NonNull
  public final RadioButton rbTopLeftToBottomRight;

  @NonNull
  public final RadioButton rbTopRightToBottomLeft;

  @NonNull
  public final RadioButton rbTopToBottom;

  /**
   * rdb1Color to rdb4Color are four fixed fields. Supporting a fifth choice means adding a field,
   * a constructor parameter, an assignment and a lookup in bind, all in the same relative
   * position.
   */
  @NonNull
  public final RadioButton rdb1Color;

  @NonNull
  public final RadioButton rdb2Color;

  @NonNull
  public final RadioButton rdb3Color;

  @NonNull
  public final RadioButton rdb4Color;

  @NonNull
  public final RadioButton rdbCustomColor;

  /**
   * Holds the RadioButton whose ID is rdbMultiColor. The field drops the "d" from the ID's prefix.
   */
  @NonNull
  public final RadioButton rbMultiColor;

  /**
   * Holds the RadioGroup whose ID is rdgColors. Do not confuse it with gvColorSets, which holds
   * the GridView under gvColors.
   */
  @NonNull
  public final RadioGroup rgColorSets;

  @NonNull
  public final RadioGroup rdgCustomColors;

  @NonNull
  public final RadioGroup rdgGradient;

  /**
   * Holds the RadioGroup whose ID is rdgLinearLeft. The field name and the ID describe the group
   * differently, so search by the ID when a lookup fails.
   */
  @NonNull
  public final RadioGroup rgLinearDirection;

  /**
   * Holds the RadioGroup whose ID is rdgLinearRight. It is paired with rgLinearDirection in the
   * same way.
   */
  @NonNull
  public final RadioGroup rgDiagonalDirection;

  @NonNull
  public final RadioGroup rdgPercent;

  /**
   * This class sets no adapter or layout manager on the three RecyclerViews. Whatever the layout
   * itself does not supply must be attached by callers before a list can show items.
   */
  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final RecyclerView rvIcon;

  @NonNull
  public final RecyclerView rvIconCategory;

  /**
   * Eighteen SeekBars are bound from here to sbWidthTop. None gets a range, progress or listener
   * here, so minimum, maximum and starting values come from the layout or from callers.
   */
  @NonNull
  public final SeekBar sbCenterX;

  @NonNull
  public final SeekBar sbCenterY;

  @NonNull
  public final SeekBar sbHeightNotch;

  @NonNull
  public final SeekBar sbHoleCorner;

  @NonNull
  public final SeekBar sbHoleRadius;

  @NonNull
  public final SeekBar sbHoleRadiusY;

  @NonNull
  public final SeekBar sbInfinityHeight;

  @NonNull
  public final SeekBar sbInfinityRadius;

  @NonNull
  public final SeekBar sbInfinityRadiusB;

  @NonNull
  public final SeekBar sbInfinityWidth;

  @NonNull
  public final SeekBar sbNotchRadiusBottom;

  @NonNull
  public final SeekBar sbNotchRadiusTop;

  @NonNull
  public final SeekBar sbRadiusBottom;

  @NonNull
  public final SeekBar sbRadiusTop;

  @NonNull
  public final SeekBar sbSize;

  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final SeekBar sbWidthBottom;

  @NonNull
  public final SeekBar sbWidthTop;

  /**
   * The ScrollView is bound separately from lnControl. Scrolling a control panel into view is done
   * through this field, not through the LinearLayouts it may contain.
   */
  @NonNull
  public final ScrollView svControl;

  /**
   * Four android.widget.Switch fields are bound from here to swSweepReverse. Their checked state
   * right after bind is whatever the layout declared, since nothing here sets it.
   */
  @NonNull
  public final Switch swHole;

  @NonNull
  public final Switch swInfinity;

  @NonNull
  public final Switch swNotch;

  @NonNull
  public final Switch swSweepReverse;

  /**
   * Bound from the ID literally named textView. That ID has to stay unique in the layout, or the
   * lookup returns whichever match is found first.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvNameText;

  /**
   * Nothing in this class links a txt* label to a SeekBar. Updating a label when its slider moves
   * is left entirely to callers.
   */
  @NonNull
  public final TextView txtBorderSize;

  @NonNull
  public final TextView txtCenterX;

  @NonNull
  public final TextView txtCenterY;

  @NonNull
  public final TextView txtCorner;

  @NonNull
  public final TextView txtHoleCorner;

  @NonNull
  public final TextView txtHoleRadius;

  @NonNull
  public final TextView txtHoleRadiusY;

  @NonNull
  public final TextView txtInfinityHeight;

  @NonNull
  public final TextView txtInfinityRadius;

  @NonNull
  public final TextView txtInfinityRadiusB;

  /**
   * Its ID differs from the one for txtInfinityRadiusB only by the Value suffix. Both are plain
   * TextViews, so swapping them in bind would still compile but would mis-wire the two labels.
   */
  @NonNull
  public final TextView txtInfinityRadiusBValue;

  @NonNull
  public final TextView txtInfinityWidth;

  /**
   * txtNoCrop and txtYesCrop are bound at opposite ends of the txt* run. Both are required even
   * though they share one purpose.
   */
  @NonNull
  public final TextView txtNoCrop;

  @NonNull
  public final TextView txtNotchHeight;

  @NonNull
  public final TextView txtNotchRadiusBottom;

  @NonNull
  public final TextView txtNotchRadiusTop;

  @NonNull
  public final TextView txtNotchWidthBottom;

  @NonNull
  public final TextView txtNotchWidthTop;

  @NonNull
  public final TextView txtRadiusBottom;

  @NonNull
  public final TextView txtRadiusTop;

  @NonNull
  public final TextView txtRadiusX;

  @NonNull
  public final TextView txtSpeed;

  @NonNull
  public final TextView txtYesCrop;

  /**
   * The last field, the last constructor parameter and the last lookup in bind. Keeping it last in
   * all three places keeps the positional argument list easy to check.
   */
  @NonNull
  public final FullScreenVideoView videoView;

  /**
   * Called only from bind, once every lookup has succeeded. The parameters are positional and many
   * share a type, so swapping two TextView or SeekBar arguments in bind would compile and silently
   * leave fields pointing at the wrong views. Keep the parameter order, the assignment order and
   * bind's argument list aligned.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull MyBannerView banner,
      @NonNull TextView btnBack, @NonNull ImageView btnEditText, @NonNull CheckBox checkCircle,
      @NonNull CheckBox rbInfinityU, @NonNull CheckBox rbInfinityV,
      @NonNull CheckBox rbHoleRound, @NonNull ConstraintLayout clNameText,
      @NonNull EdgeLightView edgePreview, @NonNull GridView gvColorSets,
      @NonNull CustomImage imgBackground, @NonNull SquareImageView imgColor1,
      @NonNull SquareImageView imgColor2, @NonNull SquareImageView imgColor3,
      @NonNull SquareImageView imgColor4, @NonNull SquareImageView imgColor5,
      @NonNull SquareImageView imgColor6, @NonNull ImageView imgColorBg,
      @NonNull CropImageView imgCrop, @NonNull ImageView imgHole, @NonNull ImageView imgInfinity,
      @NonNull ImageView imgNotch, @NonNull ImageView imgPhotoBg,
      @NonNull SquareImageView imgSingleColor, @NonNull ImageView imgWallpaperBG,
      @NonNull ImageView ivColorBackgroundIcon, @NonNull ImageView ivPhotoIcon,
      @NonNull ImageView ivWallpaperIcon, @NonNull LinearLayout layoutHoleRadiusY,
      @NonNull LinearLayout lnControl, @NonNull LinearLayout lnControlGradientLinear,
      @NonNull LinearLayout lnControlGradientSweep, @NonNull LinearLayout lnControlHole,
      @NonNull LinearLayout lnControlInfinity, @NonNull LinearLayout lnControlNotch,
      @NonNull LinearLayout lnCrop, @NonNull LinearLayout lnCustomColor,
      @NonNull LinearLayout lnHole, @NonNull LinearLayout lnInfinity,
      @NonNull LinearLayout lnNotch, @NonNull LinearLayout lnPreview,
      @NonNull LinearLayout lnRound, @NonNull LinearLayout lnSingleColor,
      @NonNull RadioButton rb100Percent, @NonNull RadioButton rb25Percent,
      @NonNull RadioButton rb50Percent, @NonNull RadioButton rbBottomLeftToTopRight,
      @NonNull RadioButton rbBottomRightToTopLeft, @NonNull RadioButton rbBottomToTop,
      @NonNull RadioButton rbLeftToRight, @NonNull RadioButton rbDirection,
      @NonNull RadioButton rbRightToLeft, @NonNull RadioButton rbSweep,
      @NonNull RadioButton rbTopLeftToBottomRight, @NonNull RadioButton rbTopRightToBottomLeft,
      @NonNull RadioButton rbTopToBottom, @NonNull RadioButton rdb1Color,
      @NonNull RadioButton rdb2Color, @NonNull RadioButton rdb3Color,
      @NonNull RadioButton rdb4Color, @NonNull RadioButton rdbCustomColor,
      @NonNull RadioButton rbMultiColor, @NonNull RadioGroup rgColorSets,
      @NonNull RadioGroup rdgCustomColors, @NonNull RadioGroup rdgGradient,
      @NonNull RadioGroup rgLinearDirection, @NonNull RadioGroup rgDiagonalDirection,
      @NonNull RadioGroup rdgPercent, @NonNull RecyclerView rvFont, @NonNull RecyclerView rvIcon,
      @NonNull RecyclerView rvIconCategory, @NonNull SeekBar sbCenterX,
      @NonNull SeekBar sbCenterY, @NonNull SeekBar sbHeightNotch, @NonNull SeekBar sbHoleCorner,
      @NonNull SeekBar sbHoleRadius, @NonNull SeekBar sbHoleRadiusY,
      @NonNull SeekBar sbInfinityHeight, @NonNull SeekBar sbInfinityRadius,
      @NonNull SeekBar sbInfinityRadiusB, @NonNull SeekBar sbInfinityWidth,
      @NonNull SeekBar sbNotchRadiusBottom, @NonNull SeekBar sbNotchRadiusTop,
      @NonNull SeekBar sbRadiusBottom, @NonNull SeekBar sbRadiusTop, @NonNull SeekBar sbSize,
      @NonNull SeekBar sbSpeed, @NonNull SeekBar sbWidthBottom, @NonNull SeekBar sbWidthTop,
      @NonNull ScrollView svControl, @NonNull Switch swHole, @NonNull Switch swInfinity,
      @NonNull Switch swNotch, @NonNull Switch swSweepReverse, @NonNull TextView textView,
      @NonNull TextView tvNameText, @NonNull TextView txtBorderSize, @NonNull TextView txtCenterX,
      @NonNull TextView txtCenterY, @NonNull TextView txtCorner, @NonNull TextView txtHoleCorner,
      @NonNull TextView txtHoleRadius, @NonNull TextView txtHoleRadiusY,
      @NonNull TextView txtInfinityHeight, @NonNull TextView txtInfinityRadius,
      @NonNull TextView txtInfinityRadiusB, @NonNull TextView txtInfinityRadiusBValue,
      @NonNull TextView txtInfinityWidth, @NonNull TextView txtNoCrop,
      @NonNull TextView txtNotchHeight, @NonNull TextView txtNotchRadiusBottom,
      @NonNull TextView txtNotchRadiusTop, @NonNull TextView txtNotchWidthBottom,
      @NonNull TextView txtNotchWidthTop, @NonNull TextView txtRadiusBottom,
      @NonNull TextView txtRadiusTop, @NonNull TextView txtRadiusX, @NonNull TextView txtSpeed,
      @NonNull TextView txtYesCrop, @NonNull FullScreenVideoView videoView) {
    // Only references are stored. No view is copied, measured or changed, so each field and the
    // live tree refer to the same object.
    this.rootView = rootView;
    this.banner = banner;
    this.btnBack = btnBack;
    this.btnEditText = btnEditText;
    this.checkCircle = checkCircle;
    this.rbInfinityU = rbInfinityU;
    this.rbInfinityV = rbInfinityV;
    this.rbHoleRound = rbHoleRound;
    this.clNameText = clNameText;
    this.edgePreview = edgePreview;
    this.gvColorSets = gvColorSets;
    this.imgBackground = imgBackground;
    this.imgColor1 = imgColor1;
    this.imgColor2 = imgColor2;
    this.imgColor3 = imgColor3;
    this.imgColor4 = imgColor4;
    this.imgColor5 = imgColor5;
    this.imgColor6 = imgColor6;
    this.imgColorBg = imgColorBg;
    this.imgCrop = imgCrop;
    this.imgHole = imgHole;
    this.imgInfinity = imgInfinity;
    this.imgNotch = imgNotch;
    this.imgPhotoBg = imgPhotoBg;
    this.imgSingleColor = imgSingleColor;
    this.imgWallpaperBG = imgWallpaperBG;
    this.ivColorBackgroundIcon = ivColorBackgroundIcon;
    this.ivPhotoIcon = ivPhotoIcon;
    this.ivWallpaperIcon = ivWallpaperIcon;
    this.layoutHoleRadiusY = layoutHoleRadiusY;
    this.lnControl = lnControl;
    this.lnControlGradientLinear = lnControlGradientLinear;
    this.lnControlGradientSweep = lnControlGradientSweep;
    this.lnControlHole = lnControlHole;
    this.lnControlInfinity = lnControlInfinity;
    this.lnControlNotch = lnControlNotch;
    this.lnCrop = lnCrop;
    this.lnCustomColor = lnCustomColor;
    this.lnHole = lnHole;
    this.lnInfinity = lnInfinity;
    this.lnNotch = lnNotch;
    this.lnPreview = lnPreview;
    this.lnRound = lnRound;
    this.lnSingleColor = lnSingleColor;
    this.rb100Percent = rb100Percent;
    this.rb25Percent = rb25Percent;
    this.rb50Percent = rb50Percent;
    this.rbBottomLeftToTopRight = rbBottomLeftToTopRight;
    this.rbBottomRightToTopLeft = rbBottomRightToTopLeft;
    this.rbBottomToTop = rbBottomToTop;
    this.rbLeftToRight = rbLeftToRight;
    this.rbDirection = rbDirection;
    this.rbRightToLeft = rbRightToLeft;
    this.rbSweep = rbSweep;
    this.rbTopLeftToBottomRight = rbTopLeftToBottomRight;
    this.rbTopRightToBottomLeft = rbTopRightToBottomLeft;
    this.rbTopToBottom = rbTopToBottom;
    this.rdb1Color = rdb1Color;
    this.rdb2Color = rdb2Color;
    this.rdb3Color = rdb3Color;
    this.rdb4Color = rdb4Color;
    this.rdbCustomColor = rdbCustomColor;
    this.rbMultiColor = rbMultiColor;
    this.rgColorSets = rgColorSets;
    this.rdgCustomColors = rdgCustomColors;
    this.rdgGradient = rdgGradient;
    this.rgLinearDirection = rgLinearDirection;
    this.rgDiagonalDirection = rgDiagonalDirection;
    this.rdgPercent = rdgPercent;
    this.rvFont = rvFont;
    this.rvIcon = rvIcon;
    this.rvIconCategory = rvIconCategory;
    this.sbCenterX = sbCenterX;
    this.sbCenterY = sbCenterY;
    this.sbHeightNotch = sbHeightNotch;
    this.sbHoleCorner = sbHoleCorner;
    this.sbHoleRadius = sbHoleRadius;
    this.sbHoleRadiusY = sbHoleRadiusY;
    this.sbInfinityHeight = sbInfinityHeight;
    this.sbInfinityRadius = sbInfinityRadius;
    this.sbInfinityRadiusB = sbInfinityRadiusB;
    this.sbInfinityWidth = sbInfinityWidth;
    this.sbNotchRadiusBottom = sbNotchRadiusBottom;
    this.sbNotchRadiusTop = sbNotchRadiusTop;
    this.sbRadiusBottom = sbRadiusBottom;
    this.sbRadiusTop = sbRadiusTop;
    this.sbSize = sbSize;
    this.sbSpeed = sbSpeed;
    this.sbWidthBottom = sbWidthBottom;
    this.sbWidthTop = sbWidthTop;
    this.svControl = svControl;
    this.swHole = swHole;
    this.swInfinity = swInfinity;
    this.swNotch = swNotch;
    this.swSweepReverse = swSweepReverse;
    this.textView = textView;
    this.tvNameText = tvNameText;
    this.txtBorderSize = txtBorderSize;
    this.txtCenterX = txtCenterX;
    this.txtCenterY = txtCenterY;
    this.txtCorner = txtCorner;
    this.txtHoleCorner = txtHoleCorner;
    this.txtHoleRadius = txtHoleRadius;
    this.txtHoleRadiusY = txtHoleRadiusY;
    this.txtInfinityHeight = txtInfinityHeight;
    this.txtInfinityRadius = txtInfinityRadius;
    this.txtInfinityRadiusB = txtInfinityRadiusB;
    this.txtInfinityRadiusBValue = txtInfinityRadiusBValue;
    this.txtInfinityWidth = txtInfinityWidth;
    this.txtNoCrop = txtNoCrop;
    this.txtNotchHeight = txtNotchHeight;
    this.txtNotchRadiusBottom = txtNotchRadiusBottom;
    this.txtNotchRadiusTop = txtNotchRadiusTop;
    this.txtNotchWidthBottom = txtNotchWidthBottom;
    this.txtNotchWidthTop = txtNotchWidthTop;
    this.txtRadiusBottom = txtRadiusBottom;
    this.txtRadiusTop = txtRadiusTop;
    this.txtRadiusX = txtRadiusX;
    this.txtSpeed = txtSpeed;
    this.txtYesCrop = txtYesCrop;
    this.videoView = videoView;
  }

  /**
   * Returns the RelativeLayout given to bind, declared more narrowly than the View that
   * ViewBinding promises, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. With a null parent, the inflater creates no LayoutParams for the root
   * from a parent type and nothing is attached, so the caller must place getRoot somewhere itself.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when the caller asked to attach. With true, LayoutInflater
    // would return the parent instead of the layout's own root, and bind would then search and
    // cast the wrong view. Passing parent still lets the inflater build LayoutParams of the
    // parent's type from the root's layout attributes.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    // Attaching happens after inflation through addView. addView keeps the LayoutParams the
    // inflater already set on root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required view is absent, the exception is thrown after root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is a RelativeLayout holding all the required IDs.
   * Lookups run in field order from banner to videoView. On failure none of the later lookups run
   * and no instance is created. On success every local is non-null and goes to the constructor.
   */
  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed check jump past the constructor call to the error code
    // below with a single break, rather than a separate throw for each view. id is declared
    // outside the block so its last value survives the jump.
    missingId: {
      // id is assigned before each lookup, not after, so at a break it already holds the ID that
      // failed. For example, if banner is found but btnBack is not, id equals R.id.btnBack when
      // control leaves the block, and the message names btnBack.
      id = R.id.banner;
      // findChildViewById searches below rootView and returns null when no descendant has the ID.
      // Its generic result is checked against the declared local type here, so a view of another
      // class under this ID throws ClassCastException instead of reaching the null check.
      MyBannerView banner = ViewBindings.findChildViewById(rootView, id);
      // A null means the tree lacks this ID. Control leaves the block at once, and the remaining
      // lookups and the constructor call are skipped.
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEditText;
      ImageView btnEditText = ViewBindings.findChildViewById(rootView, id);
      if (btnEditText == null) {
        break missingId;
      }

      id = R.id.checkCircle;
      CheckBox checkCircle = ViewBindings.findChildViewById(rootView, id);
      if (checkCircle == null) {
        break missingId;
      }

      // Looks up checkInfinityU but stores the result in rbInfinityU. When this lookup fails, the
      // reported name is checkInfinityU.
      id = R.id.checkInfinityU;
      CheckBox rbInfinityU = ViewBindings.findChildViewById(rootView, id);
      if (rbInfinityU == null) {
        break missingId;
      }

      id = R.id.checkInfinityV;
      CheckBox rbInfinityV = ViewBindings.findChildViewById(rootView, id);
      if (rbInfinityV == null) {
        break missingId;
      }

      // The checkRound ID feeds the rbHoleRound local and field.
      id = R.id.checkRound;
      CheckBox rbHoleRound = ViewBindings.findChildViewById(rootView, id);
      if (rbHoleRound == null) {
        break missingId;
      }

      id = R.id.clNameText;
      ConstraintLayout clNameText = ViewBindings.findChildViewById(rootView, id);
      if (clNameText == null) {
        break missingId;
      }

      // The ID elvColorLight is looked up and kept as edgePreview, and it must resolve to an
      // EdgeLightView or a subclass of it.
      id = R.id.elvColorLight;
      EdgeLightView edgePreview = ViewBindings.findChildViewById(rootView, id);
      if (edgePreview == null) {
        break missingId;
      }

      // The ID gvColors is looked up and kept as gvColorSets.
      id = R.id.gvColors;
      GridView gvColorSets = ViewBindings.findChildViewById(rootView, id);
      if (gvColorSets == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      CustomImage imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgColor1;
      SquareImageView imgColor1 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor1 == null) {
        break missingId;
      }

      id = R.id.imgColor2;
      SquareImageView imgColor2 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor2 == null) {
        break missingId;
      }

      id = R.id.imgColor3;
      SquareImageView imgColor3 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor3 == null) {
        break missingId;
      }

      id = R.id.imgColor4;
      SquareImageView imgColor4 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor4 == null) {
        break missingId;
      }

      id = R.id.imgColor5;
      SquareImageView imgColor5 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor5 == null) {
        break missingId;
      }

      id = R.id.imgColor6;
      SquareImageView imgColor6 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor6 == null) {
        break missingId;
      }

      id = R.id.imgColorBg;
      ImageView imgColorBg = ViewBindings.findChildViewById(rootView, id);
      if (imgColorBg == null) {
        break missingId;
      }

      // This view is declared as the cropper library's CropImageView, so a plain ImageView under
      // imgCrop would fail the type check, not the null check.
      id = R.id.imgCrop;
      CropImageView imgCrop = ViewBindings.findChildViewById(rootView, id);
      if (imgCrop == null) {
        break missingId;
      }

      id = R.id.imgHole;
      ImageView imgHole = ViewBindings.findChildViewById(rootView, id);
      if (imgHole == null) {
        break missingId;
      }

      id = R.id.imgInfinity;
      ImageView imgInfinity = ViewBindings.findChildViewById(rootView, id);
      if (imgInfinity == null) {
        break missingId;
      }

      id = R.id.imgNotch;
      ImageView imgNotch = ViewBindings.findChildViewById(rootView, id);
      if (imgNotch == null) {
        break missingId;
      }

      id = R.id.imgPhotoBg;
      ImageView imgPhotoBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoBg == null) {
        break missingId;
      }

      id = R.id.imgSingleColor;
      SquareImageView imgSingleColor = ViewBindings.findChildViewById(rootView, id);
      if (imgSingleColor == null) {
        break missingId;
      }

      id = R.id.imgWallpaperBG;
      ImageView imgWallpaperBG = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpaperBG == null) {
        break missingId;
      }

      id = R.id.ivColorBackgroundIcon;
      ImageView ivColorBackgroundIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivColorBackgroundIcon == null) {
        break missingId;
      }

      id = R.id.ivPhotoIcon;
      ImageView ivPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoIcon == null) {
        break missingId;
      }

      id = R.id.ivWallpaperIcon;
      ImageView ivWallpaperIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperIcon == null) {
        break missingId;
      }

      id = R.id.layoutHoleRadiusY;
      LinearLayout layoutHoleRadiusY = ViewBindings.findChildViewById(rootView, id);
      if (layoutHoleRadiusY == null) {
        break missingId;
      }

      id = R.id.lnControl;
      LinearLayout lnControl = ViewBindings.findChildViewById(rootView, id);
      if (lnControl == null) {
        break missingId;
      }

      id = R.id.lnControlGradientLinear;
      LinearLayout lnControlGradientLinear = ViewBindings.findChildViewById(rootView, id);
      if (lnControlGradientLinear == null) {
        break missingId;
      }

      id = R.id.lnControlGradientSweep;
      LinearLayout lnControlGradientSweep = ViewBindings.findChildViewById(rootView, id);
      if (lnControlGradientSweep == null) {
        break missingId;
      }

      id = R.id.lnControlHole;
      LinearLayout lnControlHole = ViewBindings.findChildViewById(rootView, id);
      if (lnControlHole == null) {
        break missingId;
      }

      id = R.id.lnControlInfinity;
      LinearLayout lnControlInfinity = ViewBindings.findChildViewById(rootView, id);
      if (lnControlInfinity == null) {
        break missingId;
      }

      id = R.id.lnControlNotch;
      LinearLayout lnControlNotch = ViewBindings.findChildViewById(rootView, id);
      if (lnControlNotch == null) {
        break missingId;
      }

      id = R.id.lnCrop;
      LinearLayout lnCrop = ViewBindings.findChildViewById(rootView, id);
      if (lnCrop == null) {
        break missingId;
      }

      id = R.id.lnCustomColor;
      LinearLayout lnCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (lnCustomColor == null) {
        break missingId;
      }

      id = R.id.lnHole;
      LinearLayout lnHole = ViewBindings.findChildViewById(rootView, id);
      if (lnHole == null) {
        break missingId;
      }

      id = R.id.lnInfinity;
      LinearLayout lnInfinity = ViewBindings.findChildViewById(rootView, id);
      if (lnInfinity == null) {
        break missingId;
      }

      id = R.id.lnNotch;
      LinearLayout lnNotch = ViewBindings.findChildViewById(rootView, id);
      if (lnNotch == null) {
        break missingId;
      }

      id = R.id.lnPreview;
      LinearLayout lnPreview = ViewBindings.findChildViewById(rootView, id);
      if (lnPreview == null) {
        break missingId;
      }

      id = R.id.lnRound;
      LinearLayout lnRound = ViewBindings.findChildViewById(rootView, id);
      if (lnRound == null) {
        break missingId;
      }

      id = R.id.lnSingleColor;
      LinearLayout lnSingleColor = ViewBindings.findChildViewById(rootView, id);
      if (lnSingleColor == null) {
        break missingId;
      }

      id = R.id.rb100Percent;
      RadioButton rb100Percent = ViewBindings.findChildViewById(rootView, id);
      if (rb100Percent == null) {
        break missingId;
      }

      id = R.id.rb25Percent;
      RadioButton rb25Percent = ViewBindings.findChildViewById(rootView, id);
      if (rb25Percent == null) {
        break missingId;
      }

      id = R.id.rb50Percent;
      RadioButton rb50Percent = ViewBindings.findChildViewById(rootView, id);
      if (rb50Percent == null) {
        break missingId;
      }

      id = R.id.rbBottomLeftToTopRight;
      RadioButton rbBottomLeftToTopRight = ViewBindings.findChildViewById(rootView, id);
      if (rbBottomLeftToTopRight == null) {
        break missingId;
      }

      id = R.id.rbBottomRightToTopLeft;
      RadioButton rbBottomRightToTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (rbBottomRightToTopLeft == null) {
        break missingId;
      }

      id = R.id.rbBottomToTop;
      RadioButton rbBottomToTop = ViewBindings.findChildViewById(rootView, id);
      if (rbBottomToTop == null) {
        break missingId;
      }

      id = R.id.rbLeftToRight;
      RadioButton rbLeftToRight = ViewBindings.findChildViewById(rootView, id);
      if (rbLeftToRight == null) {
        break missingId;
      }

      // Looks up rbLinear and keeps it as rbDirection. The reported name on failure is rbLinear.
      id = R.id.rbLinear;
      RadioButton rbDirection = ViewBindings.findChildViewById(rootView, id);
      if (rbDirection == null) {
        break missingId;
      }

      id = R.id.rbRightToLeft;
      RadioButton rbRightToLeft = ViewBindings.findChildViewById(rootView, id);
      if (rbRightToLeft == null) {
        break missingId;
      }

      id = R.id.rbSweep;
      RadioButton rbSweep = ViewBindings.findChildViewById(rootView, id);
      if (rbSweep == null) {
        break missingId;
      }

      id = R.id.rbTopLeftToBottomRight;
      RadioButton rbTopLeftToBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (rbTopLeftToBottomRight == null) {
        break missingId;
      }

      id = R.id.rbTopRightToBottomLeft;
      RadioButton rbTopRightToBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (rbTopRightToBottomLeft == null) {
        break missingId;
      }

      id = R.id.rbTopToBottom;
      RadioButton rbTopToBottom = ViewBindings.findChildViewById(rootView, id);
      if (rbTopToBottom == null) {
        break missingId;
      }

      id = R.id.rdb1Color;
      RadioButton rdb1Color = ViewBindings.findChildViewById(rootView, id);
      if (rdb1Color == null) {
        break missingId;
      }

      id = R.id.rdb2Color;
      RadioButton rdb2Color = ViewBindings.findChildViewById(rootView, id);
      if (rdb2Color == null) {
        break missingId;
      }

      id = R.id.rdb3Color;
      RadioButton rdb3Color = ViewBindings.findChildViewById(rootView, id);
      if (rdb3Color == null) {
        break missingId;
      }

      id = R.id.rdb4Color;
      RadioButton rdb4Color = ViewBindings.findChildViewById(rootView, id);
      if (rdb4Color == null) {
        break missingId;
      }

      id = R.id.rdbCustomColor;
      RadioButton rdbCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (rdbCustomColor == null) {
        break missingId;
      }

      // Looks up rdbMultiColor and keeps it as rbMultiColor.
      id = R.id.rdbMultiColor;
      RadioButton rbMultiColor = ViewBindings.findChildViewById(rootView, id);
      if (rbMultiColor == null) {
        break missingId;
      }

      // Looks up rdgColors and keeps it as rgColorSets.
      id = R.id.rdgColors;
      RadioGroup rgColorSets = ViewBindings.findChildViewById(rootView, id);
      if (rgColorSets == null) {
        break missingId;
      }

      id = R.id.rdgCustomColors;
      RadioGroup rdgCustomColors = ViewBindings.findChildViewById(rootView, id);
      if (rdgCustomColors == null) {
        break missingId;
      }

      id = R.id.rdgGradient;
      RadioGroup rdgGradient = ViewBindings.findChildViewById(rootView, id);
      if (rdgGradient == null) {
        break missingId;
      }

      // rdgLinearLeft becomes rgLinearDirection, and the next lookup turns rdgLinearRight into
      // rgDiagonalDirection. Keep the two in this order so the constructor arguments line up.
      id = R.id.rdgLinearLeft;
      RadioGroup rgLinearDirection = ViewBindings.findChildViewById(rootView, id);
      if (rgLinearDirection == null) {
        break missingId;
      }

      id = R.id.rdgLinearRight;
      RadioGroup rgDiagonalDirection = ViewBindings.findChildViewById(rootView, id);
      if (rgDiagonalDirection == null) {
        break missingId;
      }

      id = R.id.rdgPercent;
      RadioGroup rdgPercent = ViewBindings.findChildViewById(rootView, id);
      if (rdgPercent == null) {
        break missingId;
      }

      id = R.id.rvFont;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.rvIcon;
      RecyclerView rvIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvIcon == null) {
        break missingId;
      }

      id = R.id.rvIconCategory;
      RecyclerView rvIconCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvIconCategory == null) {
        break missingId;
      }

      id = R.id.sbCenterX;
      SeekBar sbCenterX = ViewBindings.findChildViewById(rootView, id);
      if (sbCenterX == null) {
        break missingId;
      }

      id = R.id.sbCenterY;
      SeekBar sbCenterY = ViewBindings.findChildViewById(rootView, id);
      if (sbCenterY == null) {
        break missingId;
      }

      id = R.id.sbHeightNotch;
      SeekBar sbHeightNotch = ViewBindings.findChildViewById(rootView, id);
      if (sbHeightNotch == null) {
        break missingId;
      }

      id = R.id.sbHoleCorner;
      SeekBar sbHoleCorner = ViewBindings.findChildViewById(rootView, id);
      if (sbHoleCorner == null) {
        break missingId;
      }

      id = R.id.sbHoleRadius;
      SeekBar sbHoleRadius = ViewBindings.findChildViewById(rootView, id);
      if (sbHoleRadius == null) {
        break missingId;
      }

      id = R.id.sbHoleRadiusY;
      SeekBar sbHoleRadiusY = ViewBindings.findChildViewById(rootView, id);
      if (sbHoleRadiusY == null) {
        break missingId;
      }

      id = R.id.sbInfinityHeight;
      SeekBar sbInfinityHeight = ViewBindings.findChildViewById(rootView, id);
      if (sbInfinityHeight == null) {
        break missingId;
      }

      id = R.id.sbInfinityRadius;
      SeekBar sbInfinityRadius = ViewBindings.findChildViewById(rootView, id);
      if (sbInfinityRadius == null) {
        break missingId;
      }

      id = R.id.sbInfinityRadiusB;
      SeekBar sbInfinityRadiusB = ViewBindings.findChildViewById(rootView, id);
      if (sbInfinityRadiusB == null) {
        break missingId;
      }

      id = R.id.sbInfinityWidth;
      SeekBar sbInfinityWidth = ViewBindings.findChildViewById(rootView, id);
      if (sbInfinityWidth == null) {
        break missingId;
      }

      id = R.id.sbNotchRadiusBottom;
      SeekBar sbNotchRadiusBottom = ViewBindings.findChildViewById(rootView, id);
      if (sbNotchRadiusBottom == null) {
        break missingId;
      }

      id = R.id.sbNotchRadiusTop;
      SeekBar sbNotchRadiusTop = ViewBindings.findChildViewById(rootView, id);
      if (sbNotchRadiusTop == null) {
        break missingId;
      }

      id = R.id.sbRadiusBottom;
      SeekBar sbRadiusBottom = ViewBindings.findChildViewById(rootView, id);
      if (sbRadiusBottom == null) {
        break missingId;
      }

      id = R.id.sbRadiusTop;
      SeekBar sbRadiusTop = ViewBindings.findChildViewById(rootView, id);
      if (sbRadiusTop == null) {
        break missingId;
      }

      id = R.id.sbSize;
      SeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.sbSpeed;
      SeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.sbWidthBottom;
      SeekBar sbWidthBottom = ViewBindings.findChildViewById(rootView, id);
      if (sbWidthBottom == null) {
        break missingId;
      }

      id = R.id.sbWidthTop;
      SeekBar sbWidthTop = ViewBindings.findChildViewById(rootView, id);
      if (sbWidthTop == null) {
        break missingId;
      }

      id = R.id.svControl;
      ScrollView svControl = ViewBindings.findChildViewById(rootView, id);
      if (svControl == null) {
        break missingId;
      }

      // The view under this ID must be android.widget.Switch or a subclass of it. A switch class
      // from another hierarchy would fail the type check on assignment.
      id = R.id.swHole;
      Switch swHole = ViewBindings.findChildViewById(rootView, id);
      if (swHole == null) {
        break missingId;
      }

      id = R.id.swInfinity;
      Switch swInfinity = ViewBindings.findChildViewById(rootView, id);
      if (swInfinity == null) {
        break missingId;
      }

      id = R.id.swNotch;
      Switch swNotch = ViewBindings.findChildViewById(rootView, id);
      if (swNotch == null) {
        break missingId;
      }

      id = R.id.swSweepReverse;
      Switch swSweepReverse = ViewBindings.findChildViewById(rootView, id);
      if (swSweepReverse == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvNameText;
      TextView tvNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvNameText == null) {
        break missingId;
      }

      id = R.id.txtBorderSize;
      TextView txtBorderSize = ViewBindings.findChildViewById(rootView, id);
      if (txtBorderSize == null) {
        break missingId;
      }

      id = R.id.txtCenterX;
      TextView txtCenterX = ViewBindings.findChildViewById(rootView, id);
      if (txtCenterX == null) {
        break missingId;
      }

      id = R.id.txtCenterY;
      TextView txtCenterY = ViewBindings.findChildViewById(rootView, id);
      if (txtCenterY == null) {
        break missingId;
      }

      id = R.id.txtCorner;
      TextView txtCorner = ViewBindings.findChildViewById(rootView, id);
      if (txtCorner == null) {
        break missingId;
      }

      id = R.id.txtHoleCorner;
      TextView txtHoleCorner = ViewBindings.findChildViewById(rootView, id);
      if (txtHoleCorner == null) {
        break missingId;
      }

      id = R.id.txtHoleRadius;
      TextView txtHoleRadius = ViewBindings.findChildViewById(rootView, id);
      if (txtHoleRadius == null) {
        break missingId;
      }

      id = R.id.txtHoleRadiusY;
      TextView txtHoleRadiusY = ViewBindings.findChildViewById(rootView, id);
      if (txtHoleRadiusY == null) {
        break missingId;
      }

      id = R.id.txtInfinityHeight;
      TextView txtInfinityHeight = ViewBindings.findChildViewById(rootView, id);
      if (txtInfinityHeight == null) {
        break missingId;
      }

      id = R.id.txtInfinityRadius;
      TextView txtInfinityRadius = ViewBindings.findChildViewById(rootView, id);
      if (txtInfinityRadius == null) {
        break missingId;
      }

      id = R.id.txtInfinityRadiusB;
      TextView txtInfinityRadiusB = ViewBindings.findChildViewById(rootView, id);
      if (txtInfinityRadiusB == null) {
        break missingId;
      }

      id = R.id.txtInfinityRadiusBValue;
      TextView txtInfinityRadiusBValue = ViewBindings.findChildViewById(rootView, id);
      if (txtInfinityRadiusBValue == null) {
        break missingId;
      }

      id = R.id.txtInfinityWidth;
      TextView txtInfinityWidth = ViewBindings.findChildViewById(rootView, id);
      if (txtInfinityWidth == null) {
        break missingId;
      }

      id = R.id.txtNoCrop;
      TextView txtNoCrop = ViewBindings.findChildViewById(rootView, id);
      if (txtNoCrop == null) {
        break missingId;
      }

      id = R.id.txtNotchHeight;
      TextView txtNotchHeight = ViewBindings.findChildViewById(rootView, id);
      if (txtNotchHeight == null) {
        break missingId;
      }

      id = R.id.txtNotchRadiusBottom;
      TextView txtNotchRadiusBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtNotchRadiusBottom == null) {
        break missingId;
      }

      id = R.id.txtNotchRadiusTop;
      TextView txtNotchRadiusTop = ViewBindings.findChildViewById(rootView, id);
      if (txtNotchRadiusTop == null) {
        break missingId;
      }

      id = R.id.txtNotchWidthBottom;
      TextView txtNotchWidthBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtNotchWidthBottom == null) {
        break missingId;
      }

      id = R.id.txtNotchWidthTop;
      TextView txtNotchWidthTop = ViewBindings.findChildViewById(rootView, id);
      if (txtNotchWidthTop == null) {
        break missingId;
      }

      id = R.id.txtRadiusBottom;
      TextView txtRadiusBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtRadiusBottom == null) {
        break missingId;
      }

      id = R.id.txtRadiusTop;
      TextView txtRadiusTop = ViewBindings.findChildViewById(rootView, id);
      if (txtRadiusTop == null) {
        break missingId;
      }

      id = R.id.txtRadiusX;
      TextView txtRadiusX = ViewBindings.findChildViewById(rootView, id);
      if (txtRadiusX == null) {
        break missingId;
      }

      id = R.id.txtSpeed;
      TextView txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      id = R.id.txtYesCrop;
      TextView txtYesCrop = ViewBindings.findChildViewById(rootView, id);
      if (txtYesCrop == null) {
        break missingId;
      }

      // The last required lookup. Getting past this check means every one before it succeeded.
      id = R.id.videoView;
      FullScreenVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes the root itself is a RelativeLayout. Any other root class throws
      // ClassCastException here, after every child lookup has already passed.
      return new ActivityPreviewBinding((RelativeLayout) rootView, banner, btnBack, btnEditText, checkCircle,
          rbInfinityU, rbInfinityV, rbHoleRound, clNameText, edgePreview, gvColorSets,
          imgBackground, imgColor1, imgColor2, imgColor3, imgColor4, imgColor5, imgColor6,
          imgColorBg, imgCrop, imgHole, imgInfinity, imgNotch, imgPhotoBg, imgSingleColor,
          imgWallpaperBG, ivColorBackgroundIcon, ivPhotoIcon, ivWallpaperIcon, layoutHoleRadiusY,
          lnControl, lnControlGradientLinear, lnControlGradientSweep, lnControlHole,
          lnControlInfinity, lnControlNotch, lnCrop, lnCustomColor, lnHole, lnInfinity, lnNotch,
          lnPreview, lnRound, lnSingleColor, rb100Percent, rb25Percent, rb50Percent,
          rbBottomLeftToTopRight, rbBottomRightToTopLeft, rbBottomToTop, rbLeftToRight, rbDirection,
          rbRightToLeft, rbSweep, rbTopLeftToBottomRight, rbTopRightToBottomLeft, rbTopToBottom,
          rdb1Color, rdb2Color, rdb3Color, rdb4Color, rdbCustomColor, rbMultiColor, rgColorSets,
          rdgCustomColors, rdgGradient, rgLinearDirection, rgDiagonalDirection, rdgPercent, rvFont, rvIcon,
          rvIconCategory, sbCenterX, sbCenterY, sbHeightNotch, sbHoleCorner, sbHoleRadius,
          sbHoleRadiusY, sbInfinityHeight, sbInfinityRadius, sbInfinityRadiusB, sbInfinityWidth,
          sbNotchRadiusBottom, sbNotchRadiusTop, sbRadiusBottom, sbRadiusTop, sbSize, sbSpeed,
          sbWidthBottom, sbWidthTop, svControl, swHole, swInfinity, swNotch, swSweepReverse,
          textView, tvNameText, txtBorderSize, txtCenterX, txtCenterY, txtCorner, txtHoleCorner,
          txtHoleRadius, txtHoleRadiusY, txtInfinityHeight, txtInfinityRadius, txtInfinityRadiusB,
          txtInfinityRadiusBValue, txtInfinityWidth, txtNoCrop, txtNotchHeight,
          txtNotchRadiusBottom, txtNotchRadiusTop, txtNotchWidthBottom, txtNotchWidthTop,
          txtRadiusBottom, txtRadiusTop, txtRadiusX, txtSpeed, txtYesCrop, videoView);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    // getResourceName turns it into the full package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive an instance with some fields
    // unset. The message carries only the resource name, so it says which ID failed but not which
    // field it was meant for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
