/*
 * Immutable record of one reward-point entry, filled from backend values and read by the history
 * and reward lists.
 */
package com.quick.cashnew.item;

/**
 * One reward-point entry: the video it was earned on, the activity type, points, date and time.
 */
public class HistoryItem {

    /**
     * Every value is a string, point, date and time included, so any sum or sort needs parsing
     * first.
     */
    private String videoId, title, image, userId, type, point, date, time;

    public HistoryItem(String videoId, String title, String image, String userId, String type, String point, String date, String time) {
        this.videoId = videoId;
        this.title = title;
        this.image = image;
        this.userId = userId;
        this.type = type;
        this.point = point;
        this.date = date;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getPoint() {
        return point;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
