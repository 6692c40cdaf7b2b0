/*
 * Result contract: success delivers a Gson JsonObject, failure a message, each with an int code.
 */
package com.selnenix.Util;

import com.google.gson.JsonObject;

public interface CallBack {
    void onResultSuccess(JsonObject object, int code);

    void onResultFailure(String errorMsg, int code);
}
