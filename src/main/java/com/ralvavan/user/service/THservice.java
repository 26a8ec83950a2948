/*
 * Bound service that connects to the glucose meter over Bluetooth LE through the BtRequests
 * library, and reports results to DeviceControlFragment.serviceHandler as messages. Each request
 * sends a code that comes back in onResult, whose switch turns the answer into a message "what" of
 * the same number. A timer starts after authorisation or the start of monitoring. Each period, if
 * no live sample arrived, it asks for the stored data count. Connection changes go out as
 * broadcasts. A disconnect that was not asked for starts a new scan.
 */
package com.ralvavan.user.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.ralvavan.user.fragment.item.DeviceControlFragment;
import com.talvaria.cgmadi.bluetooth4.BtCallback;
import com.talvaria.cgmadi.bluetooth4.bean.THStatus;
import com.talvaria.cgmadi.bluetooth4.impl.IBtConnectionImpl;

import java.util.Timer;
import java.util.UUID;

public class THservice extends Service implements BtCallback {

	/**
	 * Incremented once for each value delivered with request code 6.
	 */
	int receivedCount = 0;
	int dataCount = 0;
	/**
	 * Set by each live sample and cleared by SendDataTask at the end of every period.
	 */
	boolean electReceived = false;
	/**
	 * Picks the branch in onDisconnected: broadcast when true, rescan when false.
	 */
	private boolean manualDisconnect = false;
	private final IBinder binder = new LocalBinder(this);
	Timer monitorTimer = null;
	SendDataTask sendTask = null;
	/**
	 * Index of the newest live sample, also sent with each sample message.
	 */
	public static int lastIndex=0;
	/** 
	 * <ul>* @param waitTime:delay to execute task,set to 0 to execute task immediately,unit:ms</ul>
	 * <ul>* @param period:interval between two consecutive execution,unit:ms</ul>
	 * */
	public void startSendTimer(long waitTime, long period){
		System.out.println("@TOM-->> 启动监测数据发送定时器,waitTimem: "+waitTime);
		if(monitorTimer!=null){
			monitorTimer.cancel();
		}
		// A cancelled java.util.Timer can't schedule again, so each start builds a new one.
		monitorTimer = new Timer();
		monitorTimer.schedule(getSendTask(), waitTime,period);
		
	}
	/**
	 * 采样结果回调函数
	 */
	@Override
	public void onSampleReceived(Integer index, Double elect, Double volt) {
		// Tells the next SendDataTask run that data is flowing, so it skips the catch-up request.
		this.electReceived = true;
		lastIndex=index;
		System.out.println("返回电流bt4ThElec："+"电流序号："+index+" 电流值："+elect+" volt:"+volt);
		Message msg = DeviceControlFragment.serviceHandler.obtainMessage();
		Bundle bu = new Bundle();
		bu.putInt("lastIndex",lastIndex);
		bu.putDouble("elect", elect);
		// The Double goes through its string form to a float, e.g. 5.25 becomes "5.25" and then
		// 5.25f.
		bu.putFloat("volt", Float.parseFloat(volt+""));
		msg.setData(bu);
		msg.what =111;
		DeviceControlFragment.serviceHandler.sendMessage(msg);
	}

	/**
	 * 绑定血糖仪
	 * @param bindUuid 设备UUID
	 */
	public void bindDevice(String bindUuid){
		// Cleared so a later drop of this device leads to a rescan and not a disconnect broadcast.
		manualDisconnect = false;
		bluetoothHelper.setBindUuid(bindUuid);
		if (bluetoothHelper.isBound()) {
			System.out.println("已绑定");
		} else {
			System.out.println("未绑定，准备绑定");
			System.out.println("TestBt4Th:-->"+bluetoothHelper.isInitialized()+" initBt failure");
			// No bound device yet, so scan for one; connection is then reported through
			// onConnected.
			bluetoothHelper.startScan(0, 90000 , true);
		}
	}
	/**
	 * 断开连接回调
	 */
	@Override
	public
	void onDisconnected(UUID[] uuids) {
		System.out.println("断开了连接");
		bluetoothHelper.setConnected(false);
		bluetoothHelper.stopScan();
		// Only a disconnect asked for by disconnectManually is reported; any other drop starts a
		// new scan.
		if(manualDisconnect){
			Intent intent = new Intent();
			intent.setAction("THservice.ACTION_DISCONNECT");
			sendBroadcast(intent);
		}else{
			bluetoothHelper.startScan(0, 180000, true);
		}
	}
	/**
	 * 开始测量
	 */
	public void startMonitor() {
		// The second argument is the request code that comes back in onResult(int, Object): 1
		// start, 2 stop, 4, 5, 9, 13, 14 and 15.
		com.talvaria.cgmadi.bluetooth4.BtRequests.getInstance().startMonitor(this,1);
	}
	
	@Override
	public
	void onRequestFailed(int resultCode) {
		// Failures reach the fragment as what 21, with the library's result code in arg1.
		Message msg = DeviceControlFragment.serviceHandler.obtainMessage();
		msg.what= 21;
		msg.arg1 = resultCode;
		msg.sendToTarget();
	}
	/**
	 * 停止测量
	 */
	public void stopMonitor() {
		com.talvaria.cgmadi.bluetooth4.BtRequests.getInstance().stopMonitor(this,2);
	}
	/**
	 * 查询测量状态
	 */
	public void requestMonitorStatus(){
		com.talvaria.cgmadi.bluetooth4.BtRequests.getInstance().getMonitorState(this,15);
	}
	/**
	 * 查询采样数据
	 */
	public void requestDataFromIndex(int index){
		com.talvaria.cgmadi.bluetooth4.BtRequests.getInstance().getDataFromIndex(this,4,index);
	}
	/**
	 * 发送鉴权码
	 */
	public void requestAuth(){
		com.talvaria.cgmadi.bluetooth4.BtRequests.getInstance().requestAuth(this,14);
	}
	/**
	 * 手动断开连接
	 */
	public void disconnectManually(){
		System.out.println("手动断开连接");
		// Set before the request so onDisconnected sees it when the link drops.
		manualDisconnect = true;
		com.talvaria.cgmadi.bluetooth4.BtRequests.getInstance().disconnect(this,9);
	}
	/**
	 * 查询存储采样的个数
	 */
	public void requestDataCount(){
			com.talvaria.cgmadi.bluetooth4.BtRequests.getInstance().getDataCount(this,5);
	}
	/**
	 * 血糖仪调零
	 */
	public void requestZero(){
		// Uses the status-record request (code 13); onResult takes the zero value from the newest
		// record.
		com.talvaria.cgmadi.bluetooth4.BtRequests.getInstance().getStatusRecord(this,13);
	}
	/**
	 * 返回连接成功
	 */
	@Override
	public
	void onConnected() {
		System.out.println(">-->已连接成功");
		Intent intent = new Intent();
		intent.setAction("THservice.ACTION_CONNECT_SUCESS");
		sendBroadcast(intent);
	}
	
	/**
	 * Created in onCreate only on API 18 or later; bindDevice, onDisconnected, onUnbind and result
	 * code 14 all use it.
	 */
	public BtConnection<THservice> bluetoothHelper;
	 
	//初始化蓝牙
	public void initBluetooth(){
		// The result is only logged; the service goes on either way.
		boolean BluetoothIsReady = IBtConnectionImpl.getInstance().initialize(this);
		if (BluetoothIsReady) {
			Log.e("msg","初始化成功");
		}else {
			Log.e("msg","初始化失败");
			
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void onCreate() {
		super.onCreate();
		// BluetoothManager and BLE exist from API 18, so older systems skip all setup.
		if (android.os.Build.VERSION.SDK_INT < 18) {
		} else {
			initBluetooth();
			System.out.println("......THservice onCreate");
			bluetoothHelper = new BtConnection<THservice>(this);
			final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothHelper.bluetoothAdapter = bluetoothManager.getAdapter();
		}
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Stops any scan still running once the screen unbinds.
		bluetoothHelper.stopScan();
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(monitorTimer!=null){
			monitorTimer.cancel();
		}
		System.gc();
	}
	@Override
	public
	void onResult(int requestCode, Object obj) {
		// Codes 3, 7, 8, 10 and 11 are only logged, or in 3's case only cast; no message is sent
		// for them.
		switch (requestCode) {
		case 1:
			// First send after 660000 ms (11 min), then every 240000 ms (4 min). The timers of the
			// authorisation are cancelled first, so a new task is scheduled.
			cancelTimers();
			startSendTimer(660000 , 240000);
			System.out.println("startMonitor执行成功: true");	
			DeviceControlFragment.serviceHandler.sendEmptyMessage(1);
			break;
		case 2:
			// Stopping monitoring also stops the periodic catch-up requests.
			cancelTimers();
			System.out.println("stopMonitor执行成功:true");
			DeviceControlFragment.serviceHandler.sendEmptyMessage(2);
			break;
		case 3:
			System.out.println("getNumberDataFromIndex执行成功:");
			Double[] datas = (Double[])obj;
			break;
		case 4:
			System.out.println("getAllDataFromIndex执行成功:");
			Double[] datasall = (Double[]) obj;
			// A Bundle takes only a primitive double[], so each Double is unboxed into a new
			// array.
			double[] arr = new double[datasall.length];
			for(int i=0;i<datasall.length;i++){
				arr[i] = datasall[i];
			}
			Message msg = DeviceControlFragment.serviceHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putDoubleArray("result", arr);
			msg.what =4;
			msg.setData(b);
			msg.sendToTarget();
			break;
		case 5:
			System.out.println("getAllDataCount执行成功:"+obj);
			// The count goes through its string form, e.g. Integer 12 becomes "12" and then 12.
			dataCount = Integer.parseInt(obj+"");
			Message msg_all_count  = DeviceControlFragment.serviceHandler.obtainMessage();
			msg_all_count.arg1 = dataCount;
			msg_all_count.what =5;
			msg_all_count.sendToTarget();
			break;
		case 6:
			System.out.println("getAllData执行成功:");
			Double[] datasalls = (Double[]) obj;
			double[] currents = new double[datasalls.length];
			for(int i=0;i<datasalls.length;i++){
				currents[i] = datasalls[i];
				// Adds the length of each batch, e.g. a batch of 30 values adds 30.
				receivedCount++;
			}
			Message msg_all_data = DeviceControlFragment.serviceHandler.obtainMessage();
			Bundle data = new Bundle();
			data.putDoubleArray("result", currents);
			msg_all_data.what =6;
			msg_all_data.setData(data);
			msg_all_data.sendToTarget();
			break;
		case 7:
			System.out.println("getName执行成功:" + obj);
			break;
		case 8:
			System.out.println("getMaxNumber执行成功:" + obj);
			break;
		case 9:
			DeviceControlFragment.serviceHandler.sendEmptyMessage(9);
			System.out.println("disConnection执行成功:" + obj);
			break;
		case 10:
			System.out.println("getSn执行成功:" + obj);
			break;
		case 11:
			System.out.println("getVersion执行成功:" + obj);
			break;
		case 13:
			THStatus[] status = (THStatus[])obj;
			// Only the last record counts, e.g. index 2 of three records; the array must not be
			// empty.
			THStatus s = status[status.length-1];
			Message msg_ze = DeviceControlFragment.serviceHandler.obtainMessage();
			msg_ze.what=13;
			msg_ze.obj = s.getZero();
			DeviceControlFragment.serviceHandler.sendMessage(msg_ze);
			break;
		case 14:
			// Successful authorisation marks the link as connected and ends scanning. It then
			// restarts the send timer with the same delays as code 1.
			manualDisconnect = false;
			bluetoothHelper.setConnected(true);
			bluetoothHelper.stopScan();
			cancelTimers();
			startSendTimer(660000, 240000);
			System.out.println("getAuth执行成功: true.");
			DeviceControlFragment.serviceHandler.sendEmptyMessage(14);
			break;
		case 15:
			// Unboxed from the Boolean the library returns.
			boolean monitoring = (Boolean)obj;
			System.out.println("getMonitorStatus执行成功:" + monitoring);
			Message msg_r = DeviceControlFragment.serviceHandler.obtainMessage();
			Bundle bu = new Bundle();
			bu.putBoolean("status", monitoring);
			msg_r.setData(bu);
			msg_r.what=15;
			DeviceControlFragment.serviceHandler.sendMessage(msg_r);
			break;
		}
		
	}
	public SendDataTask getSendTask() {
		// Created lazily and reused until cancelTimers clears it.
		if(null==this.sendTask){
			this.sendTask = new SendDataTask(this);
		}
		return sendTask;
	}
	
	/**
	 * 释放定时器
	 */
	public void cancelTimers(){
		// Both references are cleared so the next startSendTimer builds a new timer and a new
		// task.
		if(null!=sendTask){
			sendTask.cancel();
			sendTask = null;
		}
		if(null!=monitorTimer){
			monitorTimer.cancel();
			monitorTimer = null;
		}
	}

	/**
	 * Hands the service to the screen bound to it.
	 */
	public static class LocalBinder extends Binder {
		/**
		 * The service handed out by getService to whatever binds.
		 */
		final THservice service;

		LocalBinder(THservice service) {
			this.service = service;
		}

		public THservice getService() {
			return service;
		}
	}

	/**
	 * Runs every period of monitoring: when no live sample came in that period, the stored
	 * samples are asked for, to catch up.
	 */
	static class SendDataTask extends java.util.TimerTask {
		final THservice service;

		SendDataTask(THservice service) {
			this.service = service;
		}

		@Override
		public void run() {
			// Timer tasks run on the timer's own thread, so the check and the request are posted
			// to the main thread.
			new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// With a 240000 ms period, a period with no live sample leads to one data
					// count request (code 5).
					if (!service.electReceived) {
						service.requestDataCount();
					}
					// Reset for the next period whether or not a request was sent.
					service.electReceived = false;
				}
			});
		}
	}
}
