/*
 * Holds a campaign's identifiers, discount, point value, service type and name. Fields are public
 * and there is no explicit constructor, so every int starts at 0, the discount at 0.0 and both
 * Strings at null until set.
 */
package com.selnenix.entity;

public class Campaigns {
    /**
     * These are numeric ids of the campaign and its send and receive countries; nothing here
     * checks them against Country records.
     */
    public int campaignId,
            sendCountryId,
            receiveCountryId;
    public int sendCurrencyId;
    public int rankId;
    /**
     * Held as a double, so whether it is a fraction or a percentage is left to the code that
     * applies it.
     */
    public double discount;
    public int point;
    /**
     * serviceType is free text, not tied to the ServiceType type used by DestinationCountry.
     */
    public String serviceType, name;

    /**
     * Each getter and setter pair just reads or writes the matching public field.
     */
    public int getCampaignId() {
        return campaignId;
    }

    public double getDiscount() {
        return discount;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }

    public int getRankId() {
        return rankId;
    }

    public int getReceiveCountryId() {
        return receiveCountryId;
    }

    public int getSendCountryId() {
        return sendCountryId;
    }

    public int getSendCurrencyId() {
        return sendCurrencyId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public void setReceiveCountryId(int receiveCountryId) {
        this.receiveCountryId = receiveCountryId;
    }

    public void setSendCountryId(int sendCountryId) {
        this.sendCountryId = sendCountryId;
    }

    public void setSendCurrencyId(int sendCurrencyId) {
        this.sendCurrencyId = sendCurrencyId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

}
