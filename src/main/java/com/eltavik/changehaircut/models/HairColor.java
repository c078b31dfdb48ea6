/*
 * Hair colour item whose constructor sets the image, click, lock and remaining-days text, leaving
 * all other fields at their defaults.
 */
package com.eltavik.changehaircut.models;

public class HairColor extends HairstyleProperty {
    public HairColor(int imageId, boolean isClick, boolean isLock, String daysRemaining) {
        this.imageId = imageId;
        this.isClicked = isClick;
        this.isLocked = isLock;
        this.daysRemaining = daysRemaining;
    }
}
