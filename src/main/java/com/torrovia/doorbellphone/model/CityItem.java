/*
 * A plain holder of three strings for one list row.
 */
package com.torrovia.doorbellphone.model;

/** A row of the city/community list: name, its sort letter(s), id. */
public class CityItem {
    private String name;
    private String sortLetters;
    private String id;

    /**
     * Leaves all three fields null until the setters run.
     */
    public CityItem() {
    }

    /**
     * The arguments go name, sortLetters, id. All three are strings, so swapped arguments still
     * compile.
     */
    public CityItem(String name, String sortLetters, String id) {
        this.name = name;
        this.sortLetters = sortLetters;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
