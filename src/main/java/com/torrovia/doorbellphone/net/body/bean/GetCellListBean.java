/*
 * Holds a list of ListBean records, each naming an area, community, build and cell by id, name and
 * number, plus an int type and a disable string. ListBean can only be built through its
 * twelve-argument constructor, and setters change fields afterwards.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetCellListBean extends CommonBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
      private String area;
      private String areaId;
      private String buildId;
      private String buildName;
      private String buildNum;
      private String cellId;
      private String cellName;
      private String cellNum;
      private String communityId;
      private String communityName;
      /**
       * disable is a String, not a boolean, so its values are whatever text the source supplies.
       */
      private String disable;
      /**
       * Always set by the constructor, since there is no other way to make a ListBean; setType can
       * change it later.
       */
      private int type;

      /**
       * Declaring this constructor removes the implicit no-argument one, so every ListBean needs
       * all twelve values. The order differs from the field order: areaId comes before area, and
       * type before disable. Eleven of the twelve are Strings, so a swapped pair still compiles;
       * passing area first, for example, would store the area name in areaId.
       */
      public ListBean(String areaId, String area, String communityId, String communityName, String buildId, String buildName, String buildNum, String cellId, String cellName, String cellNum, int type, String disable) {
        this.areaId = areaId;
        this.area = area;
        this.communityId = communityId;
        this.communityName = communityName;
        this.buildId = buildId;
        this.buildName = buildName;
        this.buildNum = buildNum;
        this.cellId = cellId;
        this.cellName = cellName;
        this.cellNum = cellNum;
        this.type = type;
        this.disable = disable;
      }

      public String getArea() {
        return this.area;
      }

      public String getAreaId() {
        return this.areaId;
      }

      public String getBuildId() {
        return this.buildId;
      }

      public String getBuildName() {
        return this.buildName;
      }

      public String getBuildNum() {
        return this.buildNum;
      }

      public String getCellId() {
        return this.cellId;
      }

      public String getCellName() {
        return this.cellName;
      }

      public String getCellNum() {
        return this.cellNum;
      }

      public String getCommunityId() {
        return this.communityId;
      }

      public String getCommunityName() {
        return this.communityName;
      }

      public String getDisable() {
        return this.disable;
      }

      public int getType() {
        return this.type;
      }

      public void setArea(String area) {
        this.area = area;
      }

      public void setAreaId(String areaId) {
        this.areaId = areaId;
      }

      public void setBuildId(String buildId) {
        this.buildId = buildId;
      }

      public void setBuildName(String buildName) {
        this.buildName = buildName;
      }

      public void setBuildNum(String buildNum) {
        this.buildNum = buildNum;
      }

      public void setCellId(String cellId) {
        this.cellId = cellId;
      }

      public void setCellName(String cellName) {
        this.cellName = cellName;
      }

      public void setCellNum(String cellNum) {
        this.cellNum = cellNum;
      }

      public void setCommunityId(String communityId) {
        this.communityId = communityId;
      }

      public void setCommunityName(String communityName) {
        this.communityName = communityName;
      }

      public void setDisable(String disable) {
        this.disable = disable;
      }

      public void setType(int type) {
        this.type = type;
      }
    }
}
