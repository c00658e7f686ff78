/*
 * Immutable grid item: a drawable resource id, which the adapter passes to setImageResource, and
 * its caption.
 */
package com.welrebex.model;

public class Product {
    private int img;
    private String title;

    public Product(int img, String title) {
        this.img = img;
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
