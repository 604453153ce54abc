/*
 * Stand-in for the vendor BLE SDK's BlueLib.createNewQRcode: the elevator QR code text. The vendor's
 * encoding is not in the tree; this one joins the fields with ',' in the order given.
 */
package com.alroza.blue.newblueapi;

public class BlueLib {
    public static String createNewQRcode(String time, String userId, String floor, String doorType, String cellPsw,
                                         String deviceIndex, String bPsw, String cellNum, String phone,
                                         String flag1, String flag2) {
        String[] fields = {time, userId, floor, doorType, cellPsw, deviceIndex, bPsw, cellNum, phone, flag1, flag2};
        StringBuilder qr = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                qr.append(',');
            }
            qr.append(fields[i] == null ? "" : fields[i]);
        }
        return qr.toString();
    }
}
