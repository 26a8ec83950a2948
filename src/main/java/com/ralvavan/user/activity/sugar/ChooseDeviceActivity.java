/*
 * Scans for Bluetooth LE sensors and lets the user pick one to connect to. onCreate requests
 * location permission on Android M and later, checks that the phone supports scanning, then calls
 * initViews and initAdapter, which creates the handler. Each onResume asks the user to turn on
 * Bluetooth if it is off and starts a scan through setScanning, which also sets a one-minute
 * timeout; onPause stops the scan and empties the list. onLeScan adds matching devices to
 * scannedDevices, which the adapter shows. Picking one connects straight away, or first asks for
 * confirmation when it differs from the bound sensor.
 */
package com.ralvavan.user.activity.sugar;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.adapter.DeviceListAdapter2;
import com.ralvavan.user.adapter.DeviceScanListener;
import com.ralvavan.user.data.DeviceConnectionManager;
import com.ralvavan.user.data.DeviceDataManager;
import com.ralvavan.user.wapi.bean.DeviceBean;
import com.ralvavan.listener.ConfirmListener;
import com.ralvavan.utils.DialogUtil;
import com.ralvavan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@TargetApi(18)
public class ChooseDeviceActivity extends BaseActivity implements BluetoothAdapter.LeScanCallback, DeviceScanListener {

    BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;

    /**
     * True while startLeScan is active. Only setScanning changes it; the refresh button and the
     * timeout read it.
     */
    boolean scanning=false;
    /**
     * Created in initAdapter, so setScanning must not be called before onCreate has finished.
     */
    Handler handler;
    DeviceListAdapter2 deviceAdapter;

    RecyclerView recyclerView;

    ImageButton refreshButton;

    ProgressBar progressBar;

    /**
     * The same list object is handed to the adapter, so clearing or adding here changes what it
     * shows once it is refreshed.
     */
    List<BluetoothDevice> scannedDevices=new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android M and later return no LE scan results without location permission. The request
        // is not waited for: setup continues at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        // LE scanning needs API 18, so older phones leave before any layout is set.
        if (Build.VERSION.SDK_INT < 18) {
            ToastUtil.showToast("手机版本暂不支持扫描设备");
            closeActivity();
            return;
        }

        setContentView(R.layout.activity_choose_device);

        bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            ToastUtil.showToast("不支持蓝牙");
            finish();
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            finish();
        }

        initViews();
        initAdapter();
    }

    private void connectDevice(BluetoothDevice device) {

        // Stored readings and the previous connection are cleared before the control screen opens,
        // so it starts without the old sensor's state.
        DeviceDataManager.getInstance().clearDeviceData();
        DeviceConnectionManager.resetConnection();
        // The scan is stopped before leaving; otherwise it would keep running in the background.
        setScanning(false);

        final String deviceName = device.getName();
        final String deviceAddress = device.getAddress();
        final Intent intent = new Intent(this, DeviceControlActivity.class);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("deviceAddress", deviceAddress);
        startActivity(intent);
        closeActivity();
    }

    private void checkBluetoothEnabled() {
        // 校验蓝牙是否开启
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // If the user refuses, onActivityResult receives request code 1 with RESULT_CANCELED
            // and closes the screen.
            startActivityForResult(enableBtIntent, 1);
        }
        // 扫描蓝牙设备
        setScanning(true);
    }

    /**
     * 设置是否扫描
     */
    private void setScanning(boolean enable) {
        // A timeout left from an earlier scan goes, so it neither ends this one early nor fires
        // after the screen has gone.
        handler.removeCallbacksAndMessages(null);
        if (enable) {
            // A one-minute timeout (60 * 1000 = 60000 ms). Because the line above removes pending
            // callbacks, every new scan gets a full minute.
            handler.postDelayed(new ScanTimeoutRunnable(this), 60 * 1000);
            scanning = true;
            setProgressVisible(true);
            bluetoothAdapter.startLeScan(this);
        } else {
            scanning = false;
            setProgressVisible(false);
            bluetoothAdapter.stopLeScan(this);
        }
    }

    private void initAdapter() {
        handler = new Handler();

        deviceAdapter = new DeviceListAdapter2(this);
        deviceAdapter.setDevices(scannedDevices);
        deviceAdapter.setOnDeviceSelectedListener(this);
        recyclerView.setAdapter(deviceAdapter);
    }

    private void initViews() {
        setTitle("扫描设备");


        getLeftButton().setOnClickListener(this);

        com.blunderer.materialdesignlibrary.f.a_2.a(this, getResources().getColor(R.color.default_titlebar_dark));

        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        refreshButton=(ImageButton)findViewById(R.id.ibtn_ref);
        refreshButton.setOnClickListener(this);
        progressBar=(ProgressBar)findViewById(R.id.pb);

    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Only uncategorized devices whose name contains "TH-" are kept. BluetoothDevice equality
        // compares addresses, so a sensor that keeps advertising is listed only once.
        if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.UNCATEGORIZED &&
                device.getName() != null && device.getName().contains("TH-") && !scannedDevices.contains(device)) {
            scannedDevices.add(device);
            deviceAdapter.setDevices(scannedDevices);
        }
    }

    @Override
    public void onDeviceSelected(int position) {
        DeviceBean beanBinding = DeviceDataManager.getInstance().getBindingDevice();
        // position indexes scannedDevices, the same list the adapter displays.
        final BluetoothDevice selectedDevice = scannedDevices.get(position);

        // The bound sensor is matched by comparing its stored number with the scanned device's
        // address. With no bound sensor, the device is connected without asking.
        if (beanBinding != null && selectedDevice != null
                && !(beanBinding.getDiviceNum().equals(selectedDevice.getAddress()))) {
            DialogUtil.createConfirmDialog(this, "当前绑定的设备与您点击的设备不一致，是否要更换设备？",
                    "更换", "不更换",
                    new SwitchDeviceListener(this, selectedDevice)).display();
        } else if (scannedDevices != null && selectedDevice != null) {

            connectDevice(selectedDevice);
        }
    }

    public void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 here is the Bluetooth enable prompt; declining it closes the screen.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            finish();
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so each visit starts a fresh scan.
        checkBluetoothEnabled();
    }

    @Override
    protected void onPause() {
        super.onPause();

        setScanning(false);
        // Emptied on pause so the next resume lists only devices found by the new scan.
        scannedDevices.clear();
        deviceAdapter.refreshList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_ref:
                // Tapping refresh stops a running scan, or starts a new one with a fresh timeout.
                if (scanning) {
                    setScanning(false);
                } else {
                    setScanning(true);
                }
                return;
            case R.id.btn_left:
                closeActivity();
                return;
        }
    }

    /** The scan has run its minute: it stops. */
    static class ScanTimeoutRunnable implements Runnable {
        final ChooseDeviceActivity activity;

        ScanTimeoutRunnable(ChooseDeviceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // If the scan was already stopped by hand or by onPause, the timeout does nothing.
            if (activity.scanning) {
                activity.setScanning(false);
            }
        }
    }

    /** Another sensor than the bound one: confirmed, it is connected instead. */
    static class SwitchDeviceListener implements ConfirmListener {
        final ChooseDeviceActivity activity;
        final BluetoothDevice device;

        SwitchDeviceListener(ChooseDeviceActivity activity, BluetoothDevice device) {
            this.activity = activity;
            this.device = device;
        }

        @Override
        public void onConfirm(String... values) {
            activity.connectDevice(device);
        }
    }
}
