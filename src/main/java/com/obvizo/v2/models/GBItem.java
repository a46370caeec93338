/*
 * A base item holding only an id, fixed at construction; DataManager uses it as the favourites
 * key.
 */
package com.obvizo.v2.models;

/**
 * An item of a section's list; favourites are kept by its id.
 */
public class GBItem {

    private final String mId;

    public GBItem(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
