/*
 * Holds one customer's profile: names, contact details, identity document data, loyalty points and
 * status, plus an optional in-memory image. All fields are public, and each has a plain getter and
 * setter that neither validates nor converts anything. The long constructor fills 23 of the 26
 * fields and leaves bitmap, image and password null. No constructor or method here reads or
 * derives one field from another.
 */
package com.selnenix.entity;

import android.graphics.Bitmap;

public class Customer {
    /**
     * customerId is exposed through getId and setId; countryId keeps its own name.
     */
    public int customerId,
            countryId;
    /**
     * Name parts are kept separately; mid is simply null when not set.
     */
    public String first,
            mid,
            last;
    /**
     * Nationality is an int id, distinct from countryId; nothing here ties the two together.
     */
    public int nationality;
    public String nationalNumber,
            mobile;
    /**
     * gender is an int code; this class gives no meaning to its values.
     */
    public int gender;
    /**
     * These dates are kept as Strings and never parsed here, so no format is enforced.
     */
    public String birthDate,
            address,
            occupation,
            postalCode,
            email,
            birthPlace;
    /**
     * identityId is a numeric type id, while identityNumber is the document's own number held as
     * text.
     */
    public int identityId;
    public String identityIssue,
            identityExpiry,
            identityNumber;
    /**
     * bitmap is an in-memory image, separate from the image String below; setting one does not
     * update the other.
     */
    public Bitmap bitmap;
    /**
     * points is an int with no bounds check; status is an int code.
     */
    public int points;
    public int status;
    public String sourceOfIncome;
    /**
     * Held as text and never parsed here.
     */
    public String lastKYCUpdate;
    /**
     * Only set through setImage or direct field access, since no constructor takes it.
     */
    public String image;
    /**
     * Stored and returned exactly as passed in; only setPassword or direct access sets it.
     */
    public String password;

    public String getAddress() {
        return address;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst() {
        return first;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Returns customerId.
     */
    public int getId() {
        return customerId;
    }

    public String getIdentityExpiry() {
        return identityExpiry;
    }

    public int getIdentityId() {
        return identityId;
    }

    public String getIdentityIssue() {
        return identityIssue;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getImage() {
        return image;
    }

    public String getLast() {
        return last;
    }

    public String getLastKYCUpdate() {
        return lastKYCUpdate;
    }

    public String getMid() {
        return mid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNationalNumber() {
        return nationalNumber;
    }

    public int getNationality() {
        return nationality;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getPassword() {
        return password;
    }

    public int getPoints() {
        return points;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getSourceOfIncome() {
        return sourceOfIncome;
    }

    public int getStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Writes customerId.
     */
    public void setId(int customerId) {
        this.customerId = customerId;
    }

    public void setIdentityExpiry(String identityExpiry) {
        this.identityExpiry = identityExpiry;
    }

    public void setIdentityId(int identityId) {
        this.identityId = identityId;
    }

    public void setIdentityIssue(String identityIssue) {
        this.identityIssue = identityIssue;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setLastKYCUpdate(String lastKYCUpdate) {
        this.lastKYCUpdate = lastKYCUpdate;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNationalNumber(String nationalNumber) {
        this.nationalNumber = nationalNumber;
    }

    public void setNationality(int nationality) {
        this.nationality = nationality;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setSourceOfIncome(String sourceOfIncome) {
        this.sourceOfIncome = sourceOfIncome;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves every String and the bitmap null and every int at 0.
     */
    public Customer() {
    }

    /**
     * Arguments are positional, and several neighbours share a type. For example, nationality and
     * gender are both ints separated by two Strings, so a swapped argument still compiles. bitmap,
     * image and password are not parameters and stay null.
     */
    public Customer(int customerId, int countryId, String first, String mid, String last, int nationality, String nationalNumber, String mobile, int gender, String birthDate, String address, String occupation, String postalCode, String email, String birthPlace, int identityId, String identityIssue, String identityExpiry, String identityNumber, int points, int status, String sourceOfIncome, String lastKYCUpdate) {
        this.customerId = customerId;
        this.countryId = countryId;
        this.first = first;
        this.mid = mid;
        this.last = last;
        this.nationality = nationality;
        this.nationalNumber = nationalNumber;
        this.mobile = mobile;
        this.gender = gender;
        this.birthDate = birthDate;
        this.address = address;
        this.occupation = occupation;
        this.postalCode = postalCode;
        this.email = email;
        this.birthPlace = birthPlace;
        this.identityId = identityId;
        this.identityIssue = identityIssue;
        this.identityExpiry = identityExpiry;
        this.identityNumber = identityNumber;
        this.points = points;
        this.status = status;
        this.sourceOfIncome = sourceOfIncome;
        this.lastKYCUpdate = lastKYCUpdate;
    }
}
