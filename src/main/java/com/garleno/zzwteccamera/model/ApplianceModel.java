package com.garleno.zzwteccamera.model;

/** One appliance type of the infrared picker: its name, icon and whether it is chosen. */
public class ApplianceModel {
    private String name;
    private int drawable;
    private boolean select;

    public ApplianceModel(String name, int drawable, boolean select) {
        this.name = name;
        this.drawable = drawable;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return drawable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
