/*
 * Holds an identity-document type: an id, a display name for Adapterable lists, and two int values
 * named citizen and foreign.
 */
package com.selnenix.entity;

import com.selnenix.Util.Adapterable;

public class Identity implements Adapterable {
    /**
     * citizen and foreign are plain ints; this class attaches no meaning to their values.
     */
    public int identityId, citizen, foreign;

    public String name;

    public int getCitizen() {
        return citizen;
    }

    public int getForeign() {
        return foreign;
    }

    public int getId() {
        return identityId;
    }

    @Override
    public String getName() {
        return name;
    }


    public void setCitizen(int citizen) {
        this.citizen = citizen;
    }

    public void setForeign(int foreign) {
        this.foreign = foreign;
    }

    public void setId(int id) {
        identityId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Identity() {
    }

    /**
     * The argument order is id, name, citizen, foreign, which is not the order the fields are
     * declared in.
     */
    public Identity(int identityId, String name, int citizen, int foreign) {
        this.identityId = identityId;
        this.name = name;
        this.citizen = citizen;
        this.foreign = foreign;
    }
}
