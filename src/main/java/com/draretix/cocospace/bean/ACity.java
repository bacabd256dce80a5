package com.draretix.cocospace.bean;

/**
 * A row of the city list built by utils/CityUtils: the City read from the city database, the
 * row's type and its label (e.g. an index letter).
 */
public class ACity {
    private int type;
    private String label;
    private City city;

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCity(City city) {
        this.city = city;
    }
}
