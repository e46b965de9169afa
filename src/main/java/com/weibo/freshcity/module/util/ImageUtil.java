/*
 * Static bitmap helpers for decoding, sampling, scaling, rotating, capturing views, compressing
 * and saving, plus grouping of the device's MediaStore images by folder. Many methods catch
 * OutOfMemoryError or I/O errors and report failure as null, false or an empty string rather than
 * throwing. Several take ownership of their input and recycle it: resampleBitmap always,
 * rotateBitmap when it makes a new bitmap, and bitmapToBytes or compressToSize when asked. Callers
 * must not draw the source after such a call. getSampleSize reads only an image's bounds and
 * passes them through computeSampleValue and calculateInSampleSize; decodeScaledBitmap and
 * decodeBitmapWithSample then decode in RGB_565 with a given factor.
 */
package com.weibo.freshcity.module.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ImageUtil {
   /**
    * 按format格式保存bitmap到path路径，失败则返回空字符串，且不会递归创建目录
    * @return 成功返回文件路径，失败返回空字符串
    */
    public static String saveBitmapToPath(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format){
        boolean res = false;
        if(bitmap == null){
            return "";
        }
        // The file is opened directly, so a missing parent directory surfaces as
        // FileNotFoundException and the method returns "". An existing file is overwritten.
        File f = new File(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(f);
            res = bitmap.compress(format, quality, out);
        } catch (FileNotFoundException e) {
            LogUtil.logError(TAG, e);
        }finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, e);
                    // A failed close also counts as failure, so the path is returned only when
                    // both compress and close succeed.
                    res = false;
                }
            }
        }
        if(res){
            return f.getPath();
        }else{
            return "";
        }
    }

    /**
     * Same flow as saveBitmapToPath, but it always writes lossless PNG, for which the quality of
     * 100 has no effect. It returns false for a null bitmap, an unopenable file, a failed compress
     * or a failed close.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, File file){
        boolean res = false;
        if(bitmap == null){
            return res;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            res = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (FileNotFoundException e) {
            LogUtil.logError(TAG, e);
        }finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, e);
                    res = false;
                }
            }
        }
        return res;
    }

    /**
     * Decodes at full size with default options. It returns null when the file is missing, when
     * the data cannot be decoded, or when decoding runs out of memory.
     */
    public static Bitmap decodeBitmap(String filePath){
        Bitmap result = null;
        try {
            File f = new File(filePath);
            if(f.exists()){
                result = BitmapFactory.decodeFile(filePath);
            }
        } catch (OutOfMemoryError e) {
            LogUtil.logError(TAG, e);
        }
        return result;
    }

    /**
     * 解码图片
     * sampleSize:缩放的倍数,SDK中建议其值为2的指数值
     * @return 解码后的bitmap
     */
    public static Bitmap decodeScaledBitmap(String filePath, int sampleSize) {
        Bitmap result = null;
        try {
            File f = new File(filePath);
            if(f.exists()){
                // With sampleSize 4, a 4000x3000 file decodes to 1000x750 pixels in RGB_565.
                result = decodeBitmapWithSample(f.getAbsolutePath(),sampleSize);
            }
        } catch (OutOfMemoryError e) {
            LogUtil.logError(TAG, e);
        }
        return result;
    }

    /**
     * Renders a view into a new bitmap of the given config, optionally shrunk by scale. It returns
     * null for a null view or on any error.
     */
    public static Bitmap captureView(View view, int scale, Bitmap.Config config) {
        if (view == null) {
            return null;
        }

        // A view that has not been laid out has zero size, so it is measured unconstrained and
        // laid out at its natural size before drawing.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        try {
            int width = view.getWidth();
            int height = 0;

            // For list and scroll views, the height is the sum of their direct children's heights,
            // so a ScrollView's single child gives its full content height. The width stays the
            // view's own.
            if (view instanceof AbsListView) {
                for (int i = 0; i < ((AbsListView) view).getChildCount(); ++i) {
                    height += ((AbsListView) view).getChildAt(i).getHeight();
                }
            } else if (view instanceof ScrollView) {
                for (int i = 0; i < ((ScrollView) view).getChildCount(); ++i) {
                    height += ((ScrollView) view).getChildAt(i).getHeight();
                }
            } else {
                height = view.getHeight();
            }

            // A zero width or height, for example from an empty list, makes createBitmap throw,
            // and the catch turns that into null.
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(canvas);

            // A scale of 2 halves each side, so a 720x2000 capture becomes 360x1000. The full-size
            // bitmap is recycled inside resampleBitmap.
            if (scale != 1) {
                bitmap = resampleBitmap(bitmap, scale);
            }

            return bitmap;
        } catch (OutOfMemoryError e) {
            LogUtil.logError(TAG, e);
        } catch (Exception e) {
            LogUtil.logError(TAG, e);
        }

        return null;
    }

    /**
     * Decodes a raw resource in RGB_565 as a purgeable bitmap that may share its input. Any error,
     * including OutOfMemoryError, yields null, and the stream is closed in every case.
     */
    public static Bitmap decodeResource(Context context,int resId) {
        Bitmap result = null;
        BitmapFactory.Options opts = null;
        InputStream is = null;
        try {
            opts = new BitmapFactory.Options();
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            is = context.getResources().openRawResource(resId);
            result = BitmapFactory.decodeStream(is, null,
                    opts);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * inSampleSize shrinks each side by that factor, and the decoder may round it to a power of
     * two. decodeFile itself returns null for undecodable data; on OutOfMemoryError a GC is
     * requested and null is returned.
     */
    public static Bitmap decodeBitmapWithSample(String filePath,int sampleSize){
        Bitmap result;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            result = BitmapFactory.decodeFile(filePath, options);
            return result;
        } catch (Exception e) {
            LogUtil.logError(TAG, e);
        } catch (OutOfMemoryError e) {
            LogUtil.logError(TAG, e);
            System.gc();
        }
        return null;
    }

    /**
     * The name comes from the current time to the second, so two calls in the same second return
     * the same name. No file extension is added.
     */
    public static String generateImageName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        return "IMG_" + sdf.format(new Date());
    }

    /**
     * Stretches to exactly newWidth by newHeight without keeping the aspect ratio: a 200x100
     * source scaled to 100x100 uses factors 0.5 and 1.0. The output is always RGB_565 with no
     * alpha channel, and the source is not recycled. OutOfMemoryError gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        Bitmap resizedBitmap = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            resizedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(resizedBitmap);
            canvas.drawBitmap(bitmap, matrix, null);

            return resizedBitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Uses ARGB_8888 unless the drawable reports itself opaque, in which case RGB_565 is used. The
     * size is the intrinsic size, so the drawable must report positive intrinsic dimensions.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        Bitmap.Config config;
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = Bitmap.Config.RGB_565;
        }
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds set here remain on the drawable after the method returns.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Encodes as lossless PNG into memory. Recycling happens after compress has written every
     * byte, so the array is unaffected. The bitmap must be non-null and not already recycled.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] mBuff = null;
        if (isRecycle) {
            bitmap.recycle();
        }
        mBuff = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            LogUtil.logError(TAG, e);
        }
        return mBuff;
    }

    /**
     * Shrinks by round-tripping through an in-memory JPEG at quality 80 and decoding with
     * inSampleSize set to scale. The source is recycled before decoding, so callers must use only
     * the returned bitmap. A null or already recycled source gives null.
     */
    public static Bitmap resampleBitmap(Bitmap src, int scale) {
        try {
            if (src == null || src.isRecycled()) {
                return null;
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            src.compress(Bitmap.CompressFormat.JPEG, 80, os);
            byte b[] = os.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            os.close();
            src.recycle();
            return BitmapFactory.decodeByteArray(b, 0, b.length, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads only the image header, so no pixel memory is allocated. It returns 1 when the file
     * cannot be read, because a failed bounds decode leaves outWidth and outHeight at -1.
     */
    public static int getSampleSize(String pathName, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            return 1;
        }
        return calculateInSampleSize(options, reqWidth, reqHeight);
    }

    /**
     * Values above 8 are rounded up to a multiple of 8: 10 becomes (17 / 8) * 8 = 16, and 16 stays
     * 16. Values up to 8 pass unchanged, and 0 or less becomes 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int sampleSize = computeSampleValue(options, reqWidth, reqHeight);
        if(sampleSize > 8){
            return ((sampleSize + 7) / 8) * 8;
        }
        return sampleSize < 1? 1: sampleSize;
    }

    /**
     * reqHeight divides the pixel area and reqWidth divides each side; -1 turns either off.
     * Example with a 4000x3000 image, reqHeight 1200000 and reqWidth 500: sqrt(12000000 / 1200000)
     * = 3.16 truncates to 3, lowerBound = min(8, 6) = 6, and since 6 >= 3 the result is 6.
     */
    private static int computeSampleValue(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final double width = options.outWidth;
        final double height = options.outHeight;

        int sampleSize = reqHeight == -1 ? 1
                : (int) Math.sqrt(width * height / reqHeight);
        int lowerBound = reqWidth == -1 ? 128 : (int) Math.min(Math.floor(width / reqWidth), Math.floor(height / reqWidth));

        // The side-based bound replaces the area-based value only when it is at least as large and
        // reqWidth is set. With both limits off the result is 1. With only reqHeight set, the
        // default of 128 never replaces the area value.
        if (lowerBound >= sampleSize) {
            if (reqHeight == -1 && reqWidth == -1) {
                sampleSize = 1;
            } else {
                if (reqWidth != -1) {
                    sampleSize = lowerBound;
                }
            }
        }
        return sampleSize;
    }

    /**
     * Re-encodes as JPEG, lowering quality by 15 from 100 until the output fits within maxSize
     * bytes or quality reaches minQuality, so the result can still exceed maxSize. With minQuality
     * 60 the steps are 100, 85, 70, then 55 is clamped to 60 and the loop ends. OutOfMemoryError
     * gives null.
     */
    public static byte[] compressToSize(Bitmap bitmap, long maxSize, int minQuality, boolean needRecycle) {
        byte[] result = null;
        ByteArrayOutputStream stream = null;
        int quality = 100;
        try {
            stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            while (stream.size() > maxSize && quality > minQuality) {
                quality -= 15;
                if (quality < minQuality) {
                    quality = minQuality;
                }
                try {
                    stream.close();
                } catch (IOException e) {
                }
                stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            if (needRecycle) {
                bitmap.recycle();
            }
            result = stream.toByteArray();
        } catch (OutOfMemoryError e) {
            System.gc();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
            // Recycling here releases the bitmap even when OutOfMemoryError skipped the recycle in
            // the try block. The isRecycled check avoids recycling it a second time.
            if (needRecycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * Maps the EXIF orientation tag to degrees; a missing tag defaults to normal. Mirrored
     * orientations, unreadable files and any exception all give 0.
     */
    public static int readExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;

                default:
                    return 0;
            }
        } catch (Exception e) {
            LogUtil.logError("ImageUtil", e);
        }
        return 0;
    }

    /**
     * Rotates with filtering. When a new bitmap is produced, the original is recycled, so the
     * caller must keep only the result. On OutOfMemoryError, null is returned and the original is
     * left intact. If createBitmap hands back the same instance, that instance is not recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            LogUtil.logError(e);
            System.gc();
        }
        if (rotatedBitmap != null && bitmap != rotatedBitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    /**
     * Groups every MediaStore external image path by the name of its parent folder, not the full
     * folder path. Folders with the same name in different places therefore share one list.
     */
    public static Map<String, ArrayList<String>> getImageFolders(Context context, String... excludeMimeTypes) {
        Map<String, ArrayList<String>> imageFolders = new ArrayMap<>();

        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] imageProjection = new String[] { MediaStore.Images.Media.DATA };

        Cursor cursor;
        if (excludeMimeTypes == null || excludeMimeTypes.length == 0) {
            cursor = context.getContentResolver().query(imageUri, imageProjection, null, null, null);
        }
        else {
            String[] selectionArgs = new String[excludeMimeTypes.length];
            StringBuilder selection = new StringBuilder();
            // "1=1" lets each exclusion be appended in the same way with " and ". Each excluded
            // type becomes a bound argument: "GIF" gives mime_type != "image/gif".
            selection.append("1=1");
            for (int i = 0; i < excludeMimeTypes.length; ++i) {
                selection.append(" and ").append(MediaStore.Images.Media.MIME_TYPE).append("!=?");
                selectionArgs[i] = "image/" + excludeMimeTypes[i].toLowerCase();
            }
            cursor = context.getContentResolver().query(imageUri, imageProjection, selection.toString(), selectionArgs, null);
        }

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                File imageFile = new File(imagePath);
                String folderPath = imageFile.getParentFile().getAbsolutePath();
                String folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1);

                ArrayList<String> images = imageFolders.get(folderName);
                if (images == null) {
                    images = new ArrayList<>();
                    imageFolders.put(folderName, images);
                }

                // Inserting at index 0 stores each folder's paths in the reverse of the cursor's
                // order, and the query passes no sort order.
                images.add(0, imagePath);

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        // When the query returns nothing or a null cursor, the map comes back empty rather than
        // null.
        if (cursor != null) {
            cursor.close();
        }

        return imageFolders;
    }

    /**
     * Decodes only the header, so no pixels are allocated. outWidth and outHeight stay -1 when the
     * file cannot be decoded.
     */
    public static BitmapFactory.Options getImageBounds(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(imagePath, options);
        // options.outWidth 宽度
        // options.outHeight 高度
        return options;
    }

    public static String resolveImageUri(String imageUrl) {
        com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme scheme = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.ofUri(imageUrl);
        // Unknown, HTTP and HTTPS values are returned unchanged. Only other schemes go through
        // crop().
        if (com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.UNKNOWN == scheme
                || com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.HTTP == scheme
                || com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.HTTPS == scheme) {
            return imageUrl;
        }

        return scheme.crop(imageUrl);
    }

    /**
     * Log tag for errors from this class; readExifRotation passes the same text as a literal.
     */
    private final static String TAG = "ImageUtil";
}
