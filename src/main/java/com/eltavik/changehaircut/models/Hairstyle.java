/*
 * Hairstyle item built on HairstyleProperty. Its two constructors differ only in whether they set
 * type, like and hate.
 */
package com.eltavik.changehaircut.models;

/**
 * 发型
 */

public class Hairstyle extends HairstyleProperty {

    /**
     * Leaves type at 0, like and hate false, and days, uri and selection unset.
     */
    public Hairstyle(int imageId, boolean isClick, boolean isLock, String daysRemaining) {
        this.imageId = imageId;
        this.isClicked = isClick;
        this.isLocked = isLock;
        this.daysRemaining = daysRemaining;
    }

    public Hairstyle(int imageId, boolean isClick, boolean isLock, String daysRemaining,
                     int type, boolean like, boolean hate) {
        this.imageId = imageId;
        this.isClicked = isClick;
        this.isLocked = isLock;
        this.daysRemaining = daysRemaining;
        this.type = type;
        this.like = like;
        this.hate = hate;
    }
}
