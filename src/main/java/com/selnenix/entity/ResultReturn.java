/*
 * Gson-mapped reply envelope holding a numeric result id, a message and a JSON object payload.
 * Each SerializedName key matches its field name.
 */
package com.selnenix.entity;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ResultReturn {

    /**
     * Typed as JsonObject, so a reply whose resultJSON is an array has to be read into
     * ResultReturnArray instead.
     */
    @SerializedName("resultJSON")
    private JsonObject resultJSON;

    @SerializedName("resultId")
    private int resultId;

    @SerializedName("resultMessage")
    private String resultMessage;

    public int getResultId() {
        return resultId;
    }

    public JsonObject getResultJSON() {
        return resultJSON;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public void setResultJSON(JsonObject resultJSON) {
        this.resultJSON = resultJSON;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
