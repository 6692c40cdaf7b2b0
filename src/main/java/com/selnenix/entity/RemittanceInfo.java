/*
 * Process-wide holder for a remittance being assembled. A lazily created static instance collects
 * country ids, bank and routing choices, message text and links to a Receiver and a Remittance.
 * Callers reach it through getInstance and fill it via setters. clearRemittanceInfo drops it, so
 * the next getInstance call starts again from the field defaults.
 */
package com.selnenix.entity;

import com.google.gson.JsonObject;

public class RemittanceInfo {

    /**
     * Public and static, so any code can replace or null it directly without going through
     * getInstance.
     */
    public static RemittanceInfo instance;

    /**
     * Builds the object on the first call, or on the first call after clearRemittanceInfo; every
     * later call returns that same object.
     */
    public static RemittanceInfo getInstance() {
        if (instance == null) {
            instance = new RemittanceInfo();
        }
        return instance;
    }

    /**
     * Drops only the static reference: an object a caller already holds keeps its values but is no
     * longer the one getInstance hands out.
     */
    public void clearRemittanceInfo() {
        instance = null;
    }

    public int sendCountryId;
    public int receiveCountryId;

    /**
     * Starts null and is held as given; nothing here reads values out of it.
     */
    public JsonObject jsonRemittancePrice;
    /**
     * bankId and cityId start at -1 and the strings start empty, so an unset value here differs
     * from the 0 and null defaults a fresh Remittance has.
     */
    public int bankId = -1;
    public String bankName = "";
    public int cityId = -1;
    public String branch = "";
    public String account = "";
    public String mobileOperatorNumber = "";
    public String swift = "";
    public String route = "";

    public String sort = "";
    /**
     * Unlike its neighbours, sendReason has no initializer and starts null.
     */
    public String sendReason;
    public String thirdParty = "";
    public String message = "";
    public String receiveAgent="";

    /**
     * Neither object is created here; both stay null until their setters are called.
     */
    public Receiver receiver;
    public Remittance remittance;

    /**
     * Starts at 1; as an int it accepts any value, and the class attaches no meaning to other
     * numbers.
     */
    public int visibilityMessage = 1;

    public String getAccount() {
        return account;
    }

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranch() {
        return branch;
    }

    public int getCityId() {
        return cityId;
    }

    public JsonObject getJsonRemittancePrice() {
        return jsonRemittancePrice;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileOperatorNumber() {
        return mobileOperatorNumber;
    }

    public String getReceiveAgent() {
        return receiveAgent;
    }

    public int getReceiveCountryId() {
        return receiveCountryId;
    }

    public Receiver getReceiver() {
        return receiver;
    }

    public Remittance getRemittance() {
        return remittance;
    }

    public String getRoute() {
        return route;
    }



    public int getSendCountryId() {
        return sendCountryId;
    }

    public String getSendReason() {
        return sendReason;
    }

    public String getSort() {
        return sort;
    }

    public String getSwift() {
        return swift;
    }

    public String getThirdParty() {
        return thirdParty;
    }


    public int getVisibilityMessage() {
        return visibilityMessage;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setJsonRemittancePrice(JsonObject jsonRemittancePrice) {
        this.jsonRemittancePrice = jsonRemittancePrice;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobileOperatorNumber(String mobileOperatorNumber) {
        this.mobileOperatorNumber = mobileOperatorNumber;
    }

    public void setReceiveAgent(String receiveAgent) {
        this.receiveAgent = receiveAgent;
    }

    public void setReceiveCountryId(int receiveCountryId) {
        this.receiveCountryId = receiveCountryId;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public void setRemittance(Remittance remittance) {
        this.remittance = remittance;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSendCountryId(int sendCountryId) {
        this.sendCountryId = sendCountryId;
    }

    public void setSendReason(String sendReason) {
        this.sendReason = sendReason;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }

    public void setVisibilityMessage(int visibilityMessage) {
        this.visibilityMessage = visibilityMessage;
    }
}
