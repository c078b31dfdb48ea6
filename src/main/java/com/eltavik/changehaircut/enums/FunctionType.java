/*
 * Two constants naming skin functions, WHITE_SKIN and SMOOTH_SKIN.
 */
package com.eltavik.changehaircut.enums;

public enum FunctionType {
       WHITE_SKIN,
    SMOOTH_SKIN
}
