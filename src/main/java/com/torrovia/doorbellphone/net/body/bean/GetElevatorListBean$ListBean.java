package com.torrovia.doorbellphone.net.body.bean;

/**
 * One elevator device. deviceIndex is a string here, unlike the int index of the door beans, so
 * values compare as text unless parsed.
 */
public class GetElevatorListBean$ListBean {
  private String bluetoothId;
  /**
   * Null when no configure block was set, so check it before reading maxFloor.
   */
  private GetElevatorListBean$ListBean$ConfigureBean configure;
  private String deviceIndex;
  private String deviceModel;
  private String id;
  private String name;
  private String objId;
  private String objType;

  public String getBluetoothId() {
    return this.bluetoothId;
  }

  public GetElevatorListBean$ListBean$ConfigureBean getConfigure() {
    return this.configure;
  }

  public String getDeviceIndex() {
    return this.deviceIndex;
  }

  public String getDeviceModel() {
    return this.deviceModel;
  }

  public String getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public String getObjId() {
    return this.objId;
  }

  public String getObjType() {
    return this.objType;
  }

  public void setBluetoothId(String bluetoothId) {
    this.bluetoothId = bluetoothId;
  }

  public void setConfigure(GetElevatorListBean$ListBean$ConfigureBean configure) {
    this.configure = configure;
  }

  public void setDeviceIndex(String deviceIndex) {
    this.deviceIndex = deviceIndex;
  }

  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setObjId(String objId) {
    this.objId = objId;
  }

  public void setObjType(String objType) {
    this.objType = objType;
  }
}
