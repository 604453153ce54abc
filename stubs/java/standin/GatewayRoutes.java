/*
 * Part of the door-intercom REST API stand-in (see BackendServer): the alarm gateways (AJB hosts)
 * a house can bind, plus/bandAJBGateway (by device number and the gateway's password),
 * plus/bandQRAJBGateway (by the MAC of its QR code), plus/setAJBGatewayPsw, plus/unBandAJBGateway
 * (confirmed with the device number) and the gateway rows of plus/getCellBandList. Seed: one gateway,
 * device number 20240001 (printed as AJB20240001, password 040001), QR code A1B2C3D4E5F6; its
 * AppWeb user is AppWebServer.USER_ID. A wrong password or number is refused (302 / 404).
 * The request bodies name their fields after nHttpClient's parameters, not after what the callers
 * put in them; the names read below are those of the bodies, the comments say what they hold.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrovia.doorbellphone.util.AppUtils;

final class GatewayRoutes {
    static final class Gateway {
        final String code, mac, ajbUser;
        String password, cellId, serverIp = "";

        Gateway(String code, String mac, String ajbUser, String password) {
            this.code = code;
            this.mac = mac;
            this.ajbUser = ajbUser;
            this.password = password;
        }
    }

    final Gateway gateway = new Gateway("20240001", "A1:B2:C3:D4:E5:F6", AppWebServer.USER_ID, "040001");

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject bound() {
        JsonObject o = BackendServer.ok();
        o.addProperty("ajbAlert", gateway.ajbUser);
        o.addProperty("ajbPsw", gateway.password);
        o.addProperty("ajbServerip", gateway.serverIp);
        return o;
    }

    /** The gateway rows (type 2) of a house's bound devices. */
    void listBound(String cellId, JsonArray list) {
        if (cellId != null && cellId.equals(gateway.cellId)) {
            JsonObject info = new JsonObject();
            info.addProperty("ajbAlert", gateway.ajbUser);
            info.addProperty("ajbNum", gateway.code);
            info.addProperty("ajbServerip", gateway.serverIp);
            JsonObject item = new JsonObject();
            item.addProperty("type", 2);
            item.add("info", info);
            list.add(item);
        }
    }

    JsonObject answer(String path, JsonObject b) {
        switch (path) {
            case "plus/bandAJBGateway": {
                // cellId: the device number, pwd: its password (XTEA), gatewayInfoPwd: the house, roomId: the server
                if (!gateway.code.equals(str(b, "cellId"))) return BackendServer.error(404, "no such gateway");
                if (!gateway.password.equals(AppUtils.xteaDecrypt(str(b, "pwd")))) return BackendServer.error(302, "wrong password");
                gateway.cellId = str(b, "gatewayInfoPwd");
                gateway.serverIp = str(b, "roomId");
                return bound();
            }
            case "plus/bandQRAJBGateway": {
                // roomId: the MAC of the QR code, qryUserId: the house
                if (!gateway.mac.equalsIgnoreCase(str(b, "roomId"))) return BackendServer.error(404, "no such gateway");
                gateway.cellId = str(b, "qryUserId");
                return bound();
            }
            case "plus/setAJBGatewayPsw": {
                // userId: the gateway's AppWeb user, pwd / newPwd: old and new password (XTEA)
                if (!gateway.ajbUser.equals(str(b, "userId")) || !str(b, "cellId").equals(gateway.cellId)) {
                    return BackendServer.error(404, "gateway not bound here");
                }
                if (!gateway.password.equals(AppUtils.xteaDecrypt(str(b, "pwd")))) return BackendServer.error(302, "wrong password");
                gateway.password = AppUtils.xteaDecrypt(str(b, "newPwd"));
                return BackendServer.ok();
            }
            case "plus/unBandAJBGateway": {
                // userId: the gateway's AppWeb user, imei: the house, cellId: the device number typed to confirm
                if (!gateway.ajbUser.equals(str(b, "userId")) || !str(b, "imei").equals(gateway.cellId)) {
                    return BackendServer.error(404, "gateway not bound here");
                }
                if (!gateway.code.equals(str(b, "cellId"))) return BackendServer.error(302, "wrong device number");
                gateway.cellId = null;
                return BackendServer.ok();
            }
            default:
                return null;
        }
    }
}
