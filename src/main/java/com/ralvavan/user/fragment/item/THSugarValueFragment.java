/*
 * Charts glucose values computed from stored device readings and lets the user browse them by day
 * and by hour with two spinners. loadDeviceData turns each DeviceBean into a time label and a
 * value in glucoseValues, then posts 0xff to SugarChartHandler. That handler draws valueList, or
 * picks the latest place through restoreSelection when nothing is chosen yet. Spinner picks call
 * loadSelection, which cuts 480-value days or 20-value hours out of glucoseValues and builds
 * matching labels. Live samples arrive as message 1, and the notifyAction broadcast clears all the
 * lists. Tapping the not-uploaded count sends pending readings through UploadElectTask.
 */
package com.ralvavan.user.fragment.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvavan.user.R;
import com.ralvavan.user.data.DeviceConnectionManager;
import com.ralvavan.user.data.DeviceDataManager;
import com.ralvavan.user.fragment.BaseFragment;
import com.ralvavan.enums.RetError;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.task.UploadElectTask;
import com.ralvavan.user.view.LineView;
import com.ralvavan.user.wapi.bean.DeviceBean;
import com.ralvavan.user.wapi.bean.ElectUploadBean;
import com.ralvavan.utils.AlgorithmUtil;
import com.ralvavan.utils.DateUtil;
import com.ralvavan.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class THSugarValueFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

	LineView lineView;// 定义曲线图对象
	TextView nonUploadCountView;
	ProgressBar progressBar;
	Calendar calendar = Calendar.getInstance();
	Spinner daySpinner;
	ArrayAdapter<String> dayAdapter;
	Spinner hourSpinner;
	ArrayAdapter<String> hourAdapter;
	HorizontalScrollView scrollView;
	/**
	 * One label per reading from addDevice, later replaced by buildTimeLabels when a day or an
	 * hour is chosen.
	 */
	List<String> bottomLabels = new ArrayList<String>();
	/**
	 * The slice of glucoseValues drawn now, as chosen by loadSelection.
	 */
	List<Double> valueList = new ArrayList<Double>();
	/**
	 * LineView takes a list of lines; it holds only valueList.
	 */
	List<List<Double>> dataLists = new ArrayList<List<Double>>();
	List<Double> rawValues = new ArrayList<Double>();
	/**
	 * Every computed value in reading order. The slicing assumes 20 readings an hour (one every
	 * stepSize minutes) and 480 a day.
	 */
	List<Double> glucoseValues = new ArrayList<Double>();
	/**
	 * True when the chosen day and hour match the elapsed time, so a live sample moves the chart
	 * back to the newest hour.
	 */
	boolean isLatest = true;// 判断选中的时间是不是最新的
	int selectedOffset = 0;
	/**
	 * 1-based spinner picks: spinner index 0 is day 1 or hour 1.
	 */
	private int selectedDay = 1;
	private int selectedHour = 1;
	int stepSize = 3;
	int unuploadedCount = 0;
	/**
	 * Set as side effects of getPageValues and getDayValues, then passed to buildTimeLabels by
	 * loadSelection.
	 */
	private int valueStartIndex = 0;
	private int dayStartIndex = 0;
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd HH:mm");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Start time text from DeviceConnectionManager; currentTime is parsed from it and is the first
	 * point of the time axis.
	 */
	String baseTimeText;
	Date baseTime;
	Date currentTime;

	NotifyDeviceActivityReceiver notifyReceiver;
	public static String notifyAction = "com.ralvavan.cb";
	/**
	 * Static, and replaced in each onViewCreated before the first load posts to it.
	 */
	public static Handler uiHandler;

	/**
	 * 刷新曲线图并滚动到最新的数据
	 */
	final void refreshChart() {
		lineView.setBottomTextList(bottomLabels);
		dataLists.clear();
		dataLists.add(valueList);
		// The labels are set even when no line is drawn.
		if (bottomLabels == null || bottomLabels.size() == 0 || valueList == null) {
		} else {
			lineView.setDataList2(dataLists);// 曲线初始化

			// 每个点的间隔宽度是总宽度的1/n，用scrollView的smoothScrollTo方法滚动到最后几个点
			int width = lineView.getWidth();
			Log.e("msg", "lineView width:" + width);
			int jiangeWidth = width / bottomLabels.size();
			Log.e("msg", "jiangeWidth:" + jiangeWidth);
			Log.e("msg", "yArraySize:" + valueList.size());
			// Scrolls so the third point from the end sits at the left edge. Example: width 2400
			// and 20 labels give 120 per point, so 20 values scroll to 2400 - 360 = 2040.
			scrollView.smoothScrollTo(valueList.size() * jiangeWidth - jiangeWidth * 3, 0);
		}
	}

	private void initViews() {
		lineView = (LineView) getView().findViewById(R.id.line_view);
		lineView.setDrawDotLine(true);// 是否显示虚线，若不显示直接设置成false
		lineView.setShowPopup(1);
		lineView.setMaxValue(25);

		nonUploadCountView = (TextView) getView().findViewById(R.id.tv_non_upload_count);
		nonUploadCountView.setText("未上传：" + 0 + "  （点击上传）");
		nonUploadCountView.setOnClickListener(this);

		scrollView = (HorizontalScrollView) getView().findViewById(R.id.horizontalscorollview);
		progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);

		daySpinner = (Spinner) getView().findViewById(R.id.spinner_day);
		hourSpinner = (Spinner) getView().findViewById(R.id.spinner_hour);
		daySpinner.setOnItemSelectedListener(this);
		hourSpinner.setOnItemSelectedListener(this);
		initSpinners();
	}

	private void initSpinners() {
		// 10 day entries and 24 hour entries; entry i stands for day or hour i + 1.
		String[] dayLabels = buildLabels(10, "天");
		dayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, dayLabels);
		String[] hourLabels = buildLabels(24, "小时");
		hourAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, hourLabels);
		daySpinner.setAdapter(dayAdapter);
		hourSpinner.setAdapter(hourAdapter);
	}

	/**
	 * 读取设备数据，计算血糖值后刷新曲线
	 */
	final void loadDeviceData() {
		List<DeviceBean> list = DeviceDataManager.getInstance().getDevices();
		if (list != null && list.size() > 0) {
			// The start time is fetched again only while it is still null, and baseTime is parsed
			// just once.
			if (baseTimeText == null) {
				baseTimeText = DeviceConnectionManager.getStartTime();
			}
			if (baseTimeText != null) {
				if (baseTime == null) {
					baseTime = DateUtil.getInstance().parseDate(baseTimeText, "yyyy-MM-dd HH:mm:ss");
				}
				if (baseTimeText != null) {
					currentTime = DateUtil.getInstance().parseDate(baseTimeText, "yyyy-MM-dd HH:mm:ss");
					calendar.setTime(currentTime);
				}
				// The algorithm is reset before all readings are fed in again in order.
				AlgorithmUtil.getInstance().reset();
				glucoseValues.clear();
				valueList.clear();
				bottomLabels.clear();
				// addDevice returns true, so the loop covers the whole list and keeps labels and
				// values aligned.
				for (int i = 0; i < list.size() && addDevice(list.get(i)); i++) {
				}
				// Drawing happens in the handler. The empty valueList makes it call
				// restoreSelection.
				uiHandler.sendEmptyMessage(0xff);
			}
		}
	}

	private void uploadUnuploaded() {
		List<DeviceBean> list = DeviceDataManager.getInstance().getUnuploadedDevices();
		List<ElectUploadBean> tobeUploadedList = new ArrayList<ElectUploadBean>();
		for (int i = 0; i < list.size(); i++) {
			DeviceBean bean = list.get(i);
			Date t = DateUtil.getInstance().parseDate(bean.getAddTime(), "yyyy-MM-dd HH:mm:ss");
			// Each reading is computed again with its own time.
			double value = AlgorithmUtil.getInstance().computeSugarValue(bean.getElectValue(), t);

			ElectUploadBean uploadBean = new ElectUploadBean();
			uploadBean.setElectric(bean.getElectValue());
			uploadBean.setGlucose((float) value);
			uploadBean.setTime(bean.getAddTime());
			tobeUploadedList.add(uploadBean);
		}
		// An empty list returns with a message before any task starts.
		if (list.size() <= 0) {
			ToastUtil.show("数据为0，等会再上传");
			return;
		}
		// 上传电量
		UploadElectTask task = new UploadElectTask(tobeUploadedList);
		// The same list goes to the callback, so only these readings are marked uploaded, even if
		// new ones arrive during the upload.
		task.setCallback(new UploadElectCallback(this, list));
		task.executeTask(new String[] { "" });
	}

	final void restoreSelection() {
		// The latest hour that has passed and holds readings (20 an hour), so that the place chosen
		// loads without throwing again.
		int total = Math.min(DateUtil.getInstance().getElapsedHours(baseTimeText), (glucoseValues.size() - 1) / 20);
		int selectedDays = 9;
		int selectedHours = 0;
		// Counts whole elapsed days, 0-based, to index the day spinner. 50 elapsed hours give day
		// index 2 and hour index 2; from 240 hours on, the last day's last hour is chosen.
		for (int i = 1; i <= 10; i++) {
			if (total >= i * 24) {
				continue;
			} else {
				selectedDays = i - 1;
				break;
			}
		}
		selectedHours = Math.min(23, total - selectedDays * 24);
		// The adapters are set again before the selection changes. The new choice then reaches
		// onItemSelected, which reloads the slice.
		hourSpinner.setAdapter(hourAdapter);
		daySpinner.setAdapter(dayAdapter);
		hourAdapter.notifyDataSetChanged();
		dayAdapter.notifyDataSetChanged();
		daySpinner.setSelection(selectedDays, true);
		hourSpinner.setSelection(selectedHours, true);
	}

	private ArrayList<Double> getPageValues(int days, int hours) {
		valueStartIndex = 0;
		// First the day slice, then the hour inside it, so valueStartIndex is an offset within the
		// day. Example: day 2, hour 3 takes values 480 to 959, then 40 to 59 of those.
		List<Double> allValues = getDayValues(days);
		int pageStart = (hours - 1) * 20;
		int pageEnd = 20 * hours;
		valueStartIndex = pageStart < 0 ? 0 : pageStart;
		// A start beyond the data makes subList throw, and onItemSelected catches that.
		return pageEnd > allValues.size() ? new ArrayList<Double>(allValues.subList(valueStartIndex, allValues.size()))
				: new ArrayList<Double>(allValues.subList(valueStartIndex, pageEnd));
	}

	private ArrayList<Double> getDayValues(int days) {
		dayStartIndex = 0;
		// Example: day 1 covers 0 to 479, cut short at the end of the data.
		int dayStart = (days - 1) * 480;
		int dayEnd = 480 * days;
		dayStartIndex = dayStart < 0 ? 0 : dayStart;
		return dayEnd > glucoseValues.size() ? new ArrayList<Double>(glucoseValues.subList(dayStartIndex, glucoseValues.size()))
				: new ArrayList<Double>(glucoseValues.subList(dayStartIndex, dayEnd));
	}

	/**
	 * 切换天跟小时的时候，重新加载曲线数据
	 */
	private void loadSelection(int type, int tmpDays, int tmpHours) {
		int selectedDays = 0;
		int selectedHours = 0;
		// Works out the 1-based day holding the current hour. Example: 50 hours gives day 3 and
		// hour 51, so day 3 with hour 3 counts as latest, since (3 - 1) * 24 + 3 = 51. From 240
		// hours on, the day stays equal to the hour count.
		int total = DateUtil.getInstance().getElapsedHours(baseTimeText);
		selectedDays = total;
		for (int i = 1; i <= 10; i++) {
			if (total >= i * 24) {
				continue;
			} else {
				selectedDays = i;
				break;
			}
		}
		selectedHours = DateUtil.getInstance().getElapsedHours(baseTimeText) + 1;
		if (selectedDays == tmpDays && (selectedDay - 1) * 24 + tmpHours == selectedHours) {
			isLatest = true;
		} else {
			isLatest = false;
		}

		// Type 2 is the hour spinner and type 1 the day spinner; each slice comes with labels from
		// its own start index.
		if (type == 2) {
			valueList = getPageValues(tmpDays, tmpHours);
			bottomLabels = buildTimeLabels(type, valueStartIndex);
		} else if (type == 1) {
			valueList = getDayValues(tmpDays);
			bottomLabels = buildTimeLabels(type, dayStartIndex);
		}
		uiHandler.sendEmptyMessage(0xff);
	}

	/**
	 * 记录设备数据的时间标签，并计算血糖值
	 */
	private boolean addDevice(DeviceBean bean) {
		// Rounds the reading half up to one decimal; 12.35 becomes 12.4.
		float statusInfo = BigDecimal.valueOf(bean.getElectValue()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

		Date t = DateUtil.getInstance().parseDate(bean.getAddTime(), "yyyy-MM-dd HH:mm:ss");
		String xy = formatTime(DateUtil.getInstance().parseMillis(bean.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
		// A label and a value are added for every reading, so index i in both lists is the same
		// reading.
		bottomLabels.add(xy);
		double value = AlgorithmUtil.getInstance().computeSugarValue(statusInfo, t);
		glucoseValues.add(value);
		return true;
	}

	private String[] buildLabels(int count, String suffix) {
		String[] arr = new String[count];
		for (int i = 0; i < count; i++) {
			arr[i] = "第 " + (i + 1) + " " + suffix;
		}
		return arr;
	}

	/**
	 * 根据起始下标生成时间轴标签，每3分钟一个
	 */
	private ArrayList<String> buildTimeLabels(int type, int index) {
		int count = 0;
		ArrayList<String> list = new ArrayList<String>();
		Calendar startCalendar = Calendar.getInstance();
		// Labels count from currentTime. For an hour they also skip whole days: day 2 with index
		// 40 starts 120 + 1440 minutes after the start.
		startCalendar.setTime(currentTime);
		Date date = startCalendar.getTime();
		if (type == 1) {
			count = 10 * 24 * 2;
			startCalendar.add(Calendar.MINUTE, index * 3);
			date = startCalendar.getTime();
		} else if (type == 2) {
			count = 20;
			startCalendar.add(Calendar.MINUTE, index * 3 + (selectedDay - 1) * 1440);
			date = startCalendar.getTime();
		}
		Calendar labelCalendar = Calendar.getInstance();
		labelCalendar.setTime(date);
		// The first label is not shifted; each later one adds stepSize minutes.
		for (int i = 0; i < count; i++) {
			if (i != 0)
				labelCalendar.add(Calendar.MINUTE, stepSize);
			list.add(formatTime(labelCalendar.getTime().getTime()));
		}
		return list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_th_sugar_value, container, false);
	}

	/**
	 * 以当前时间为前提
	 */
	public String formatTime(long times) {
		String date = "";
		long day = DateUtil.getInstance().getElapsedDays(DateUtil.getInstance().format(times, "yyyy-MM-dd HH:mm:ss"));
		// Times at least a day back by getElapsedDays show month and day; newer ones show only the
		// time, both in GMT+8.
		if (day >= 1) {
			dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			date = dateTimeFormat.format(new Date(times));
		} else {
			timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			date = timeFormat.format(new Date(times));
		}
		return date;
	}

	public void registerNotifyReceiver() {
		notifyReceiver = new NotifyDeviceActivityReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(notifyAction);
		// From API 33 the receiver is registered as not exported, so other apps cannot send to it.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(notifyReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(notifyReceiver, mFilter);
		}
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		initViews();
		registerNotifyReceiver();
		baseTimeText = DeviceConnectionManager.getStartTime();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));

		// Wrapped before the first load, as the receiver and handler also change these lists.
		bottomLabels = Collections.synchronizedList(bottomLabels);
		glucoseValues = Collections.synchronizedList(glucoseValues);
		valueList = Collections.synchronizedList(valueList);
		if (baseTimeText == null) {
		} else {
			currentTime = DateUtil.getInstance().parseDate(baseTimeText, "yyyy-MM-dd HH:mm:ss");
			calendar.setTime(currentTime);
		}
		// The handler is created before loadDeviceData, because that method posts to it.
		unuploadedCount = DeviceDataManager.getInstance().getUnuploadedCount();
		nonUploadCountView.setText("未上传：" + unuploadedCount + "  （点击上传）");
		uiHandler = new SugarChartHandler(this);
		loadDeviceData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_non_upload_count:
			uploadUnuploaded();
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int selectedIndex, long id) {
		switch (parent.getId()) {
		case R.id.spinner_day:
			// Ignored until readings exist. A selection beyond the data makes loadSelection throw,
			// and the spinners are then snapped back to the latest position that has readings.
			if (glucoseValues.size() > 0) {
				selectedDay = selectedIndex + 1;
				try {
					loadSelection(1, selectedDay, selectedHour);
				} catch (Exception e) {
					Toast.makeText(getContext(), "暂时只有这些数据", Toast.LENGTH_LONG).show();
					restoreSelection();
				}
			}
			break;
		case R.id.spinner_hour:
			if (glucoseValues.size() > 0) {
				selectedHour = selectedIndex + 1;
				try {
					loadSelection(2, selectedDay, selectedHour);
				} catch (Exception e) {
					Toast.makeText(getContext(), "暂时只有这些数据", Toast.LENGTH_LONG).show();
					restoreSelection();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onViewCreated.
		getActivity().unregisterReceiver(notifyReceiver);
	}

	/**
	 * 1: a live sample; with its glucose known (not -1) the chart is loaded again, at the latest
	 * hour when that is shown. 0xff: the chart is drawn from the values chosen. Both refresh the
	 * not-uploaded count.
	 */
	static class SugarChartHandler extends Handler {
		final THSugarValueFragment fragment;

		SugarChartHandler(THSugarValueFragment fragment) {
			// Bound to the main looper, so handleMessage runs on the UI thread whatever thread
			// posts.
			super(android.os.Looper.getMainLooper());
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			THSugarValueFragment f = fragment;
			if (f.getView() == null) {
				return;
			}
			if (msg.what == 1) {
				f.rawValues.add(msg.getData().getDouble("elec"));
				// A negative sugarValue means the glucose is not known yet, and the chart is left
				// as it is.
				if (msg.getData().getDouble("sugarValue") >= 0) {
					f.loadDeviceData();
					if (f.isLatest) {
						f.restoreSelection();
					}
				}
			} else if (msg.what == 0xff) {
				f.progressBar.setVisibility(View.GONE);
				f.refreshChart();
				// An empty slice while data exists means nothing is chosen yet, so the latest
				// place is picked.
				if (f.valueList.isEmpty() && !f.glucoseValues.isEmpty()) {
					f.restoreSelection();
				}
			}
			f.unuploadedCount = DeviceDataManager.getInstance().getUnuploadedCount();
			f.nonUploadCountView.setText("未上传：" + f.unuploadedCount + "  （点击上传）");
		}
	}

	/** The readings sent are marked uploaded and the count shows what is left. */
	static class UploadElectCallback implements TaskPostCallBack<RetError> {
		final THSugarValueFragment fragment;
		final List<DeviceBean> readings;

		UploadElectCallback(THSugarValueFragment fragment, List<DeviceBean> readings) {
			this.fragment = fragment;
			this.readings = readings;
		}

		@Override
		public void taskFinish(RetError result) {
			// Any result other than NONE leaves the readings pending for the next tap.
			if (result != RetError.NONE) {
				ToastUtil.show("上传失败，稍后再试");
				return;
			}
			DeviceDataManager.getInstance().markUploaded(readings);
			fragment.unuploadedCount = DeviceDataManager.getInstance().getUnuploadedCount();
			fragment.nonUploadCountView.setText("未上传：" + fragment.unuploadedCount + "  （点击上传）");
			ToastUtil.show("上传成功");
		}
	}

	static class NotifyDeviceActivityReceiver extends BroadcastReceiver {
		final THSugarValueFragment fragment;

		public NotifyDeviceActivityReceiver(THSugarValueFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Picks up the start time if none was known when the view was created.
			if (fragment.baseTimeText == null) {
				fragment.baseTimeText = DeviceConnectionManager.getStartTime();
				if (fragment.baseTimeText != null) {
					fragment.currentTime = DateUtil.getInstance().parseDate(fragment.baseTimeText, "yyyy-MM-dd HH:mm:ss");
					fragment.calendar.setTime(fragment.currentTime);
				}
			}
			if (intent.getAction().equals(THSugarValueFragment.notifyAction)) {
				// Clears every chart list, so the next loadDeviceData builds them from scratch.
				fragment.rawValues.clear();
				fragment.bottomLabels.clear();
				fragment.glucoseValues.clear();
				fragment.valueList.clear();
				DeviceControlFragment.getInstance().finishMeasure();
			}
		}
	}
}
