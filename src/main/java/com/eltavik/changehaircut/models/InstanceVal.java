/*
 * Process-wide static holder for the working bitmap, a preview bitmap, two matrices and a save
 * flag, shared by every caller. Both bitmap setters recycle the bitmap they replace. The main
 * matrix setter stores a copy, while the others store what they are given.
 */
package com.eltavik.changehaircut.models;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class InstanceVal {
    private static Bitmap bitmap;
    private static Bitmap previewBitmap;
    private static Matrix matrix;
    private static Matrix hairstyleMatrix;
    private static boolean save;//是否保存

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        // Recycles the old bitmap before storing the new one, so nothing may draw the old
        // reference afterwards. Passing null clears the slot.
        if (InstanceVal.bitmap != null) {
            InstanceVal.bitmap.recycle();
            InstanceVal.bitmap = null;
        }
        InstanceVal.bitmap = bitmap;
    }

    public static Matrix getMatrix() {
        return matrix;
    }

    public static void setMatrix(Matrix matrix) {
        // Stores a copy, so later changes by the caller do not reach it; setHairstyleMatrix keeps
        // the caller's own object.
        InstanceVal.matrix = new Matrix();
        InstanceVal.matrix.set(matrix);
    }

    public static boolean isSave() {
        return save;
    }

    public static void setSave(boolean save) {
        InstanceVal.save = save;
    }

    public static Matrix getHairstyleMatrix() {
        return hairstyleMatrix;
    }

    public static void setHairstyleMatrix(Matrix hairstyleMatrix) {
        InstanceVal.hairstyleMatrix = hairstyleMatrix;
    }

    public static Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public static void setPreviewBitmap(Bitmap previewBitmap) {
        if (InstanceVal.previewBitmap != null) {
            InstanceVal.previewBitmap.recycle();
            InstanceVal.previewBitmap = null;
        }
        InstanceVal.previewBitmap = previewBitmap;
    }
}
