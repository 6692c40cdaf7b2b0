/*
 * Describes a bank record together with per-bank input rules. It implements Adapterable by
 * exposing bankName through getName. Several accessors use names that differ from their fields:
 * getCode and setCode read and write bankCode, and getId and setId read and write bankId. No
 * constructor is declared, so instances start with ints at 0 and Strings null until set.
 */
package com.selnenix.entity;

import com.selnenix.Util.Adapterable;

public class Bank implements Adapterable {
    public int bankId;
    /**
     * These requirement values and the length are plain ints; this class attaches no meaning to
     * any particular value and enforces none.
     */
    public int branchReq,
            branchCodeReq,
            ibanReq,
            swiftReq,
            sortReq,
            routeReq,
            accLen;
    /**
     * branchCodeRegEx is stored as a raw String; it is not compiled or checked here.
     */
    public String bankName,
            bankCode,
            network,
            agent,
            creditPaymentMode,
            branchCodeRegEx,
            lblBranchName;

    public int getAccLen() {
        return accLen;
    }

    public String getAgent() {
        return agent;
    }

    public String getBranchCodeRegEx() {
        return branchCodeRegEx;
    }

    public int getBranchCodeReq() {
        return branchCodeReq;
    }

    public int getBranchReq() {
        return branchReq;
    }

    /**
     * Returns bankCode; code that reads the field directly must use that name.
     */
    public String getCode() {
        return bankCode;
    }

    public String getCreditPaymentMode() {
        return creditPaymentMode;
    }

    public int getIbanReq() {
        return ibanReq;
    }

    /**
     * Returns bankId, the value setId writes.
     */
    public int getId() {
        return bankId;
    }

    public String getLblBranchName() {
        return lblBranchName;
    }

    /**
     * Satisfies Adapterable, so list adapters display bankName.
     */
    @Override
    public String getName() {
        return bankName;
    }

    public String getNetwork() {
        return network;
    }

    public int getRouteReq() {
        return routeReq;
    }

    public int getSortReq() {
        return sortReq;
    }

    public int getSwiftReq() {
        return swiftReq;
    }

    public void setAccLen(int accLen) {
        this.accLen = accLen;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setBranchCodeRegEx(String branchCodeRegEx) {
        this.branchCodeRegEx = branchCodeRegEx;
    }

    public void setBranchCodeReq(int branchCodeReq) {
        this.branchCodeReq = branchCodeReq;
    }

    public void setBranchReq(int branchReq) {
        this.branchReq = branchReq;
    }

    /**
     * Writes bankCode despite the parameterless-sounding setter name.
     */
    public void setCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCreditPaymentMode(String creditPaymentMode) {
        this.creditPaymentMode = creditPaymentMode;
    }

    public void setIbanReq(int ibanReq) {
        this.ibanReq = ibanReq;
    }

    public void setId(int bankId) {
        this.bankId = bankId;
    }

    public void setLblBranchName(String lblBranchName) {
        this.lblBranchName = lblBranchName;
    }

    /**
     * Writes bankName, which getName returns.
     */
    public void setName(String bankName) {
        this.bankName = bankName;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setRouteReq(int routeReq) {
        this.routeReq = routeReq;
    }

    public void setSortReq(int sortReq) {
        this.sortReq = sortReq;
    }

    public void setSwiftReq(int swiftReq) {
        this.swiftReq = swiftReq;
    }
}
