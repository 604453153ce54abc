/*
 * Holds a static table from integer error codes to message text for third-party communication,
 * filled once when the class loads. errors.get(code) returns null for any code not put here, such
 * as 2 or 405.
 */
package com.torrovia.doorbellphone.net;

import android.util.SparseArray;

/**
 * 和第三方通讯时候的错误信息
 */

public class ThirdpartyErrorInfo {
    /**
     * Public and mutable, so callers read it directly; SparseArray keeps its keys sorted, from 0
     * up to 501.
     */
    public static SparseArray<String> errors=new SparseArray<>();
    static {
        errors.put(0,"操作成功");
        errors.put(1,"操作失败");
        errors.put(300,"密码有误");
        errors.put(304,"该用户已存在");
        errors.put(308,"token已过时，请重新登陆！");
        errors.put(310,"没有该用户");
        errors.put(311,"没有Session");
        errors.put(312,"验证码错误");
        errors.put(313,"验证码失效 请重新获取");
        errors.put(315,"手机号码已存在");
        errors.put(316,"含有非法字符，请重新输入");
        errors.put(407,"没有该楼栋");
        errors.put(408,"没有该单元");
        errors.put(409,"该门牌已存在");
        errors.put(411,"操作太频繁,请稍后再试");
        errors.put(413,"没有该小区管理商");
        errors.put(414,"没有该小区");
        errors.put(500,"权限不足");
        errors.put(501,"没有该管理员");
    }
}
