package com.eltavik.changehaircut.enums;

/**
 * Two values; reordering constants changes ordinal() and values() order.
 */
public enum Sex {
     MAN,// 男
    WOMAN // 女
}
