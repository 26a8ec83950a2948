/*
 * Draws one or more integer series as an animated line chart with a vertical grid, bottom labels,
 * dashed horizontal rows, ringed dots and value popups. setBottomTextList measures the labels and
 * fixes the column x positions. setDataList, and every onMeasure, run refreshLayout, which works
 * out the row count, the top offset, the row y positions and the target of each point.
 * updatePoints then posts InvalidateTask, which moves points from their current position toward
 * their targets and redraws. A touch that goes down and up near a point selects it, and its popup
 * is drawn on top of the others.
 */
package com.ralvavan.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralvavan.user.R;
import com.ralvavan.utils.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Values are scaled by 10: for example, the real data 20.5 is set as 205, and the popup divides the value by 10 for display.
 */
public class LineView extends View {

	private ArrayList<Integer> cachedValues;

	/**
	 * One list per series. Each value is a row index counted from the bottom: value v is drawn at
	 * yPositions[lastRowIndex - v]. No series may hold more values than there are bottom labels.
	 */
	private List<List<Integer>> dataList;

	/**
	 * When nonzero, calcMaxValue returns this times 10 as the row count and ignores the data,
	 * matching the values being scaled by 10: 5 gives 50 rows.
	 */
	private int maxValue = 0;

	/**
	 * When false, setDataList leaves its running max at 0, so yGridStep stays 1.
	 */
	private boolean autoScale = true;

	/**
	 * When true, setBottomTextList widens columnWidth and firstColumnX to fit the widest label.
	 */
	private boolean fitTextWidth = true;

	/**
	 * A horizontal line is drawn on every yGridStep-th row, counted from the bottom row.
	 */
	private int yGridStep = 10;

	/**
	 * Only grows: setBottomTextList keeps the larger of this and each label's bounds height and
	 * never resets it.
	 */
	private int bottomTextHeight = 0;

	/**
	 * Largest absolute bounds.bottom among the labels, reset on each setBottomTextList call.
	 */
	private int bottomTextDescent;

	private List<String> bottomTextList = new ArrayList<String>();

	// real drawing points
	private ArrayList<Integer> xPositions = new ArrayList<Integer>();

	/**
	 * Pixel y of each grid row. Index 0 is the top row at leftMargin, and the last index is the
	 * bottom of the plot area.
	 */
	private ArrayList<Integer> yPositions = new ArrayList<Integer>();

	/**
	 * Height from the last onMeasure. All vertical layout derives from it, so a refreshLayout
	 * before the first measure works with 0.
	 */
	private int measuredHeight;

	/**
	 * Parallel to dataList, one DataPoint list per series. It is package-visible because
	 * InvalidateTask walks it.
	 */
	ArrayList<ArrayList<DataPoint>> pointGroups = new ArrayList<ArrayList<DataPoint>>();

	private ArrayList<DataPoint> pendingPoints = new ArrayList<DataPoint>();

	/**
	 * select point, and show the updateString in popup window.
	 */
	private DataPoint selectedPoint;

	/**
	 * 按下时命中的点，抬起时成为选中的点
	 */
	private DataPoint hoveredPoint;

    /**
     * Used as dp for the margins, but as raw pixels in the popup geometry of drawPopup and
     * getTextHeight.
     */
    private final int contentPadding = 12;

	/**
	 * Despite its name, initYPositions uses it as the top offset of row 0. computeLeftMargin
	 * recomputes it.
	 */
	private int leftMargin = AppUtils.dip2px(getContext(), contentPadding);

	/**
	 * White, centred popup text. getTextHeight also measures with it to size a popup.
	 */
	private Paint valuePaint;

	private Paint labelPaint;

	// 第一个坐标轴的位置
    private int firstColumnX = AppUtils.dip2px(getContext(), 45) / 3 * 2;
	
	// 剩余坐标轴的间距
	private int columnWidth = AppUtils.dip2px(getContext(), 45);
	
	public boolean showSelectedPopup = true;
	
	private final int dotStrokeOffset = AppUtils.dip2px(getContext(), 2);
	
	// 弹出窗口的位置与点之间的位移
	private final int popupGap = AppUtils.dip2px(getContext(), 5);
	// 与 axis 之间的间隔
	private final int axisBottomGap = AppUtils.sp2px(getContext(), 5);
	// 最低点与包含文字描述之间的距离
	private final int labelGap = AppUtils.sp2px(getContext(), 22);
	
	private final int innerRadius = AppUtils.dip2px(getContext(), 2);

	private final int outerRadius = AppUtils.dip2px(getContext(), 5);

	/**
	 * The offset used when rows are tall enough to need no extra room above the top point.
	 */
	private final int minLeftMargin = AppUtils.dip2px(getContext(), contentPadding);

	/**
	 * 默认的显示坐标轴的个数
	 */
	private final int defaultColumnCount = 4;

	/**
	 * 默认的Y轴的间隔
	 */
	private final int defaultYStep = 1;
	
	private final int gridColor = Color.parseColor("#EEEEEE");

	private final int labelColor = Color.parseColor("#9B9A9B");
	
	// 显示popup的效果，默认显示选中的数据点的popup
	private int popupMode = 3;
	
	/**
	 * 为 true 时不绘制横向的网格线
	 */
	private Boolean drawDotLine = false;
	
	// 线条的颜色
	private String[] lineColors = new String[]{"#e74c3c","#2980b9","#1abc9c"};
	
	// popup的背景样式
	private int[] popupDrawables = new int[] {
			R.drawable.popup_red,
			R.drawable.popup_blue,
			R.drawable.popup_green
	};

	/**
	 * use for onDraw, performance for new
	 */
	private final Point tempPoint = new Point();

	/**
	 * Kept as a single instance so removeCallbacks can drop a pending run before updatePoints
	 * posts it again.
	 */
	private Runnable invalidateTask = new InvalidateTask(this);

	public LineView(Context context) {
		this(context, null);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Text sizes are given in sp and converted to pixels.
		valuePaint = new Paint();
		valuePaint.setAntiAlias(true);
		valuePaint.setColor(Color.WHITE);
		// pixel unit float
		valuePaint.setTextSize(AppUtils.sp2px(getContext(), 13));
		valuePaint.setStrokeWidth(5f);
		valuePaint.setTextAlign(Paint.Align.CENTER);

		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(AppUtils.sp2px(getContext(), 12));
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setColor(labelColor);

	}

	// calc default size
	private int resolveMeasureSpec(int spec, int contentSize) {
		// EXACTLY returns the spec size, AT_MOST clamps the content size to it, and any other mode
		// returns the content size. For example, AT_MOST 300 with content 400 gives 300.
		int specSize = MeasureSpec.getSize(spec);
		switch (MeasureSpec.getMode(spec)) {
		case MeasureSpec.EXACTLY:
			return specSize;
		case MeasureSpec.AT_MOST:
			return Math.min(contentSize, specSize);
		default:
			return contentSize;
		}
	}

	/**
	 * calc internal properties then refresh
	 */
	private void refreshLayout() {
		// The order matters: the margin needs the row count, the y positions need the margin, and
		// the point targets need the y positions. The x positions are set earlier, by
		// setBottomTextList.
		int maxValue = calcMaxValue();
		computeLeftMargin(maxValue);
		initYPositions(maxValue);
		updatePoints(maxValue);
	}

	/**
	 * init firstColumnX and columnWidth before!!!
	 * 
	 * @param lastColumnIndex
	 */
	private void initXPositions(int lastColumnIndex) {

		// Makes lastColumnIndex + 1 evenly spaced columns. For example, 5 labels give index 4, so
		// x = firstColumnX + columnWidth·0 through columnWidth·4.
		xPositions.clear();
		for (int i = 0; i < lastColumnIndex + 1; i++) {
			xPositions.add(firstColumnX + columnWidth * i);
		}
	}
	
	// 绘制点的时候不进行区分，是否选中，都画全点
	private void drawDots(Canvas canvas) {
		// Paints are created on every draw. Series colours cycle through three entries, so a
		// fourth series reuses the first colour.
		Paint normalCirclePaint = new Paint();
		normalCirclePaint.setAntiAlias(true);
		// fill
		Paint whiteCirclePaint = new Paint(normalCirclePaint);
		whiteCirclePaint.setColor(Color.parseColor("#FFFFFF"));

		// 画圆点
		if (pointGroups == null || pointGroups.isEmpty()) {
			return;
		}
		
		for (int k = 0; k < pointGroups.size() ; k++) {
		    normalCirclePaint.setColor(Color.parseColor(lineColors[k%3]));
			for (DataPoint point : pointGroups.get(k)) {
				// The white inner circle drawn over the coloured outer one leaves a ring, so this
				// order must stay.
				canvas.drawCircle(point.x,
						point.y, outerRadius, normalCirclePaint);
				canvas.drawCircle(point.x,
						point.y, innerRadius, whiteCirclePaint);
			}
		}
	}
	
	// select the point, draw the updateString with a popup
	// 横向 > 纵向 > padding
	private void drawPopup(Canvas canvas, String updateString, Point center, int resID) {
		// updateString must be an integer in text form, since it is parsed below. A single
		// character gets wider side padding so the bubble is not too narrow.
		int popHMPadding = updateString.length() == 1 ? AppUtils.dip2px(getContext(), 8) : AppUtils.dip2px(getContext(), 5);
		int centerX = center.x;
		int centerY = center.y - AppUtils.dip2px(getContext(), 5);
		Rect textBounds = new Rect();
		valuePaint.getTextBounds(updateString, 0, updateString.length(),
				textBounds);
		// The bubble sits above the point. Its bottom is at centerY + dotStrokeOffset - popupGap,
		// and its top is higher by the text height plus contentPadding and 2·dotStrokeOffset.
		Rect bgBounds = new Rect(centerX - textBounds.width() / 2
				- popHMPadding, centerY - textBounds.height()- contentPadding - dotStrokeOffset *2
				- popupGap,
				centerX + textBounds.width() / 2 + popHMPadding, centerY + dotStrokeOffset
						- popupGap);

		// draw popup background
		NinePatchDrawable popupDrawable = (NinePatchDrawable) getResources().getDrawable(resID);
		popupDrawable.setBounds(bgBounds);
		popupDrawable.draw(canvas);
		
		// Undoes the ×10 scaling: "205" shows as 20.5, and "200" divides to 20, which setScale(1)
		// turns into 20.0.
		BigDecimal divisorBD = BigDecimal.valueOf(Integer.parseInt(updateString))
				.divide(BigDecimal.valueOf(10));
		String showValue = divisorBD.setScale(1).toString();
		
		canvas.drawText(showValue, centerX, centerY - contentPadding - popupGap, valuePaint);
	}

	private int calcMaxValue() {

		// Returns a row count of at least 4, otherwise the largest value plus 1. For example, a
		// largest value of 205 gives 206 rows.
		int maxValue = defaultColumnCount;

		if (dataList != null && !dataList.isEmpty()) {
			for (List<Integer> oneData : dataList) {
				for (Integer value : oneData) {
					maxValue = maxValue < value + defaultYStep ? value
							+ defaultYStep : maxValue;
				}
			}
		}
		
		if (this.maxValue != 0) {
			return this.maxValue * 10;
		} else {
			return maxValue;
		}
		
	}

	/**
	 * Each point gets a square hit area one column wide, centred on its current (possibly still
	 * moving) position. The first hit in series order wins.
	 */
	private DataPoint findPointAt(int x, int y) {

		if (pointGroups.isEmpty()) {
			return null;
		}

		int roundRadius = columnWidth / 2;

		Region clickableRegion = new Region();

		for (ArrayList<DataPoint> dpl : pointGroups) {
			for (DataPoint point : dpl) {
				int pointX = point.x;
				int pointY = point.y;
				clickableRegion.set(pointX - roundRadius, pointY - roundRadius,
						pointX + roundRadius, pointY + roundRadius);
				if (clickableRegion.contains(x, y)) {
					return point;
				}
			}
		}

		return null;
	}

	/**
	 * 在这里生成没有一个Y轴的间隔点
	 * 
	 * 
	 * @param lastRowIndex
	 */
	private void initYPositions(int lastRowIndex) {
		// Spreads lastRowIndex + 1 rows from leftMargin down over availableHeight. For example,
		// with 300 px and lastRowIndex 206, row i is at leftMargin + 300·i/206, and the last row
		// is at leftMargin + 300.
		yPositions.clear();
		int availableHeight = measuredHeight - leftMargin - bottomTextHeight - axisBottomGap - labelGap - bottomTextDescent;
		for (int i = 0; i < lastRowIndex + 1; i++) {
			// Multiplying before dividing keeps integer division from collapsing every row onto
			// the same y.
			yPositions.add(leftMargin + availableHeight * i / lastRowIndex);
		}
	}
	
	// 绘制2点之间的连线
	private void drawLines(Canvas canvas) {
		
		// Joins consecutive points of each series at their current animated positions, so the
		// lines follow the dots as they move.
		Paint linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(AppUtils.dip2px(getContext(), 2));
		for (int k = 0; k < pointGroups.size(); k++) {
			linePaint.setColor(Color.parseColor(lineColors[k%3]));
			for (int i = 0; i < pointGroups.get(k).size() - 1; i++) {
				canvas.drawLine(pointGroups.get(k).get(i).x, pointGroups.get(k).get(i).y, pointGroups.get(k).get(i + 1).x, pointGroups.get(k).get(i + 1).y, linePaint);
			}
		}
		
	}
	
	private int getLastColumnIndex() {
		// At least 1, so even zero or one label gives two columns.
		int count = bottomTextList.size() - 1;
		return count >= 1 ? count : 1;
	}

	private void updatePoints(int lastRowIndex) {

		// With no data, a redraw is still posted so the grid and labels appear.
		if (dataList == null || dataList.isEmpty()) {
			removeCallbacks(invalidateTask);
			post(invalidateTask);
			return;
		}

		// 初始化pointGroups, again when the number of series has changed
		if (pointGroups.size() != dataList.size()) {
			// When the number of series changes, all points are dropped and rise again from the
			// top edge. Otherwise existing points are reused and glide from where they are to
			// their new targets.
			pointGroups.clear();
			for (int i = 0; i < dataList.size(); i++) {
				ArrayList<DataPoint> al = new ArrayList<DataPoint>();
				pointGroups.add(al);
			}
		}
		
		for (int k = 0; k < dataList.size(); k++) {

			int pointsSize = (pointGroups.get(k).isEmpty()) ? 0 : pointGroups
					.get(k).size();
			for (int i = 0; i < dataList.get(k).size(); i++) {
				int pointX = 0;
				int pointY = 0;
				try {
					pointX = xPositions.get(i);
					// A value below 0 or above lastRowIndex, or one past the last column, throws
					// here and ends that series at the previous point.
					pointY = yPositions.get(lastRowIndex - dataList.get(k).get(i));
				} catch (Exception e) {
					break;
				}

				if (i > pointsSize -1) {
					// New points start at y = 0, the top edge, directly above their target, and
					// InvalidateTask moves them down to it.
					pointGroups.get(k).add(new DataPoint(this, pointX, 0, pointX, pointY, dataList.get(k).get(i), k));
				} else {
					pointGroups.get(k).set(i,pointGroups.get(k).get(i).updateTo(pointX, pointY, dataList.get(k).get(i), k));
				}

			}

			// Drops the trailing points left over when a series got shorter.
			int gaps = pointGroups.get(k).size() - dataList.get(k).size();
			for (int i = 0; i < gaps; i++) {
				pointGroups.get(k).remove(pointGroups.get(k).size() - 1);
			}
			
		}
		// Cancelling before posting keeps only one animation loop running.
		removeCallbacks(invalidateTask);
		post(invalidateTask);
	}

	/**
	 * 显示绘制的时候，必须去除底部的文字的高度： 在之前的tasks中已经把高度和column calc 出来了，现在，直接draw text 就OK
	 * 
	 * @param canvas
	 */
	private void drawGrid(Canvas canvas) {
		// Vertical lines run from the top to just above the labels. The dash effect is set only
		// after they are drawn, so only the horizontal lines are dashed.
		Paint gridPaint = new Paint();
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(AppUtils.dip2px(getContext(), 1));
		gridPaint.setColor(gridColor);
		
        //载入虚线属性
        DashPathEffect effects = new DashPathEffect(new float[]{10,5,10,5},1);

		// 绘制竖线
		for (int i = 0; i < xPositions.size(); i++) {
			canvas.drawLine(xPositions.get(i), 0, xPositions.get(i),
                    measuredHeight - axisBottomGap - bottomTextHeight - bottomTextDescent, gridPaint);
		}

		// 绘制虚线
		gridPaint.setPathEffect(effects);
		
		// bottom text
		if (bottomTextList != null) {
			for (int i = 0; i < bottomTextList.size(); i++) {
				// Labels use the same x as xPositions, with their baseline raised by the largest
				// descent so the lowest glyph parts fit.
				canvas.drawText(bottomTextList.get(i), firstColumnX + columnWidth
						* i, measuredHeight - bottomTextDescent, labelPaint);
			}
		}

		// 绘制横线
		if (!drawDotLine) {
			for (int i = 0; i < yPositions.size(); i++) {
				// Counts from the bottom row. For example, with 207 rows and a step of 10, lines
				// fall on i = 206, 196, 186 and so on.
				if ((yPositions.size() - 1 - i) % yGridStep == 0) {
					canvas.drawLine(0, yPositions.get(i), getWidth(),
							yPositions.get(i), gridPaint);
				}
			}
		}

	}

	/**
	 * Returns the height of a popup around the single character "9", which works out to the text
	 * height + contentPadding + 3·dotStrokeOffset.
	 */
	private int getTextHeight() {
		Rect textBounds = new Rect();
		valuePaint.getTextBounds("9", 0, 1, textBounds);
		Rect bgBounds = new Rect(-textBounds.width() / 2 ,
				-textBounds.height() - contentPadding - dotStrokeOffset * 2 - popupGap, textBounds.width() / 2, dotStrokeOffset
						- popupGap);
		return bgBounds.height();
	}

	private void computeLeftMargin(int maxValue) {
		// flexibleHeight includes the current leftMargin, so the result depends on the previous
		// value. Each row gets height / (maxValue + 2). When that is shorter than a popup, the
		// offset grows to leave room for a popup above the top point.
		int flexibleHeight = measuredHeight - leftMargin
				- bottomTextHeight - axisBottomGap;
		int unitHeight = flexibleHeight / (maxValue + 2);
		if (unitHeight < getTextHeight()) {
			leftMargin = getTextHeight() + outerRadius + innerRadius + 2;
		} else {
			leftMargin = minLeftMargin;
		}
	}

	private int measureWidth(int measureSpec) {
		// Leaves firstColumnX on both sides of the columns.
		int defaultW = firstColumnX * 2 + (getLastColumnIndex()) * columnWidth;
		return resolveMeasureSpec(measureSpec, defaultW);
	}

	private int measureHeight(int measureSpec) {
		// The content height is 0, so without an EXACTLY spec the view measures 0 tall.
		int defaultH = 0;
		return resolveMeasureSpec(measureSpec, defaultH);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing order puts the dots over the lines and the popups over both. Popup mode 1 draws
		// every point, mode 2 only each series' max and min, and any other mode none. A series
		// with no max or min, such as an empty one, is skipped.
		drawGrid(canvas);
		drawLines(canvas);
		drawDots(canvas);

		for (int i = 0; i < pointGroups.size(); i++) {
			double maxValue = 0.0;
			double minValue = 0.0;
			try {
				maxValue = Collections.max(dataList.get(i));
				minValue = Collections.min(dataList.get(i));
			} catch (Exception e) {
				continue;
			}
			
			for (DataPoint dp : pointGroups.get(i)) {
			if (popupMode == 1){
				drawPopup(canvas, String.valueOf(dp.value), dp.toPoint(tempPoint), popupDrawables[i%3]);
			} else if (popupMode == 2) {
				if (dp.value == maxValue) {
					drawPopup(canvas, String.valueOf(dp.value), dp.toPoint(tempPoint), popupDrawables[i%3]);
				}
				if (dp.value == minValue) {
					drawPopup(canvas, String.valueOf(dp.value), dp.toPoint(tempPoint), popupDrawables[i%3]);
				}
			}
		}
		}
		// Drawn last so the selected popup is on top.
		if (showSelectedPopup && selectedPoint != null) {
			drawPopup(canvas, String.valueOf(selectedPoint.value), selectedPoint.toPoint(tempPoint), popupDrawables[selectedPoint.groupIndex%3]);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = measureWidth(widthMeasureSpec);
		int h = measureHeight(heightMeasureSpec);
		// Stored before refreshLayout, because the y positions depend on it.
		measuredHeight = h;
		refreshLayout();
		setMeasuredDimension(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event keeps the gesture coming here, so ACTION_UP arrives after
		// ACTION_DOWN. A down away from all points clears the hover, so the following up selects
		// nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hoveredPoint = findPointAt((int) event.getX(), (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (hoveredPoint != null) {
				selectedPoint = hoveredPoint;
				hoveredPoint = null;
				postInvalidate();
			}
		}
		return true;
	}


	////////////////////////////////////////// Public
	////////////////////////////////////////// methods//////////////////////////////////////////

	/**
	 * set bottomTextList, must be called before setDataList
	 * 
	 * @param textList
	 */
	public void setBottomTextList(List<String> textList) {

		cachedValues = null;

		// The list is kept as given, not copied.
		bottomTextList = textList;
		String longText = "";
		int maxWidth = 0;
		bottomTextDescent = 0;
		Rect bounds = new Rect();
		for (int i = 0; i < textList.size(); i++) {
			String text = textList.get(i);
			labelPaint.getTextBounds(text, 0, text.length(), bounds);
			bottomTextHeight = bottomTextHeight < bounds.height() ? bounds
					.height() : bottomTextHeight;
			if (fitTextWidth && maxWidth < bounds.width()) {
				longText = text;
				maxWidth = bounds.width();
			}

			bottomTextDescent = bottomTextDescent < Math
					.abs(bounds.bottom) ? Math.abs(bounds.bottom)
					: bottomTextDescent;
		}
		if (fitTextWidth) {
			// When the widest label is wider than the column, the column becomes that width plus
			// the width of that label's first character. For example, 150 + 10 gives 160 px.
			columnWidth = columnWidth < maxWidth ? (int) labelPaint
					.measureText(longText, 0, 1) + maxWidth : columnWidth;
			// Keeps the first label from being clipped at the left edge.
			firstColumnX = firstColumnX < maxWidth / 2 ? maxWidth / 2
					: firstColumnX;
		}
		
		initXPositions(getLastColumnIndex());

	}

	public void setDataList(List<List<Integer>> list) {
		// Clears the selection, then rejects any series longer than the label list.
		selectedPoint = null;
		dataList = list;
		for (List<Integer> oneData : list) {
			if (oneData.size() > bottomTextList.size()) {
				throw new RuntimeException(
						"dacer.LineView error: dataList.size() > bottomTextList.size() !!!");
			}
			
		}

		int max = 0;
		for (List<Integer> oneData : list) {
			// autoscale
			if (autoScale) {
				for (int i : oneData) {
					max = max < i ? i : max;
				}
			}

			// The max carries across series, so the final step depends on the overall max. It
			// becomes the first power of ten not below max/10: for 205, 20 > 1 gives 10, and 20 >
			// 10 gives 100.
			yGridStep = 1;

			// make整数部分计算位数并得到最大刻度
			while (max / 10 > yGridStep) {
				yGridStep *= 10;
			}
		}
			
		refreshLayout();
		showSelectedPopup = true;
		setMinimumWidth(0);
		postInvalidate();
	}
	
	public void setDataList2(List<List<Double>> list) {
		// Each double is rounded half-up to 2 decimals, multiplied by 10, and truncated by
		// intValue. For example, 3.14159 becomes 3.14, then 31.40, then 31.
		List<List<Integer>> newList = new ArrayList<List<Integer>>();
		for(List<Double> temp : list){
			List<Integer> newTemp = new ArrayList<Integer>();
			for(int i = 0; i < temp.size(); i++){
				BigDecimal tempBigDecimal = BigDecimal.valueOf(temp.get(i));
				BigDecimal tempDecimal = tempBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
				BigDecimal currentBigDecimal = tempDecimal.multiply(BigDecimal.valueOf(10));
				int currentValue = currentBigDecimal.intValue();
				newTemp.add(currentValue);
			}
			newList.add(newTemp);
		}
		setDataList(newList);
	}
	
	// 为 true 时不绘制横向的网格线
	public void setDrawDotLine(Boolean drawDotLine) {
		this.drawDotLine = drawDotLine;
	}
	
	// 显示的最大的刻度
	public void setMaxValue(int number) {
		// Takes effect at the next refreshLayout, from setDataList or a measure.
		maxValue = number;
	}
	
	public void setShowPopup(int mode) {
		// 1 shows every point's popup, 2 only each series' max and min, and other values none
		// besides the selected one.
		popupMode = mode;
	}
	

	/**
	 * A point of a series: where it is drawn now and where it is going (it rises from the axis to
	 * its value), its value and its series.
	 */
	static class DataPoint {
		final LineView view;
		/**
		 * x and y are the drawn position; targetX and targetY are where move heads.
		 */
		int x, y, targetX, targetY;
		Integer value;
		int groupIndex;

		DataPoint(LineView view, int x, int y, int targetX, int targetY, Integer value, int groupIndex) {
			this.view = view;
			this.x = x;
			this.y = y;
			updateTo(targetX, targetY, value, groupIndex);
		}

		/**
		 * Returns this so updatePoints can put the updated point back in its list.
		 */
		DataPoint updateTo(int targetX, int targetY, Integer value, int groupIndex) {
			this.targetX = targetX;
			this.targetY = targetY;
			this.value = value;
			this.groupIndex = groupIndex;
			return this;
		}

		/** A step toward the target; false once it is there. */
		boolean move() {
			if (x == targetX && y == targetY) {
				return false;
			}
			x = step(x, targetX);
			y = step(y, targetY);
			return true;
		}

		private static int step(int from, int to) {
			// Each step covers a quarter of the remaining gap: from 0 toward 100 it goes 25, 43,
			// 57, and so on. Once the gap is under 4, delta is 0 and the value snaps to the
			// target.
			int delta = (to - from) / 4;
			return delta == 0 ? to : from + delta;
		}

		Point toPoint(Point point) {
			// Fills the caller's Point so that onDraw can reuse one instance.
			point.set(x, y);
			return point;
		}
	}

	/**
	 * Moves every point a step toward its target and redraws, until all have arrived.
	 */
	static class InvalidateTask implements Runnable {
		final LineView view;

		InvalidateTask(LineView view) {
			this.view = view;
		}

		@Override
		public void run() {
			boolean moving = false;
			for (ArrayList<DataPoint> group : view.pointGroups) {
				for (DataPoint point : group) {
					// The |= is not short-circuit, so every point moves on each tick.
					moving |= point.move();
				}
			}
			if (moving) {
				// Reruns every 25 ms while any point moved. The invalidate below still runs on the
				// last pass, so the final positions get drawn.
				view.postDelayed(this, 25);
			}
			view.invalidate();
		}
	}
}
