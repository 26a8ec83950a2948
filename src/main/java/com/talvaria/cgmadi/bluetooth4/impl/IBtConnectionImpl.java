/*
 * Manages one Bluetooth LE link to a sensor device and turns its notifications into callbacks on
 * the context, which is both an Android Context and a BtCallback. initialize obtains the adapter
 * through the context, and connect opens a GATT connection. GattCallbackAdapter then discovers
 * services, finds the characteristic with UUID 0000ffb2-0000-1000-8000-00805f9b34fb, enables
 * notifications on it and reports onConnected. sendRequest stores the request's code and id in
 * static fields and writes the frame to that same characteristic, so only one request is tracked
 * at a time and each later notification is read against it. checkReturn consumes sample, version,
 * record, authorization and bulk-data replies itself; when it returns true, parseResponse splits
 * the frame and onCharacteristicChanged reports results for the simpler requests.
 */
package com.talvaria.cgmadi.bluetooth4.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import com.talvaria.cgmadi.bluetooth4.BtCallback;
import com.talvaria.cgmadi.bluetooth4.BtConnection;
import com.talvaria.cgmadi.bluetooth4.util.BtDataUtils;
import com.talvaria.cgmadi.bluetooth4.util.BtResponseParser;
import com.talvaria.cgmadi.bluetooth4.bean.RequestBean;
import com.talvaria.cgmadi.bluetooth4.bean.ResponseBean;
import com.talvaria.cgmadi.bluetooth4.bean.THStatus;
import com.talvaria.cgmadi.bluetooth4.enums.Data;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

/**
 * T must be both a Context and a BtCallback; every reply is delivered by casting context to
 * BtCallback, so initialize must have stored a non-null context before any request is sent or any
 * notification arrives.
 */
public class IBtConnectionImpl<T extends Context & BtCallback> implements BtConnection
{

    /**
     * 连接状态
     */
    public enum connectionStateEnum
    {
        /**
         * 空
         */
        isNull,//null
        /**
         * 连接中
         */
        isConnecting,//connecting
        /**
         * 已经连接
         */
        isConnected, //connected
        /**
         * 断开中
         */
        isDisconnecting//disconnecting
    }

    final private String version = "3.2.2";
    private String dateString = "2015-12-02 17:28:00";
    /**
     * Overwritten by parseResponse with the hex text of the whole reply when the current request
     * code is 5.
     */
    private String deviceName = "00000";
    private JSONArray jsonData = new JSONArray();
    /**
     * Maps a characteristic UUID string to the UUID of the service that holds it; filled by
     * initGattServices and handed to onDisconnected.
     */
    Map<String, UUID> uuidMap = new HashMap<String, UUID>();
    /**
     * 应用上下文
     */
    T context = null;
    /**
     * Static, so every instance shares it; sendRequest sets it and each callback passes it back so
     * the context can match a reply to its request. volatile makes the write visible to the thread
     * that delivers GATT callbacks.
     */
    static volatile int requestId = 0;
    //当前的指令
    static volatile int requestCode = 0;

    /**
     * The address last passed to connect, stored even when connect then returns early.
     */
    public String address;

    private BluetoothDevice bluetoothDevice;//蓝牙设备
    private BluetoothManager bluetoothManager;//蓝牙管理器
    private BluetoothAdapter bluetoothAdapter;//蓝牙适配器
    /**
     * 配置一个标志，默认断开
     */
    private boolean connected = false;
    /**
     * 连接状态，默认为空
     */
    public connectionStateEnum connectionState = connectionStateEnum.isNull;

    private String tempText = "";
    /**
     * 用于和蓝牙设备进行通信
     */
    BluetoothGatt bluetoothGatt;

    /**
     * Serves both as the source of notifications and as the target of writes; null until discovery
     * finds the ffb2 characteristic, and reset to null on disconnection.
     */
    private BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Static byte queue for bulk replies (request codes 4, 12 and 13); bytes left after an even
     * count has been taken stay here for the next notification.
     */
    protected static LinkedList<Byte> dataBuffer = new LinkedList<Byte>();

    /**
     * new Handler() binds to the Looper of the constructing thread and throws if that thread has
     * none.
     */
    Handler handler = new Handler();


    /**
     * Package-private; instances are obtained through getInstance.
     */
    IBtConnectionImpl()
    {
    }

    /**
     * 单例模式
     * @return 唯一实例
     */
    public static IBtConnectionImpl getInstance()
    {
        return BtConnectionHolder.instance;
    }

    /**
     * 设置设备为连接状态
     * @param isConnected true 已经连接
     */
    public void setConnected(boolean isConnected)
    {
        // This flag is separate from connectionState: sendRequest checks the flag while sendBytes
        // checks the state, so both must be set before a write goes out.
        connected = isConnected;
    }

    /**
     * 是否处于连接状态
     * @return true连接，false未连接
     */
    public boolean isConnected()
    {
        return connected;
    }

    /**
     * 配置上下文
     * @param context 上下文
     */
    private void setContext(T context)
    {
        this.context = context;
    }

    /**
     * 判断是否为指令
     *
     */
    private boolean isCommandOpCode(byte opCode)
    {
        // Reads the opcode byte, which sits at index 3 of a frame; only GET and SET are accepted.
        if (opCode == OPCode.GET.getValue() || opCode == OPCode.SET.getValue())
        {
            return true;
        }

        return false;
    }

    /**
     * 判断是否为控制指令
     *
     */
    private boolean isObjCode(byte objCode)
    {
        // Accepts only the listed OBJCode values; any other object byte makes isValidFrame reject
        // the notification.
        if (objCode == OBJCode.VOLTAGE.getValue() || objCode == OBJCode.RECORD.getValue() || objCode == OBJCode.NDFI.getValue()
                || objCode == OBJCode.ADFI.getValue() || objCode == OBJCode.AC.getValue() || objCode == OBJCode.AD.getValue()
                || objCode == OBJCode.MONITOR.getValue() || objCode == OBJCode.ADVINTV.getValue() || objCode == OBJCode.AUTHO.getValue()
                || objCode == OBJCode.PW.getValue() || objCode == OBJCode.CLEINTV.getValue() || objCode == OBJCode.CLENUM.getValue() || objCode == OBJCode.NAME
                .getValue() || objCode == OBJCode.MAXNUM.getValue() || objCode == OBJCode.CON_DIS.getValue()
                || objCode == OBJCode.SN.getValue() || objCode == OBJCode.VERSION.getValue() || objCode == OBJCode.CLET_ID.getValue())
        {
            return true;
        }
        return false;
    }

    /**
     * 根据数据，检查格式是否合法
     *
     */
    private boolean isValidFrame(byte[] data)
    {
        // Frame layout: three event bytes, the opcode at index 3, the object code at index 4, the
        // same order parseResponse reads. A reply shorter than 5 bytes is rejected before any
        // index is read.
        if (data != null && data.length >= 5 && isCommandOpCode(data[3]) && isObjCode(data[4]))
        {
            return true;
        }
        return false;
    }

    /**
     * 校验返回结果，并把结果回调给上下文
     * @param characteristic 收到数据的特征
     */
    protected boolean checkReturn(BluetoothGattCharacteristic characteristic)
    {
        // Returns true only for a valid frame, or for the marker reply while the current request
        // is not 9, 10 or 11; true lets onCharacteristicChanged parse further, false means the
        // reply was consumed here or dropped.
        System.out.println("$$$$$$$$$$$$校验返回结果");
        byte[] data = characteristic.getValue();
        byte[] dataTemp = null;
        if (data != null)
        {
            String dataString = BtDataUtils.toHexString(data);
            // A 9-byte notification is read as a live sample whatever the current request is, and
            // it never reaches parseResponse.
            if (data.length == 9)//返回血糖
            {

                System.out.println("*返回值*：" + BtDataUtils.toHexString(data));

                // Each pair is reordered so the byte at the higher index comes first: serial
                // number from indexes 6 and 5, current from 8 and 7, temperature from 2 and 1.
                // Bytes 0, 3 and 4 are not read.
                byte[] bloodSN = new byte[]{data[6], data[5]};
                byte[] bloodCurrent = new byte[]{data[8], data[7]};
                byte[] bloodTemp = new byte[]{data[2], data[1]};
                Integer sampleSerialNumbers[] = BtDataUtils.toSerialNumbers(bloodSN);
                Double[] current = BtDataUtils.toCurrents(bloodCurrent);
                Double temp[] = BtDataUtils.toTemperatures(bloodTemp);
                if (current != null && current.length > 0)
                {
                    if (sampleSerialNumbers != null && sampleSerialNumbers.length > 0)
                    {
                        System.out.println("checkReturn： 电流序号" + sampleSerialNumbers[0] +
                                " 电流值" + current[0]);

                        //回调收到的电流数据
                        ((BtCallback) context).onSampleReceived(sampleSerialNumbers[0], current[0], temp[0]);

                        JSONArray record = new JSONArray();
                        JSONArray sample = new JSONArray();
                        sample.put(sampleSerialNumbers[0]);
                        sample.put(current[0]);

                        record.put(sample);
                    }
                }
            } else
            {
                System.out.println("checkReturn：返回命为：" + dataString);
                // A valid frame passes on regardless of requestCode, before any of the
                // request-specific branches below.
                if (isValidFrame(data))
                {
                    System.out.println("command true");
                    return true;
                }
                else if (requestCode == 9)//获取仪器版本
                {
                    System.out.println("Bt4Th-getVersion:" + dataString);
                    // Reached only when the reply is not a valid frame; the parsed version string
                    // goes straight to the context and false keeps it out of parseResponse.
                    String rtn = BtResponseParser.parseVersion(data);
                    System.out.println("Bt4Th-getVersion rtn:" + rtn);
                    ((BtCallback) context).onVersionReceived(requestId, rtn);
                    return false;
                }
                else if (requestCode == 11)//获取记录
                {
                    System.out.println("Bt4Th-getRecord:" + dataString);
                    // As with the version, a record reply is parsed and delivered here and is not
                    // passed on.
                    THStatus[] rtn = BtResponseParser.parseRecord(data);
                    System.out.println("Bt4Th-getRecord rtn:" + Arrays.toString(rtn));
                    ((BtCallback) context).onRecordReceived(requestId, rtn);
                    return false;
                }
                else if (dataString.startsWith("FF113355EE"))
                {
                    // For authorization (10) the marker means success and is reported here. For
                    // any other request it is passed on with true; parseResponse then reports
                    // onRequestFailed unless the request is disconnection (7), which
                    // onCharacteristicChanged answers with true.
                    if (requestCode == 10)//授权
                    {
                        ((BtCallback) context).onAuthorizationResult(requestId, true);
                    }
                    else {
                        return true;
                    }
                    return false;
                }
                //获取所有数据、获取N到M、获取N后所有
                else if (requestCode == 4 || requestCode == 13 || requestCode == 12)
                {
                    if (data != null)
                    {
                        for (byte b : data)
                        {
                            dataBuffer.add(b);
                        }

                        // Bulk replies may span several notifications, so bytes accumulate in
                        // dataBuffer and only an even number is drained, keeping each 2-byte
                        // sample whole.
                        if (dataBuffer.size() < 2)
                        {
                            //防止不够读取异常
                        } else
                        {
                            //求偶
                            int dataSize = (dataBuffer.size() % 2 == 0) ? (dataBuffer.size()) : (dataBuffer.size() - 1);
                            // Example: with 7 bytes buffered, dataSize is 6; six bytes are removed
                            // into dataTemp and one waits for the next notification.
                            dataTemp = new byte[dataSize];

                            for (int i = 0; i < dataSize; i++)
                            {
                                dataTemp[i] = dataBuffer.removeFirst().byteValue();
                            }

                        }
                    }


                    // With fewer than 2 bytes buffered dataTemp stays null, nothing is reported
                    // and false is returned while more bytes are awaited.
                    if (dataTemp != null)
                    {
                        System.out.println("getData rtn:" + BtDataUtils.toHexString(dataTemp));
                        // All three bulk codes decode alike; each notification reports only the
                        // samples it completed, so one response spread over several notifications
                        // arrives as several onDataReceived calls with the same requestId.
                        switch (requestCode)
                        {
                            case 4://获取全部
                                Double[] allData = BtDataUtils.toCurrents(BtDataUtils.extractSampleBytes(dataTemp));
                                System.out.println("getAllData rtn:" + Arrays.toString(allData));
                                ((BtCallback) context).onDataReceived(requestId, allData);
                                return false;
                            case 12://获取N到M
                                Double[] numberData = BtDataUtils.toCurrents(BtDataUtils.extractSampleBytes(dataTemp));
                                System.out.println("getNumberDataFromIndex rtn:" + Arrays.toString(numberData));
                                ((BtCallback) context).onDataReceived(requestId, numberData);
                                return false;
                            case 13://获取N后所有
                                Double[] dataFromIndex = BtDataUtils.toCurrents(BtDataUtils.extractSampleBytes(dataTemp));
                                System.out.println("getAllDataFromIndex rtn:" + Arrays.toString(dataFromIndex));
                                ((BtCallback) context).onDataReceived(requestId, dataFromIndex);
                                return false;
                        }

                    }
                }
            }
        }

        // Also reached by 9-byte samples and by non-frame replies that match no branch, which are
        // dropped.
        return false;
    }

    public boolean initialize(T ctx)
    {
        // Must run before connect, which returns false while bluetoothAdapter is null. The context
        // is stored even if a later step fails; a BluetoothManager from an earlier call is reused,
        // while the adapter is read anew each time.
        System.out.println("IBtConnectionImpl initialize" + bluetoothManager);
        if (ctx == null)
        {
            System.out.println("IBtConnectionImpl initialize context is null");
            return false;
        }
        //存储上下文
        setContext(ctx);
        if (bluetoothManager == null)
        {
            bluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null)
            {
                System.out.println("IBtConnectionImpl initialize context is null");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null)
        {
            System.out.println("IBtConnectionImpl Unable to obtain a BluetoothAdapter");
            return false;
        }

        return true;
    }

    /**
     * 蓝牙的回调函数
     */
    protected final BluetoothGattCallback gattCallback = new GattCallbackAdapter(this);

    /**
     * 初始化服务
     * @param gattServices gatt服务
     */
    private void initGattServices(List<BluetoothGattService> gattServices)
    {
        // Stops at the first characteristic with the ffb2 UUID. Notifications are enabled locally,
        // then the first descriptor is written with ENABLE_NOTIFICATION_VALUE so the device starts
        // sending them; only after both is the link marked connected. If no such characteristic
        // exists, nothing changes and the state stays isConnecting.
        System.out.println("initGattServices init");
        if (gattServices == null)
        {
            return;
        }
        //检索设备上列出的GATT服务和特性。
        for (BluetoothGattService gattService : gattServices)
        {
            String uuid = gattService.getUuid().toString();
            UUID serviceUUid = gattService.getUuid();
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics)
            {
                uuid = gattCharacteristic.getUuid().toString();//获取特征的UUID。
                if (uuid.equals("0000ffb2-0000-1000-8000-00805f9b34fb"))
                {
                    uuidMap.put(uuid, serviceUUid);
                    notifyCharacteristic = gattCharacteristic;

                    // 启用特征变化的通知回调，
                    // 这里传递boolean-true，表示启用
                    bluetoothGatt.setCharacteristicNotification(notifyCharacteristic, true);

                    // Requires the characteristic to have at least one descriptor; the first one
                    // is taken as the client configuration descriptor.
                    BluetoothGattDescriptor clientConfig =
                            (BluetoothGattDescriptor) notifyCharacteristic.getDescriptors().get(0);
                    clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    bluetoothGatt.writeDescriptor(clientConfig);

                    setConnected(true);
                    System.out.println("已经找到，连接成功！");
                    connectionState = connectionStateEnum.isConnected;
                    //通知连接成功
                    ((BtCallback) context).onConnected();
                    return;
                }
            }
        }
    }

    /**
     * Writes go to the same characteristic that delivers notifications, and only while
     * connectionState is isConnected; in any other state nothing is sent and false is returned.
     */
    private boolean sendBytes(byte[] dataBytes)
    {
        if (connectionState == connectionStateEnum.isConnected)
        {
            // If the characteristic is still missing, the service list is scanned again. If it is
            // still null afterwards, setValue throws, and sendRequest catches that, reports the
            // failure and returns false.
            if (notifyCharacteristic == null)
            {
                System.out.println("sendTHData 11111");
                initGattServices(bluetoothGatt.getServices());
            }

            notifyCharacteristic.setValue(dataBytes);

            // writeCharacteristic returns true once the write has been started, not when the
            // device acknowledges it.
            boolean status = bluetoothGatt.writeCharacteristic(notifyCharacteristic);//写到蓝牙
            if (!status)
            {
                return false;
            }
            return true;
        }

        return false;
    }

    public void close()
    {
        // connect calls this first, so each new connection starts from a fresh GATT handle.
        System.out.println("IBtConnectionImpl close");

        if (bluetoothGatt != null)
        {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    public void disconnect()
    {
        System.out.println("IBtConnectionImpl disconnect");

        // Only asks the stack to disconnect; flags, state and the characteristic are reset later
        // when onConnectionStateChange reports STATE_DISCONNECTED, and the GATT handle stays open
        // until close.
        if (bluetoothAdapter == null || bluetoothGatt == null)
        {
            System.out.println("IBtConnectionImpl BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.disconnect();
    }

    /**
     * 解析返回值
     *
     */
    private ResponseBean parseResponse(BluetoothGattCharacteristic characteristic)
    {
        // Logs the reply by request code, reports a marker reply as a failure, and then splits the
        // bytes into a ResponseBean.
        List<Byte> dataList = new ArrayList<Byte>();
        byte[] data = characteristic.getValue();

        if (data != null)
        {
            String resultStr = BtDataUtils.toHexString(data);
            // The marker counts as failure for every request except disconnection (7);
            // onCharacteristicChanged then skips those replies.
            if (requestCode != 7 && resultStr.startsWith("FF113355EE"))
            {
                ((BtCallback) context).onRequestFailed(requestId);
                System.out.println("requestInt命令被舍弃了：断开了连接" + requestId);
            }

            switch (requestCode)
            {
                case 1://startRealTime
                    System.out.println("Bt4Th-startMonitor:" + resultStr);
                    break;
                case 2://stopRealTime
                    System.out.println("Bt4Th-stopMonitor:" + resultStr);
                    break;
                case 13://getAllDataFromIndex，继续执行下一分支
                    System.out.println("Bt4Th-getAllDataFromIndex:" + resultStr);
                case 3://getAllDataCount
                    System.out.println("Bt4Th-getAllDataCount:" + resultStr);
                    break;
                case 4://getAllData
                    System.out.println("Bt4Th-getAllData:" + resultStr);
                    break;
                case 5://getName
                    System.out.println("Bt4Th-getName:" + resultStr);
                    // The stored name is the hex text of the entire reply, header bytes included.
                    deviceName = resultStr;
                    break;
                case 6://getMaxNumber
                    System.out.println("Bt4Th-getMaxNumber:" + resultStr);
                    break;
                case 7://disConnection
                    System.out.println("Bt4Th-disConnection:" + resultStr);
                    break;
                case 8://getSn
                    System.out.println("Bt4Th-getSn:" + resultStr);
                    break;
                case 9://getVersion
                    System.out.println("Bt4Th-getVersion:" + resultStr);
                    break;
                case 10://doAuthorization
                    System.out.println("Bt4Th-doAuthorization:" + resultStr);
                    break;
                case 11://getRecord
                    System.out.println("Bt4Th-getRecord:" + resultStr);
                    break;
                case 12://getNumberDataFromIndex
                    System.out.println("Bt4Th-getNumberDataFromIndex:" + resultStr);
                    break;
            }

            for (int i = 0; i < data.length; i++)
            {
                dataList.add(data[i]);
            }
        }

        //响应标识
        if (dataList.size() >= 5)
        {
            // Example: a 7-byte reply gives event = bytes 0 to 2, the opcode from byte 3, the
            // object code from byte 4 and data = the last 2 bytes; fewer than 5 bytes returns
            // null.
            ResponseBean result = new ResponseBean();
            byte[] event = new byte[3];
            for (int i = 0; i < event.length; i++)
            {
                event[i] = dataList.remove(0);
            }
            result.setEvent(event);
            //操作码
            result.setOpCode(OPCode.valueOf(dataList.remove(0)));
            //对象码
            result.setObjCode(OBJCode.valueOf(dataList.remove(0)));

            // The remaining boxed bytes are copied into a plain array for setData.
            Byte[] dataByte = dataList.toArray(new Byte[0]);
            byte[] bytes = new byte[dataByte.length];

            for (int i = 0; i < dataByte.length; i++)
            {
                bytes[i] = dataByte[i];
            }

            result.setData(bytes);

            return result;
        }
        return null;
    }

    /**
     * 发送请求指令
     *
     * @param frame 请求
     * @return true: 指令已发送
     */
    @Override
    public boolean sendRequest(RequestBean frame)
    {
        if (!isConnected())
        {
            ((BtCallback) context).onRequestFailed(requestId);
            return false;
        }

        System.out.println("IBtConnectionImpl 已经连接上蓝牙，环境就绪，发送命令开始........ ");
        //封装bean去数据
        requestCode = frame.getRequestCode();
        requestId = frame.getRequest();
        byte[] data = frame.toTrancation();
        System.out.println(BtDataUtils.toHexString(data));
        try
        {
            if (sendBytes(data))
            {
                System.out.println("IBtConnectionImpl 命令数据发送成功");
                // true only means the write was started; the answer comes later through the
                // callbacks.
                return true;
            }
            else
            {
                ((BtCallback) context).onRequestFailed(requestId);
                System.out.println("IBtConnectionImpl 发送数据失败");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            ((BtCallback) context).onRequestFailed(requestId);
        }

        return false;
    }

    @Override
    public boolean connect(String address)
    {
        try
        {
            // Releases any previous GATT handle and waits 500 ms before reconnecting; an
            // interruption of the wait is ignored.
            close();
            Thread.sleep(500);
        } catch (Exception e)
        {
        }

        try
        {
            this.address = address;
            System.out.println("IBtConnectionImpl connect" + address + bluetoothGatt);
            if (bluetoothAdapter == null || address == null)
            {
                System.out.println("IBtConnectionImpl connect BluetoothAdapter not initialized or unspecified address.");
                return false;
            }
            if (!bluetoothAdapter.isEnabled())
            {
                // enable() returns before the adapter is on, so a fixed 5-second wait precedes the
                // connection attempt.
                bluetoothAdapter.enable();
                try
                {
                    Thread.sleep(5000);
                } catch (Exception e)
                {
                }
            }

            // getRemoteDevice throws IllegalArgumentException for a malformed address; the catch
            // below turns that into a false return.
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
            if (bluetoothDevice == null)
            {
                System.out.println("IBtConnectionImpl Device not found.  Unable to connect.");
                return false;
            }

            synchronized (this)
            {
                // 最后一个参数回调函数
                System.out.println("准备连接");
                // autoConnect is false, so this is a direct connection attempt; its outcome
                // reaches gattCallback asynchronously.
                bluetoothGatt = bluetoothDevice.connectGatt(context, false, gattCallback);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // false is returned on every path, even when the attempt has started; success shows only
        // as the later onConnected callback.
        return false;
    }

    /**
     * The GATT events of the link: once connected its services are discovered, then the sensor's
     * characteristic is set up; a dropped link is reported; each reply that checkReturn passes on
     * (a frame, or the marker FF113355EE) is answered by the request it belongs to.
     */
    static class GattCallbackAdapter extends BluetoothGattCallback
    {
        /**
         * The outer instance, whose fields this callback reads and writes directly.
         */
        final IBtConnectionImpl link;

        GattCallbackAdapter(IBtConnectionImpl link)
        {
            this.link = link;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
        {
            // STATE_CONNECTED only means the link is up; the state stays isConnecting until
            // discovery finds the characteristic and initGattServices marks it connected.
            if (newState == android.bluetooth.BluetoothProfile.STATE_CONNECTED)
            {
                link.connectionState = connectionStateEnum.isConnecting;
                gatt.discoverServices();
            } else if (newState == android.bluetooth.BluetoothProfile.STATE_DISCONNECTED)
            {
                // Resetting the flag, the state and the characteristic makes sendRequest and
                // sendBytes refuse writes and makes the next connection rediscover the
                // characteristic. Because the only key ever put is the ffb2 UUID string, uuidMap
                // holds at most one entry, so onDisconnected gets at most one service UUID.
                link.setConnected(false);
                link.connectionState = connectionStateEnum.isNull;
                link.notifyCharacteristic = null;
                ((BtCallback) link.context).onDisconnected(((Map<String, UUID>) link.uuidMap).values().toArray(new UUID[0]));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status)
        {
            // When discovery fails, initGattServices is not called and the state stays
            // isConnecting.
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                link.initGattServices(gatt.getServices());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
        {
            // checkReturn acts as the filter: replies it consumed or dropped stop here.
            if (!link.checkReturn(characteristic))
            {
                return;
            }
            ResponseBean response = link.parseResponse(characteristic);
            boolean marker = BtDataUtils.toHexString(characteristic.getValue()).startsWith("FF113355EE");
            // Marker replies for requests other than 7 were already reported as failures in
            // parseResponse, so no result is sent for them.
            if (response == null || (marker && requestCode != 7))
            {
                return;
            }
            byte[] data = response.getData();
            BtCallback callback = (BtCallback) link.context;
            switch (requestCode)
            {
                case 1:
                case 2:
                case 7:
                    callback.onResult(requestId, Boolean.TRUE);
                    break;
                case 3:
                    // The count is read low byte first. Example: data = {0x2C, 0x01} gives 0x2C |
                    // (0x01 << 8) = 44 + 256 = 300.
                    callback.onResult(requestId, (data[0] & 0xFF) | ((data[1] & 0xFF) << 8));
                    break;
                case 14:
                    // Request 14 is answered with true only when the first data byte equals
                    // Data.START; request codes not listed here produce no callback.
                    callback.onResult(requestId, data[0] == Data.START.getValue());
                    break;
            }
        }
    }
}
