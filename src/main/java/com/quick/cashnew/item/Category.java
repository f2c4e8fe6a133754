/*
 * Immutable holder for one category tile: its title, image address and item count, all kept as
 * strings as received.
 */
package com.quick.cashnew.item;

public class Category {

    private String title, categoryImage, count;

    public Category(String title, String categoryImage, String count) {
        this.title = title;
        this.categoryImage = categoryImage;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCount() {
        return count;
    }
}
