/*
 * Builds this view's image layers from XML attributes. init starts from fixed defaults and makes
 * one pass over the attributes actually set, overriding only those. It then passes each resource
 * or value that counts as set to a GenericDraweeHierarchyBuilder and installs the built hierarchy.
 * The AttributeSet constructors run init with their attributes, and the context-only one runs it
 * with null, so it gets defaults alone. The constructor that takes a hierarchy skips init and
 * installs that hierarchy directly. The aspect ratio is the one attribute applied straight to the
 * view while parsing rather than through the builder.
 */
package com.facebook.drawee.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.facebook.drawee.R;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import javax.annotation.Nullable;

public class GenericDraweeView extends DraweeView<GenericDraweeHierarchy> {

  public GenericDraweeView(Context context) {
    super(context);
    // With null attrs, init skips parsing and builds a hierarchy from the defaults only: a 300
    // fade duration, the default scale types, no images and no rounding.
    init(context, null);
  }

  public GenericDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public GenericDraweeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public GenericDraweeView(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  public GenericDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
    super(context);
    // No attributes are read here; the given hierarchy is installed exactly as passed in.
    setHierarchy(hierarchy);
  }

  /** The scale types in the order of the attribute's values: fitXY is 0, fitBottomStart is 8. */
  private static final ScalingUtils.ScaleType[] SCALE_TYPES = {
      ScalingUtils.ScaleType.FIT_XY, ScalingUtils.ScaleType.FIT_START,
      ScalingUtils.ScaleType.FIT_CENTER, ScalingUtils.ScaleType.FIT_END,
      ScalingUtils.ScaleType.CENTER, ScalingUtils.ScaleType.CENTER_INSIDE,
      ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.FOCUS_CROP,
      ScalingUtils.ScaleType.FIT_BOTTOM_START};

  /**
   * The attribute is read as an index into SCALE_TYPES, so XML values must follow its order. For
   * example, value 2 maps to SCALE_TYPES[2]. -1 marks an absent attribute and returns the default.
   */
  private static ScalingUtils.ScaleType getScaleType(
      TypedArray gdvAttrs,
      int index,
      ScalingUtils.ScaleType defaultScaleType) {
    int scaleTypeIndex = gdvAttrs.getInt(index, -1);
    if (scaleTypeIndex >= 0) {
      return SCALE_TYPES[scaleTypeIndex];
    }
    return defaultScaleType;
  }

  private void init(Context context, @Nullable AttributeSet attrs) {
    // Defaults for any attribute the XML leaves out. A resource ID of 0 means no image, and the >
    // 0 checks below filter it out so the builder keeps its own setting for that layer.
    int fadeDuration = 300;
    int placeholderResId = 0;
    ScalingUtils.ScaleType placeholderScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
    int retryResId = 0;
    ScalingUtils.ScaleType retryScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
    int failureResId = 0;
    ScalingUtils.ScaleType failureScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
    int progressBarResId = 0;
    ScalingUtils.ScaleType progressBarScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
    ScalingUtils.ScaleType actualImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE;
    int backgroundResId = 0;
    int overlayResId = 0;
    int pressedOverlayResId = 0;
    boolean roundAsCircle = false;
    int roundedCornerRadius = 0;
    // All four corner flags start true, so a radius given alone rounds every corner.
    boolean roundTopLeft = true;
    boolean roundTopRight = true;
    boolean roundBottomRight = true;
    boolean roundBottomLeft = true;
    int roundingBorderColor = 0;
    int roundingBorderWidth = 0;
    int roundWithOverlayColor = 0;
    int roundingBorderPadding = 0;
    // 0 leaves the progress drawable unwrapped; only a positive value adds rotation.
    int progressBarAutoRotateInterval = 0;

    // The same Resources object feeds the builder and every getDrawable call below except the
    // pressed-state overlay.
    Resources resources = context.getResources();
    if (attrs != null) {
      // The TypedArray is recycled in the finally block, so it is released even if one of the
      // getters throws partway through the loop.
      TypedArray gdvAttrs = context.obtainStyledAttributes(attrs, R.styleable.GenericDraweeView);
      try {
        final int indexCount = gdvAttrs.getIndexCount();
        // getIndexCount and getIndex visit only the attributes present in the XML, so each local
        // keeps its default unless set. Indices that match no branch are ignored.
        for (int i = 0; i < indexCount; i++) {
          int index = gdvAttrs.getIndex(i);
          if (index == R.styleable.GenericDraweeView_actualImageScaleType) {
            actualImageScaleType =
                getScaleType(
                    gdvAttrs,
                    R.styleable.GenericDraweeView_actualImageScaleType,
                    actualImageScaleType);
          } else if (index == R.styleable.GenericDraweeView_placeholderImage) {
            placeholderResId =
                gdvAttrs.getResourceId(
                    R.styleable.GenericDraweeView_placeholderImage,
                    placeholderResId);
          } else if (index==R.styleable.GenericDraweeView_pressedStateOverlayImage) {
            pressedOverlayResId = gdvAttrs.getResourceId(R.styleable.GenericDraweeView_pressedStateOverlayImage,
                pressedOverlayResId);
          }else if (index == R.styleable.GenericDraweeView_progressBarImage) {
            progressBarResId =
                gdvAttrs.getResourceId(
                    R.styleable.GenericDraweeView_progressBarImage,
                    progressBarResId);
          } else if (index == R.styleable.GenericDraweeView_fadeDuration) {
            fadeDuration =
                gdvAttrs.getInt(R.styleable.GenericDraweeView_fadeDuration, fadeDuration);
          } else if (index == R.styleable.GenericDraweeView_viewAspectRatio) {
            // The current ratio is the fallback, so a value that cannot be read as a float leaves
            // the view's ratio unchanged.
            setAspectRatio(
                gdvAttrs.getFloat(R.styleable.GenericDraweeView_viewAspectRatio, getAspectRatio()));
          } else if (index == R.styleable.GenericDraweeView_placeholderImageScaleType) {
            placeholderScaleType =
                getScaleType(
                    gdvAttrs,
                    R.styleable.GenericDraweeView_placeholderImageScaleType,
                    placeholderScaleType);
          } else if (index == R.styleable.GenericDraweeView_retryImage) {
            retryResId =
                gdvAttrs.getResourceId(
                    R.styleable.GenericDraweeView_retryImage,
                    retryResId);
          } else if (index == R.styleable.GenericDraweeView_retryImageScaleType) {
            retryScaleType =
                getScaleType(
                    gdvAttrs,
                    R.styleable.GenericDraweeView_retryImageScaleType,
                    retryScaleType);
          } else if (index == R.styleable.GenericDraweeView_failureImage) {
            failureResId =
                gdvAttrs.getResourceId(
                    R.styleable.GenericDraweeView_failureImage,
                    failureResId);
          } else if (index == R.styleable.GenericDraweeView_failureImageScaleType) {
            failureScaleType =
                getScaleType(
                    gdvAttrs,
                    R.styleable.GenericDraweeView_failureImageScaleType,
                    failureScaleType);
          } else if (index == R.styleable.GenericDraweeView_progressBarImageScaleType) {
            progressBarScaleType =
                getScaleType(
                    gdvAttrs,
                    R.styleable.GenericDraweeView_progressBarImageScaleType,
                    progressBarScaleType);
          } else if (index == R.styleable.GenericDraweeView_progressBarAutoRotateInterval) {
            // The fallback here is a literal 0 rather than the current value; the two agree
            // because the default is also 0.
            progressBarAutoRotateInterval =
                gdvAttrs.getInteger(
                    R.styleable.GenericDraweeView_progressBarAutoRotateInterval,
                    0);
          } else if (index==R.styleable.GenericDraweeView_backgroundImage) {
            backgroundResId = gdvAttrs.getResourceId(
                R.styleable.GenericDraweeView_backgroundImage,
                backgroundResId);
          }else if (index == R.styleable.GenericDraweeView_overlayImage) {
            overlayResId =
                gdvAttrs.getResourceId(
                    R.styleable.GenericDraweeView_overlayImage,
                    overlayResId);
          } else if (index == R.styleable.GenericDraweeView_roundAsCircle) {
            roundAsCircle =
                gdvAttrs.getBoolean(R.styleable.GenericDraweeView_roundAsCircle, roundAsCircle);
          } else if (index == R.styleable.GenericDraweeView_roundedCornerRadius) {
            // getDimensionPixelSize converts dp or sp values to whole pixels for the current
            // display.
            roundedCornerRadius =
                gdvAttrs.getDimensionPixelSize(
                    R.styleable.GenericDraweeView_roundedCornerRadius,
                    roundedCornerRadius);
          } else if (index == R.styleable.GenericDraweeView_roundTopLeft) {
            roundTopLeft = gdvAttrs.getBoolean(R.styleable.GenericDraweeView_roundTopLeft, roundTopLeft);
          } else if (index == R.styleable.GenericDraweeView_roundTopRight) {
            roundTopRight = gdvAttrs.getBoolean(R.styleable.GenericDraweeView_roundTopRight, roundTopRight);
          } else if (index == R.styleable.GenericDraweeView_roundBottomRight) {
            roundBottomRight = gdvAttrs.getBoolean(R.styleable.GenericDraweeView_roundBottomRight, roundBottomRight);
          } else if (index == R.styleable.GenericDraweeView_roundBottomLeft) {
            roundBottomLeft = gdvAttrs.getBoolean(R.styleable.GenericDraweeView_roundBottomLeft, roundBottomLeft);
          } else if (index == R.styleable.GenericDraweeView_roundWithOverlayColor) {
            roundWithOverlayColor =
                gdvAttrs.getColor(
                    R.styleable.GenericDraweeView_roundWithOverlayColor,
                    roundWithOverlayColor);
          } else if (index == R.styleable.GenericDraweeView_roundingBorderWidth) {
            roundingBorderWidth =
                gdvAttrs.getDimensionPixelSize(
                    R.styleable.GenericDraweeView_roundingBorderWidth,
                    roundingBorderWidth);
          } else if (index == R.styleable.GenericDraweeView_roundingBorderColor) {
            roundingBorderColor =
                gdvAttrs.getColor(
                    R.styleable.GenericDraweeView_roundingBorderColor,
                    roundingBorderColor);
          } else if (index == R.styleable.GenericDraweeView_roundingBorderPadding) {
            roundingBorderPadding =
                gdvAttrs.getDimensionPixelSize(
                    R.styleable.GenericDraweeView_roundingBorderPadding,
                    roundingBorderPadding);
          }
        }
      } finally {
        gdvAttrs.recycle();
      }
    }

    GenericDraweeHierarchyBuilder builder =
        new GenericDraweeHierarchyBuilder(resources);
    // The fade duration is always passed, even when it is still the default of 300.
    builder.setFadeDuration(fadeDuration);
    // Each image layer is set only when its ID is positive, and it is paired with the scale type
    // parsed for it.
    if (placeholderResId > 0) {
      builder.setPlaceholderImage(resources.getDrawable(placeholderResId), placeholderScaleType);
    }
    if (retryResId > 0) {
      builder.setRetryImage(resources.getDrawable(retryResId), retryScaleType);
    }
    if (failureResId > 0) {
      builder.setFailureImage(resources.getDrawable(failureResId), failureScaleType);
    }
    if (progressBarResId > 0) {
      Drawable progressBarDrawable = resources.getDrawable(progressBarResId);
      // For example, an interval of 1000 wraps the drawable in AutoRotateDrawable(drawable, 1000);
      // 0 or a negative value passes the plain drawable.
      if (progressBarAutoRotateInterval > 0) {
        progressBarDrawable =
            new AutoRotateDrawable(progressBarDrawable, progressBarAutoRotateInterval);
      }
      builder.setProgressBarImage(progressBarDrawable, progressBarScaleType);
    }
    if (backgroundResId>0) {
      builder.setBackground(resources.getDrawable(backgroundResId));
    }
    if (overlayResId > 0) {
      builder.setOverlay(resources.getDrawable(overlayResId));
    }
    if (pressedOverlayResId>0) {
      builder.setPressedStateOverlay(getResources().getDrawable(pressedOverlayResId));
    }
    // The actual image scale type is always passed, falling back to
    // DEFAULT_ACTUAL_IMAGE_SCALE_TYPE.
    builder.setActualImageScaleType(actualImageScaleType);


    // RoundingParams are built only for a circle or a positive radius. Without either, the overlay
    // color, border and padding attributes have no effect.
    if (roundAsCircle || roundedCornerRadius > 0) {
      RoundingParams roundingParams = new RoundingParams();
      roundingParams.setRoundAsCircle(roundAsCircle);
      if (roundedCornerRadius > 0) {
        // Radii go in the order top-left, top-right, bottom-right, bottom-left. Radius 16 with
        // roundTopRight false gives 16, 0, 16, 16.
        float tl = roundTopLeft?roundedCornerRadius:0f;
        float tr = roundTopRight?roundedCornerRadius:0f;
        float br = roundBottomRight?roundedCornerRadius:0f;
        float bl = roundBottomLeft?roundedCornerRadius:0f;
        roundingParams.setCornersRadii(tl, tr, br, bl);
      }
      // A color int of 0 (fully transparent) is treated as not set.
      if (roundWithOverlayColor != 0) {
        roundingParams.setOverlayColor(roundWithOverlayColor);
      }
      // A border needs both a non-zero color and a positive width. A width of 4 with no color
      // gives no border.
      if (roundingBorderColor != 0 && roundingBorderWidth > 0) {
        roundingParams.setBorder(roundingBorderColor, roundingBorderWidth);
      }
      // Any non-zero padding is applied, including a negative one.
      if (roundingBorderPadding != 0) {
        roundingParams.setPadding((float) roundingBorderPadding);
      }
      builder.setRoundingParams(roundingParams);
    }
    // The hierarchy is built only after every setting is on the builder, because later builder
    // changes would not reach it.
    setHierarchy(builder.build());
  }
}
