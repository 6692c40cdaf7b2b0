/*
 * Data holder for one remittance: amounts, sender and receiver country, currency and group ids,
 * bank routing details, payment data and a Gson JsonObject. The only constructor is empty, so
 * every number starts at 0 and every reference at null. Fields are public and are set one by one,
 * through setters or directly.
 */
package com.selnenix.entity;

import com.google.gson.JsonObject;

public class Remittance {

    /**
     * discount, totalPaid, payout and recording are stored as given; the class performs no
     * arithmetic or range check on any of them.
     */
    public double discount;
    public int cityId;
    /**
     * route, sort, swift and account share names with fields on Receiver and RemittanceInfo, but
     * they are separate fields that nothing here keeps in step.
     */
    public String route;
    public int bankId;
    public String bankName;
    public int receiverId;
    public double totalPaid;
    public String swift;
    public String sort;
    public String account;
    public int sendCountryId;
    public int receiveGroupId;

    public double payout;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    public String sendDate;
    public String receiverMessage;
    /**
     * Read through getRemObject and written through setRemJson, so the two accessor names differ
     * from each other and from the field.
     */
    public JsonObject remJson;
    public String agentId;
    public String paymentReference;
    public String paymentMethod;
    public String receiveBranch;
    public String sendReason;
    public double recording;
    public int receiveCurrencyId;
    public int receiveCountryId;
    public int sendGroupId;
    public String serviceType;
    public String networkCode;
    public int sendCurrencyId;
    /**
     * Held as an int, so any value may be stored; the class attaches no meaning to particular
     * values.
     */
    public int needShiftAuthenticate;
    /**
     * Starts at 0 with the empty constructor, and nothing here limits which values are accepted.
     */
    public int status;

    public Remittance() {
    }

    public String getAccount() {
        return account;
    }

    public String getAgentId() {
        return agentId;
    }

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public int getCityId() {
        return cityId;
    }

    public double getDiscount() {
        return discount;
    }

    public int getNeedShiftAuthenticate() {
        return needShiftAuthenticate;
    }

    /**
     * Returns networkCode even though the method is spelled Netowrk; the setter uses the same
     * spelling, so callers must match it.
     */
    public String getNetowrkCode() {
        return networkCode;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentReference() {
        return paymentReference;
    }

    public double getPayout() {
        return payout;
    }

    public String getReceiveBranch() {
        return receiveBranch;
    }

    public int getReceiveCountryId() {
        return receiveCountryId;
    }

    public int getReceiveCurrencyId() {
        return receiveCurrencyId;
    }

    public int getReceiveGroupId() {
        return receiveGroupId;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public String getReceiverMessage() {
        return receiverMessage;
    }

    public double getRecording() {
        return recording;
    }

    /**
     * Returns the same JsonObject reference that setRemJson stored, so a change made through it is
     * seen by every holder of this Remittance.
     */
    public JsonObject getRemObject() {
        return remJson;
    }

    public String getRoute() {
        return route;
    }

    public int getSendCountryId() {
        return sendCountryId;
    }

    public int getSendCurrencyId() {
        return sendCurrencyId;
    }

    public String getSendDate() {
        return sendDate;
    }

    public int getSendGroupId() {
        return sendGroupId;
    }

    public String getSendReason() {
        return sendReason;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getSwift() {
        return swift;
    }

    public double getTotalPaid() {
        return totalPaid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setNeedShiftAuthenticate(int needShiftAuthenticate) {
        this.needShiftAuthenticate = needShiftAuthenticate;
    }

    public void setNetowrkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public void setPayout(double payout) {
        this.payout = payout;
    }

    public void setReceiveBranch(String receiveBranch) {
        this.receiveBranch = receiveBranch;
    }

    public void setReceiveCountryId(int receiveCountryId) {
        this.receiveCountryId = receiveCountryId;
    }

    public void setReceiveCurrencyId(int receiveCurrencyId) {
        this.receiveCurrencyId = receiveCurrencyId;
    }

    public void setReceiveGroupId(int receiveGroupId) {
        this.receiveGroupId = receiveGroupId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverMessage(String receiverMessage) {
        this.receiverMessage = receiverMessage;
    }

    public void setRecording(double recording) {
        this.recording = recording;
    }

    public void setRemJson(JsonObject remJson) {
        this.remJson = remJson;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSendCountryId(int sendCountryId) {
        this.sendCountryId = sendCountryId;
    }

    public void setSendCurrencyId(int sendCurrencyId) {
        this.sendCurrencyId = sendCurrencyId;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setSendGroupId(int sendGroupId) {
        this.sendGroupId = sendGroupId;
    }

    public void setSendReason(String sendReason) {
        this.sendReason = sendReason;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public void setTotalPaid(double totalPaid) {
        this.totalPaid = totalPaid;
    }


}
