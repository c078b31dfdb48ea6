/*
 * Four operation constants: a hairstyle for each sex, hair colour, and HAIRSTYLE_TAP.
 */
package com.eltavik.changehaircut.enums;

public enum OpreationType {

    HAIRSTYLE_WITH_MAN,
    HAIRSTYLE_WITH_WOMAN,
    HAIRSTYLE_COLOR,
    HAIRSTYLE_TAP
}
