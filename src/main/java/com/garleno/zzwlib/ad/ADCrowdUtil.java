/*
 * Chooses which of two ZZWAD candidates to serve by scoring each one's crowd JSON against the
 * user's phone operator, sex and age. The first call to crowd loads the stored user info string
 * and caches phone, sex and birthday in static fields, which all later calls share. Each candidate
 * starts at level 8 and loses 8 for an operator mismatch, 4 for a sex mismatch and 2 for an age
 * mismatch. The higher level wins. The three private checks turn any missing key or exception into
 * a mismatch.
 */
package com.garleno.zzwlib.ad;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garleno.zzwlib.util.CommonUtil;
import com.garleno.zzwlib.util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ADCrowdUtil {
    /**
     * Acts as the loaded flag: while it stays null, crowd reloads from SharedPreferencesUtil. Once
     * non-null, the cached fields are reused even if parsing failed and left them null.
     */
    private static String userBaseInfo;
    private static String phone;
    private static Integer userSex;
    /**
     * Holds a birthday as a yyyyMMdd integer such as 19980213, which crowd subtracts from today's
     * date in the same form.
     */
    private static Integer userBirthday;

    /**
     * 根据手机号码判断运营商
     *
     * @param phone 手机号码
     * @return 1:电信 2:联通 3:移动 0:未知
     */
    private static int phoneOperator(String phone) {
        // The lists are scanned in order and the first prefix match wins. 134 followed by 9 is in
        // no list, so a number starting 1349 returns 0. A null phone throws here, and
        // crowdCheckOperator catches that.
        String ctcc[] = new String[]{"133", "149", "153", "173", "177", "180", "181", "189", "191", "199"};
        String cucc[] = new String[]{"130", "131", "132", "145", "155", "156", "166", "171", "175", "176", "185", "186"};
        String cmcc[] = new String[]{"1340", "1341", "1342", "1343", "1344", "1345", "1346", "1347", "1348", "135", "136", "137", "138"
                , "139", "147", "150", "151", "152", "157", "158", "159", "172", "178", "182", "183", "184", "187", "188", "198"};

        for (int i=0; i<ctcc.length; i++) {
            if (phone.startsWith(ctcc[i])) return 1;
        }
        for (int i=0; i<cucc.length; i++) {
            if (phone.startsWith(cucc[i])) return 2;
        }
        for (int i=0; i<cmcc.length; i++) {
            if (phone.startsWith(cmcc[i])) return 3;
        }
        return 0;
    }

    /**
     * Passes only when the "operator" array is non-empty and its JSON text contains the operator
     * code as a substring. For example, [1,2] matched with code 2 gives "[1,2]" containing "2",
     * which is true.
     */
    private static boolean crowdCheckOperator(JSONObject crowdModel, String phone) {
        try {
            if (!crowdModel.containsKey("operator")
                    || crowdModel.getJSONArray("operator").size() <= 0
                    || !crowdModel.getJSONArray("operator").toJSONString().contains(String.valueOf(phoneOperator(phone)))) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The band is half-open. With low 18 and up 25, age 18 passes and age 25 fails. A crowd
     * without an "age" key counts as a mismatch.
     */
    private static boolean crowdCheckAge(JSONObject crowdModel, int age) {
        try {
            if (crowdModel.containsKey("age")) {
                int low = crowdModel.getJSONObject("age").getIntValue("low");
                int up = crowdModel.getJSONObject("age").getIntValue("up");
                if (age >= low && age < up) return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Uses the same substring test as the operator check, applied to the "sex" array. A missing or
     * empty array counts as a mismatch.
     */
    private static boolean crowdCheckSex(JSONObject crowdModel, int sex) {
        try {
            if (!crowdModel.containsKey("sex")
                    || crowdModel.getJSONArray("sex").size() <= 0
                    || !crowdModel.getJSONArray("sex").toJSONString().contains(String.valueOf(sex))) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * If kuadi's crowd does not parse to an object, flola is returned before any scoring. So flola
     * also wins when neither ad has a crowd.
     */
    public static ZZWAD crowd(Context context, ZZWAD flola, ZZWAD kuadi) {
        //初始化基本信息
        if (userBaseInfo == null) {
            // If this string fails to parse, the exception is swallowed and phone, sex and
            // birthday stay null.
            userBaseInfo = SharedPreferencesUtil.getUserBaseInfo(context);
            JSONObject jsonObject;
            try {
                jsonObject = JSONObject.parseObject(userBaseInfo);
                if (jsonObject.containsKey("phone")) phone = jsonObject.getString("phone");
                if (jsonObject.containsKey("sex")) userSex = jsonObject.getInteger("sex");
                if (jsonObject.containsKey("birthday")) userBirthday = jsonObject.getInteger("birthday");
            }catch (Exception ignored) {
            }
        }

        JSONObject flolaCrowd = null;
        JSONObject kuadriCrowd = null;
        try {
            flolaCrowd = JSONObject.parseObject(flola.getCrowd());
        } catch (Exception e) {
        }
        try {
            kuadriCrowd = JSONObject.parseObject(kuadi.getCrowd());
        } catch (Exception e) {
        }
        //只有一个，不需matching
        if (kuadriCrowd == null) return flola;
        if (flolaCrowd == null) return kuadi;

        // -1 means the sex is unknown, which skips the sex check for both candidates.
        int sex = -1;
        if (userSex!=null) sex = userSex;

        int age=-1;
        if (userBirthday!=null) {
            //old = today - userBirthday.    like: 20100218  - 19980213
            try {
                // The example in the comment above gives (20100218 - 19980213) / 10000 = 120005 /
                // 10000 = 12. With 20100210 instead, the result is 119997 / 10000 = 11, so the age
                // only rises once the birth month and day have passed. Locale.US keeps the digits
                // ASCII for parseLong.
                age = (int) ((Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(CommonUtil.getNowTime()))) - userBirthday) / 10000);
            }catch (Exception e){
            }
        }

        // Any candidate that passes the operator check keeps at least 8 - 4 - 2 = 2. Any candidate
        // that fails it keeps at most 0. So the operator match outweighs sex and age combined.
        int levelFlola = 8;
        int levelKuadi = 8;

        //运营商，不通过直接等级降8 。
        if (!crowdCheckOperator(flolaCrowd, phone)) levelFlola -= 8;
        if (!crowdCheckOperator(kuadriCrowd, phone)) levelKuadi -= 8;

        //性别，不通过降4
        if (sex >-1) {
            if (!crowdCheckSex(flolaCrowd, sex)) levelFlola -= 4;
            if (!crowdCheckSex(kuadriCrowd, sex)) levelKuadi -= 4;
        }

        //年龄，不通过降2
        if (age >-1) {
            if (!crowdCheckAge(flolaCrowd, age)) levelFlola -= 2;
            if (!crowdCheckAge(kuadriCrowd, age)) levelKuadi -= 2;
        }

        //终极判定，同级时取flola
        if (levelKuadi > levelFlola) return kuadi;
        return flola;
    }
}
