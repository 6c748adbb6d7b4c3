/*
 * Holds an immutable labelled link with an optional image and a string id. The shorter
 * constructors chain into the four-argument one, passing null for a missing image and a new random
 * UUID string for a missing id, so only the full constructor keeps an existing id.
 */
package com.telvetia.pririlin.data.model;

import java.util.UUID;

public final class Difference {
    private final String mId;
    private final String mLabel;
    private final String mLink;
    private final String mImage;

    public Difference(String label, String link) {
        this(label, link, null);
    }

    public Difference(String label, String link, String image) {
        // Each call draws a new random UUID, so two instances built from the same label and link
        // get different ids.
        this(label, link, image, UUID.randomUUID().toString());
    }

    public Difference(String label, String link, String image, String id) {
        mId = id;
        mLabel = label;
        mLink = link;
        mImage = image;
    }

    public String getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getLink() {
        return mLink;
    }

    @Override
    public String toString() {
        return "Difference{" +
                "mId='" + mId + '\'' +
                ", mLabel='" + mLabel + '\'' +
                ", mLink='" + mLink + '\'' +
                ", mImage='" + mImage + '\'' +
                '}';
    }
}
