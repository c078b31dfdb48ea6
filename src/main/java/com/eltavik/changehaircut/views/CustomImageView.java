package com.eltavik.changehaircut.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The hairstyle overlay. Its drawable is drawn scaled to the view's width, keeping its
 * proportions, at the top left, with the matrix that callers set with setCurrentMatrix applied on
 * top of that.
 */
public class CustomImageView extends ImageView {

    private final Matrix currentMatrix = new Matrix();

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Places the overlay with matrix. Its values are copied, so later changes to matrix do not
     * move the overlay.
     */
    public void setCurrentMatrix(Matrix matrix) {
        currentMatrix.set(matrix);
        fitToWidth();
    }

    /**
     * Puts the overlay back to its first position and size, fitted to the view's width at the top
     * left, before a new placement.
     */
    public void initImgPositionAndSize() {
        currentMatrix.reset();
        fitToWidth();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToWidth();
    }

    /**
     * Sets the image matrix to the drawable's fit to the view's width followed by currentMatrix.
     */
    private void fitToWidth() {
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            float scale = (float) getWidth() / drawable.getIntrinsicWidth();
            matrix.setScale(scale, scale);
        }
        matrix.postConcat(currentMatrix);
        setImageMatrix(matrix);
    }
}
