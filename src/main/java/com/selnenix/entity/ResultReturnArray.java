/*
 * Same Gson reply envelope as ResultReturn, except that the resultJSON payload is read as a
 * JsonArray. Its fields are private and reached only through getters and setters.
 */
package com.selnenix.entity;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class ResultReturnArray {

    @SerializedName("resultJSON")
    private JsonArray resultJSON;

    /**
     * Stays 0 when the reply has no resultId key, since the implicit constructor leaves the int at
     * its default.
     */
    @SerializedName("resultId")
    private int resultId;

    @SerializedName("resultMessage")
    private String resultMessage;

    public int getResultId() {
        return resultId;
    }

    public JsonArray getResultJSON() {
        return resultJSON;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public void setResultJSON(JsonArray resultJSON) {
        this.resultJSON = resultJSON;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
