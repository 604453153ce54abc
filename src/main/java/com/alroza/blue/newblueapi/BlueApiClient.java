/*
 * Drives Bluetooth LE exchanges with door and access devices through a bound BleService. init
 * binds the service, and the static ServiceConnection passes the binder to the singleton, which
 * registers bleCallback. When services are discovered the callback enables notifications, and each
 * characteristic change is fed to receiveBytes. Outgoing commands are built by BlueProtocol in
 * write, newWrite, writeVein and writeUpdateDev, then split by sendPayload into 20-byte packets
 * posted at growing delays. Incoming text builds up in receiveBuffer, and binary data in
 * receiveData, until parseResponse, handleResponse or decodeBinary turns it into
 * LocalBroadcastManager intents. pendingList with listIndex, and queuedList, chain the next write
 * off each reply, so bleService must be bound before any send or broadcast.
 */
package com.alroza.blue.newblueapi;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ble.ble.BleBinder;
import com.ble.ble.BleCallback;
import com.ble.ble.BleService;
import com.ble.ble.b.GattHelper;
import com.google.gson.Gson;
import com.alroza.blue.newblueapi.a.AccessInfo;
import com.alroza.blue.newblueapi.a.CardRecord;
import com.alroza.blue.newblueapi.a.DeviceStatus;
import com.alroza.blue.newblueapi.a.DoorInfo;
import com.alroza.blue.newblueapi.a.PrivateScriptInfo;
import com.alroza.blue.newblueapi.a.ResponseMsg;
import com.alroza.blue.newblueapi.a.UserInfo;
import com.alroza.blue.newblueapi.a.VeinInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Receive and write state lives in single instance fields, not per device address, so every mac
 * argument shares the same buffers, lists, index and sequence counter.
 */
public class BlueApiClient {

    /**
     * One static connection object is shared by init and release; onServiceConnected dereferences
     * the static instance, which init creates right after calling bindService and before the
     * asynchronous connect callback can arrive.
     */
    private static final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            instance.bindBleService(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With bleService null, the guarded methods return false, null or an empty list, or do
            // nothing, until the service is bound again.
            instance.bleService = null;
        }
    };

    /**
     * Lazily created by getInstance and then reused; the ServiceConnection callbacks act on this
     * same object.
     */
    private static BlueApiClient instance;
    private BlueApiClient(){}
    private final String textA ="";
    private final String textB ="";
    private final String textC ="";
    private final String textD ="";
    private final String textE ="";
    private final String textF ="";
    private final String textG ="";
    private final String textH ="";
    private final String textI ="";
    private final String textJ ="";
    private final String textK ="";
    private final String textL ="";
    private final String textM ="";
    private final String textN ="";
    private final String textO ="";
    private final String textP ="";
    private final String textQ ="";
    private final String textR ="";
    private final String textS ="";
    private final String textT ="";
    private final String textU ="";
    private final String textV ="";
    private final String textW ="";
    private final String textX ="";
    private final String textY ="";
    private final String defaultMac="000000000000";

    /**
     * Selects the service and characteristic UUID pair in both writeByType and send(mac, data):
     * "JT" and "XMT" have their own pairs, and every other value, including the initial one, falls
     * to the "ID"/default pair.
     */
    private String currentType="";
    /**
     * Last command built by write; handleResponse patches its sequence bytes and checksum in
     * place, and write resends it unchanged for list types that have no case in its switch.
     */
    private byte[] pendingBytes;
    /**
     * Copy of the list last passed to write; listIndex points at the item whose reply
     * handleResponse is waiting for.
     */
    private List<UserInfo>  pendingList;
    /**
     * FIFO consumed one item at a time by sendNextQueued; parseResponse pulls the next item after
     * each matching reply, so the queue advances only as replies come in.
     */
    private List<UserInfo>  queuedList;
    /**
     * Index into pendingList of the item in flight; write reads it and handleResponse advances it
     * or resets it to 0.
     */
    private int listIndex;
    private boolean encrypt=false;
    /**
     * Text of the current reply, built up across notifications; null means the next packet starts
     * a new reply, and receiveBytes recreates it.
     */
    StringBuffer receiveBuffer = null;
    /**
     * Raw bytes of a binary reply, including the 16-byte header that decodeBinary skips.
     */
    private byte[] receiveData = null;
    /**
     * Payload bytes still expected in binary mode; the reply is complete once this drops below
     * zero.
     */
    private int  remainingLength;
    /**
     * True between a binary header being seen and decodeBinary running; while set, packets skip
     * text parsing and go to receiveData.
     */
    private boolean receivingBinary;
    /**
     * Sequence number written into repeated query commands; handleResponse increments it before
     * use, so the first patched command carries 2.
     */
    private short sequenceNumber=1;
    /**
     * Runs once the service connects: registers the callback, configures and starts the service,
     * and then calls setEncrypt(false), which pushes the flag into the now-available service and
     * overwrites any value set before binding.
     */
    private void bindBleService(IBinder binder) {
        bleService = ((BleBinder) binder).registerCallback(bleCallback);
        bleService.setMode(1);
        bleService.setTimeout(2000);
        bleService.start();
        setEncrypt(false);
    }

    /**
     * Sends the parsed device status as intent extras; bleService also serves as the Context for
     * LocalBroadcastManager, so this and the other broadcast helpers need a bound service.
     */
    private void broadcastDeviceStatus(String mac, DeviceStatus status){
        Intent mIntent = new Intent("");
        mIntent.putExtra("", mac);
        mIntent.putExtra("", status.getTime());
        mIntent.putExtra("", status.getVersionCode());
        mIntent.putExtra("", status.getMac());
        mIntent.putExtra("", status.getType());
        mIntent.putExtra("", status.getDev_type());
        mIntent.putExtra("", status.getCode());
        LocalBroadcastManager.getInstance(bleService).sendBroadcast(mIntent);
    }

    /**
     * Publishes a card or record entry parsed from a reply, together with the device address it
     * came from.
     */
    private void broadcastCardRecord(String mac,CardRecord record) {
        Intent mIntent = new Intent("");
        mIntent.putExtra("", mac);
        mIntent.putExtra("", record.getCode());
        mIntent.putExtra("", record.getCardTime());
        mIntent.putExtra("", record.getCount());
        mIntent.putExtra("", record.getPhoneMac());
        mIntent.putExtra("", record.getType());
        LocalBroadcastManager.getInstance(bleService).sendBroadcast(mIntent);
    }

    /**
     * Publishes a decoded response code, type and message for the given device.
     */
    private void broadcastResponse(String mac,ResponseMsg response) {
        Intent mIntent = new Intent("");
        mIntent.putExtra("", mac);
        mIntent.putExtra("", response.getCode());
        mIntent.putExtra("", response.getType());
        mIntent.putExtra("", response.getMsg());
        LocalBroadcastManager.getInstance(bleService).sendBroadcast(mIntent);
    }

    /**
     * Publishes a per-user result; the type is sent as a String by appending it to empty text.
     */
    private void broadcastUserInfo(String mac,UserInfo userInfo) {
        Intent mIntent = new Intent("");
        mIntent.putExtra("", mac);
        mIntent.putExtra("", userInfo.getType() + "");
        mIntent.putExtra("", userInfo.getPhoneMac());
        mIntent.putExtra("", userInfo.getNote());
        mIntent.putExtra("", userInfo.getMark());
        mIntent.putExtra("", userInfo.getRegister());
        mIntent.putExtra("", userInfo.isRegisterAndLoss());
        LocalBroadcastManager.getInstance(bleService).sendBroadcast(mIntent);
    }

    /**
     * Upper-cases and encodes the text, splits the bytes into packets of at most 20 bytes, and
     * posts packet n to run after (n + 1) * 75 ms, so packets are written in order and spaced
     * apart. Example: 45 bytes gives 3 packets of 20, 20 and 5 bytes at 75, 150 and 225 ms. The
     * Handler binds to the calling thread's Looper, so this must run on a Looper thread. An
     * encoding or Handler failure is caught and nothing is sent.
     */
    private void sendPayload(String mac, String data) {
        try {
            byte[] bytes = data.toUpperCase().getBytes("");
            debugLog("" + mac + "" + data);
            int byteCount = bytes.length;
            // Ceiling division: 45 bytes gives 2 + 1 = 3 packets, and 40 bytes gives exactly 2.
            int totalPackets = byteCount / 20 + (byteCount % 20 > 0 ? 1 : 0);
            for (int n = 0; n < totalPackets; n++) {
                byte[] chunk;
                if (n >= totalPackets - 1) {
                    int remainder = byteCount % 20;
                    // A remainder of zero means the length is a multiple of 20, so the last packet
                    // is a full 20 bytes and not empty.
                    if (remainder <= 0) {
                        remainder = 20;
                    }
                    chunk = new byte[remainder];
                } else {
                    chunk = new byte[20];
                }
                System.arraycopy(bytes, n * 20, chunk, 0, chunk.length);
                // Each chunk is a fresh array captured by its own Runnable, so later iterations do
                // not overwrite bytes that are still waiting to be sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        send(mac, chunk);
                    }
                }, (n + 1) * 75);
            }
        } catch (Exception ex) {
            com.google.a.a.a.a.a.a_2.printStackTrace(ex);
        }
    }

    /**
     * Signals the final success or failure of a write chain, such as the end of a list, a rejected
     * reply or the end of record paging.
     */
    private void broadcastResult(String mac, boolean value) {
        Intent mIntent = new Intent("");
        mIntent.putExtra("", mac);
        mIntent.putExtra("", value);
        LocalBroadcastManager.getInstance(bleService).sendBroadcast(mIntent);
    }

    /**
     * Splits raw bytes the same way as sendPayload, without upper-casing or encoding, and with 20
     * ms steps between packets. Example: 50 bytes gives packets of 20, 20 and 10 bytes at 20, 40
     * and 60 ms; empty data gives zero packets and sends nothing.
     */
    private void sendBytesChunked(String address, byte[] data) {
        int fullLength = data.length;
        int fullPackets = fullLength / 20;
        int remainder = fullLength % 20;
        int totalPackets = fullPackets + (remainder > 0 ? 1 : 0);

        for (int i = 0; i < totalPackets; i++) {
            byte[] buffer;
            if (i < totalPackets - 1) {
                buffer = new byte[20];
            } else {
                // The final packet holds the leftover bytes, or a full 20 when the length divides
                // evenly.
                buffer = new byte[remainder > 0 ? remainder : 20];
            }
            int fromIndex = i * 20;
            System.arraycopy(data, fromIndex, buffer, 0, buffer.length);
            int delay = (i + 1) * 20;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    send(address, buffer);
                }
            }, delay);
        }
    }
    
    /**
     * Despite its name, this enables notifications on the characteristic rather than writing to
     * it, and returns the service's result, or false when unbound.
     */
    private boolean writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (bleService != null) {
            return bleService.setCharacteristicNotification(gatt, characteristic, true);
        }
        return false;
    }

    /**
     * Called from onServicesDiscovered, so currentType must be set with setmCurrentType before
     * connecting or the default UUID pair is subscribed. The UUID choice here must match the one
     * in send(mac, data), or replies would arrive on a characteristic other than the one written.
     */
    private boolean writeByType(String mac) {
        UUID service = null;
        UUID characteristic = null;
        switch (currentType) {
            case "JT":
                service = UUID.fromString("");
                characteristic = UUID.fromString("");
                break;
            case "XMT":
                service = UUID.fromString("");
                characteristic = UUID.fromString("");
                break;
            case "ID":
            default:
                service = UUID.fromString("");
                characteristic = UUID.fromString("");
                break;
        }
        return writeGattCharacteristic(mac, service, characteristic);
    }

    /**
     * Resolves the GATT for the address and the characteristic by UUID, then subscribes to it; the
     * lookup results are passed on as found, without their own check.
     */
    private boolean writeGattCharacteristic(String mac, UUID serviceUUID, UUID characteristicUUID) {
        if (bleService == null) {
            return false;
        }
        BluetoothGatt gatt = bleService.getGatt(mac);
        BluetoothGattCharacteristic characteristic = GattHelper.findCharacteristic(gatt, serviceUUID, characteristicUUID);
        debugLog("" + gatt + "" + characteristic);
        return writeCharacteristic(gatt, characteristic);
    }

    /**
     * Removes the head of queuedList and maps its type to a newWrite command: 100200 is sent as
     * JSON under 101900, 100500 as JSON under 102000, 100600 as the password followed by the old
     * password under 102500, and 100700 as the password or phone MAC under 102100. An empty or
     * null queue does nothing.
     */
    private void sendNextQueued(String mac) {
        String payload;
        int cmd;
        if (queuedList != null && queuedList.size() > 0) {
            UserInfo userInfo = queuedList.remove(0);
            switch (userInfo.getType()) {
                case 100200:
                    payload = new Gson().toJson(userInfo);
                    cmd = 101900;
                    break;
                case 100500:
                    payload = new Gson().toJson(userInfo);
                    cmd = 102000;
                    break;
                case 100600:
                    payload = (userInfo.getPwd() + "") + userInfo.getOldPwd();
                    cmd = 102500;
                    break;
                case 100700:
                    // When no password is set, the phone MAC identifies the user instead;
                    // otherwise the password is sent with a fixed prefix.
                    if (TextUtils.isEmpty(userInfo.getPwd())) {
                        payload = userInfo.getPhoneMac();
                    } else {
                        payload = "" + userInfo.getPwd();
                    }
                    cmd = 102100;
                    break;
                // An item of an unlisted type has already been removed from the queue, so it is
                // dropped and nothing is sent until the next call.
                default:
                    return;
            }
            newWrite(mac, payload, cmd);
        }
    }

    /**
     * Broadcasts a bare action carrying only the device address; used for connect and disconnect
     * events.
     */
    private void broadcastAction(String macAddress, String actionName) {
        Intent intent = new Intent(actionName);
        intent.putExtra("", macAddress);
        LocalBroadcastManager.getInstance(bleService).sendBroadcast(intent);
    }

    /**
     * Reassembles notification packets into one reply. In text mode each packet is appended to
     * receiveBuffer. When the header marker appears, the packet switches to binary mode and the
     * declared length is counted down. A finished text reply goes to parseResponse; otherwise,
     * while a list write is pending, handleResponse gets the buffer on every packet to check for
     * its own framing.
     */
    private void receiveBytes(String mac, byte[] b) {
        String str;
        try {
            str = new String(b,"");
            // Both buffers start empty after a parse method has nulled them, so each new reply
            // begins from nothing.
            if (receiveBuffer == null) {
                receiveBuffer = new StringBuffer();
            }
            if (receiveData == null) {
                receiveData = new byte[0];
            }
            if (!receivingBinary) {
                receiveBuffer.append(str);
                debugLog(""
                        + receiveBuffer.toString());
                // A binary header is recognised by a marker in the accumulated text; the declared
                // length is then read from the current packet only.
                if (receiveBuffer.toString().contains("")) {
                    receivingBinary = true;
                    try {
                        // The fourth field of the packet text, when split on the separator, is the
                        // total payload length in decimal.
                        String length = str.split("")[3];
                        remainingLength = Integer.parseInt(length);
                        // The first 16 bytes of the header packet are header, so only the rest
                        // count as payload. Example: a declared length of 50 and a 20-byte first
                        // packet give 50 - (20 - 16) = 46 still to come.
                        remainingLength -= b.length - 16;
                        receiveData = BlueProtocol.appendBytes(receiveData, b);
                        return;
                    } catch (Exception ex) {
                        com.google.a.a.a.a.a.a_2.printStackTrace(ex);
                        return;
                    }
                }
                // A text reply is complete when it shows either of two marker pairs, the first
                // ending in CRLF; only then does parseResponse run.
                if (receiveBuffer.toString().contains("")
                        && receiveBuffer.toString().contains("\r\n")
                        || receiveBuffer.toString().contains(
                        "")
                        && receiveBuffer.toString().contains("")) {
                    parseResponse(mac);
                    return;
                } else if (pendingList != null && pendingList.size() > 0) {
                    handleResponse(mac);
                    return;
                } else {
                    return;
                }
            }
            // Continuing the example above: 20-byte packets leave 26, then 6, then -14, and
            // decoding starts on the packet that pushes the count below zero. A count that lands
            // on exactly zero waits for one more packet.
            remainingLength -= b.length;
            receiveData = BlueProtocol.appendBytes(receiveData, b);
            if (remainingLength < 0) {
                receivingBinary = false;
                decodeBinary(mac);
            }
        } catch (Exception ex) {
            com.google.a.a.a.a.a.a_2.printStackTrace(ex);
        }
    }

    /**
     * Interprets replies to commands sent by write, based on the type of pendingList[listIndex].
     * Query replies (100400/100404) are checksum-verified and decoded into a CardRecord, and the
     * next record is then requested. Time-range (100900) and end-record (101000) replies map to
     * fixed result types. All other replies yield a per-user result, and the next list item is
     * sent until the list runs out.
     */
    private void handleResponse(String mac) {
        UserInfo userInfo = new UserInfo();
        if (pendingList.get(listIndex).getType() == 100400
                || pendingList.get(listIndex).getType() == 100404) {
            if (receiveBuffer.toString().startsWith("")
                    && receiveBuffer.toString().endsWith("")) {
                String response = receiveBuffer.toString();
                // A record of all F or all zero hex digits, or a third marker, means there are no
                // more records, so paging ends with a true result.
                if (response.contains("FFFFFFFFFFFF")
                        || receiveBuffer.toString().contains(
                        "000000000000")
                        || response.contains(
                        "")) {
                    broadcastResult(mac, true);
                } else {
                    // The hex payload runs from character 6 up to the last four characters, and
                    // the two characters before the final two hold its check code. Example: a
                    // 40-character reply gives payload 6..35 and check code 36..37.
                    String wantStr = response.substring(6, response.length() - 4);
                    String markStr = response.substring(response.length() - 4,
                            response.length() - 2);
                    String wantResult = BlueProtocol.checkCode(wantStr)
                            .toUpperCase();
                    CardRecord card = new CardRecord();
                    // Only a reply with a valid check code advances the sequence and fills the
                    // record. On a mismatch, pendingBytes keeps its previous sequence, so the
                    // resend below asks for the same record again.
                    if (wantResult.equals(markStr)) {
                        sequenceNumber++;
                        byte[] courierNum = BlueProtocol.toBytes(sequenceNumber);
                        // The command's tail is rewritten in place: a zero byte, then the two
                        // sequence bytes, then a checksum over command bytes 3 to 10 plus those
                        // same three bytes.
                        pendingBytes[pendingBytes.length - 5] = 0;
                        pendingBytes[pendingBytes.length - 4] = courierNum[0];
                        pendingBytes[pendingBytes.length - 3] = courierNum[1];
                        byte[] base = new byte[]{pendingBytes[3],
                                pendingBytes[4], pendingBytes[5],
                                pendingBytes[6], pendingBytes[7],
                                pendingBytes[8], pendingBytes[9],
                                pendingBytes[10], 0, courierNum[0],
                                courierNum[1]};
                        byte[] checksum = BlueProtocol.checksum(base, 1);
                        pendingBytes[pendingBytes.length - 2] = checksum[0];
                        try {
                            DecimalFormat df = new DecimalFormat("");
                            // The record type is the hex byte at characters 32..33; it decides
                            // whether the code is a four-hex-digit number turned into decimal or
                            // six hex bytes joined with separators.
                            String listType = Integer.toString(Integer.parseInt(
                                    response.substring(32, 34), 16));
                            if (listType.equals("")) {
                                card.code = Integer.toString(Integer.parseInt(
                                        response.substring(14, 16)
                                                + response.substring(16, 18),
                                        16));
                            }
                            if (listType.equals("")) {
                                card.code = response.substring(6, 8) + ""
                                        + response.substring(8, 10) + ""
                                        + response.substring(10, 12) + ""
                                        + response.substring(12, 14) + ""
                                        + response.substring(14, 16) + ""
                                        + response.substring(16, 18);
                            }
                            // The time is built from five hex bytes at characters 18..27, each
                            // turned into decimal and formatted, with separators between them.
                            card.cardTime = ""
                                    + df.format(Integer.parseInt(response.substring(18, 20),
                                    16)
                            )
                                    + ""
                                    + df.format(Integer.parseInt(response
                                    .substring(20, 22), 16))
                                    + ""
                                    + df.format(Integer.parseInt(response
                                    .substring(22, 24), 16))
                                    + " "
                                    + df.format(Integer.parseInt(response
                                    .substring(24, 26), 16))
                                    + ""
                                    + df.format(Integer.parseInt(response
                                    .substring(26, 28), 16))
                                    + "";
                            // The count is four hex digits at characters 28..31; for example
                            // "001E" becomes "30".
                            card.count = Integer.toString(Integer
                                    .parseInt(
                                            response.substring(28,
                                                    32),
                                            16));
                            card.type = Integer.toString(Integer
                                    .parseInt(response.substring(32,
                                            34), 16));
                        } catch (Exception ex) {
                            com.google.a.a.a.a.a.a_2.printStackTrace(ex);
                        }
                    }
                    // pendingList is replaced by a single 100404 item that carries the first
                    // item's note. write has no case for 100404, so it resends pendingBytes as
                    // patched above, and the broadcast record stays empty when the check failed.
                    UserInfo userInfo1 = new UserInfo();
                    userInfo1.setType(100404);
                    userInfo1.setNote(pendingList.get(0).getNote());
                    pendingList.clear();
                    pendingList.add(userInfo1);
                    broadcastCardRecord(mac, card);
                    write(mac, pendingList);
                }
            }
            // The buffer is emptied after every call on the query path, whether or not a full
            // frame was seen.
            receiveBuffer.setLength(0);
            return;
        }
        // Time-range and end-record replies are compared as whole strings against two expected
        // texts, giving the 1 or 2 result types; any other text leaves the type unset. listIndex
        // goes back to 0 because these commands are not chained.
        if (pendingList.get(listIndex).getType() == 100900) {
            if (receiveBuffer.toString().equals("")) {
                userInfo.setType(100901);
            } else if (receiveBuffer.toString().equals("")) {
                userInfo.setType(100902);
            }
            listIndex = 0;
            broadcastUserInfo(mac, userInfo);
        } else if (pendingList.get(listIndex).getType() == 101000) {
            if (receiveBuffer.toString().equals("")) {
                userInfo.setType(101001);
            } else if (receiveBuffer.toString().equals("")) {
                userInfo.setType(101002);
            }
            listIndex = 0;
            broadcastUserInfo(mac, userInfo);
        } else {
            // The result code is the text between the first marker and the terminator marker; each
            // expected code maps to a result type, and several echo the pending item's phone MAC,
            // note and mark back to the listener.
            if (receiveBuffer.toString().contains("")
                    && receiveBuffer.toString().contains("")) {
                String msg = receiveBuffer.substring(receiveBuffer
                        .indexOf(""));
                String cardNum = "";
                if (msg.contains("")) {
                    cardNum = msg.substring(0,
                            receiveBuffer.indexOf(""))
                            + "";
                } else {
                    receiveBuffer = null;
                    receiveBuffer = new StringBuffer();
                }
                if (cardNum.equals("")) {
                    userInfo.setType(100301);
                } else if (cardNum.equals("")) {
                    userInfo.setType(100303);
                } else if (cardNum.equals("")) {
                    userInfo.setType(pendingList.get(listIndex).getType());
                    userInfo.setPhoneMac(pendingList.get(listIndex).getPhoneMac());
                    userInfo.setNote(pendingList.get(listIndex).getNote());
                    userInfo.setMark(pendingList.get(listIndex).getMark());
                    userInfo.setRegisterAndLoss(pendingList.get(listIndex).isRegisterAndLoss());
                    userInfo.setRegister("");
                } else if (cardNum.equals("")) {
                    userInfo.setType(pendingList.get(listIndex).getType());
                    userInfo.setPhoneMac(pendingList.get(listIndex).getPhoneMac());
                    userInfo.setNote(pendingList.get(listIndex).getNote());
                    userInfo.setMark(pendingList.get(listIndex).getMark());
                    userInfo.setRegisterAndLoss(pendingList.get(listIndex).isRegisterAndLoss());
                    userInfo.setRegister("");
                } else if (cardNum.equals("")) {
                    // This reply leaves the result without a type.
                } else if (cardNum.equals("")) {
                    userInfo.setType(101500);
                } else if (cardNum.equals("")) {
                    userInfo.setType(pendingList.get(listIndex).getType());
                    userInfo.setPhoneMac(pendingList.get(listIndex).getPhoneMac());
                    userInfo.setNote(pendingList.get(listIndex).getNote());
                    userInfo.setMark(pendingList.get(listIndex).getMark());
                    userInfo.setRegister("");
                } else if (cardNum.equals("")) {
                    userInfo.setType(pendingList.get(listIndex).getType());
                    userInfo.setPhoneMac(pendingList.get(listIndex).getPhoneMac());
                    userInfo.setNote(pendingList.get(listIndex).getNote());
                    userInfo.setMark(pendingList.get(listIndex).getMark());
                    userInfo.setRegister("");
                } else if (cardNum.equals("")) {
                    userInfo.setType(pendingList.get(listIndex).getType());
                    userInfo.setPhoneMac(pendingList.get(listIndex).getPhoneMac());
                    userInfo.setNote(pendingList.get(listIndex).getNote());
                    userInfo.setMark(pendingList.get(listIndex).getMark());
                    userInfo.setRegister("");
                } else if (cardNum.equals("")) {
                    userInfo.setType(pendingList.get(listIndex).getType());
                    userInfo.setPhoneMac(pendingList.get(listIndex).getPhoneMac());
                    userInfo.setNote(pendingList.get(listIndex).getNote());
                    userInfo.setMark(pendingList.get(listIndex).getMark());
                    userInfo.setRegister("");
                } else if (cardNum.equals("")) {
                    userInfo.setType(100801);
                } else if (cardNum.equals("")) {
                    userInfo.setType(100802);
                }
                broadcastUserInfo(mac, userInfo);
                // Moves on while another item follows: with 3 items and listIndex 1, 3 > 2 sends
                // item 2; at index 2, 3 > 3 fails, so the index resets and a true result ends the
                // chain.
                if (pendingList.size() > 0
                        && pendingList.size() > listIndex + 1) {
                    listIndex++;
                    write(mac, pendingList);
                } else {
                    listIndex = 0;
                    broadcastResult(mac, true);
                }
            }
        }
        receiveBuffer.setLength(0);
    }

    /**
     * Decodes a completed text reply into one of four families chosen by markers: command
     * responses with a one-digit code, device status, card or record entries, and free-form
     * messages. Command responses can continue queuedList through sendNextQueued or end the chain
     * with broadcastResult.
     */
    private void parseResponse(String address) {
        if (receiveBuffer.toString().contains("")) {
            String data = receiveBuffer.toString();
            if (data.contains("") && data.contains("")) {
                ResponseMsg response = new ResponseMsg();
                if (data.contains("") && data.split("")[2] != null) {
                    // The response code is the first character of the third separator-delimited
                    // field; digits 0 to 9 each get a fixed message, and any other character
                    // leaves the message unset.
                    String code = data.split("")[2].substring(0, 1);
                    response.setCode(code);
                    switch (code) {
                        case "0":
                            response.setMsg("");
                            break;
                        case "1":
                            response.setMsg("");
                            break;
                        case "2":
                            response.setMsg("");
                            break;
                        case "3":
                            response.setMsg("");
                            break;
                        case "4":
                            response.setMsg("");
                            break;
                        case "5":
                            response.setMsg("");
                            break;
                        case "6":
                            response.setMsg("");
                            break;
                        case "7":
                            response.setMsg("");
                            break;
                        case "8":
                            response.setMsg("");
                            break;
                        case "9":
                            response.setMsg("");
                            break;
                    }
                }
                // The first matching content marker sets the response type, so the order of these
                // checks matters when a reply contains several markers.
                if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                } else if (receiveBuffer.toString().contains("")) {
                    response.setType("");
                }
                broadcastResponse(address, response);
                // A code equal to the first expected value continues the queue; when the queue is
                // empty, only the three listed types broadcast a final true result.
                if ("".equals(response.getCode())) {
                    if (queuedList != null && queuedList.size() > 0) {
                        sendNextQueued(address);
                    } else {
                        if ("".equals(response.getType())
                                || "".equals(response.getType())
                                || "".equals(response.getType())) {
                            broadcastResult(address, true);
                        }
                    }
                } else {
                    // A code different from the second expected value ends the chain with false;
                    // otherwise the queue continues, or the chain finishes with a result that
                    // depends on the type.
                    if (!"".equals(response.getCode())) {
                        broadcastResult(address, false);
                    } else {
                        if (queuedList != null && queuedList.size() > 0) {
                            sendNextQueued(address);
                        } else {
                            if ("".equals(response.getType())) {
                                broadcastResult(address, true);
                            } else {
                                broadcastResult(address, false);
                            }
                        }
                    }
                }
            }
        } else if (receiveBuffer.toString().contains("")) {
            String data = receiveBuffer.toString();
            if (data.contains("") && data.contains("")) {
                if (data.contains("")) {
                    String statusList[] = data.split("");
                    // Status is accepted only when the split yields exactly five fields: device
                    // type, version code, MAC and time, with the time cut to its first 14
                    // characters when longer.
                    if (statusList.length == 5) {
                        DeviceStatus status = new DeviceStatus();
                        status.setCode("");
                        status.setType("");
                        status.setDev_type(statusList[1]);
                        status.setVersionCode(statusList[2]);
                        status.setMac(statusList[3]);
                        if (statusList[4] != null && statusList[4].length() > 14) {
                            status.setTime(statusList[4].substring(0, 14));
                        }
                        broadcastDeviceStatus(address, status);
                    }
                }
                receiveBuffer.setLength(0);
            }
        } else if (!receiveBuffer.toString().contains("")) {
            if (receiveBuffer.toString().contains("")) {
                String data = receiveBuffer.toString();
                // A CardRecord is broadcast on every call on this path; its address and time are
                // filled only when the frame is complete and splits into at least five fields.
                CardRecord cardRecord = new CardRecord();
                cardRecord.setCode("");
                cardRecord.setCount("");
                if (data.contains("") && data.contains("")) {
                    data = data.substring(1, data.indexOf(""));
                    String[] dataList = data.split("");
                    if (dataList.length >= 5) {
                        cardRecord.setCode("");
                        cardRecord.setType("");
                        cardRecord.setPhoneMac(dataList[3]);
                        cardRecord.setCardTime(dataList[4]);
                    }
                    receiveBuffer.setLength(0);
                }
                broadcastCardRecord(address, cardRecord);
            } else if (receiveBuffer.toString().contains("")) {
                String res = receiveBuffer.toString();
                if (res.contains("") && res.contains("")) {
                    res = res.substring(1, res.indexOf(""));
                    String[] resList = res.split("");
                    // A reply with fewer than two fields is reported as a failed operation;
                    // otherwise the second field selects the response.
                    if (resList.length < 2) {
                        broadcastResult(address, false);
                    } else {
                        ResponseMsg response = new ResponseMsg();
                        switch (resList[1]) {
                            case "1":
                                response.setCode("");
                                response.setType("");
                                response.setMsg("");
                                break;
                            case "2":
                                response.setCode("");
                                response.setType("");
                                response.setMsg("");
                                break;
                            case "3":
                                // Result 3 is treated as success or failure based on the fourth
                                // field, and it is left unset when that field is missing.
                                if (resList.length >= 4) {
                                    if ("".equals(resList[3])) {
                                        response.setCode("");
                                        response.setType("");
                                        response.setMsg("");
                                    } else {
                                        response.setCode("");
                                        response.setType("");
                                        response.setMsg("");
                                    }
                                }
                                break;
                            default:
                                response.setCode("");
                                response.setType("");
                                response.setMsg("");
                                break;
                        }
                        broadcastResponse(address, response);
                    }
                }
            }
        } else {
            String data = receiveBuffer.toString();
            if (data.contains("") && data.contains("")) {
                // The message is the text strictly between two markers; the +1 skips the opening
                // marker character.
                String msg = data.substring(
                        data.indexOf("") + 1,
                        data.indexOf(""));
                ResponseMsg response = new ResponseMsg();
                response.setCode("");
                response.setType("");
                response.setMsg(msg);
                broadcastResponse(address, response);
                receiveBuffer.setLength(0);
            }
        }
        // The buffer is always discarded at the end, so text that did not complete a frame here is
        // lost, and receiveBytes starts the next reply afresh.
        receiveBuffer = null;
    }

    /**
     * Extracts the payload of a completed binary reply, decrypts it with BlueProtocol.decrypt and
     * broadcasts it as a response message.
     */
    private void decodeBinary(String mac){
        ResponseMsg response = new ResponseMsg();
        response.setType("");
        response.setCode("");
        // The payload length is read again from the header text still held in receiveBuffer;
        // without that text it is 0, and an empty array is decrypted.
        int len = receiveBuffer != null ? Integer.parseInt(receiveBuffer.toString()
                .split("")[3]) : 0;
        byte[] temp = new byte[len];
        // Payload bytes start right after the 16-byte header.
        for (int i = 0; i < len; ++i) {
            temp[i] = receiveData[(i + 16)];
        }
        // Both buffers are cleared before decrypting, so a decrypt failure still leaves the
        // receiver ready for the next reply; the response is broadcast anyway, with no message
        // set.
        receiveData = null;
        receiveBuffer = null;
        try {
            String msg = BlueProtocol.decrypt(temp);
            response.setMsg(msg);
        } catch (Exception ex) {
            com.google.a.a.a.a.a.a_2.printStackTrace(ex);
        }
        broadcastResponse(mac, response);
    }

    private void debugLog(String message){
        // Debug output is switched off.
    }

    // ==============================================================================
    // Part of API.
    // ==============================================================================


    public static BlueApiClient getInstance(){
        // Creates the singleton on first use; init also goes through here.
        if (instance == null){
            instance = new BlueApiClient();
        }
        return instance;
    }

    /**
     * Binding is asynchronous: the instance returned here has a null bleService until
     * onServiceConnected runs, so calls made before then return false or do nothing.
     */
    public static BlueApiClient init(Activity context){
        Intent intent = new Intent(context, BleService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        return getInstance();
    }

    /**
     * Unbinds the shared connection; it must be given the same kind of Context that was used in
     * init.
     */
    public static void release(Activity context){
        context.unbindService(serviceConnection);
    }


    // ==============================================================================
    // Ble
    // ==============================================================================

    boolean connected;
    BleService bleService;
    /**
     * Service callbacks: connect and disconnect become address-only broadcasts, service discovery
     * subscribes to the reply characteristic, and each notification value feeds the receive state
     * machine.
     */
    final BleCallback bleCallback = new BleCallback() {
        @Override
        public void onConnected(String mac) {
            broadcastAction(mac, "");
        }

        @Override
        public void onDisconnected(String mac) {
            broadcastAction(mac, "");
        }

        // Subscribing here, rather than on connect, relies on the GATT services being known at
        // this point.
        @Override
        public void onServicesDiscovered(String mac) {
            writeByType(mac);
        }

        @Override
        public void onCharacteristicChanged(String mac, BluetoothGattCharacteristic characteristic) {
            receiveBytes(mac, characteristic.getValue());
        }
    };

    /**
     * A null address or an unbound service counts as not connected.
     */
    public boolean isConnected(String mac){
        if (bleService == null || mac == null){
            return false;
        }
        return bleService.getConnectionState(mac) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Returns false when unbound; otherwise returns the service's result for starting the
     * connection, with autoConnect passed through.
     */
    public boolean connect(String mac, boolean autoConnect){
        if (bleService == null){
            return false;
        }else {
            return bleService.connectDevice(mac, autoConnect);
        }
    }

    public void disconnect(String mac){
        if (bleService != null){
            bleService.disconnectDevice(mac);
        }
    }

    public BluetoothGatt getBluetoothGatt(String mac){
        return bleService != null ? bleService.getGatt(mac) : null;
    }

    public List<BluetoothDevice> getConnectedDevices(){
       return bleService != null ? bleService.getConnectedDevices() : new ArrayList<BluetoothDevice>();
    }

    /**
     * Writes to an explicit service and characteristic; the current encrypt flag is passed with
     * every write, and the call returns false when the service is unbound.
     */
    public boolean send(String mac, UUID serviceUUID, UUID charactersticUuid, byte[] data){
        boolean write = false;
        if (bleService != null) {
            BluetoothGatt gatt = bleService.getGatt(mac);
            BluetoothGattCharacteristic characteristic = GattHelper.findCharacteristic(gatt,
                    serviceUUID, charactersticUuid);
            write = bleService.writeCharacteristic(gatt, characteristic, data, encrypt);
        }
        return write;
    }

    /**
     * Uses the same UUID selection by currentType as writeByType; every packet posted by
     * sendPayload and sendBytesChunked goes through this overload.
     */
    public boolean send(String mac, byte[] data){
        UUID serviceUUID = null;
        UUID characteristicUUID = null;
        switch (currentType) {
            case "JT":
                serviceUUID = UUID.fromString("");
                characteristicUUID = UUID.fromString("");
                break;
            case "XMT":
                serviceUUID = UUID.fromString("");
                characteristicUUID = UUID.fromString("");
                break;
            case "ID":
            default:
                serviceUUID = UUID.fromString("");
                characteristicUUID = UUID.fromString("");
                break;
        }
        return send(mac, serviceUUID, characteristicUUID, data);
    }

    /**
     * Short-circuits to false when no service is bound.
     */
    public boolean requestMtu(String mac, int mtu){
        return bleService != null && bleService.requestMtu(mac, mtu);
    }

    /**
     * Stored locally for send and pushed to the service when bound; a value set before binding is
     * overwritten by bindBleService's setEncrypt(false).
     */
    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        if (bleService != null) {
            bleService.setEncryptEnabled(encrypt);
        }
    }


    /**
     * Set this before connecting, because writeByType reads it when services are discovered.
     */
    public void setmCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public String getCurrentType() {
        return currentType;
    }

    /**
     * Appends the list to the queue and sends its head at once; a call made while a chain is
     * running therefore sends one more item immediately, alongside the chain's own progress.
     */
    public void tongBuWrite(String mac, List<UserInfo> list) {
        if (queuedList == null) {
            queuedList = new ArrayList<>();
        }
        queuedList.addAll(list);
        sendNextQueued(mac);
    }

    /**
     * Replaces pendingList with a copy of the list and sends the item at listIndex, so callers
     * chain items through handleResponse rather than by passing an index.
     */
    public void write(String mac, List<UserInfo> list) {
        int index = listIndex;
        pendingList = new ArrayList<>();
        pendingList.addAll(list);
        // An index past the end sends nothing, but pendingList has already been replaced.
        if (index >= list.size()) {
            return;
        } else {
            // Types without a case here, such as 100404, leave pendingBytes as it was, so the
            // previous command is sent again.
            switch (list.get(index).getType()) {
                case 100200:
                    pendingBytes = BlueProtocol.buildAddUser(list.get(index));
                    break;
                case 100300:
                    pendingBytes = BlueProtocol.buildDeleteUser(list.get(index).cardNumber);
                    break;
                case 100500:
                    pendingBytes = BlueProtocol.buildModifyUser(list.get(index));
                    break;
                case 100400:
                    String note = list.get(index).getNote();
                    // Query mode defaults to 2 and becomes 1 when the item's note matches the
                    // expected text.
                    byte b = 2;
                    if (!note.equals("") && list.get(index).getNote().equals("")) {
                        b = 1;
                    }

                    pendingBytes = BlueProtocol.buildQuery(mac, b);
                    break;
                case 100700:
                    pendingBytes = BlueProtocol.buildUpdateUser(list.get(index));
                    break;
                case 100800:
                    pendingBytes = BlueProtocol.buildClearUsers(list.get(index));
                    break;
                case 100900:
                    // The time-range command always reads item 0, whatever listIndex is.
                    pendingBytes = BlueProtocol.buildTimeRange(list.get(0).getRange(), list.get(0).getSecond());
                    break;
                case 101000:
                    pendingBytes = BlueProtocol.buildEndRecord();
                    break;
            }
            // The built bytes are sent as upper-case hex text with a separator removed, split into
            // packets by sendPayload.
            sendPayload(mac, BlueProtocol.toHex(pendingBytes).replace("",
                    ""));
        }
    }

    /**
     * Maps a command type to a BlueProtocol builder, parsing the user JSON into the model class
     * that the command needs. Types 107200, 101400, 101410, 101420, 101440 and 102300 ignore user;
     * 102100 and 102500 take it as plain text. An unlisted type still passes data, at its initial
     * value, to sendPayload.
     */
    public void newWrite(String address, String user, int type) {

        String data = "";
        Gson gson = new Gson();
        switch (type) {
            case 107200:
                data = BlueProtocol.getVersion();
                break;
            case 101300:
                DoorInfo info = gson.fromJson(user, DoorInfo.class);
                data = BlueProtocol.buildOpenDoor(info.getDoorType(), info.getFloor(), info.getCellPsw(), info.getBPsw());
                break;
            case 101400:
                data = BlueProtocol.getStatus();
                break;
            case 101410:
                data = BlueProtocol.getCardList();
                break;
            case 101420:
                data = BlueProtocol.getRecords();
                break;
            case 101440:
                data = BlueProtocol.getLog();
                break;
            case 101600:
                AccessInfo access = gson.fromJson(user, AccessInfo.class);
                data = BlueProtocol.buildAccess(access.getPsw(), access.getTiHao(), access.getShanQu(), access.getMenjin());
                break;
            case 101700:
                PrivateScriptInfo privateScript = gson.fromJson(user, PrivateScriptInfo.class);
                data = BlueProtocol.buildPrivateScript(privateScript.getPrivateScriteStr());
                break;
            case 101900:
                UserInfo userInfo1 = gson.fromJson(user, UserInfo.class);
                data = BlueProtocol.buildUserRecord(userInfo1);
                break;
            case 101910:
                UserInfo userInfo = gson.fromJson(user, UserInfo.class);
                data = BlueProtocol.buildCardExtra(userInfo.cardNumber, userInfo.extra);
                break;
            case 102400:
                DoorInfo doorInfo = gson.fromJson(user, DoorInfo.class);
                // An empty user id is replaced by a fixed default before the command is built.
                data = BlueProtocol.buildOpenDoorUser(doorInfo.getDoorType(), doorInfo.getFloor(), TextUtils.isEmpty(doorInfo.getUserId()) ? "" : doorInfo.getUserId(), doorInfo.getCellPsw(), doorInfo.getBPsw());
                break;
            case 102300:
                data = BlueProtocol.getDoorList();
                break;
            case 102000:
                UserInfo userInfo2 = gson.fromJson(user, UserInfo.class);
                data = BlueProtocol.buildChangePhone(userInfo2.getPhoneMac(), userInfo2.getOldPhoneMac());
                break;
            case 102200:
                UserInfo userInfos = gson.fromJson(user, UserInfo.class);
                data = BlueProtocol.buildSetTime("" + userInfos.getRange(), "" + userInfos.getSecond());
                break;
            case 102100:
                data = BlueProtocol.buildPasswordCheck(user);
                break;
            case 102500:
                data = BlueProtocol.buildRemoveUser(user);
                break;
        }
        sendPayload(address, data);
    }

    /**
     * Builds vein-related commands from VeinInfo JSON. 107000 and 105000 call buildVein with
     * identical arguments, 105200 modifies and 105100 deletes by vein id, and any other type
     * returns without sending.
     */
    public void writeVein(String address, String user, int type) {
        Gson gson = new Gson();
        String data = "";
        switch (type) {
            // Index packets are sent straight away and return early, skipping the shared send at
            // the end.
            case 107100:
                VeinInfo veinInfo5 = gson.fromJson(user, VeinInfo.class);
                sendPayload(address, BlueProtocol.buildVeinIndex(veinInfo5.getIndex(), veinInfo5.getLenght(), veinInfo5.getInfo()));
                return;
            case 107000:
                VeinInfo veinInfo = gson.fromJson(user, VeinInfo.class);
                data = BlueProtocol.buildVein(veinInfo.getNewId(),
                        veinInfo.getFloors(), veinInfo.getLcxx(), veinInfo.getSjxz(), veinInfo.getDirect(),
                        veinInfo.getManager(), veinInfo.getYxqStart(), veinInfo.getYxqEnd(), veinInfo.getTimeStart(),
                        veinInfo.getTimeEnd(), veinInfo.getWeeks(), veinInfo.getVeinId(), "");
                debugLog("" + data);
                break;
            case 105000:
                VeinInfo veinInfo1 = gson.fromJson(user, VeinInfo.class);
                data = BlueProtocol.buildVein(veinInfo1.getNewId(), veinInfo1.getFloors(), veinInfo1.getLcxx(), veinInfo1.getSjxz(), veinInfo1.getDirect(),
                        veinInfo1.getManager(), veinInfo1.getYxqStart(), veinInfo1.getYxqEnd(), veinInfo1.getTimeStart(),
                        veinInfo1.getTimeEnd(), veinInfo1.getWeeks(), veinInfo1.getVeinId(), "");
                debugLog("" + data);
                break;
            case 105200:
                VeinInfo veinInfo2 = gson.fromJson(user, VeinInfo.class);
                data = BlueProtocol.buildVeinModify(veinInfo2.getNewId(), veinInfo2.getFloors(), veinInfo2.getLcxx(), veinInfo2.getSjxz(), veinInfo2.getDirect(),
                        veinInfo2.getManager(), veinInfo2.getYxqStart(), veinInfo2.getYxqEnd(), veinInfo2.getTimeStart(),
                        veinInfo2.getTimeEnd(), veinInfo2.getWeeks(), veinInfo2.getVeinId());
                debugLog("" + data);
                break;
            case 105100:
                VeinInfo veinInfo3 = gson.fromJson(user, VeinInfo.class);
                data = BlueProtocol.buildVeinDelete(veinInfo3.getVeinId());
                debugLog("" + data);
                break;
            default:
                return;
        }
        sendPayload(address, data);
    }

    /**
     * Normalises the version and code id to fixed widths before building the update command.
     * Version lengths 1 and 2 get a prefix, length 3 passes unchanged and any other length is
     * replaced. Code id lengths 1 to 3 get a prefix, length 4 passes and any other length is
     * replaced. The result is sent through sendPayload like any text command.
     */
    public void writeUpdateDev(String address, String version, String codeId,
                               byte[] bytes) {
        switch (version.length()) {
            case 1:
                version = "" + version;
                break;
            case 2:
                version = "" + version;
                break;
            case 3:
                break;
            default:
                version = "";
                break;
        }
        switch (codeId.length()) {
            case 1:
                codeId = "" + codeId;
                break;
            case 2:
                codeId = "" + codeId;
                break;
            case 3:
                codeId = "" + codeId;
                break;
            case 4:
                break;
            default:
                codeId = "";
                break;
        }
        String enable = BlueProtocol.buildUpdate(version, codeId, bytes);
        sendPayload(address, enable);
    }

}
