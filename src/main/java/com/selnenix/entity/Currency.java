/*
 * Pairs a numeric currency id with its code string.
 */
package com.selnenix.entity;

public class Currency {
    public int currencyId;
    public String code;

    public String getCode() {
        return code;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public Currency() {
    }

    /**
     * Assigns both values; the empty constructor leaves currencyId at 0 and code null.
     */
    public Currency(int currencyId, String code) {
        this.currencyId = currencyId;
        this.code = code;
    }
}
