/*
 * Models one province with its cities and each city's area names, for the cascading address
 * picker.
 */
package com.draretix.cocospace.activity.mine.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json: {name, city:[{name, area:[...]}]}. Shown in the
 * address picker through getPickerViewText().
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    /**
     * Returns null when the province data has no city list.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        // The province name is the text shown in the picker column.
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
