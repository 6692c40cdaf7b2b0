/*
 * Wraps a Gson JsonObject of price values and reads typed values from it by key.
 */
package com.selnenix.entity;

import com.google.gson.JsonObject;

public class RemittancePrice {

    public JsonObject priceObject;

    public RemittancePrice(JsonObject priceObject) {
        this.priceObject = priceObject;
    }

    public double getDouble(String name) {
        return priceObject.get(name).getAsDouble();
    }

    public int getInt(String name) {
        return priceObject.get(name).getAsInt();
    }

    public JsonObject getPriceObject() {
        return priceObject;
    }

    public String getString(String name) {

        // Only this reader checks has first: a missing key yields an empty string, whereas
        // getDouble and getInt call a method on the null that get returns and throw
        // NullPointerException.
        if (priceObject.has(name) == false) {
            return "";
        } else {
            return priceObject.get(name).getAsString();
        }
    }
}
