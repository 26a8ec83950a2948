/*
 * Draws a horizontal step indicator: one circle per label, evenly spaced, with each label centred
 * on its circle and neighbours joined by lines. onDraw first paints every step in the base color,
 * then paints the first activityPosition steps over them in the active color with a thinner stroke
 * and smaller circles. setDecStrList sets the item count and the end insets startX and endX that
 * both drawing passes use for spacing, so it has to be called before a useful draw.
 * setTextPosition moves the shared line height lineY.
 */
package com.quabetor.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralvavan.user.R;

import java.util.List;

public class InstructLineView extends View {
  private List<String> decStrList;
  private Paint paint;
  /**
   * padding sets the base circle radius, the default lineY, the TOP text baseline at 2 * padding
   * and the inset added to startX and endX.
   */
  private int padding = 20;
  private float textSize=20;
  private int startX = padding;
  private int endX = padding;
  private int activeColor;
  private int baseColor;
  private int viewWidth;
  private int itemCount;
  private float baseStrokeWidth; //线条的宽
  private float activeStrokeWidth; //活动线条的宽
  private float textOffset;
  private TextPosition textPosition = TextPosition.TOP;
  private int lineY=padding;
  /**
   * Number of leading steps drawn in the active color; 0 draws only the base layer.
   */
  private int activityPosition=0;
  String firstText=null;
  String lastText=null;

  /**
   * No attributes are read here, so both colors, both stroke widths and textOffset stay 0, and
   * textSize stays 20.
   */
  public InstructLineView(Context context) {
    super(context);
  }

  public InstructLineView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Attributes are read by position 0 to 4, so the order in the declared styleable must match
    // these calls.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InstructLineView);
    activeColor = a.getColor(0, Color.BLUE);
    baseColor = a.getColor(1, Color.BLACK);
    baseStrokeWidth = a.getDimension(2, 5);
    // The active stroke is three fifths of the base stroke, for example 5 becomes 3.
    activeStrokeWidth = baseStrokeWidth * 3 / 5;
    textSize = a.getDimensionPixelSize(3, 15);
    textOffset = a.getDimension(4, 15);
    a.recycle();
  }

  public InstructLineView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void updateMargins() {
    paint = new Paint();
    paint.setTextSize(textSize);
    // Half of each end label's width is added to padding so labels centred on the end circles
    // start and finish at padding. A 40px first label gives startX 40.
    firstText=decStrList.get(0);
    lastText=decStrList.get(decStrList.size()-1);
    startX=padding+measureText(paint,firstText)/2;
    endX=padding+measureText(paint,lastText)/2;
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

  }

  private void drawActivityLine(Canvas canvas) {
    viewWidth = getWidth();
    // Step spacing. With width 500, startX 40, endX 60 and 5 items, the steps are 100px apart. A
    // single step takes the whole width.
    int lineWidth = (viewWidth - startX - endX) / Math.max(1, itemCount - 1);
    paint = new Paint();
    paint.setColor(activeColor);
    paint.setStrokeWidth(activeStrokeWidth);
    paint.setTextSize(textSize);
    if (decStrList != null) {
      if (activityPosition<=decStrList.size()) {
        if (activityPosition<0) {
          throw new RuntimeException("activityPosition must bigger zero");
        }
        // Only the first activityPosition steps are drawn. A value of 2 draws steps 0 and 1 and
        // the segment between them; 0 draws none.
        for (int i = 0; i < activityPosition; i++) {
          String dec = decStrList.get(i);
          // With padding 20 the active radius is 3 * 20 / 5 = 12, inside the base radius of 20, so
          // the base color stays visible as an 8px ring.
          canvas.drawCircle(lineWidth * i + startX, lineY, 3 * padding / 5, paint);
          if (textPosition == TextPosition.TOP) {
            canvas.drawText(dec, lineWidth * i + startX - measureText(paint, dec) / 2,
                2 * padding, paint);
          } else {
            canvas.drawText(dec, lineWidth * i + startX - measureText(paint, dec) / 2,
                padding + textOffset, paint);
          }
          if (i != 0) {
            canvas.drawLine(lineWidth * (i - 1) + startX, lineY, lineWidth * i + startX, lineY,
                paint);
          }
        }
      }else {
        throw new RuntimeException("activityPosition is bigger list size!");
      }
    }
  }

  private void drawBaseLine(Canvas canvas) {
    viewWidth = getWidth();
    paint = new Paint();
    paint.setColor(baseColor);
    paint.setStrokeWidth(baseStrokeWidth);
    paint.setTextSize(textSize);
    // The canvas is cleared to white here, so the base layer has to be drawn before the active
    // layer.
    canvas.drawColor(Color.WHITE);
    if (decStrList != null) {
      int lineWidth = (viewWidth - startX - endX) / Math.max(1, itemCount - 1);
      for (int i = 0; i < decStrList.size(); i++) {
        String dec = decStrList.get(i);
        canvas.drawCircle(lineWidth * i + startX, lineY, padding, paint);
        if (textPosition == TextPosition.TOP) {
          canvas.drawText(dec, lineWidth * i + startX - measureText(paint, dec) / 2, 2 * padding,
              paint);
        } else {
          canvas.drawText(dec, lineWidth * i + startX - measureText(paint, dec) / 2,
              padding + textOffset, paint);
        }
        if (i != 0) {
          canvas.drawLine(lineWidth * (i - 1) + startX, lineY, lineWidth * i + startX, lineY,
              paint);
        }
      }
    }
    canvas.save();
  }

  //-------------
  //--  方法   --
  //-------------

  //计算文本长度
  public int measureText(Paint paint, String text) {
    int textWidth = 0;
    // Each character width is rounded up before summing. Widths 7.2 and 5.1 give 8 + 6 = 14, and
    // null or empty text gives 0.
    if (text != null && text.length() > 0) {
      int len = text.length();
      float[] widths = new float[len];
      paint.getTextWidths(text, widths);
      for (int j = 0; j < len; j++) {
        textWidth += (int) Math.ceil(widths[j]);
      }
    }
    return textWidth;
  }

  //---------------
  //--  生命周期  --
  //---------------
  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The order matters because drawBaseLine clears the canvas; drawing the active layer first
    // would erase it.
    drawBaseLine(canvas);
    drawActivityLine(canvas);
  }

  //---------------
  //-- getter和setter --
  //---------------

  public void setDecStrList(List<String> decStrList) {
    this.decStrList = decStrList;
    // This call does not request a redraw, so the new list appears at the next draw, for example
    // after setActivityPosition.
    itemCount = decStrList.size();
    updateMargins();
  }

  /*
   * 字体在线段上的位置  默认在上方
   * */
  public void setTextPosition(TextPosition textPosition) {
    this.textPosition = textPosition;
    if (this.textPosition==TextPosition.TOP) {
      // With padding 20 and textOffset 15, TOP puts the line at y = 35 with the text baseline at
      // 40, and BOTTOM puts the line at 20 with the baseline at 35. Until this is called, lineY
      // stays at padding even though textPosition starts as TOP.
      this.lineY=(int)(padding+textOffset);
    }else {
      this.lineY=padding;
    }
  }

  public void setActivityPosition(int activityPosition) {
    this.activityPosition = activityPosition;
    // postInvalidate only schedules the redraw, and the range checks on activityPosition run
    // during that later draw.
    postInvalidate();
  }

  public enum TextPosition {
    TOP,BOTTOM
  }
}
