/*
 * Drives one glucose sensor through a chain of service requests and answers. Binding THservice
 * leads to connectDevice, the connect broadcast leads to authorisation, and the authorised answer
 * runs startMeasure, which asks whether monitoring is on. If it is, the stored-sample count is
 * requested, missing samples are fetched from the first unstored index, saved and uploaded, and
 * the upload callback calls startMeasure again; the loop stops only when the count shows nothing
 * new. Live samples first pass a three-sample polarization check and are then turned into sugar
 * values. The service reference and message handler are static and shared by every instance.
 */
package com.ralvavan.user.fragment.item;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvavan.user.R;
import com.ralvavan.enums.RetError;
import com.ralvavan.user.activity.sugar.CBRemindDialogActivity;
import com.ralvavan.user.activity.sugar.DeviceControlActivity;
import com.ralvavan.user.adapter.DeviceListAdapter;
import com.ralvavan.user.data.DeviceConnectionManager;
import com.ralvavan.user.data.DeviceDataManager;
import com.ralvavan.user.fragment.BaseFragment;
import com.ralvavan.user.service.THservice;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.task.UploadElectTask;
import com.ralvavan.user.wapi.bean.DeviceBean;
import com.ralvavan.user.wapi.bean.ElectUploadBean;
import com.ralvavan.user.wapi.bean.SugarValueBean;
import com.ralvavan.utils.AlgorithmUtil;
import com.ralvavan.utils.DateUtil;
import com.ralvavan.utils.DialogUtil;
import com.ralvavan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Screen for one glucose sensor. It binds THservice, follows connection and monitoring state, and
 * shows each current sample with its sugar value. instance is set to this fragment each time
 * onViewCreated sets up the view.
 */
public class DeviceControlFragment extends BaseFragment{
	public static DeviceControlFragment instance = null;

	private final static String TAG = DeviceControlActivity.class.getSimpleName();

	/**
	 * Set to this fragment's deviceAddress each time the service connection comes up.
	 */
	public static String lastDeviceAddress = "";

	/**
	 * Shared by every instance. It is null until onServiceConnected and again after
	 * onServiceDisconnected, so startConnect and onCheckSwitchChanged need it bound before they
	 * run.
	 */
	public static THservice mTHservice;
	/**
	 * Replaced with a new ServiceMessageHandler on each onViewCreated, so it refers to the
	 * fragment whose view was created last.
	 */
	public static Handler serviceHandler;
	/**
	 * Action of the in-app broadcast that makes the list reload its sugar values;
	 * registerNotifyReceiver listens for it.
	 */
	public static String notifyAction = "com.ralvavan.cb";
	NotifyDeviceActivityReceiver notifyReceiver;
	/**
	 * The same connection object is used for every bind and for unbindThService.
	 */
	private final ServiceConnection conn = new DeviceServiceConnection(this);
	String deviceName;
	String deviceAddress;

	private TextView currTimeText;
	private TextView stateText;
	private TextView sugarValueText;
	private TextView connStateDesc;
	private TextView checkDesc;

	private Switch connSwitch;
	Switch checkSwitch;
	private ImageButton sugarValueButton;
	private View connStateView;
	/**
	 * True while the polarization check gathers its three samples. updateMeasureState(16) sets it;
	 * onSampleReceived and message 15 clear it. The monitoring UI is shown only while it is false.
	 */
	boolean collecting = true;
	/**
	 * Counters for one polarization round; both go back to 0 after every third sample.
	 */
	private int sampleCount = 0, failCount = 0;
	private ProgressBar checkProgress;
	private ProgressBar connProgress;
	boolean sugarStarted = true;
	/**
	 * Null means no sugar value is stored yet; showSugarResult then reports -1 instead of
	 * computing one.
	 */
	SugarValueBean lastSugarBean;
	ArrayList<SugarValueBean> sugarValues = new ArrayList<SugarValueBean>();
	DeviceListAdapter deviceAdapter;
	ListView listView;

	/**
	 * True from the count answer (message 5) until every expected fetched value has arrived. Data
	 * messages outside that window are ignored.
	 */
	boolean pendingSync = false;

	Dialog progressDialog;

	/**
	 * Fetched current values in arrival order; entry i belongs to sample index pendingIndex + i.
	 */
	ArrayList<Double> elecValues = new ArrayList<Double>();
	boolean ready = true;
	/**
	 * First sample index requested by the current sync.
	 */
	int pendingIndex = 0;

	/**
	 * Computes a sugar value for every current reading not yet uploaded and sends them all in one
	 * task. The callback gets the same list. With nothing pending it reports success and restarts
	 * measurement at once. progressDialog must already exist, so call this only after
	 * onViewCreated.
	 */
	final void uploadElecData() {
		List<DeviceBean> elecs = DeviceDataManager.getInstance()
				.getUnuploadedElecs();
		Log.e("msg", "未上传电流数量：" + elecs.size());
		List<ElectUploadBean> beans = new ArrayList<ElectUploadBean>();
		for (int i = 0; i < elecs.size(); i++) {
			DeviceBean sb = elecs.get(i);
			// Each sugar value is computed from the stored current and that reading's own time,
			// not the time of upload.
			double r = AlgorithmUtil.getInstance().computeSugarValue(
					sb.getElectValue(),
					DateUtil.getInstance().parse(sb.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
			ElectUploadBean eub = new ElectUploadBean();
			eub.setElectric(sb.getElectValue());
			eub.setGlucose((float) r);
			eub.setTime(sb.getAddTime());
			beans.add(eub);
		}
		if (elecs.size() > 0) {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			UploadElectTask eut = new UploadElectTask(beans);
			// The callback keeps elecs, the source readings, so it marks exactly these as
			// uploaded.
			eut.setListener(new UploadCallback(this, elecs));
			eut.executeTask("");

		} else {
			ToastUtil.show("上传数据成功");
			startMeasure(true);
		}
	}

	/**
	 * The switch stays hidden behind the spinner until updateConnState(20) or updateConnState(9)
	 * shows it again.
	 */
	private void showConnecting() {
		connProgress.setVisibility(View.VISIBLE);
		connSwitch.setVisibility(View.GONE);
		connSwitch.setChecked(false);
		connStateDesc.setText("正在连接设备，请稍后...");

	}

	private void initViews(View v) {
		com.blunderer.materialdesignlibrary.f.a_2.a(getActivity(), getResources().getColor(R.color.default_titlebar));
		currTimeText = (TextView) v.findViewById(R.id.tv_curr_time);
		stateText = (TextView) v.findViewById(R.id.tv_state_txt);
		sugarValueText = (TextView) v.findViewById(R.id.sugar_value);
		connStateDesc = (TextView) v
				.findViewById(R.id.tv_device_conn_state_desc);
		checkDesc = (TextView) v.findViewById(R.id.tv_device_check_desc);
		connSwitch = (Switch) v.findViewById(R.id.switch_conn);
		checkSwitch = (Switch) v.findViewById(R.id.switch_check);
		sugarValueButton = (ImageButton) v.findViewById(R.id.ibtn_sugar_value);
		connStateView = v.findViewById(R.id.view_conn_state);
		checkProgress = (ProgressBar) v.findViewById(R.id.progressBar);
		connProgress = (ProgressBar) v.findViewById(R.id.progressBar_conn);
		listView = (ListView) v.findViewById(R.id.cb_listview);
		deviceAdapter = new DeviceListAdapter(getActivity());
		listView.setAdapter(deviceAdapter);

		// Both switches use click listeners, not change listeners, so the setChecked calls made
		// elsewhere in code send no connect or monitor request.
		connSwitch.setOnClickListener(new ConnectSwitchListener(this));
		checkSwitch.setOnClickListener(new CheckSwitchListener(this));
		sugarValueButton.setOnClickListener(this);
	}

	private void saveDevice(DeviceBean elec) {
		DeviceDataManager.getInstance().saveElec(elec, 4);
	}

	/**
	 * Receivers for these actions are registered in onResume() and unregistered in onDestroy().
	 */
	private static IntentFilter createStateFilter() {
		final IntentFilter filter = new IntentFilter();

		filter.addAction("THservice.ACTION_CONNECT_SUCESS"); // 连接成功
		filter.addAction("THservice.ACTION_DISCONNECT"); // 断开连接
		return filter;
	}

	public static DeviceControlFragment getInstance() {
		return instance;
	}

	private void onSampleReceived(int index, double elec) {
		// A live sample that arrives while the fragment counts itself disconnected starts a
		// reconnect, but the sample is still handled below.
		if (!isConnected) {
			connectDevice(deviceAddress);
		}
		// Once the sensor is polarized, every sample goes to the sugar path and the three-sample
		// check is skipped.
		if (DeviceConnectionManager.isPolarized()) {
			handleElec(elec, index);
			return;
		}

		// Not polarized and not collecting: only the monitoring UI is refreshed, and the sample is
		// dropped.
		if (!collecting) {
			updateMeasureState(1);
			return;
		}

		sampleCount++;
		if (!isInRange(elec)) {
			failCount++;
		}

		// Example: samples 30, 120 and 500 give failCount 2. The limit 3 * 0.8 is 2.4, so 2 passes
		// and polarization succeeds; only three out-of-range samples fail it.
		if (sampleCount == 3) {
			collecting = false;
			// threshold is 80% of the three samples
			if (failCount >= 3 * 0.8) {
				DeviceConnectionManager.setPolarized(false);
				System.out.println("极化失败");
				stopMeasure();
			} else {
				// On success the monitoring UI is shown and finishMeasure asks for the
				// stored-sample count, which starts a sync.
				DeviceConnectionManager.setPolarized(true);
				System.out.println("极化成功");
				updateMeasureState(1);
				finishMeasure();
			}
			// Reset here so the next round, after updateMeasureState(16) sets collecting again,
			// starts from zero.
			sampleCount = 0;
			failCount = 0;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_device_control, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		instance = this;
		Bundle bundle = getArguments();
		// Arguments are required: deviceName and deviceAddress are read without a null check.
		deviceName = bundle.getString("deviceName");
		deviceAddress = bundle.getString("deviceAddress");
		initViews(view);
		registerNotifyReceiver();
		// Created before the bind because later service answers show or dismiss it.
		this.progressDialog = DialogUtil.createLoadingDialog(getContext(), "稍等...", false);
		System.out.println("绑定TH mTHservice: " + mTHservice);
		Intent gattServiceIntent = new Intent(getActivity(), THservice.class);
		// onViewCreated runs on the main thread, so serviceHandler is set before
		// onServiceConnected or any main-looper message can run.
		getActivity().bindService(gattServiceIntent, conn, Context.BIND_AUTO_CREATE);
		serviceHandler = new ServiceMessageHandler(this);
	}

	private void handleElec(Double elec, int index) {
		// With no start time set, the sample is dropped.
		if (DeviceConnectionManager.getStartTime() == null) {
			return;
		}
		// Reloaded on every sample so showSugarResult sees whether any sugar value has been stored
		// yet.
		lastSugarBean = DeviceDataManager.getInstance().getLastSugarValue();
		showSugarResult(elec, index);
	}

	/**
	 * The bounds are inclusive: 50 and 400 count as in range, 49.9 does not.
	 */
	private boolean isInRange(double elec) {
		boolean flag;
		if (elec >= 50 && elec <= 400) {
			System.out.println("单次极化成功");
			flag = true;
		} else {
			System.out.println("单次极化失败");
			flag = false;
		}
		return flag;
	}

	private void showSugarResult(Double elec, int index) {
		// With no stored sugar value yet, only the raw current goes to THSugarValueFragment, with
		// -1 as the sugar value; nothing is saved.
		if (lastSugarBean == null) {
			Message msg = THSugarValueFragment.uiHandler.obtainMessage();
		    msg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putDouble("elec", elec);
			bundle.putDouble("sugarValue", -1);
			msg.setData(bundle);
			
			msg.sendToTarget();

		} else {
			// A null measure time for this index drops the sample: nothing is saved or shown.
			Date time = AlgorithmUtil.getInstance().getMeasureTime(index);
			if (time != null) {
				Calendar c = Calendar.getInstance();
				c.setTime(time);
				c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
				String timeStr = DateUtil
						.getInstance().format(c.getTime().getTime(), "yyyy-MM-dd HH:mm:ss");
				DeviceBean sb = new DeviceBean();
				sb.setElectValue(elec.floatValue());
				sb.setAddTime(timeStr);
				sb.setElectIndex(index);
				// The reading is saved before replayHistory and computeSugarValue run.
				saveDevice(sb);

				AlgorithmUtil.getInstance().replayHistory();

				double sugar = AlgorithmUtil.getInstance().computeSugarValue(elec, time);
				sugarValueText.setText(sugar + "");

				Message msg = THSugarValueFragment.uiHandler.obtainMessage();
			    msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putDouble("sugarValue", sugar);
				bundle.putDouble("elec", elec);
				msg.setData(bundle);
				msg.sendToTarget();
				currTimeText.setText(timeStr);
			}
		}

	}

	boolean isConnected = false;

	public void onExit() {
		// The dialog stays up only in the connected branch, while the disconnect is under way.
		if (progressDialog != null) {
			progressDialog.show();
		}
		// needsRefresh 0 becomes 2 and monitoring is stopped; 1 becomes 2 and the activity
		// finishes; any other value does nothing.
		if (!isConnected) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (DeviceControlActivity.needsRefresh == 0) {
				DeviceControlActivity.needsRefresh = 2;
				stopMeasure();
			} else {
				if (DeviceControlActivity.needsRefresh == 1) {
					DeviceControlActivity.needsRefresh = 2;
					getActivity().finish();
				}
			}

		} else {
			// If a disconnect then arrives as message 9 or as the disconnect broadcast while
			// needsRefresh is 1, onExit runs again through the branch above and finishes the
			// activity.
			if (mTHservice != null) {
				mTHservice.disconnectManually();
			}

		}

	}

	private void updateConnState(int connectStateSubState) {
		// Codes: 20 connected, 1 monitoring (shown only when collecting is false), 9 disconnected,
		// 6 syncing, 2 stopped. Any other code changes nothing.
		switch (connectStateSubState) {
		case 20:
			stateText.setText("已连接设备");
			connStateDesc.setText("已连接设备：" + deviceName);
			connStateView.setBackgroundColor(Color.YELLOW);
			connSwitch.setVisibility(View.VISIBLE);
			connSwitch.setChecked(true);
			connProgress.setVisibility(View.GONE);
			break;
		case 1:
			if (!collecting) {
				stateText.setText("设备监测中");
				connStateView.setBackgroundColor(Color.GREEN);
				updateMeasureState(connectStateSubState);
			}
			break;
		case 9:
			stateText.setText("已断开连接");
			connStateDesc.setText("已断开设备连接，点击连接设备");
			connStateView.setBackgroundColor(Color.GRAY);
			connSwitch.setVisibility(View.VISIBLE);
			connSwitch.setChecked(false);
			connProgress.setVisibility(View.GONE);
			break;
		case 6:
			stateText.setText("正在同步中");
			connStateView.setBackgroundColor(Color.BLUE);
			break;
		case 2:
			stateText.setText("监测已停止");
			connStateView.setBackgroundColor(Color.RED);
			updateMeasureState(connectStateSubState);
			break;
		}
	}

	private void updateMeasureState(int measureSubState) {
		// Codes: 16 polarizing, which also sets collecting; 19 waiting for an answer; 1
		// monitoring, shown only when not collecting; 2 not started, which clears the shown sugar
		// value.
		switch (measureSubState) {
		case 1:
			if (!collecting) {
				checkProgress.setVisibility(View.GONE);
				checkSwitch.setVisibility(View.VISIBLE);
				checkSwitch.setChecked(true);
				stateText.setText("血糖监测中");
				connStateView.setBackgroundColor(Color.GREEN);
				checkDesc.setText("血糖监测中，点击结束此次监测。");
			}
			break;
		case 2:
			checkProgress.setVisibility(View.GONE);
			checkSwitch.setVisibility(View.VISIBLE);
			checkSwitch.setChecked(false);
			sugarValueText.setText("- -");
			checkDesc.setText("监测未开始，点击开始血糖监测。");
			break;
		case 16:
			stateText.setText("极化中");
			connStateView.setBackgroundColor(Color.YELLOW);
			checkDesc.setText("极化中，请稍后...");
			checkSwitch.setVisibility(View.GONE);
			checkProgress.setVisibility(View.VISIBLE);
			collecting = true;
			break;
		case 19:
			checkProgress.setVisibility(View.VISIBLE);
			checkSwitch.setVisibility(View.GONE);
			checkSwitch.setChecked(false);
			checkDesc.setText("请稍后...");
			break;
		}
	}

	public void onCheckSwitchChanged() {
		if (!isConnected) {
			Toast.makeText(getContext(), "请先连接设备", Toast.LENGTH_LONG).show();
			this.checkSwitch.setChecked(false);
		} else {

			// The start time is set to 19 minutes after now in GMT+8 and stored as text.
			// handleElec ignores samples until a start time exists.
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
			c.add(Calendar.MINUTE, 19);
			DeviceConnectionManager
			.setStartTime(DateUtil
					.getInstance()
					.format(c.getTime()
							.getTime(), "yyyy-MM-dd HH:mm:ss"));
			// updateMeasureState(1) changes the UI only when collecting is false. The 16 that
			// follows shows polarizing and sets collecting, so the next samples go through the
			// three-sample check.
			updateMeasureState(1);
			DeviceDataManager.getInstance().saveDevice(deviceName, deviceAddress);
			updateMeasureState(16);
			mTHservice.startMonitor();
		}
	}

	/**
	 * Each of these three request methods sends a request only while the service is bound and does
	 * nothing otherwise.
	 */
	public void stopMeasure() {
		if (mTHservice != null) {
			mTHservice.stopMonitor();
		}
	}

	public void finishMeasure() {
		if (mTHservice != null) {
			mTHservice.requestDataCount();
		}
	}

	public void cancelMeasure() {
		if (mTHservice != null) {
			mTHservice.requestZero();
		}
	}

	public void registerNotifyReceiver() {
		notifyReceiver = new NotifyDeviceActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(notifyAction);
		// On API 33 and up the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(notifyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(notifyReceiver, filter);
		}
	}

	protected void unbindThService() {
		try {
			// Any exception from unbindService is ignored, for example when conn is not currently
			// bound.
			getActivity().unbindService(conn);
		} catch (Exception e) {
		}
	}

	/**
	 * Kept in a field so the same object can be unregistered in onDestroy.
	 */
	private final BroadcastReceiver stateReceiver = new StateReceiver(this);

	/**
	 * The reference-value button asks for a blood-glucose value taken now.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibtn_sugar_value) {
			startActivity(new Intent(getActivity(), CBRemindDialogActivity.class).putExtra("data", new Date()));
		}
	}

	/**
	 * Runs on the connect broadcast. The dialog stays up until message 14, a failed request (21)
	 * or a disconnect dismisses it.
	 */
	public void startConnect() {
		progressDialog.show();
		mTHservice.requestAuth();
	}

	public void startMeasure(boolean sugarStarted) {
		if (!isConnected) {
			Toast.makeText(getContext(), "请先连接设备", Toast.LENGTH_LONG).show();
			this.checkSwitch.setChecked(false);
		} else {
			this.sugarStarted = sugarStarted;
			// 19 shows the waiting spinner until message 15 answers requestMonitorStatus.
			updateMeasureState(19);
			if (mTHservice != null) {
				if (isConnected) {
					mTHservice.requestMonitorStatus();
				} else {
					Toast.makeText(getContext(), "请先连接设备", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * cmd is the first sample index to fetch; the sync in message 5 passes pendingIndex here.
	 */
	public void sendCommand(int cmd) {
		if (mTHservice != null) {
			mTHservice.requestDataFromIndex(cmd);
		}

	}

	/**
	 * Paired with the unregisterReceiver in onDestroy().
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= 33) {
			getContext().registerReceiver(stateReceiver, createStateFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			getContext().registerReceiver(stateReceiver, createStateFilter());
		}

	}

	/**
	 * Order: close the dialog, drop the state receiver, disconnect the device, unbind, then remove
	 * the notify receiver registered in onViewCreated.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		getContext().unregisterReceiver(stateReceiver);
		if (mTHservice != null) {
			mTHservice.disconnectManually();
		}
		unbindThService();
		getActivity().unregisterReceiver(notifyReceiver);
	}

	/**
	 * Shows the connecting state first. If the service isn't bound yet, it binds again and
	 * address goes unused. Otherwise the device is bound directly.
	 */
	protected void connectDevice(String address) {
		showConnecting();
		if (mTHservice == null) {

			System.out.println("绑定TH mTHservice: " + mTHservice);
			Intent gattServiceIntent = new Intent(getActivity(), THservice.class);
			getActivity().bindService(gattServiceIntent, conn,
					Context.BIND_AUTO_CREATE);
		} else {
			System.out.println("mTHservice != null，直接连接");
			mTHservice.bindDevice(address);
		}
	}

	/** The service is bound: the sensor is connected. */
	static class DeviceServiceConnection implements ServiceConnection {
		final DeviceControlFragment fragment;

		DeviceServiceConnection(DeviceControlFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// Sets the shared service, records the address and starts connecting at once.
			mTHservice = ((THservice.LocalBinder) binder).getService();
			lastDeviceAddress = fragment.deviceAddress;
			fragment.connectDevice(fragment.deviceAddress);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mTHservice = null;
			fragment.isConnected = false;
			fragment.updateConnState(9);
		}
	}

	/** The connection switch connects the sensor, or disconnects it. */
	static class ConnectSwitchListener implements View.OnClickListener {
		final DeviceControlFragment fragment;

		ConnectSwitchListener(DeviceControlFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// The click has already toggled the switch, so isChecked gives the new state the user
			// wants; the same holds for the monitoring switch.
			if (fragment.connSwitch.isChecked()) {
				fragment.connectDevice(fragment.deviceAddress);
			} else if (fragment.isConnected && mTHservice != null) {
				mTHservice.disconnectManually();
			}
		}
	}

	/** The monitoring switch starts monitoring, or stops it. */
	static class CheckSwitchListener implements View.OnClickListener {
		final DeviceControlFragment fragment;

		CheckSwitchListener(DeviceControlFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (fragment.checkSwitch.isChecked()) {
				fragment.onCheckSwitchChanged();
			} else {
				fragment.stopMeasure();
			}
		}
	}

	/**
	 * The service's messages, by the request they answer: 14 authorised, 15 monitoring or not, 1
	 * started, 2 stopped, 5 the number of stored samples, 4 stored samples, 9 disconnected, 13 the
	 * zero flag, 21 a failed request, 111 a live sample.
	 */
	static class ServiceMessageHandler extends Handler {
		final DeviceControlFragment fragment;
		/**
		 * Number of values the current sync waits for. Case 5 sets it and case 4/6 reads it.
		 */
		int expected;

		ServiceMessageHandler(DeviceControlFragment fragment) {
			super(android.os.Looper.getMainLooper());
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			DeviceControlFragment f = fragment;
			// Messages that arrive after the view is gone are dropped.
			if (f.getView() == null) {
				return;
			}
			switch (msg.what) {
			case 14:
				// Authorisation marks the device connected and at once asks whether monitoring is
				// on.
				f.isConnected = true;
				f.progressDialog.dismiss();
				f.updateConnState(20);
				f.startMeasure(true);
				break;
			case 15:
				if (msg.getData().getBoolean("status")) {
					// Monitoring already on: the polarization check is skipped, the algorithm
					// restarts from THservice.lastIndex when no start time exists, and the stored
					// count is requested.
					f.collecting = false;
					if (DeviceConnectionManager.getStartTime() == null) {
						AlgorithmUtil.getInstance().restartMonitoring(THservice.lastIndex);
					}
					f.updateConnState(1);
					f.finishMeasure();
				} else {
					f.updateConnState(2);
				}
				break;
			case 1:
				f.updateMeasureState(16);
				break;
			case 2:
				f.updateConnState(2);
				DeviceConnectionManager.setPolarized(false);
				break;
			case 5:
				// Highest stored index, or -1 when nothing is stored. Example: arg1 10 with
				// lastStored 6 gives pendingIndex 7 and expected 3, fetching 7, 8 and 9. arg1 7
				// gives 6 > 6, false, so nothing is fetched. With nothing stored, arg1 1 fetches
				// index 0.
				int lastStored = -1;
				for (DeviceBean reading : DeviceDataManager.getInstance().getDevices()) {
					lastStored = Math.max(lastStored, reading.getElectIndex());
				}
				if (msg.arg1 - 1 > lastStored) {
					f.pendingIndex = lastStored + 1;
					expected = msg.arg1 - f.pendingIndex;
					f.pendingSync = true;
					// Cleared so values left from an earlier sync do not shift the index mapping.
					f.elecValues.clear();
					f.updateConnState(6);
					f.sendCommand(f.pendingIndex);
				} else {
					f.updateConnState(1);
				}
				break;
			case 4:
			case 6:
				if (!f.pendingSync) {
					break;
				}
				for (double value : msg.getData().getDoubleArray("result")) {
					f.elecValues.add(value);
				}
				// Values can arrive over several messages. Once enough have come, only the first
				// expected are saved, each at pendingIndex + i, and any without a measure time is
				// skipped. Then every unuploaded reading is sent.
				if (f.elecValues.size() >= expected) {
					f.pendingSync = false;
					for (int i = 0; i < expected; i++) {
						Date time = AlgorithmUtil.getInstance().getMeasureTime(f.pendingIndex + i);
						if (time != null) {
							DeviceBean reading = new DeviceBean();
							reading.setElectValue(f.elecValues.get(i).floatValue());
							reading.setElectIndex(f.pendingIndex + i);
							reading.setAddTime(DateUtil.getInstance().format(time.getTime(), "yyyy-MM-dd HH:mm:ss"));
							f.saveDevice(reading);
						}
					}
					f.uploadElecData();
				}
				break;
			case 9:
				// Handled like the disconnect branch of StateReceiver.
				f.isConnected = false;
				f.updateConnState(9);
				f.progressDialog.dismiss();
				if (DeviceControlActivity.needsRefresh == 1) {
					f.onExit();
				}
				break;
			case 13:
				// Only Boolean.TRUE in obj gives the zeroed text; null or any other value gives
				// the other one.
				ToastUtil.show(Boolean.TRUE.equals(msg.obj) ? "设备已调零" : "设备未调零");
				break;
			case 21:
				f.progressDialog.dismiss();
				ToastUtil.show("设备请求失败，请重试");
				// arg1 names the request that failed. Only a failed authorisation (14) shows the
				// device as disconnected.
				if (msg.arg1 == 14) {
					f.updateConnState(9);
				}
				break;
			case 111:
				f.onSampleReceived(msg.getData().getInt("lastIndex"), msg.getData().getDouble("elect"));
				break;
			}
		}
	}

	/** The service's broadcasts: the sensor is connected (it is then authorised), or gone. */
	static class StateReceiver extends BroadcastReceiver {
		final DeviceControlFragment fragment;

		StateReceiver(DeviceControlFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter has only two actions, so any other action here is the disconnect.
			if ("THservice.ACTION_CONNECT_SUCESS".equals(intent.getAction())) {
				fragment.startConnect();
			} else {
				fragment.isConnected = false;
				fragment.updateConnState(9);
				fragment.progressDialog.dismiss();
				if (DeviceControlActivity.needsRefresh == 1) {
					fragment.onExit();
				}
			}
		}
	}

	/** The readings sent are marked uploaded; monitoring is asked about again. */
	static class UploadCallback implements TaskPostCallBack<RetError> {
		final DeviceControlFragment fragment;
		final List<DeviceBean> readings;

		UploadCallback(DeviceControlFragment fragment, List<DeviceBean> readings) {
			this.fragment = fragment;
			this.readings = readings;
		}

		@Override
		public void taskFinish(RetError result) {
			fragment.progressDialog.dismiss();
			// Whatever the result, startMeasure(true) runs, so the status, count and sync chain
			// repeats. After a failure the readings stay unuploaded and are sent again on the next
			// upload.
			if (result == RetError.NONE) {
				DeviceDataManager.getInstance().markUploaded(readings);
				ToastUtil.show("上传数据成功");
			} else {
				ToastUtil.show("上传失败，稍后再试");
			}
			fragment.startMeasure(true);
		}
	}

	static class NotifyDeviceActivityReceiver extends BroadcastReceiver {
		final DeviceControlFragment fragment;

		public NotifyDeviceActivityReceiver(DeviceControlFragment f) {
			fragment = f;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!intent.getAction().equals(DeviceControlFragment.notifyAction)) {
				return;
			}

			// The list is replaced with all stored sugar values rather than merged.
			fragment.sugarValues = DeviceDataManager
					.getInstance().getSugarValues();
			fragment.deviceAdapter.setData(fragment.sugarValues);
			AlgorithmUtil.getInstance().replayHistory();
		}

	}
}
