/*
 * Maps a country record from JSON with Gson. Each @SerializedName binds a field to the JSON key
 * shown, which is often shorter than the field name. The type implements Adapterable through
 * getName, so it can feed country lists. Besides the no-argument constructor there are two partial
 * constructors, each leaving some fields at their defaults.
 */
package com.selnenix.entity;

import com.google.gson.annotations.SerializedName;
import com.selnenix.Util.Adapterable;

public class Country implements Adapterable {
    /**
     * JSON "id" fills countryId. The field may be renamed freely, but the annotation string must
     * match the incoming key.
     */
    @SerializedName("id")
    public int countryId;
    @SerializedName("name")
    public String countryName;
    /**
     * The JSON key is "short", and the getter is getShortName.
     */
    @SerializedName("short")
    public String shortName;
    /**
     * JSON "orgReq" and "midReq" fill these int flags; this class assigns no meaning to their
     * values.
     */
    @SerializedName("orgReq")
    public int orgNameReq;
    @SerializedName("midReq")
    public int midNameReq;
    @SerializedName("group")
    public int groupId;
    @SerializedName("legal")
    public int legal;
    @SerializedName("dcc")
    public String dcc;
    /**
     * minMob and maxMob arrive as plain ints; nothing here checks that minMob is at most maxMob.
     */
    @SerializedName("minMob")
    public int minMob;
    @SerializedName("maxMob")
    public int maxMob;
    /**
     * Filled from JSON "platform", or by the three-argument constructor.
     */
    @SerializedName("platform")
    public String platform;
    /**
     * Each hint field is bound to the JSON key of the same name and stays null when that key is
     * absent.
     */
    @SerializedName("hintCash")
    public String hintCash;
    @SerializedName("hintAccount")
    public String hintAccount;
    @SerializedName("hintCredit")
    public String hintCredit;
    /**
     * The JSON key is "useOdato" while the field and accessors use useTeldabex. The annotation must
     * keep the key as it arrives.
     */
    @SerializedName("useOdato")
    public int useTeldabex;
    /**
     * hintMobile and hintDoor follow the same pattern as hintCash, hintAccount and hintCredit.
     */
    @SerializedName("hintMobile")
    public String hintMobile;
    @SerializedName("hintDoor")
    public String hintDoor;
    /**
     * The hintInfo fields are a second set of texts, one per hint category, mapped one-to-one by
     * key.
     */
    @SerializedName("hintInfoAccount")
    public String hintInfoAccount;
    @SerializedName("hintInfoCash")
    public String hintInfoCash;
    @SerializedName("hintInfoMobile")
    public String hintInfoMobile;
    @SerializedName("hintInfoDoor")
    public String hintInfoDoor;
    @SerializedName("hintInfoCredit")
    public String hintInfoCredit;

    public String getDcc() {
        return dcc;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getHintAccount() {
        return hintAccount;
    }

    public String getHintCash() {
        return hintCash;
    }

    public String getHintCredit() {
        return hintCredit;
    }

    public String getHintDoor() {
        return hintDoor;
    }

    public String getHintInfoAccount() {
        return hintInfoAccount;
    }

    public String getHintInfoCash() {
        return hintInfoCash;
    }

    public String getHintInfoCredit() {
        return hintInfoCredit;
    }

    public String getHintInfoDoor() {
        return hintInfoDoor;
    }

    public String getHintInfoMobile() {
        return hintInfoMobile;
    }

    public String getHintMobile() {
        return hintMobile;
    }

    /**
     * Returns countryId, the value keyed as "id" in JSON.
     */
    public int getId() {
        return countryId;
    }

    public int getLegal() {
        return legal;
    }

    public int getMaxMob() {
        return maxMob;
    }

    public int getMidNameReq() {
        return midNameReq;
    }

    public int getMinMob() {
        return minMob;
    }

    /**
     * Satisfies Adapterable, so list adapters display countryName.
     */
    @Override
    public String getName() {
        return countryName;
    }

    /**
     * Returns the orgReq value as an int, with no interpretation.
     */
    public int getOrgNameReq() {
        return orgNameReq;
    }

    public String getPlatform() {
        return platform;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * Reads the field bound to JSON "useOdato".
     */
    public int getUseTeldabex() {
        return useTeldabex;
    }

    public void setDcc(String dcc) {
        this.dcc = dcc;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHintAccount(String hintAccount) {
        this.hintAccount = hintAccount;
    }

    public void setHintCash(String hintCash) {
        this.hintCash = hintCash;
    }

    public void setHintCredit(String hintCredit) {
        this.hintCredit = hintCredit;
    }

    public void setHintDoor(String hintDoor) {
        this.hintDoor = hintDoor;
    }

    public void setHintInfoAccount(String hintInfoAccount) {
        this.hintInfoAccount = hintInfoAccount;
    }

    public void setHintInfoCash(String hintInfoCash) {
        this.hintInfoCash = hintInfoCash;
    }

    public void setHintInfoCredit(String hintInfoCredit) {
        this.hintInfoCredit = hintInfoCredit;
    }

    public void setHintInfoDoor(String hintInfoDoor) {
        this.hintInfoDoor = hintInfoDoor;
    }

    public void setHintInfoMobile(String hintInfoMobile) {
        this.hintInfoMobile = hintInfoMobile;
    }

    public void setHintMobile(String hintMobile) {
        this.hintMobile = hintMobile;
    }

    /**
     * Writes countryId; setId and getId use the short name while the field is countryId.
     */
    public void setId(int countryId) {
        this.countryId = countryId;
    }

    public void setLegal(int legal) {
        this.legal = legal;
    }

    public void setMaxMob(int maxMob) {
        this.maxMob = maxMob;
    }

    public void setMidNameReq(int midNameReq) {
        this.midNameReq = midNameReq;
    }

    public void setMinMob(int minMob) {
        this.minMob = minMob;
    }

    public void setName(String countryName) {
        this.countryName = countryName;
    }

    public void setOrgNameReq(int orgNameReq) {
        this.orgNameReq = orgNameReq;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setUseTeldabex(int useTeldabex) {
        this.useTeldabex = useTeldabex;
    }

    /**
     * Gives Gson a no-argument constructor to instantiate before it fills fields from JSON.
     */
    public Country() {
    }

    /**
     * Leaves platform, useTeldabex and every hint field at their defaults: null for Strings, 0 for
     * ints.
     */
    public Country(int countryId, String countryName, String shortName, int orgNameReq, int midNameReq, int groupId, int legal, String dcc, int minMob, int maxMob) {
        this.countryId = countryId;
        this.countryName = countryName;
        this.shortName = shortName;
        this.orgNameReq = orgNameReq;
        this.midNameReq = midNameReq;
        this.groupId = groupId;
        this.legal = legal;
        this.dcc = dcc;
        this.minMob = minMob;
        this.maxMob = maxMob;
    }

    /**
     * Sets only id, name and platform. Every other String stays null and every other int stays 0.
     */
    public Country(int countryId, String countryName, String platform) {
        this.countryId = countryId;
        this.countryName = countryName;
        this.platform = platform;
    }
}
