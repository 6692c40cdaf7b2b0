/*
 * Data holder pairing a service type id and name with a list of Currency entries; getName
 * satisfies Adapterable.
 */
package com.selnenix.entity;

import com.selnenix.Util.Adapterable;

import java.util.ArrayList;

public class ServiceType implements Adapterable {

    public String id;
    public String name;
    /**
     * Stored and returned as the same reference, so callers share one ArrayList and can change it;
     * it stays null after the empty constructor.
     */
    public ArrayList<Currency> currencies;

    public ServiceType() {
    }

    public ArrayList<Currency> getCurrencies() {
        return currencies;
    }

    public String getId() {
        return id;
    }

    //Returns ServiceType name
    @Override
    public String getName() {
        return name;
    }

    public void setCurrencies(ArrayList<Currency> currencies) {
        this.currencies = currencies;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ServiceType(String id, String name, ArrayList<Currency> currencies) {
        this.id = id;
        this.name = name;
        this.currencies = currencies;
    }
}
