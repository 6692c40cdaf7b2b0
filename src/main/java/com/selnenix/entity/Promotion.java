/*
 * Data holder for a promotion code and its discount, built empty and filled through setters, or
 * built in one call through the seven-argument constructor.
 */
package com.selnenix.entity;

public class Promotion {

    public int promotionCodeId;
    public int promotionId;
    public String promotionName;
    public String promotionCode;
    /**
     * Stored exactly as given with no range check; an empty Promotion starts at 0.0.
     */
    public double discount;
    /**
     * Both dates are kept as plain strings; nothing here parses them or checks that startDate
     * comes before endDate.
     */
    public String startDate;
    public String endDate;

    public Promotion() {
    }

    public double getDiscount() {
        return discount;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public int getPromotionCodeId() {
        return promotionCodeId;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public void setPromotionCodeId(int promotionCodeId) {
        this.promotionCodeId = promotionCodeId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * The two leading int arguments are promotionCodeId then promotionId, so swapping them still
     * compiles and silently stores each in the other field.
     */
    public Promotion(int promotionCodeId, int promotionId, String promotionName, String promotionCode, double discount, String startDate, String endDate) {
        this.promotionCodeId = promotionCodeId;
        this.promotionId = promotionId;
        this.promotionName = promotionName;
        this.promotionCode = promotionCode;
        this.discount = discount;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
