/*
 * Data holder for a money receiver: personal details, location, bank routing fields and bank card
 * data, plus an org.json JSONObject holding a raw record. It can be built empty, from that JSON
 * alone, or from the long constructor. None of the constructors parse the JSON into the typed
 * fields, and those fields never write back into it. toString renders most fields, including the
 * JSON.
 */
package com.selnenix.entity;

import org.json.JSONObject;

public class Receiver {

    public int id;
    public int customerId;
    public String first;
    public String mid;
    public String last;
    /**
     * nationality, residentContry, bank and city are ints, while the matching text lives in
     * separate String fields such as cityName and bankName that this class never keeps in step
     * with them.
     */
    public int nationality;
    public String mobile;
    public String address;
    /**
     * Spelled residentContry in the field, getter, setter and toString key alike, so a rename has
     * to touch all four.
     */
    public int residentContry;
    public int bank;
    public int city;
    public String cityName;
    public int bankCardId;
    public String branch;
    public String branchCode;
    public String account;
    public String route;
    public String sort;
    public String swift;
    public int gender;
    public String nickname;
    public int avatar;
    /**
     * Independent of the typed fields: assigning a new object here changes none of them, and
     * setting them changes nothing inside it.
     */
    public JSONObject receiverJSON;
    public String relationship;
    public String bankName;
    public String bankCardNumber;
    public String bankCardName;

    /**
     * Only this constructor defaults relationship to "Family member"; the JSON constructor leaves
     * it null and the long constructor takes whatever is passed.
     */
    public Receiver() {
        relationship = "Family member";
    }


    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public int getAvatar() {
        return avatar;
    }

    public int getBank() {
        return bank;
    }

    public int getBankCardId() {
        return bankCardId;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranch() {
        return branch;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public int getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getFirst() {
        return first;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getLast() {
        return last;
    }

    public String getMid() {
        return mid;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNationality() {
        return nationality;
    }

    public String getNickname() {
        return nickname;
    }

    public JSONObject getReceiverJSON() {
        return receiverJSON;
    }

    public String getRelationship() {
        return relationship;
    }

    public int getResidentContry() {
        return residentContry;
    }

    public String getRoute() {
        return route;
    }

    public String getSort() {
        return sort;
    }

    public String getSwift() {
        return swift;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public void setBank(int bank) {
        this.bank = bank;
    }

    public void setBankCardId(int bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNationality(int nationality) {
        this.nationality = nationality;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReceiverJSON(JSONObject receiverJSON) {
        this.receiverJSON = receiverJSON;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setResidentContry(int residentContry) {
        this.residentContry = residentContry;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    @Override
    public String toString() {
        // Omits cityName, bankCardId, branchCode, bankName, bankCardNumber and bankCardName; a
        // null String prints inside its quotes, e.g. first='null', and a null receiverJSON prints
        // as null.
        return "Receiver{" +
                "id=" + id +
                ", customerId=" + customerId +
                ", first='" + first + '\'' +
                ", mid='" + mid + '\'' +
                ", last='" + last + '\'' +
                ", nationality=" + nationality +
                ", mobile='" + mobile + '\'' +
                ", address='" + address + '\'' +
                ", residentContry=" + residentContry +
                ", bank=" + bank +
                ", city=" + city +
                ", branch='" + branch + '\'' +
                ", account='" + account + '\'' +
                ", route='" + route + '\'' +
                ", sort='" + sort + '\'' +
                ", swift='" + swift + '\'' +
                ", gender=" + gender +
                ", nickname='" + nickname + '\'' +
                ", avatar=" + avatar +
                ", relationship='" + relationship + '\'' +
                ", receiverJSON=" + receiverJSON +
                '}';
    }

    /**
     * Stores only the JSON reference; every other field keeps its default of 0 or null,
     * relationship included.
     */
    public Receiver(JSONObject receiverJSON) {
        this.receiverJSON = receiverJSON;
    }

    /**
     * Fills twenty-one fields but skips cityName, bankCardId, branchCode, bankName, bankCardNumber
     * and bankCardName, which stay 0 or null afterwards.
     */
    public Receiver(int id, int customerId, String first, String mid, String last, int nationality, String mobile, String address, int residentContry, int bank, int city, String branch, String account, String route, String sort, String swift, int gender, String nickname, int avatar, JSONObject receiverJSON, String relationship) {
        this.id = id;
        this.customerId = customerId;
        this.first = first;
        this.mid = mid;
        this.last = last;
        this.nationality = nationality;
        this.mobile = mobile;
        this.address = address;
        this.residentContry = residentContry;
        this.bank = bank;
        this.city = city;
        this.branch = branch;
        this.account = account;
        this.route = route;
        this.sort = sort;
        this.swift = swift;
        this.gender = gender;
        this.nickname = nickname;
        this.avatar = avatar;
        this.receiverJSON = receiverJSON;
        this.relationship = relationship;
    }
}
