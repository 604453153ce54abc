package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetElevatorListBean extends CommonBean {


  /**
   * Null until set, so check it before iterating.
   */
  private List<GetElevatorListBean$ListBean> list;

  public List<GetElevatorListBean$ListBean> getList() {
    return list;
  }

  public void setList(List<GetElevatorListBean$ListBean> list) {
    this.list = list;
  }


}
