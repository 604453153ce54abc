package com.torrovia.doorbellphone.model;

/**
 * One linked output of the alarm host as the AppWeb host lists it (Option/getSwitchStatu): the
 * device number, the output id, its state (0 off, 1 on) and its name.
 */
public class DeviceOutput {
    private int device_num;
    private int output_id;
    private int output_state;
    private String name;

    public DeviceOutput(int device_num, int output_id, int output_state, String name) {
        this.device_num = device_num;
        this.output_id = output_id;
        this.output_state = output_state;
        this.name = name;
    }

    public int getDevice_num() {
        return device_num;
    }

    public int getOutput_id() {
        return output_id;
    }

    public int getOutput_state() {
        return output_state;
    }

    public void setOutput_state(int output_state) {
        this.output_state = output_state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
