/*
 * Data holder for a service provider: string id, network code, agent id, a name and an int branch
 * flag. getName satisfies Adapterable by returning the name field.
 */
package com.selnenix.entity;

import com.selnenix.Util.Adapterable;

public class ServiceProvider implements Adapterable {

    /**
     * A String here, unlike the int id on MobileOperator.
     */
    public String id;
    public String networkCode;
    public String agentId;
    public String name;
    /**
     * An int rather than a boolean; nothing here limits it to 0 or 1 or checks any branch data
     * against it.
     */
    public int isBranchRequired;


    public String  getAgentId() {
        return agentId;
    }

    public String getId() {
        return id;
    }

    public int getIsBranchRequired() {
        return isBranchRequired;
    }

    //Returns provider name
    @Override
    public String getName() {
        return name;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBranchRequired(int isBranchRequired) {
        this.isBranchRequired = isBranchRequired;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }
}
