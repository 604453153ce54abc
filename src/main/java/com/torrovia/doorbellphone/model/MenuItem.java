package com.torrovia.doorbellphone.model;

/**
 * One cell of a menu grid: its label, its icon and the type the screen switches on when it is tapped.
 */
public class MenuItem {
    private String name;
    private int iconDrawableId;
    private int type;

    public MenuItem(String name, int iconDrawableId, int type) {
        this.name = name;
        this.iconDrawableId = iconDrawableId;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    public int getType() {
        return type;
    }
}
