/*
 * Pairs an int drawable value with a name; both are public and mutable.
 */
package com.eltavik.changehaircut.models;

public class MainHairModel {
    public int drawable;
    public String name;

    public MainHairModel(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }
}
