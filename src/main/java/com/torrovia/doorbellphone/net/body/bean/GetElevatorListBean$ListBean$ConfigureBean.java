package com.torrovia.doorbellphone.net.body.bean;

public class GetElevatorListBean$ListBean$ConfigureBean {
  /**
   * Held as a string, so parse it before comparing floors, since "9".compareTo("12") is positive.
   */
  private String maxFloor;

  public String getMaxFloor() {
    return this.maxFloor;
  }

  public void setMaxFloor(String maxFloor) {
    this.maxFloor = maxFloor;
  }
}
