/*
 * Helpers that put images into views. One looks up a drawable id by its name. The others decode an
 * image file, optionally subsampled to save memory, and fall back to a placeholder resource when
 * decoding gives nothing.
 */
package com.syviria.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageUtil {

    /**
     * The id of the app's drawable with that name, 0 when there is none or the name is null.
     */
    public static Integer getImageIdFromResources(String imageName, Context context) {
        if (StringUtil.isEmptyOrNull(imageName)) {
            return 0;
        }
        // getIdentifier itself gives 0 when no drawable has that name, matching the empty-name
        // case above.
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    public static void setImageToImageViewFromPath(Context context, String imagePath, ImageView imageView,
                                                   int placeholder) {
        // A zero width and height skip the bounds pass, so the file is decoded at full size.
        setImageToImageViewFromPath(context, imagePath, imageView, placeholder, 0, 0);
    }

    /**
     * Shows the image file in the view, decoded down towards width x height when both are
     * positive, or the placeholder when the file cannot be read.
     */
    public static void setImageToImageViewFromPath(Context context, String imagePath, ImageView imageView,
                                                   int placeholder, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sampleSize = 1;
            // The sample size doubles while halving once more still leaves both sides at least the
            // target. Example: a 1000x800 file for 160x160 gives 500x400, then 250x200, both of
            // which pass; 125x100 fails, so the sample size is 4 and the result is 250x200. For an
            // unreadable file the sizes are not positive, so the loop stops at once.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            // New options, so inJustDecodeBounds is off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
        }
        // With inJustDecodeBounds off, decodeFile gives null when the file is missing or cannot be
        // decoded, and that case selects the placeholder.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(placeholder);
        }
    }

    public static Drawable convertBitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }
}
