/*
 * Runs a Bluetooth LE link to a device from an Android service. GattCallback records connection
 * state changes and starts service discovery once connected; on discovery, enableNotifications
 * finds the ...ffb2 characteristic, turns on its notifications and keeps it as the write target.
 * Requests leave through sendRequest, which stores the request code in the static lastRequestCode
 * and writes the request's frame through sendBytes. Each notification from the device goes to
 * checkReturn, which uses lastRequestCode to decide how to read the bytes, buffering multi-packet
 * data replies in the static dataBuffer; only packets it accepts are split by parseResponse. Bound
 * clients reach the instance through LocalBinder, and unbinding closes the GATT connection.
 */
package com.talvaria.cgmadi.bluetooth4.impl;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.IBinder;

import com.talvaria.cgmadi.bluetooth4.util.BtDataUtils;
import com.talvaria.cgmadi.bluetooth4.util.BtResponseParser;
import com.talvaria.cgmadi.bluetooth4.bean.RequestBean;
import com.talvaria.cgmadi.bluetooth4.bean.ResponseBean;
import com.talvaria.cgmadi.bluetooth4.bean.THStatus;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class BluetoothLeService extends IntentService {

    private BluetoothAdapter bluetoothAdapter;
    /**
     * GATT connection used for discovery, notification setup and writes; closeGatt closes it and
     * sets it to null, after which disconnect returns early.
     */
    BluetoothGatt bluetoothGatt;
    /**
     * Created once per service instance, so every bind receives the same binder and therefore the
     * same service object.
     */
    private final IBinder binder = new LocalBinder(this);

    /**
     * 写特征值，UUID 为 0000ffb2-0000-1000-8000-00805f9b34fb
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    boolean isReady = false;

    /**
     * 当前连接状态
     */
    public connectionStateEnum connectionState = connectionStateEnum.isNull;

    /**
     * Holds a reference to this service so that GATT events update its connectionState and reach
     * its parsing methods.
     */
    protected final BluetoothGattCallback gattCallback =
            new GattCallback(this);

    public BluetoothLeService() {
        // IntentService requires a name for its worker thread, passed through this constructor.
        super("");
    }

    /**
     * Walks every characteristic of every service and stops at the first ...ffb2 match. That
     * characteristic becomes writeCharacteristic, local notification delivery is switched on, and
     * its first descriptor is written with ENABLE_NOTIFICATION_VALUE so the device starts
     * notifying. With a null list, or no match, writeCharacteristic keeps its previous value.
     */
    private void enableNotifications(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        for (BluetoothGattService service : gattServices) {
            service.getUuid().toString();

            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                String sNotify = c.getUuid().toString();// 发通知的uuid

                if (sNotify.equals("0000ffb2-0000-1000-8000-00805f9b34fb")) {

                    this.writeCharacteristic = c;

                    bluetoothGatt.setCharacteristicNotification(writeCharacteristic, true);

                    // get(0) throws IndexOutOfBoundsException when the characteristic has no
                    // descriptors.
                    BluetoothGattDescriptor descriptor = writeCharacteristic.getDescriptors().get(0);
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                    // The descriptor write only starts here and completes later in the stack, so a
                    // write issued right after it may be refused, making sendBytes return false.
                    bluetoothGatt.writeDescriptor(descriptor);

                    System.out.println("#####################");
                    /**
                     * 如果启用通知后，发现有挂起的请求，则发送请求。
                     */
                    if (pendingRequest != null) {
                        // A request held in pendingRequest is sent as soon as the write
                        // characteristic exists.
                        sendRequest(c, bluetoothGatt, pendingRequest);
                    }
                    // Returning here ends the scan at the first match, so later services are not
                    // examined.
                    return;
                }
            }
        }
    }

    /**
     * Only the GET and SET values count as operation codes.
     */
    private boolean isOpCode(byte code) {
        return code == OPCode.GET.getValue() || code == OPCode.SET.getValue();
    }

    /**
     * Static, so shared by every instance; it is read only for the log message in parseResponse.
     */
    private static int lastRequest = 0;
    RequestBean pendingRequest;

    /**
     * 发送请求。
     *
     * @param request
     */
    public void sendRequest(BluetoothGattCharacteristic gattCharact, BluetoothGatt gatt, RequestBean request) {

        // The code is stored before the write so that replies arriving in checkReturn and
        // parseResponse are read against this request.
        lastRequestCode = request.getRequestCode();
        lastRequest = request.getRequest();
        byte[] frame = request.toTrancation();

        System.out.println("success " + BtDataUtils.bytesToHex(frame));
        // The outcome is only logged: a failed write still leaves lastRequestCode set, so the next
        // incoming packet is read as an answer to this request.
        if (sendBytes(frame)) {
            System.out.println("IBtConnectionImpl 命令数据发送成功");
        } else {
            System.out.println("IBtConnectionImpl 发送数据失败");
        }

        System.out.println("连接成功......");
    }

    /**
     * Writes only while connectionState is isConnected. In any other state it returns false
     * without touching the GATT. Returns false when the device has no ...ffb2 characteristic, and
     * when writeCharacteristic is refused by the stack, which happens for example while another
     * GATT operation is still in progress.
     */
    private boolean sendBytes(byte[] bytes) {
        if (connectionState == connectionStateEnum.isConnected) {

            /**
             * 发送之前检查是否已经启动通知，如果没有启动，则重新启动
             */
            if (writeCharacteristic == null) {
                // Looks again through the services already discovered on bluetoothGatt; this may
                // also send pendingRequest before the current bytes are written.
                enableNotifications(bluetoothGatt.getServices());
            }
            if (writeCharacteristic == null) {
                return false;
            }

            // setValue only stores the bytes on the characteristic object; writeCharacteristic
            // below hands them to the stack.
            writeCharacteristic.setValue(bytes);

            if (bluetoothGatt.writeCharacteristic(writeCharacteristic)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds bytes of data replies for request codes 4, 12 and 13 between packets; it is static, so
     * the buffer is shared across instances.
     */
    protected static LinkedList<Byte> dataBuffer = new LinkedList<Byte>();
    /**
     * volatile so that the value written by sendRequest is visible to other threads, such as the
     * one delivering GATT callbacks.
     */
    static volatile int lastRequestCode = 0;

    public void reportConnectFailure(String string) {
        System.out.println("......连接失败");
    }

    /**
     * Returns true only for packets that are valid frames or begin with the FF113355EE hex prefix;
     * only those go on to parseResponse. Replies for version, record and data requests are handled
     * here and yield false, as does a null value.
     */
    protected boolean checkReturn(BluetoothGattCharacteristic characteristic) {
        boolean flag = false;
        byte[] characteristicValue = characteristic.getValue();

        if (characteristicValue != null) {

            String header = BtDataUtils.bytesToHex(characteristicValue);
            System.out.println("checkReturn：返回命为：" + header);

            // This test runs first, so a packet with valid operation and object codes is passed on
            // even while lastRequestCode is 9 or 11.
            if (isValidFrame(characteristicValue)) {
                flag = true;
                System.out.println("command true");
            } else if (lastRequestCode == 9) {
                /**
                 * 9 请求获取版本
                 */
                System.out.println("Bt4Th-getVersion:" + header);
                String rtn = BtResponseParser.parseVersion(characteristicValue);
                System.out.println("Bt4Th-getVersion rtn:" + rtn);

            } else if (lastRequestCode == 11) {
                /**
                 * 11 请求获取记录
                 */

                System.out.println("Bt4Th-getRecord:" + header);
                THStatus[] rtn = BtResponseParser.parseRecords(characteristicValue);
                System.out.println("Bt4Th-getRecord rtn:" + Arrays.toString(rtn));
            } else if (header.startsWith("FF113355EE")) {
                flag = true;
            }
            else {
                byte[] list = null;
                // For request codes 4, 12 and 13 the packet joins whatever is left from earlier
                // packets.
                if (lastRequestCode == 4
                        || lastRequestCode == 13
                        || lastRequestCode == 12
                        ) {
                    if (characteristicValue != null) {
                        for (byte i : characteristicValue) {
                            dataBuffer.add(i);
                        }
                    }
                    // 只取出偶数个字节，剩余的留在缓存中等待下一包
                    if (dataBuffer.size() >= 2) {
                        int max;
                        if (dataBuffer.size() % 2 == 0) {
                            max = dataBuffer.size();
                        } else {
                            max = dataBuffer.size() - 1;
                        }
                        list = new byte[max];
                        for (int i = 0; i < max; i++) {
                            list[i] = dataBuffer.removeFirst();
                        }
                    }
                }

                if (list != null) {
                    System.out.println("getData rtn:" + BtDataUtils.bytesToHex(list));
                    switch (lastRequestCode) {
                        case 4: {
                            Double[] rtn = BtDataUtils.toDoubles(BtDataUtils.extractPayload(list));
                            System.out.println("getAllData rtn:" + Arrays.toString(rtn));
                            // Returning false here keeps data packets away from parseResponse and
                            // from the 9-byte check below.
                            return false;
                        }
                        case 13: {
                            Double[] rtn = BtDataUtils.toDoubles(BtDataUtils.extractPayload(list));
                            System.out.println("getAllDataFromIndex rtn:" + Arrays.toString(rtn));
                            return false;
                        }
                        case 12: {
                            Double[] rtn = BtDataUtils.toDoubles(BtDataUtils.extractPayload(list));
                            System.out.println("getNumberDataFromIndex rtn:" + Arrays.toString(rtn));
                            return false;
                        }

                        default:
                            break;
                    }
                }

                // Reached for codes other than 4, 12 and 13, and for those codes only when list
                // stayed null. Bytes 5–6 hold the index and bytes 7–8 the current, each pair
                // swapped before conversion so the higher-offset byte comes first.
                if (characteristicValue.length == 9) {
                    byte[] num = {characteristicValue[6], characteristicValue[5]};
                    byte[] value = {characteristicValue[8], characteristicValue[7]};

                    Integer[] indexes = BtDataUtils.toIntegers(num);
                    Double[] currents = BtDataUtils.toDoubles(value);
                    if (currents != null && currents.length > 0 && indexes != null && indexes.length > 0) {
                        System.out.println("checkReturn： 电流序号" + indexes[0] + " 电流值" + currents[0]);
                        flag = false;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Same layout parseResponse uses: at least 5 bytes, operation code at index 3, object code at
     * index 4.
     */
    private boolean isValidFrame(byte[] frame) {
        return frame != null && frame.length >= 5 && isOpCode(frame[3]) && isObjCode(frame[4]);
    }

    /**
     * A byte is accepted only if it equals one of the OBJCode values listed here; an enum value
     * left out of this list makes its frames fail isValidFrame.
     */
    private boolean isObjCode(byte code) {
        return code == OBJCode.VOLTAGE.getValue() || code == OBJCode.RECORD.getValue() || code == OBJCode.NDFI.getValue() || code == OBJCode.ADFI.getValue()
                || code == OBJCode.AC.getValue() || code == OBJCode.AD.getValue()
                || code == OBJCode.MONITOR.getValue() || code == OBJCode.ADVINTV.getValue() || code == OBJCode.AUTHO.getValue() || code == OBJCode.PW.getValue() || code == OBJCode.CLEINTV.getValue() || code == OBJCode.CLENUM.getValue()
                || code == OBJCode.NAME.getValue() || code == OBJCode.MAXNUM.getValue() || code == OBJCode.CON_DIS.getValue() || code == OBJCode.SN.getValue() || code == OBJCode.VERSION.getValue() || code == OBJCode.CLET_ID.getValue();
    }

    /**
     * Copies the packet into a list and splits off a 3-byte event, the operation code and the
     * object code; the rest becomes data. Returns null for a null value or fewer than 5 bytes.
     */
    private ResponseBean parseResponse(BluetoothGattCharacteristic characteristic) {

        List<Byte> currentBufferList = new ArrayList<Byte>();
        byte[] characteristicValue = characteristic.getValue();
        if (characteristicValue != null) {

            String header = BtDataUtils.bytesToHex(characteristicValue);
            // The prefix message is logged for every request code except 7.
            if (lastRequestCode != 7) {
                if (header.startsWith("FF113355EE")) {
                    System.out.println("requestInt命令被舍弃了：断开了连接" + lastRequest);
                }
            }

            // This switch only logs; it has no effect on the returned response.
            switch (lastRequestCode) {
                case 1:
                    System.out.println("Bt4Th-startMonitor:" + header);
                    break;

                case 2:
                    System.out.println("Bt4Th-stopMonitor:" + header);
                    break;

                case 13:
                    System.out.println("Bt4Th-getAllDataFromIndex:" + header);
                    break;
                case 3:
                    System.out.println("Bt4Th-getAllDataCount:" + header);
                    break;

                case 5:
                    System.out.println("Bt4Th-getName:" + header);
                    break;
                case 6:
                    System.out.println("Bt4Th-getMaxNumber:" + header);
                    break;
                case 7:
                    System.out.println("Bt4Th-disConnection:" + header);
                    break;
                case 8:
                    System.out.println("Bt4Th-getSn:" + header);
                    break;
                case 9:
                    System.out.println("Bt4Th-getVersion:" + header);
                    break;
                case 10:
                    System.out.println("Bt4Th-doAuthorization: 3 " + header);
                    break;
                case 11:
                    System.out.println("Bt4Th-getRecord:" + header);
                    break;
                case 4:
                    System.out.println("Bt4Th-getAllData:" + header);
                    break;
                case 12:
                    System.out.println("Bt4Th-getNumberDataFromIndex:" + header);
                    break;
            }

            for (int i = 0; i < characteristicValue.length; i++) {

                currentBufferList.add(characteristicValue[i]);
            }
        }

        /**
         * 前三个字节是事件，然后依次是操作码、对象码，其余为数据。
         */
        if (currentBufferList.size() >= 5) {

            ResponseBean response = new ResponseBean();

            // Example: a 7-byte packet gives event = bytes 0–2, operation = byte 3, object = byte
            // 4 and data = bytes 5–6; a 5-byte packet gives an empty data array.
            byte[] key = new byte[3];
            for (int i = 0; i < key.length; i++) {
                key[i] = currentBufferList.remove(0);
            }
            response.setEvent(key);
            byte ctrl = currentBufferList.remove(0);
            response.setOpCode(OPCode.valueOf(ctrl));
            byte code = currentBufferList.remove(0);
            response.setObjCode(OBJCode.valueOf(code));

            // The list holds boxed Bytes, so the remaining bytes are unboxed one by one into the
            // primitive array ResponseBean takes.
            Byte[] boxedData = currentBufferList.toArray(new Byte[0]);
            byte[] data = new byte[boxedData.length];
            for (int i = 0; i < boxedData.length; i++) {
                data[i] = boxedData[i];
            }

            response.setData(data);

            return response;
        }
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /**
     * The intent carries only the action string, so receivers learn the event but no device
     * details.
     */
    private void broadcastAction(String action) {
        sendBroadcast(new Intent(action));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        // After using a given device, you should make sure that
        // BluetoothGatt.close() is called
        // such that resources are cleaned up properly.
        closeGatt();

        // The GATT is closed before the superclass handles the unbind.
        return super.onUnbind(intent);
    }

    /**
     * Returns without effect when the adapter or the GATT is null. Otherwise it asks the stack to
     * drop the link; the resulting state change arrives in onConnectionStateChange, which sets
     * connectionState to isNull. The GATT object stays open until closeGatt.
     */
    public void disconnect() {

        System.out.println("IBtConnectionImpl disconnect mBluetoothAdapter: " + bluetoothAdapter + " mBluetoothGatt: " + bluetoothGatt);
        // 检测蓝牙功能和GATT功能是否启用，
        // 如果未启动，暂时disconnect()无效。
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            System.out.println("IBtConnectionImpl BluetoothAdapter not initialized");
            return;
        }

        bluetoothGatt.disconnect();
    }

    /**
     * Setting the field to null makes a second call a no-op and makes later disconnect calls
     * return early.
     */
    public void closeGatt() {

        System.out.println("IBtConnectionImpl close");
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Hands the service to the components bound to it.
     */
    public static class LocalBinder extends android.os.Binder {
        final BluetoothLeService service;

        LocalBinder(BluetoothLeService service) {
            this.service = service;
        }

        /**
         * Returns the service that created this binder, so bound clients in the same process call
         * its public methods directly.
         */
        public BluetoothLeService getService() {
            return service;
        }
    }

    /**
     * The GATT events: the link state is kept and broadcast, discovered services get their
     * notifications enabled, and each reply that checkReturn passes on is parsed.
     */
    static class GattCallback extends BluetoothGattCallback {
        final BluetoothLeService service;

        GattCallback(BluetoothLeService service) {
            this.service = service;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only the connected and disconnected states are handled; other values leave
            // connectionState as it was. Writes are allowed from here on, but sendBytes can send
            // only once the ...ffb2 characteristic is found among discovered services.
            if (newState == android.bluetooth.BluetoothProfile.STATE_CONNECTED) {
                service.connectionState = connectionStateEnum.isConnected;
                gatt.discoverServices();
                service.broadcastAction("BluetoothLeService.ACTION_GATT_CONNECTED");
            } else if (newState == android.bluetooth.BluetoothProfile.STATE_DISCONNECTED) {
                service.connectionState = connectionStateEnum.isNull;
                service.broadcastAction("BluetoothLeService.ACTION_GATT_DISCONNECTED");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Runs when the discovery started on connection completes; this is where
            // writeCharacteristic is normally set.
            service.enableNotifications(gatt.getServices());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Packets that checkReturn handles itself, such as data, version and record replies,
            // are not parsed further.
            if (service.checkReturn(characteristic)) {
                service.parseResponse(characteristic);
            }
        }
    }

    /**
     * connectionState uses these values; sendBytes writes only in isConnected.
     */
    public enum connectionStateEnum {
        isNull, isConnecting, isConnected, isDisconnecting
    }
}
