/*
 * Immutable holder for one comment: the author's name and picture, the date text and the comment
 * body.
 */
package com.quick.cashnew.item;

import java.io.Serializable;

/**
 * Serializable because VideoItem, itself Serializable, holds a list of these; a non-serializable
 * element would make serializing a video fail.
 */
public class CommentItem implements Serializable {

    private String userName, userImage, date, comment;

    public CommentItem(String userName, String userImage, String date, String comment) {
        this.userName = userName;
        this.userImage = userImage;
        this.date = date;
        this.comment = comment;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getDate() {
        return date;
    }

    public String getComment() {
        return comment;
    }
}
