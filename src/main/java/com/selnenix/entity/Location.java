/*
 * Plain data holder for one payout location. The fields are public and also have getters and
 * setters, so both ways of access read and write the same value.
 */
package com.selnenix.entity;

import com.selnenix.Util.Adapterable;

/**
 * Payout location (agent branch) of a city, as GetCityLocations reads it.
 */
public class Location implements Adapterable {

    public String id;
    public String name;
    public String address;
    public String tel;
    public String open;
    /**
     * Latitude and longitude are strings, not numbers, so any numeric use needs a parse first.
     */
    public String latitude;
    public String longitude;
    public String agent;

    /**
     * No-argument constructor; all fields start null until they are set.
     */
    public Location() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Required by Adapterable; it returns the location's name.
     */
    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }
}
