/*
 * Holds a destination country's id, name and receive network, plus its list of ServiceType
 * entries. It implements Adapterable by exposing the name through getName.
 */
package com.selnenix.entity;

import com.selnenix.Util.Adapterable;

import java.util.ArrayList;

public class DestinationCountry implements Adapterable {
    /**
     * Read and written through getId and setId.
     */
    public int destinationCountryId;
    public String name, receiveNetwork;
    /**
     * The list is stored by reference: the constructor and setter keep the caller's list, and the
     * getter returns that same list, so later changes by either side are shared. It is null after
     * the no-argument constructor.
     */
    public ArrayList<ServiceType> serviceTypes;

    public int getId() {
        return destinationCountryId;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getReceiveNetwork() {
        return receiveNetwork;
    }

    public ArrayList<ServiceType> getServiceTypes() {
        return serviceTypes;
    }

    public void setId(int id) {
        destinationCountryId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiveNetwork(String receiveNetwork) {
        this.receiveNetwork = receiveNetwork;
    }

    public void setServiceTypes(ArrayList<ServiceType> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    /**
     * All four values are stored as given, including a null service-type list.
     */
    public DestinationCountry(int destinationCountryId, String name, String receiveNetwork, ArrayList<ServiceType> serviceTypes) {
        this.destinationCountryId = destinationCountryId;
        this.name = name;
        this.receiveNetwork = receiveNetwork;
        this.serviceTypes = serviceTypes;
    }

    public DestinationCountry() {
    }
}
