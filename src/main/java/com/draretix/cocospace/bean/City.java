/*
 * Holds one city record in private fields behind get/set pairs that store and return values
 * unchanged, with no validation or derived values; accessor names keep the underscores of the
 * field names.
 */
package com.draretix.cocospace.bean;

public class City {
    /**
     * Every field uses a wrapper type, so an unset value is null rather than 0; assigning
     * get_id(), getHot() or getHistory() to an int, or getUpdate_time() to a long, throws
     * NullPointerException on unboxing when the field is null.
     */
    private Integer _id;
    private String city_name_ch;
    private String city_name_en;
    private String city_code;
    private String city_index;
    private String airport_name;
    private Integer hot;
    private Integer history;
    private Long update_time;

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getCity_name_ch() {
        return city_name_ch;
    }

    public void setCity_name_ch(String city_name_ch) {
        this.city_name_ch = city_name_ch;
    }

    public String getCity_name_en() {
        return city_name_en;
    }

    public void setCity_name_en(String city_name_en) {
        this.city_name_en = city_name_en;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_index() {
        return city_index;
    }

    public void setCity_index(String city_index) {
        this.city_index = city_index;
    }

    public String getAirport_name() {
        return airport_name;
    }

    public void setAirport_name(String airport_name) {
        this.airport_name = airport_name;
    }

    public Integer getHot() {
        return hot;
    }

    public void setHot(Integer hot) {
        this.hot = hot;
    }

    public Integer getHistory() {
        return history;
    }

    public void setHistory(Integer history) {
        this.history = history;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }
}
