/*
 * Static helpers for reading photos. The loaders make two passes over the same source: the first
 * reads only the size to pick a power-of-two sample factor, and the second decodes with that
 * factor. A separate step reads a file's EXIF orientation and returns a rotated copy when the tag
 * asks for 90, 180 or 270 degrees. File failures give null or the unchanged bitmap, while the Uri
 * variant lets IOException through.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Decodes photos no larger than needed and turns camera photos upright. */
public class ImageLoader {

    /** Largest power of two that keeps the image at least maxHeight x maxWidth. */
    private static int sampleSize(BitmapFactory.Options bounds, int maxHeight, int maxWidth) {
        // Example: with outHeight 4000, outWidth 3000, maxHeight 1000 and maxWidth 700, a factor
        // of 2 gives 2000 × 1500 and 4 gives 1000 × 750, but 8 would give a height of 500, below
        // 1000, so 4 is returned.
        int sample = 1;
        while (bounds.outHeight / (sample * 2) >= maxHeight && bounds.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        return sample;
    }

    /** Read through streams (not decodeFile or a file name), so no file descriptor is handed around. */
    public static Bitmap loadScaledBitmap(File file, int maxHeight, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, options);
            // Computed inside the first try, so a failed size read returns null before any full
            // decode.
            options.inSampleSize = sampleSize(options, maxHeight, maxWidth);
            options.inJustDecodeBounds = false;
        } catch (IOException e) {
            return null;
        }
        // A second stream is opened because the size pass consumed the first one.
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** Rotates by the file's EXIF orientation; without one (or unreadable) the bitmap is returned as it is. */
    public static Bitmap applyExifRotation(File file, Bitmap bitmap) {
        int degrees;
        try (InputStream in = new FileInputStream(file)) {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a rotated copy with filtering; the input bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Decodes the picked image, sampled down towards maxHeight. */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // A width bound of 1 lets the height decide unless halving would drop the width below one
        // pixel; for example, 4000 tall with maxHeight 1000 gives 4.
        options.inSampleSize = sampleSize(options, maxHeight, 1);
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
