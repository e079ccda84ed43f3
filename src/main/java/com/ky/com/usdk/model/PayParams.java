/*
 * Holds one game order as three plain fields with getters and setters, and toPayJson copies them
 * into a JSONObject under the keys productId, productName and price. Being Serializable lets the
 * whole object travel in a Bundle.
 */
package com.ky.com.usdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The game's order: product id, product name and price. Sent in the pay broadcast's Bundle.
 */
public class PayParams implements Serializable {
    private String productId;
    private String productName;
    private double price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Unset strings are null, and JSONObject.put with a null value removes the key, so those
     * fields are left out while price 0.0 is kept; a NaN or infinite price throws JSONException,
     * which is printed.
     */
    public JSONObject toPayJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", productId);
            jsonObject.put("productName", productName);
            jsonObject.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
