/*
 * Carries one video's data from backend parsing to the list adapters and screens. Most fields are
 * fixed at construction. The view count, like count and liked flag have setters, so a screen can
 * update the same object after a view or a like. Comments are not passed to the constructor;
 * callers fill them afterwards through the mutable list that getCommentList returns.
 */
package com.quick.cashnew.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A video row. The type is its layout, "Portrait" or "Landscape", or "ad" for an ad row. Counts and
 * the liked flag are kept as the backend sends them, as strings.
 */
public class VideoItem implements Serializable {

    private String id, title, thumbnail, categoryName, totalViews, totalLikes, alreadyLiked, type, videoUrl, videoType;
    /**
     * Starts empty and is never reassigned, so it is never null even for a video without comments.
     */
    private List<CommentItem> commentList = new ArrayList<>();

    public VideoItem(String id, String title, String thumbnail, String categoryName, String totalViews, String totalLikes,
                     String alreadyLiked, String type, String videoUrl, String videoType) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.categoryName = categoryName;
        this.totalViews = totalViews;
        this.totalLikes = totalLikes;
        this.alreadyLiked = alreadyLiked;
        this.type = type;
        this.videoUrl = videoUrl;
        this.videoType = videoType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTotalViews() {
        return totalViews;
    }

    /**
     * Counts stay strings, so a caller that increments must parse and format again, e.g. "1500"
     * becomes 1501, stored as "1501".
     */
    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public String getAlreadyLiked() {
        return alreadyLiked;
    }

    public void setAlreadyLiked(String alreadyLiked) {
        this.alreadyLiked = alreadyLiked;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    /**
     * Returns the live list, not a copy, so comments a caller adds are seen by every holder of
     * this item.
     */
    public List<CommentItem> getCommentList() {
        return commentList;
    }
}
