/*
 * Provides a city id and name pair that implements Adapterable, so adapters show cityName through
 * getName.
 */
package com.selnenix.entity;

import com.selnenix.Util.Adapterable;

public class City implements Adapterable {

    public int cityId;
    public String cityName;

    public int getId() {
        return cityId;
    }

    @Override
    public String getName() {
        return cityName;
    }

    public void setId(int id) {
        cityId = id;
    }

    public void setName(String name) {
        cityName = name;
    }

    public City() {
    }

    /**
     * Sets both fields; the no-argument form leaves the id at 0 and the name null.
     */
    public City(int cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }
}
