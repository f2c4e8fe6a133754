/*
 * Immutable holder for a user in a follow list: id, display name and picture address.
 */
package com.quick.cashnew.model;

public class UserItem {

    private String id, name, image;

    public UserItem(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
