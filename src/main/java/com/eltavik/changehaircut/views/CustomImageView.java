package com.eltavik.changehaircut.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The hairstyle overlay. It is always drawn through its image matrix, which callers set with
 * setCurrentMatrix.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Places the overlay with matrix. setImageMatrix copies its values, so later changes to
     * matrix do not move the overlay.
     */
    public void setCurrentMatrix(Matrix matrix) {
        setImageMatrix(matrix);
    }

    /**
     * Puts the overlay back to its first position and size, the identity matrix, before a new
     * placement.
     */
    public void initImgPositionAndSize() {
        setImageMatrix(new Matrix());
    }
}
