/*
 * Holds a list of ListBean device records, each with string ids, a name, a model and an index,
 * plus an optional ConfigureBean holding maxFloor. Every value, including deviceIndex and
 * maxFloor, is a String, so the caller has to parse numbers: Integer.parseInt("12") gives 12, and
 * a non-numeric value throws NumberFormatException.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetElevatorListBean extends CommonBean {


  private List<ListBean> list;

  public List<ListBean> getList() {
    return list;
  }

  public void setList(List<ListBean> list) {
    this.list = list;
  }

    public static class ListBean {
      private String bluetoothId;
      /**
       * A nested object that may be null when absent, so getConfigure().getMaxFloor() needs a null
       * check on the first call.
       */
      private ConfigureBean configure;
      /**
       * deviceIndex is text even though it names an index; objId and objType below are also plain
       * strings, with no fixed set of values here.
       */
      private String deviceIndex;
      private String deviceModel;
      private String id;
      private String name;
      private String objId;
      private String objType;

      public String getBluetoothId() {
        return this.bluetoothId;
      }

      public ConfigureBean getConfigure() {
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

      public void setConfigure(ConfigureBean configure) {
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

        public static class ConfigureBean {
          /**
           * The only configuration value held, and it stays a String.
           */
          private String maxFloor;

          public String getMaxFloor() {
            return this.maxFloor;
          }

          public void setMaxFloor(String maxFloor) {
            this.maxFloor = maxFloor;
          }
        }
    }
}
