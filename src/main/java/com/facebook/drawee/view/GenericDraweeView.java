package com.facebook.drawee.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.facebook.drawee.b_2;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import javax.annotation.Nullable;

/**
 * A DraweeView whose hierarchy is built in init from XML attributes, or taken as given through the
 * hierarchy constructor.
 */
public class GenericDraweeView extends DraweeView<GenericDraweeHierarchy> {

  public GenericDraweeView(Context context) {
    super(context);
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

  /**
   * This constructor reads no attributes. The given hierarchy is installed as it is.
   */
  public GenericDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
    super(context);
    setHierarchy(hierarchy);
  }

  /**
   * The attribute is read as an ordinal into ScaleType.values(), so XML values must follow the
   * enum's declaration order. For example, value 2 maps to values()[2]. -1 marks an absent
   * attribute and returns the default.
   */
  private static ScalingUtils.ScaleType getScaleType(
      TypedArray gdvAttrs,
      int index,
      ScalingUtils.ScaleType defaultScaleType) {
    int scaleTypeIndex = gdvAttrs.getInt(index, -1);
    if (scaleTypeIndex >= 0) {
      return ScalingUtils.ScaleType.values()[scaleTypeIndex];
    }
    return defaultScaleType;
  }

  /**
   * Every setting starts from a local default and is overwritten only by attributes present in
   * XML. With null attrs, the hierarchy is built entirely from these defaults.
   */
  private void init(Context context, @Nullable AttributeSet attrs) {
    int fadeDuration = 300;
    int placeholderResId = 0;
    ScalingUtils.ScaleType placeholderScaleType = GenericDraweeHierarchyBuilder.a;
    int retryResId = 0;
    ScalingUtils.ScaleType retryScaleType = GenericDraweeHierarchyBuilder.a;
    int failureResId = 0;
    ScalingUtils.ScaleType failureScaleType = GenericDraweeHierarchyBuilder.a;
    int progressBarResId = 0;
    ScalingUtils.ScaleType progressBarScaleType = GenericDraweeHierarchyBuilder.a;
    ScalingUtils.ScaleType actualImageScaleType = GenericDraweeHierarchyBuilder.b;
    int backgroundResId = 0;
    int overlayResId = 0;
    int pressedOverlayResId = 0;
    boolean roundAsCircle = false;
    int roundedCornerRadius = 0;
    boolean roundTopLeft = true;
    boolean roundTopRight = true;
    boolean roundBottomRight = true;
    boolean roundBottomLeft = true;
    int roundingBorderColor = 0;
    int roundingBorderWidth = 0;
    int roundWithOverlayColor = 0;
    int roundingBorderPadding = 0;
    int progressBarAutoRotateInterval = 0;

    Resources resources = context.getResources();
    if (attrs != null) {
      // The TypedArray is recycled in finally, so it is released even if a read throws.
      TypedArray gdvAttrs = context.obtainStyledAttributes(attrs, b_2.GenericDraweeView);
      try {
        final int indexCount = gdvAttrs.getIndexCount();
        // getIndexCount/getIndex visit only the attributes actually set, so an unset attribute
        // never replaces its default.
        for (int i = 0; i < indexCount; i++) {
          int index = gdvAttrs.getIndex(i);
          if (index == b_2.GenericDraweeView_actualImageScaleType) {
            actualImageScaleType =
                getScaleType(
                    gdvAttrs,
                    b_2.GenericDraweeView_actualImageScaleType,
                    actualImageScaleType);
          } else if (index == b_2.GenericDraweeView_placeholderImage) {
            placeholderResId =
                gdvAttrs.getResourceId(
                    b_2.GenericDraweeView_placeholderImage,
                    placeholderResId);
          } else if (index==b_2.GenericDraweeView_pressedStateOverlayImage) {
            pressedOverlayResId = gdvAttrs.getResourceId(b_2.GenericDraweeView_pressedStateOverlayImage,
                pressedOverlayResId);
          }else if (index == b_2.GenericDraweeView_progressBarImage) {
            progressBarResId =
                gdvAttrs.getResourceId(
                    b_2.GenericDraweeView_progressBarImage,
                    progressBarResId);
          } else if (index == b_2.GenericDraweeView_fadeDuration) {
            fadeDuration =
                gdvAttrs.getInt(b_2.GenericDraweeView_fadeDuration, fadeDuration);
          } else if (index == b_2.GenericDraweeView_viewAspectRatio) {
            // The aspect ratio is applied to the view during parsing rather than handed to the
            // builder.
            setAspectRatio(
                gdvAttrs.getFloat(b_2.GenericDraweeView_viewAspectRatio, c()));
          } else if (index == b_2.GenericDraweeView_placeholderImageScaleType) {
            placeholderScaleType =
                getScaleType(
                    gdvAttrs,
                    b_2.GenericDraweeView_placeholderImageScaleType,
                    placeholderScaleType);
          } else if (index == b_2.GenericDraweeView_retryImage) {
            retryResId =
                gdvAttrs.getResourceId(
                    b_2.GenericDraweeView_retryImage,
                    retryResId);
          } else if (index == b_2.GenericDraweeView_retryImageScaleType) {
            retryScaleType =
                getScaleType(
                    gdvAttrs,
                    b_2.GenericDraweeView_retryImageScaleType,
                    retryScaleType);
          } else if (index == b_2.GenericDraweeView_failureImage) {
            failureResId =
                gdvAttrs.getResourceId(
                    b_2.GenericDraweeView_failureImage,
                    failureResId);
          } else if (index == b_2.GenericDraweeView_failureImageScaleType) {
            failureScaleType =
                getScaleType(
                    gdvAttrs,
                    b_2.GenericDraweeView_failureImageScaleType,
                    failureScaleType);
          } else if (index == b_2.GenericDraweeView_progressBarImageScaleType) {
            progressBarScaleType =
                getScaleType(
                    gdvAttrs,
                    b_2.GenericDraweeView_progressBarImageScaleType,
                    progressBarScaleType);
          } else if (index == b_2.GenericDraweeView_progressBarAutoRotateInterval) {
            // The fallback here is 0, not the current value. A value of 0 or less later means no
            // AutoRotateDrawable wrapping.
            progressBarAutoRotateInterval =
                gdvAttrs.getInteger(
                    b_2.GenericDraweeView_progressBarAutoRotateInterval,
                    0);
          } else if (index==b_2.GenericDraweeView_backgroundImage) {
            backgroundResId = gdvAttrs.getResourceId(
                b_2.GenericDraweeView_backgroundImage,
                backgroundResId);
          }else if (index == b_2.GenericDraweeView_overlayImage) {
            overlayResId =
                gdvAttrs.getResourceId(
                    b_2.GenericDraweeView_overlayImage,
                    overlayResId);
          } else if (index == b_2.GenericDraweeView_roundAsCircle) {
            roundAsCircle =
                gdvAttrs.getBoolean(b_2.GenericDraweeView_roundAsCircle, roundAsCircle);
          } else if (index == b_2.GenericDraweeView_roundedCornerRadius) {
            // getDimensionPixelSize converts the dimension to whole pixels, which is why the
            // corner radius is kept as an int.
            roundedCornerRadius =
                gdvAttrs.getDimensionPixelSize(
                    b_2.GenericDraweeView_roundedCornerRadius,
                    roundedCornerRadius);
          } else if (index == b_2.GenericDraweeView_roundTopLeft) {
            roundTopLeft = gdvAttrs.getBoolean(b_2.GenericDraweeView_roundTopLeft, roundTopLeft);
          } else if (index == b_2.GenericDraweeView_roundTopRight) {
            roundTopRight = gdvAttrs.getBoolean(b_2.GenericDraweeView_roundTopRight, roundTopRight);
          } else if (index == b_2.GenericDraweeView_roundBottomRight) {
            roundBottomRight = gdvAttrs.getBoolean(b_2.GenericDraweeView_roundBottomRight, roundBottomRight);
          } else if (index == b_2.GenericDraweeView_roundBottomLeft) {
            roundBottomLeft = gdvAttrs.getBoolean(b_2.GenericDraweeView_roundBottomLeft, roundBottomLeft);
          } else if (index == b_2.GenericDraweeView_roundWithOverlayColor) {
            roundWithOverlayColor =
                gdvAttrs.getColor(
                    b_2.GenericDraweeView_roundWithOverlayColor,
                    roundWithOverlayColor);
          } else if (index == b_2.GenericDraweeView_roundingBorderWidth) {
            roundingBorderWidth =
                gdvAttrs.getDimensionPixelSize(
                    b_2.GenericDraweeView_roundingBorderWidth,
                    roundingBorderWidth);
          } else if (index == b_2.GenericDraweeView_roundingBorderColor) {
            roundingBorderColor =
                gdvAttrs.getColor(
                    b_2.GenericDraweeView_roundingBorderColor,
                    roundingBorderColor);
          } else if (index == b_2.GenericDraweeView_roundingBorderPadding) {
            roundingBorderPadding =
                gdvAttrs.getDimensionPixelSize(
                    b_2.GenericDraweeView_roundingBorderPadding,
                    roundingBorderPadding);
          }
        }
      } finally {
        gdvAttrs.recycle();
      }
    }

    GenericDraweeHierarchyBuilder builder =
        new GenericDraweeHierarchyBuilder(resources);
    builder.a(fadeDuration);
    // Resource id 0 means no resource, so only positive ids are loaded. This applies to each image
    // slot below.
    if (placeholderResId > 0) {
      builder.a(resources.getDrawable(placeholderResId), placeholderScaleType);
    }
    if (retryResId > 0) {
      builder.b(resources.getDrawable(retryResId), retryScaleType);
    }
    if (failureResId > 0) {
      builder.c(resources.getDrawable(failureResId), failureScaleType);
    }
    if (progressBarResId > 0) {
      Drawable progressBarDrawable = resources.getDrawable(progressBarResId);
      // The progress drawable is wrapped only when a positive interval was given. Otherwise the
      // plain drawable is used.
      if (progressBarAutoRotateInterval > 0) {
        progressBarDrawable =
            new AutoRotateDrawable(progressBarDrawable, progressBarAutoRotateInterval);
      }
      builder.d(progressBarDrawable, progressBarScaleType);
    }
    if (backgroundResId>0) {
      builder.b(resources.getDrawable(backgroundResId));
    }
    if (overlayResId > 0) {
      builder.c(resources.getDrawable(overlayResId));
    }
    if (pressedOverlayResId>0) {
      builder.d(getResources().getDrawable(pressedOverlayResId));
    }
    builder.a(actualImageScaleType);


    // RoundingParams are created only for a circle or a positive corner radius. Without either,
    // the border, overlay colour and padding attributes are ignored.
    if (roundAsCircle || roundedCornerRadius > 0) {
      RoundingParams roundingParams = new RoundingParams();
      roundingParams.a(roundAsCircle);
      if (roundedCornerRadius > 0) {
        // Corner flags default to true, and a false flag zeroes that corner. For example, radius 8
        // with roundTopRight false gives 8, 0, 8, 8 in tl, tr, br, bl order.
        float tl = roundTopLeft?roundedCornerRadius:0f;
        float tr = roundTopRight?roundedCornerRadius:0f;
        float br = roundBottomRight?roundedCornerRadius:0f;
        float bl = roundBottomLeft?roundedCornerRadius:0f;
        roundingParams.a(tl, tr, br, bl);
      }
      // A colour of 0 is treated as unset, so fully transparent black cannot be chosen here.
      if (roundWithOverlayColor != 0) {
        roundingParams.a(roundWithOverlayColor);
      }
      // A border is applied only when it has both a nonzero colour and a positive width. Either
      // one alone is dropped.
      if (roundingBorderColor != 0 && roundingBorderWidth > 0) {
        roundingParams.a(roundingBorderColor, roundingBorderWidth);
      }
      // Padding is read in whole pixels and passed on as a float.
      if (roundingBorderPadding != 0) {
        roundingParams.a((float) roundingBorderPadding);
      }
      builder.a(roundingParams);
    }
    // The hierarchy is installed only after every builder step, so all parsed settings are
    // included.
    setHierarchy(builder.s());
  }
}
