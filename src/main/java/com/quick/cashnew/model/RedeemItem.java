/*
 * Immutable record of one redeem request as the backend returns it: id, points spent, price, date
 * and status.
 */
package com.quick.cashnew.model;

/**
 * A redeem request; status "0" is pending, "1" approved, anything else rejected.
 */
public class RedeemItem {

    /**
     * Kept as strings; points and price need parsing before any arithmetic.
     */
    private String id, points, price, date, status;

    public RedeemItem(String id, String points, String price, String date, String status) {
        this.id = id;
        this.points = points;
        this.price = price;
        this.date = date;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getPoints() {
        return points;
    }

    public String getPrice() {
        return price;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
