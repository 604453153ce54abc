/*
 * Turns a scanned BLE device into either an iBeacon result or a general advertising result, with
 * subclasses deciding through the two abstract checks which records and beacon UUIDs pass.
 * praseIbeaconAdrecord searches the raw scan bytes for the 0x02 0x15 beacon prefix, reads UUID,
 * major, minor, power and the following name record, and estimates distance from power and RSSI.
 * praseNormalAdrecord instead walks the device's already parsed records. The short-id list built
 * by initScanUUids reaches subclasses through getScanfilters.
 */
package com.garleno.blelib.model.resolver;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.garleno.blelib.bean.AdRecordBean;
import com.garleno.blelib.bean.IbeaconAdRecordBean;
import com.garleno.blelib.bean.ScanServicerUUID;
import com.garleno.blelib.logging.LogUtilBLE;
import com.garleno.blelib.model.record.AdRecord;
import com.garleno.blelib.util.BluetoothLeDevice;
import com.garleno.blelib.util.ConvertUtil;
import com.garleno.blelib.util.Useful;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public abstract class AbsScanRecordResolver {
    private static final String TAG = "AbsScanRecordResolver";
    /**
     * Null until initScanUUids runs with a non-null UUID array; then holds upper-case
     * four-character short ids.
     */
    private List<String> scanfilters;//具有的服务

    /**
     * 计算距离方法
     * @param txPower
     * @param rssi
     * @return -1表示无法计算
     */

    private double calculateAccuracy(int txPower, double rssi) {//计算精度
        if (rssi == 0) {
            return -1.0; // if we cannot determine accuracy, return -1.
        }

        // Both values are usually negative dBm, so the ratio is positive. For example rssi -59
        // with txPower -59 gives ratio 1.0 and an estimate of 0.89976 + 0.111 = 1.01076. A ratio
        // below 1 takes the ratio^10 branch instead.
        double ratio = rssi*1.0/txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio,10);
        }
        else {
            double accuracy =  (0.89976)*Math.pow(ratio,7.7095) + 0.111;
            return accuracy;
        }
    }

    private void initScanFilterList() {
        // Clears the existing list rather than replacing it, so a reference already taken from
        // getScanfilters sees the new contents.
        if(scanfilters == null) {
            scanfilters = new ArrayList<String>();
        }else {
            scanfilters.clear();
        }
    }

    //是否符合普通广播数据的过滤规则
    protected abstract boolean checkIsNormalFilter(AdRecord adRecord);

    //是否支持蓝牙beaconUUID
    protected abstract boolean checkIsIbeaconFilter(String beaconEddyStoneUUID);

    //解析iBeacon方法
    private IbeaconAdRecordBean resolveScanBeacon(byte[] scanRecord, BluetoothDevice device,int rssi){
        boolean patternFound=false;
        int startByte=2;
        // Tries offsets 2 to 5 for the prefix at startByte+2 and startByte+3. With a three-byte
        // flags record first, the prefix sits at indices 7 and 8, giving startByte 5.
        while (startByte<=5 && startByte + 3 < scanRecord.length){
            //iBeacon 数据前缀使用 0215标识
            if(((int)scanRecord[startByte+2] & 0xff) == 0x02 &&
                    ((int)scanRecord[startByte+3] & 0xff) == 0x15){
                patternFound=true;
                break;
            }
            startByte++;
        }
        // startByte+26 must be in range because the name record's length and type bytes are read
        // at startByte+25 and startByte+26.
        if(patternFound && startByte + 26 < scanRecord.length){//确定为苹果iBeacon设备
            LogUtilBLE.d(TAG,"找到了苹果beacon设备");
            //得到前缀类型。然后得到数据的组成的uuid, 16字节数据转换成32位字符表示 然后分割得到 4-2-2-2-6格式的
            byte[] uuidBytes = new byte[16];
            System.arraycopy(scanRecord, startByte+4, uuidBytes, 0, 16);
            String uuid = Useful.Bytes2HexString(uuidBytes);
            // Splits the 32 hex characters into 8-4-4-4-12 groups.
            uuid = uuid.substring(0,8) + "-" +
                    uuid.substring(8,12) + "-" +
                    uuid.substring(12,16) + "-" +
                    uuid.substring(16,20) + "-" +
                    uuid.substring(20,32);
            if(!checkIsIbeaconFilter(uuid)) {// 不符合规则
                LogUtilBLE.d(TAG,"不符合过滤规则的ibeacon设备");
                return null;
            }
            //数据前缀索引之后的2个字节的Major平台标识
            int major = (scanRecord[startByte+20] & 0xff) * 0x100 +
                    (scanRecord[startByte+21] & 0xff);
            //数据前缀  索引之后的Minor平台标识
            int minor = (scanRecord[startByte+22] & 0xff) * 0x100 +
                    (scanRecord[startByte+23] & 0xff);
            //索引24 为发射功率值
            int txPower = (scanRecord[startByte + 24]);
            // The structure right after the beacon data must be a complete-name record. Its length
            // counts the type byte, so the name spans startByte+27 up to startByte+26+nameLen,
            // that is nameLen-1 bytes.
            int nameLen = ConvertUtil.getIntFromByte(scanRecord[startByte + 25]);
            int nameType = ConvertUtil.getIntFromByte(scanRecord[startByte + 26]);
            // 0x09: 完整的设备名称
            if(nameType == 9 && nameLen >= 1 && startByte + 26 + nameLen <= scanRecord.length) {
                String name  = new String(Arrays.copyOfRange(scanRecord, startByte + 27, startByte + 26 + nameLen));
                String mac = device.getAddress();
                LogUtilBLE.d(TAG,Useful.Bytes2HexString(scanRecord));
                LogUtilBLE.d(TAG,"Name：" + name + "\n"
                        + "Mac：" + mac + " \n"
                        + "UUID："+uuid + "\n"
                        + "Major：" + major + "\n"
                        + "Minor："+minor + "\n"
                        + "TxPower："+txPower + "\n"
                        + "rssi：" + rssi
                );
                //计算出设备与设备蓝牙之间的距离
                double accuracy = calculateAccuracy(txPower,rssi);
                return new IbeaconAdRecordBean(name,mac,uuid,major,minor,txPower,rssi,accuracy);
            }else {
                // Without that name record no bean is returned, even though the beacon prefix
                // matched.
                Log.e(TAG,"type error");
            }
        }
        return null;
    }


    protected List<String> getScanfilters() {
        return scanfilters;
    }

    //初始化需要扫描的UUID,如果不为空
    public void initScanUUids(ScanServicerUUID scanServicerUUID) {
        if(scanServicerUUID != null) {
            UUID[] uuids = scanServicerUUID.getUuids();
            // A null UUID array leaves any earlier filter list unchanged.
            if(uuids == null) return;
            initScanFilterList();
            for(UUID uuid: uuids) {
                String uuidStr = uuid.toString();
                // Takes characters 4 to 7 of the canonical UUID string, so
                // 0000180d-0000-1000-8000-00805f9b34fb gives 180D.
                scanfilters.add(uuidStr.substring(4, 8).toUpperCase());
            }
            Log.d(TAG,"list:" + scanfilters.toString());
        }
    }

    //解析出ad数据
    public IbeaconAdRecordBean praseIbeaconAdrecord(BluetoothLeDevice bluetoothLeDevice) {
        return resolveScanBeacon(bluetoothLeDevice.getScanRecord(),bluetoothLeDevice.getDevice(),bluetoothLeDevice.getRssi());
    }

    //解析出正常的UUid数据
    public AdRecordBean praseNormalAdrecord(BluetoothLeDevice device) {
        Collection<AdRecord> objects = device.getAdRecordStore().getRecordsAsCollection();
        boolean mSCanFilter = false;
        ArrayList<AdRecord> records = new ArrayList<AdRecord>();
        // Every record goes into the result, not only those that pass. One passing record is
        // enough to return the bean.
        for(AdRecord record: objects) {
            if(checkIsNormalFilter(record)) {
                mSCanFilter = true;
            }
            records.add(record);
        }
        if(mSCanFilter) {
            LogUtilBLE.i(TAG, "数据:" + records);
            return  new AdRecordBean(device.getAddress(), device.getRssi(), records);
        }
        return null;
    }
}
