/*
 * Groups simple value holders for the app's data, each a static nested class. Each one takes all
 * its values in the constructor and has no setters, so a holder never changes after it is built.
 * Nothing here checks its input, so null strings and any int value, negative or zero, are stored
 * exactly as given. Some classes expose every field through getters. Others expose only some
 * fields or none, so code that reads them must go through the getters that exist.
 */
package com.quick.cashnew.Util;

public class DataModels {

    /**
     * The id is kept as a String, so callers pass ids exactly as received and no numeric parsing
     * or range check happens here.
     */
    public static class VideoItem {
        private String id;
        private String title;
        private String url;
        private String thumbnail;
        private int views;

        public VideoItem(String id, String title, String url, String thumbnail, int views) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.thumbnail = thumbnail;
            this.views = views;
        }

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
        public String getThumbnail() { return thumbnail; }
        public int getViews() { return views; }
    }

    /**
     * count is stored as given; a negative or zero value passes through unchanged because the
     * constructor checks nothing.
     */
    public static class CategoryItem {
        private String id;
        private String name;
        private String image;
        private String description;
        private int count;

        public CategoryItem(String id, String name, String image, String description, int count) {
            this.id = id;
            this.name = name;
            this.image = image;
            this.description = description;
            this.count = count;
        }

        public String getId() { return id; }
        public String getName() { return name; }
        public String getImage() { return image; }
        public String getDescription() { return description; }
        public int getCount() { return count; }
    }

    /**
     * All six values are stored, but phone has no getter, so only id, name, email, city and
     * country can be read back.
     */
    public static class UserProfile {
        private String id;
        private String name;
        private String email;
        private String phone;
        private String city;
        private String country;

        public UserProfile(String id, String name, String email, String phone, String city, String country) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.phone = phone;
            this.city = city;
            this.country = country;
        }

        public String getId() { return id; }
        public String getName() { return name; }
        public String getEmail() { return email; }
        public String getCity() { return city; }
        public String getCountry() { return country; }
    }

    /**
     * Pairs a name with an int points value; equal names with different points are separate
     * objects, since no equality or lookup is defined.
     */
    public static class RedeemOption {
        private String name;
        private int points;

        public RedeemOption(String name, int points) {
            this.name = name;
            this.points = points;
        }

        public String getName() { return name; }
        public int getPoints() { return points; }
    }

    /**
     * position is an int kept exactly as passed; this class does not sort or bound it.
     */
    public static class Banner {
        private String title;
        private String subtitle;
        private String image;
        private String link;
        private int position;

        public Banner(String title, String subtitle, String image, String link, int position) {
            this.title = title;
            this.subtitle = subtitle;
            this.image = image;
            this.link = link;
            this.position = position;
        }

        public String getTitle() { return title; }
        public String getSubtitle() { return subtitle; }
        public String getImage() { return image; }
        public String getLink() { return link; }
        public int getPosition() { return position; }
    }

    /**
     * type is a bare int whose values are defined by the code that builds and reads these objects,
     * not here.
     */
    public static class Notification {
        private String title;
        private String body;
        private String image;
        private String link;
        private int type;

        public Notification(String title, String body, String image, String link, int type) {
            this.title = title;
            this.body = body;
            this.image = image;
            this.link = link;
            this.type = type;
        }

        public String getTitle() { return title; }
        public String getBody() { return body; }
        public String getImage() { return image; }
        public String getLink() { return link; }
        public int getType() { return type; }
    }

    /**
     * The date is held as a String, so no parsing or format check occurs and any text, including
     * null, is accepted.
     */
    public static class Comment {
        private String author;
        private String text;
        private String date;
        private String avatar;
        private int likes;

        public Comment(String author, String text, String date, String avatar, int likes) {
            this.author = author;
            this.text = text;
            this.date = date;
            this.avatar = avatar;
            this.likes = likes;
        }

        public String getAuthor() { return author; }
        public String getText() { return text; }
        public String getDate() { return date; }
        public String getAvatar() { return avatar; }
        public int getLikes() { return likes; }
    }

    /**
     * Wraps one email string with no getter, so the value cannot be read back through this class's
     * methods.
     */
    public static class Email {
        private String email;

        public Email(String email) {
            this.email = email;
        }
    }

    public static class Token {
        private String token;

        public Token(String token) {
            this.token = token;
        }
    }

    public static class Message {
        private String message;

        public Message(String message) {
            this.message = message;
        }
    }

    public static class Password {
        private String password;

        public Password(String password) {
            this.password = password;
        }
    }

    public static class Username {
        private String username;

        public Username(String username) {
            this.username = username;
        }
    }

    public static class Phone {
        private String phone;

        public Phone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Holds a single boolean fixed at construction and read back through getEnabled.
     */
    public static class ToggleState {
        private boolean enabled;

        public ToggleState(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /**
     * Carries the same five fields as VideoItem but defines no getters, so its values cannot be
     * read back through its own methods.
     */
    public static class UploadRecord {
        private String id;
        private String title;
        private String url;
        private String thumbnail;
        private int views;

        public UploadRecord(String id, String title, String url, String thumbnail, int views) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.thumbnail = thumbnail;
            this.views = views;
        }
    }

    /**
     * Stores one caption string that getCaption returns unchanged, including null.
     */
    public static class Caption {
        private String caption;

        public Caption(String caption) {
            this.caption = caption;
        }

        public String getCaption() {
            return caption;
        }
    }

    public static class Tag {
        private String tag;

        public Tag(String tag) {
            this.tag = tag;
        }
    }
}
