/*
 * Plain data holder for one mobile operator record, filled either by the seven-argument
 * constructor or field by field through setters or direct access to the public fields. It
 * implements Adapterable by returning the name field from getName.
 */
package com.selnenix.entity;

import com.selnenix.Util.Adapterable;

/**
 * Contains information for mobile operator.
 */
public class MobileOperator implements Adapterable {

    public int id;
    public String mcc; // Mobile Country Code
    public String mnc; // Mobile Network Code
    public String name; //operator's name
    public String agentId;
    public int length;
    public int startDigits;


    /**
     * Leaves every int at 0 and every String null until setters or direct assignments fill them.
     */
    public MobileOperator() {
    }

    /**
     * Assigns seven fields but not receiveNetworkCode, which stays null until
     * setReceiveNetworkCode is called.
     */
    public MobileOperator(int id, String mcc, String mnc, String name, String agentId, int length, int startDigits) {
        this.id = id;
        this.mcc = mcc;
        this.mnc = mnc;
        this.name = name;
        this.agentId = agentId;
        this.length = length;
        this.startDigits = startDigits;
    }

    public String getAgentId() {
        return agentId;
    }

    public int getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    // Returns Mobile Operator's name
    @Override
    public String getName() {
        return name;
    }

    public String getReceiveNetworkCode() {
        return receiveNetworkCode;
    }

    public int getStartDigits() {
        return startDigits;
    }

    public void setAgentId(String agentId) {
        this.agentId =  agentId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiveNetworkCode(String receiveNetworkCode) {
        this.receiveNetworkCode = receiveNetworkCode;
    }

    public void setStartDigits(int startDigits) {
        this.startDigits = startDigits;
    }

    /**
     * Declared after the methods, yet an ordinary instance field like the others;
     * getReceiveNetworkCode returns null while it is unset.
     */
    public String receiveNetworkCode;

}
