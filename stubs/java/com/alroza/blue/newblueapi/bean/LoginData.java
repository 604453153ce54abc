/*
 * Stand-in for the vendor BLE SDK's command body: user open command (type 102400), the SDK's other
 * name for the open-elevator body OpenOrderEntity.
 */
package com.alroza.blue.newblueapi.bean;

import com.alroza.blue.newblueapi.entity.OpenOrderEntity;

public class LoginData extends OpenOrderEntity {
}
