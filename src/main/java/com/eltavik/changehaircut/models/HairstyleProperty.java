/*
 * Shared state for a selectable hairstyle or hair-colour item. It extends LitePal's DataSupport so
 * instances can be saved through LitePal. Fields are public and are also reachable through plain
 * getters and setters. Subclasses fill a subset of them in their constructors and leave the rest
 * at Java defaults.
 */
package com.eltavik.changehaircut.models;

import org.litepal.crud.DataSupport;

/**
 * 发型属性
 */

public class HairstyleProperty extends DataSupport {

    public boolean selected;
    public int imageId;
    /**
     * Held as an int, while daysRemaining holds text; no code here keeps the two in step.
     */
    public int days;//天数
    public boolean isLocked;//是否锁
    public boolean isClicked;//是否被点击
    /**
     * like and hate are separate flags, and nothing here stops both from being true.
     */
    public boolean like;//是否喜欢
    public boolean hate;//是否不喜欢
    public String uri;//图片的地址
    /**
     * Of the constructors, only the seven-argument Hairstyle one sets this; the others leave it at
     * 0 until setType is called.
     */
    public int type;
    public String daysRemaining;//剩余天数
    public String statuMessage;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isHate() {
        return hate;
    }

    public void setHate(boolean hate) {
        this.hate = hate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getDaysRemaining() {
        return daysRemaining;
    }

    public void setDaysRemaining(String daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public String getStatuMessage() {
        return statuMessage;
    }

    public void setStatuMessage(String statuMessage) {
        this.statuMessage = statuMessage;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
