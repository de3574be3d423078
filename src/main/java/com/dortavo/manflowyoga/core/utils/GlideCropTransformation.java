/*
 * Crops for Glide to a size chosen at construction: transform asks the pool for a bitmap of that
 * size to draw into and hands it back when it went unused, and getId puts the size into the id so
 * results for different sizes are cached apart.
 */
package com.dortavo.manflowyoga.core.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Scales an image to cover width x height and crops away what overflows on either side, whatever
 * size Glide asks for.
 */
public class GlideCropTransformation extends BitmapTransformation {
    private final int width;
    private final int height;

    public GlideCropTransformation(BitmapPool pool, int width, int height) {
        super(pool);
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A bitmap without a known config falls back to ARGB_8888, so the pool request always has
        // one.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap toReuse = pool.get(width, height, config);
        Bitmap transformed = TransformationUtils.centerCrop(toReuse, toTransform, width, height);
        // centerCrop returns the source unchanged when it already has the size; the pooled bitmap
        // then goes back.
        if (toReuse != null && toReuse != transformed && !pool.put(toReuse)) {
            // Recycled only when the pool refuses it, so a bitmap is never both pooled and freed.
            toReuse.recycle();
        }
        return transformed;
    }

    @Override
    public String getId() {
        return "GlideCropTransformation(width=" + width + ", height=" + height + ")";
    }
}
