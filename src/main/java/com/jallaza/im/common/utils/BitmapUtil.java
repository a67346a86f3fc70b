/*
 * Copies, scales, rotates, rounds and saves images on local storage, and reads their orientation.
 * The saveImage2sd methods copy a source file byte for byte into FileAccessor's image directory
 * under a hashed name. When the source's EXIF data says it is rotated, they then decode the copy,
 * rewrite it upright and reset its tag. Thumbnails come from extractThumbNail, which picks a
 * sample size from a bounds-only decode before decoding and scaling, and saveImageFile writes
 * them. processBitmap and rotateImage recycle the bitmap they are given, so callers keep only the
 * result. The one shared state is the flag that stops retrying inNativeAlloc.
 */
package com.jallaza.im.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.XLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图像操作工具类
 */
public class BitmapUtil {


    public static final String IMAGE_TYPE_JPG = "jpg";
    public static final String DEFAULT_IMAGE_EXT = ".jpg";
    private static final String TAG = "BitmapUtil";


    /**
     * 缩略图的最大占用内存大小
     */
    private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;
    /**
     * Set once the reflective write in setInNativeAlloc fails and never cleared, so every later
     * call skips the reflection at once.
     */
    private static boolean inNativeAllocAccessError = false;

    /**
     * 将本地图片生成图片信息并将图片存储到应用的图片存储目录下
     *
     * @param filePath local file path
     * @return image info
     */
    public static Pair<String, String> saveImage2sd(String filePath, Context context) {
        // Returns null when the source is missing or there is no image directory. Otherwise it
        // returns a pair: the copy's generated name, which has no extension, and the name
        // MessageUtil.getCompressMD5 returns for the copy's path.
        XLog.d(TAG, "[createImgInfo]filePath= " + filePath);
        if (FileUtils.checkFile(filePath) == false) {
            return null;
        }

        if (null == FileAccessor.getImagePathName()) {
            return null;
        }
        String imgName = null;
        String bigImgPath;
        // The orientation is read from the source before copying, because only the copy is turned
        // upright and its tag reset afterwards; the source is left untouched.
        int degress = getBitmapDegrees(filePath);
        imgName = MD5.md5(System.currentTimeMillis() + filePath); // unique name

        XLog.d(TAG, "[createImgInfo]original img path = " + filePath);

        // get image dimension
        final BitmapFactory.Options opts = getBitmapOptions(filePath);
        if (opts != null && opts.outHeight <= 960) {
            int bigImgWidth = opts.outWidth;
        }

        bigImgPath = FileAccessor.getImagePathName().getAbsolutePath();
        // Reads the whole source into memory; an empty source gives an empty array, so copyFile
        // still creates an empty file.
        byte[] data = readFileToByte(filePath, 0, decodeFileLength(filePath));
        // 大图
        copyFile(bigImgPath, imgName, data);
        // The rotation decodes the copy and overwrites it in place as JPEG at quality 60.
        // Resetting the tag afterwards stops viewers from turning the already upright pixels a
        // second time.
        if (degress != 0) {
            rotateCreateBitmap(bigImgPath + File.separator + imgName, degress, Bitmap.CompressFormat.JPEG, bigImgPath, imgName);
            resetDegrees(bigImgPath + File.separator + imgName);
        }
        String newName = MessageUtil.getCompressMD5(bigImgPath + File.separator + imgName, context, bigImgPath + File.separator);
        return new Pair<>(imgName, newName);
    }

    /**
     * 将本地图片生成图片信息并将图片存储到应用的图片存储目录下
     *
     * @param filePath 本地图片路径
     * @return local path
     */
    public static String saveImage2sd(String filePath) {
        // Same copy-and-straighten flow as the overload above, but the generated name keeps the
        // source suffix and the full path of the copy is returned instead of a name pair.
        XLog.d(TAG, "[createImgInfo]filePath= " + filePath);
        if (FileUtils.checkFile(filePath) == false) {
            return null;
        }

        if (null == FileAccessor.getImagePathName()) {
            return null;
        }
        String bigImgPath;

        String suffix = FileUtils.getInstance().getFileSuffix(filePath);
        int degress = getBitmapDegrees(filePath);
        String imgName = MD5.md5(System.currentTimeMillis() + filePath) + suffix; // unique name

        XLog.d(TAG, "[createImgInfo]original img path = " + filePath);


        bigImgPath = FileAccessor.getImagePathName().getAbsolutePath();
        byte[] data = readFileToByte(filePath, 0, decodeFileLength(filePath));
        // 大图
        copyFile(bigImgPath, imgName, data);
        // A rotated copy holds JPEG data whatever suffix its name carries.
        if (degress != 0) {
            rotateCreateBitmap(bigImgPath + File.separator + imgName, degress, Bitmap.CompressFormat.JPEG, bigImgPath, imgName);
            resetDegrees(bigImgPath + File.separator + imgName);
        }
        return bigImgPath + File.separator + imgName;
    }

    /**
     * get size of image
     *
     * @param path absolute path of image
     * @return size (width, height)
     */
    public static Pair<Float, Float> getImageSizePair(String path) {
        // Null for an empty path or a missing file. Otherwise only the header is parsed, so no
        // pixel memory is allocated.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        final File imgFile = new File(path);
        if (!imgFile.exists()) {
            return null;
        }

        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return new Pair<Float, Float>((float) opts.outWidth, (float) opts.outHeight);
    }

    /**
     * 获取解码文件的长度：大部分情况下，对于采用文件数据源解码图片，我们不需要专门申请内存块
     * 来存放文件内容，因此在此直接调用API获取。
     *
     * @param path 要解码的文件路径
     * @return 返回文件长度，文件不存在时为0
     */
    public static int decodeFileLength(String path) {
        // An empty path and a missing file both give 0, the same as an empty file; the
        // saveImage2sd methods pass this on to readFileToByte as the length.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        return (int) file.length();
    }

    /**
     * Decodes the whole file at full size and turns it about its centre by angle degrees. It then
     * writes it to dirPath/filename at fixed quality 60, replacing any file there, and returns
     * false when decoding or saving fails.
     */
    public static boolean rotateCreateBitmap(String originPath, int angle, Bitmap.CompressFormat format,
                                             String dirPath, String filename) {
        Bitmap bitmap = BitmapFactory.decodeFile(originPath);
        if (bitmap == null) {
            XLog.e(TAG, "rotate: create bitmap fialed");
            return false;
        }
        int bitmapOriginWidth = bitmap.getWidth();
        int bitmapOriginHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.setRotate(angle, bitmapOriginWidth / 2F, bitmapOriginHeight / 2F);

        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmapOriginWidth, bitmapOriginHeight, matrix, true);
        // createBitmap can hand back the same instance when the matrix changes nothing, so the
        // source is recycled only when a new bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        int quality = 60;
        try {
            saveImageFile(rotated, quality, format, dirPath, filename);
        } catch (Exception e) {
            XLog.e(TAG, "create thumbnail from orig failed: " + filename);
            return false;
        }
        return true;
    }

    /**
     * 按照字节流追加写入数据到指定的文件中。
     * 在文件没有创建时，需要先创建目录和文件。
     *
     * @param dirPath  文件所在目录路径
     * @param fileName 文件名
     * @param extName  文件拓展名
     * @param data     字节流数据
     * @return 返回代码 数据为空时返回-2，产生错误时返回-1，否则为0
     */
    public static int copyFile(String dirPath, String fileName, String extName,
                               byte[] data) {
        // Name and extension are joined directly, so extName must carry its own dot, as
        // DEFAULT_IMAGE_EXT does.
        return copyFile(dirPath, fileName + extName, data);
    }

    /**
     * 按照字节流追加写入数据到指定的文件中。
     * 在文件没有创建时，需要先创建目录和文件。
     *
     * @param dirPath  文件所在目录路径
     * @param fileName 文件名
     * @param data     字节流数据
     * @return 返回代码 数据为空时返回-2，产生错误时返回-1，否则为0
     */
    public static int copyFile(String dirPath, String fileName, byte[] data) {
        // Null data gives -2 before any directory or file is touched; an empty array still creates
        // the file.
        if (data == null) {
            return -2;
        }
        try {
            File newFile = new File(dirPath);
            if (!newFile.exists()) {
                newFile.mkdirs();
            }
            newFile = new File(newFile, fileName);
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
            // Opened in append mode, so when the file already exists the bytes go after its old
            // content rather than replacing it.
            BufferedOutputStream buffer = new BufferedOutputStream(
                    new FileOutputStream(newFile, true));
            try {
                buffer.write(data);
                buffer.flush();
            } finally {
                buffer.close();
            }
        } catch (Exception e) {
            // Any failure, including a directory that mkdirs could not make, which then makes
            // createNewFile throw, ends up here as -1.
            return -1;
        }
        return 0;
    }

    /**
     * 读取文件到字节数组
     *
     * @param filePath 要读取的文件路径
     * @param offset   要读取的偏移量
     * @param length   要读取的字节流长度
     * @return 读取产生的字节流
     */
    @SuppressWarnings("resource")
    public static byte[] readFileToByte(String filePath, int offset, int length) {

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        if (length == -1) {// -1 表示读取整个文件
            length = (int) file.length();
        }

        try {
            RandomAccessFile randomFile = new RandomAccessFile(file, "r");
            byte[] buffer = new byte[length];
            randomFile.seek(offset);
            // readFully throws when fewer than length bytes remain after offset, so a short file
            // yields null rather than a partly filled array.
            randomFile.readFully(buffer);
            randomFile.close();
            return buffer;
        } catch (Exception e) {
            XLog.e( "msg:" + e.getMessage());
            XLog.e(TAG, "readFromFile : errMsg = " + e.getMessage());
            return null;
        }
    }

    /**
     * 从原始图片生成缩略图
     *
     * @param origFilePath 要创建的原始文件路径，提供所在目录和文件名
     * @param width        生成缩略图的目的宽度
     * @param height       生成缩略图的目的高度
     * @param format       文件格式：JPG、PNG、WEBP；取值范围为Bitmap.CompressFormat.JPEG、Bitmap.CompressFormat.PNG、Bitmap.CompressFormat.WEBP
     * @param quality      质量：0-100
     * @param dirPath      缩略图所在目录路径
     * @param filename     缩略图文件名
     * @return 是否创建成功
     */
    public static boolean createThumbnailFromOrig(String origFilePath,
                                                  int width, int height, Bitmap.CompressFormat format, int quality,
                                                  String dirPath, String filename) {
        // crop is false, so the saved image fits inside width by height with its aspect ratio kept
        // rather than filling the box.
        Bitmap bitmap = extractThumbNail(origFilePath, width, height, false);
        if (bitmap == null) {
            return false;
        }
        try {
            saveImageFile(bitmap, quality, format, dirPath, filename);
        } catch (IOException e) {
            XLog.e(TAG, "create thumbnail from orig failed: " + filename);
            return false;
        }
        return true;
    }

    /**
     * 从原始图片生成缩略图
     *
     * @param format   文件格式：JPG、PNG、WEBP；取值范围为Bitmap.CompressFormat.JPEG、Bitmap.CompressFormat.PNG、Bitmap.CompressFormat.WEBP
     * @param quality  质量：0-100
     * @param dirPath  缩略图所在目录路径
     * @param filename 缩略图文件名
     * @return 是否创建成功
     */
    public static boolean createThumbnailFromOrig(Bitmap bitmap,
                                                  Bitmap.CompressFormat format, int quality,
                                                  String dirPath, String filename) {
        // Only saves; the bitmap is neither scaled nor recycled here, so it stays the caller's.
        if (bitmap == null) {
            return false;
        }
        try {
            saveImageFile(bitmap, quality, format, dirPath, filename);
        } catch (IOException e) {
            XLog.e(TAG, "create thumbnail from orig failed: " + filename);
            return false;
        }
        return true;
    }

    /**
     * 保存图片文件
     *
     * @param bitmap   图片文件
     * @param quality  质量：0-100
     * @param format   文件格式：JPG、PNG、WEBP；取值范围为Bitmap.CompressFormat.JPEG、Bitmap.CompressFormat.PNG、Bitmap.CompressFormat.WEBP
     * @param dirPath  要创建的图片所在目录路径
     * @param filename 要创建图片文件名
     */
    public static void saveImageFile(Bitmap bitmap, int quality,
                                     Bitmap.CompressFormat format, String dirPath, String filename)
            throws IOException {
        // An empty directory or name returns without writing or throwing, so both
        // createThumbnailFromOrig methods still report true.
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(filename)) {
            return;
        }
        XLog.d(TAG, "saving to " + dirPath + filename);
        File newFile = new File(dirPath);
        if (!newFile.exists()) {
            newFile.mkdirs();
        }
        newFile = new File(newFile, filename);
        // An IOException here propagates to the caller. Failures while compressing are logged
        // below and also passed on as an IOException.
        newFile.createNewFile();
        // FileOutputStream truncates any existing file, so the result replaces earlier content. A
        // false from compress becomes an IOException so that callers see the failure.
        try (FileOutputStream fos = new FileOutputStream(newFile)) {
            boolean compressed = bitmap.compress(format, quality, fos);
            fos.flush();
            if (!compressed) {
                throw new IOException("saveImageFile compress failed");
            }
        } catch (Exception e) {
            XLog.e(TAG, "saveImageFile fil=" + e.getMessage());
            throw new IOException(e);
        }

    }

    /**
     * 从原始文件生成指定宽高的缩略图。 这个方法计算合适的比例，使用Bitmap.createScaledBitmap
     * 来创建bitmap
     *
     * @param filePath 要创建的原始文件路径，提供所在目录和文件名
     * @param width    宽度，单位像素值
     * @param height   高度，单位像素值
     * @param crop     是否裁切
     * @return 返回一个以width和height宽高的Bitmap
     */
    public static Bitmap extractThumbNail(String filePath, int width, int height, boolean crop) {

        // A null or empty path, or a size that is not positive, gives null; positive sizes also
        // keep the ratio divisions below from dividing by zero.
        boolean isEffective = filePath != null && !"".equals(filePath)
                && (height > 0) && (width > 0);
        if (!isEffective) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap;
        try {
            // With inJustDecodeBounds only outWidth and outHeight are filled; no bitmap is
            // expected, and the recycle covers the case where one comes back.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap != null) {
                bitmap.recycle();
            }
            XLog.d(TAG, "extractThumbNail: round=" + width + "itemX" + height
                    + ", crop=" + crop);
            // beY and beX say how many times larger the source is than the target on each axis.
            // Crop takes the smaller ratio so the decode still covers the target, and no-crop
            // takes the larger so the whole image fits. Example: 4000x3000 into 400x400 gives beX
            // 10 and beY 7.5, so the sample is 7 with crop and 10 without.
            double beY = options.outHeight * 1.0 / height;
            double beX = options.outWidth * 1.0 / width;
            XLog.d(TAG, "extractThumbNail: extract beX = " + beX + ", beY = "
                    + beY);

            if (crop) {
                if (beY > beX) {// 生成指定尺寸，且不进行拉伸
                    options.inSampleSize = (int) beX;
                } else {
                    options.inSampleSize = (int) beY;
                }
            } else {// 生成比指定尺寸小的图片，进行等比例压缩
                if (beY < beX) {
                    options.inSampleSize = (int) beX;
                } else {
                    options.inSampleSize = (int) beY;
                }
            }
            // Ratios below 2 truncate to 0 or 1, and 1 means decode at full size.
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // Compares the pixel count divided by the square of the sample size against
            // MAX_DECODE_PICTURE_SIZE, which is 2,764,800. For example, 8000x6000 requested at full
            // size starts at 1 and climbs to 5, because 48,000,000 / 16 is still above the limit.
            while ((options.outHeight * options.outWidth / (options.inSampleSize * options.inSampleSize)) > MAX_DECODE_PICTURE_SIZE) {
                options.inSampleSize++;
            }

            // Target size after keeping the source ratio. In the 4000x3000 into 400x400 example,
            // crop keeps height 400 and widens to 533; no-crop keeps width 400 and height becomes
            // 300.
            int newHeight = height;
            int newWidth = width;
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            } else {
                if (beY < beX) {
                    double scaledHeight = newWidth * 1.0 * options.outHeight / options.outWidth;
                    // For extreme shapes the scaled side can fall below one pixel. It is pinned to
                    // 1 and the other side grows by the same factor, so 10000x10 into 100x100
                    // gives scaledHeight 0.1 and a result of 1000x1.
                    if (scaledHeight < 1.0) {
                        newWidth = (int) (newWidth * (1.0 / scaledHeight));
                        newHeight = 1;
                    } else {
                        newHeight = (int) scaledHeight;
                    }
                } else {
                    double scaledWidth = newHeight * 1.0 * options.outWidth / options.outHeight;
                    if (scaledWidth < 1.0) {
                        newHeight = (int) (newHeight * (1.0 / scaledWidth));
                        newWidth = 1;
                    } else {
                        newWidth = (int) scaledWidth;
                    }
                }
            }

            // The second decode reads pixels at the chosen sample size, and inMutable asks for a
            // bitmap that can be changed.
            options.inJustDecodeBounds = false;
            options.inMutable = true;
            XLog.i(TAG, "bitmap required size=" + newWidth + "itemX" + newHeight
                    + ", orig=" + options.outWidth + "itemX" + options.outHeight
                    + ", sample=" + options.inSampleSize);
            bitmap = BitmapFactory.decodeFile(filePath, options);
            setInNativeAlloc(options);
            if (bitmap == null) {
                Log.e(TAG, "bitmap decode failed");
                return null;
            }
            XLog.i(TAG, "bitmap decoded size=" + bitmap.getWidth() + "itemX"
                    + bitmap.getHeight());
            // Scaling to the exact size is done after decoding because the sample size only
            // divides by whole numbers.
            final Bitmap scale = Bitmap.createScaledBitmap(bitmap, newWidth,
                    newHeight, true);
            if (scale != null) {
                bitmap.recycle();
                bitmap = scale;
            }

            // 从中心裁切出指定宽高的图像
            if (crop) {
                // Shifting by half the excess on each axis takes the centre; cutting 533x400 down
                // to 400x400 gives offsets 66 and 0.
                final Bitmap cropped = Bitmap.createBitmap(bitmap,
                        (bitmap.getWidth() - width) >> 1,
                        (bitmap.getHeight() - height) >> 1, width, height);
                if (cropped == null) {
                    return bitmap;
                }

                bitmap.recycle();
                bitmap = cropped;
                XLog.i(TAG, "bitmap croped size=" + bitmap.getWidth() + "itemX"
                        + bitmap.getHeight());
            }
        } catch (final OutOfMemoryError error) {
            // Running out of memory while decoding, scaling or cropping returns null instead of
            // ending the process.
            XLog.e(TAG, "decode bitmap failed: " + error.getMessage());
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Sets the public inNativeAlloc field through reflection where the platform has it. The first
     * failure is remembered in inNativeAllocAccessError.
     */
    public static void setInNativeAlloc(BitmapFactory.Options options) {
        if (inNativeAllocAccessError) {
            return;
        }
        try {
            Field field = BitmapFactory.Options.class.getField("inNativeAlloc");
            field.setBoolean(options, true);
        } catch (Exception e) {
            inNativeAllocAccessError = true;
        }
    }

    /**
     * 获取图片的Options
     *
     * @param absPath abs path
     * @return bitmap options
     */
    public static final BitmapFactory.Options getBitmapOptions(String absPath) {
        // Bounds-only decode: the returned options carry the image size but no bitmap is made.
        // inJustDecodeBounds is left true, so it must be cleared before the options are reused to
        // decode pixels.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(absPath, options);
        return options;
    }

    /**
     * 获取图片的Orientation
     *
     * @param filePath file path
     * @return degrees
     */
    public static int getBitmapDegrees(String filePath) {
        // Gives 90, 180 or 270 only for the three plain rotation values. A missing tag, normal,
        // flipped or transposed orientations, an unreadable file or a missing path all give 0.
        if (TextUtils.isEmpty(filePath)) {
            XLog.d(TAG, "[getBitmapDegrees]filePath is null or nil");
            return 0;
        }

        final File file = new File(filePath);
        if (!file.exists()) {
            XLog.d(TAG, "[getBitmapDegrees]file not exist:" + filePath);
            return 0;
        }

        try {
            ExifInterface exif = new ExifInterface(filePath);
            int degrees = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, -1);
            if (degrees != -1) {
                if (degrees == ExifInterface.ORIENTATION_ROTATE_90) {
                    return 90;
                }
                if (degrees == ExifInterface.ORIENTATION_ROTATE_180) {
                    return 180;
                }
                if (degrees == ExifInterface.ORIENTATION_ROTATE_270) {
                    return 270;
                }
            }
        } catch (IOException e) {
            XLog.e(TAG, "[getBitmapDegrees]cannot read exif :"
                    + e.getMessage());
        }
        return 0;
    }

    /**
     * 重新设置图片的Orientation
     *
     * @param filePath file path
     */
    public static void resetDegrees(String filePath) {
        // Writes the orientation tag as "0" and saves it back into the same file. Errors are only
        // logged, so a file whose tag cannot be rewritten keeps its old orientation.
        if (TextUtils.isEmpty(filePath)) {
            XLog.d(TAG, "[getBitmapDegrees]filePath is null or nil");
            return;
        }

        final File file = new File(filePath);
        if (!file.exists()) {
            XLog.d(TAG, "[getBitmapDegrees]file not exist:" + filePath);
            return;
        }

        try {
            ExifInterface exif = new ExifInterface(filePath);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "0");
            exif.saveAttributes();
        } catch (IOException e) {
            XLog.e(TAG, "[getBitmapDegrees]cannot read exif :"
                    + e.getMessage());
        }

    }

    /**
     * 处理bitmap，并返回新bitmap
     *
     * @param bitmap raw bitmap
     * @param cornor cornor
     * @return new bitmap
     */
    public static Bitmap processBitmap(final Bitmap bitmap, final float cornor) {
        // Null input gives null; the output is always ARGB_8888 so the cut-off corners can be
        // transparent.
        if (bitmap == null) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffc0c0c0;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // Clears to transparent, then paints a filled rounded rectangle whose coverage alone
        // matters. SRC_IN below keeps the bitmap's own colours inside that shape and leaves the
        // rest transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, cornor, cornor, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The input is recycled, so callers must use only the returned bitmap from here on.
        bitmap.recycle();

        return output;
    }

    /**
     * 获取文件扩展名
     *
     * @param filename filename with path
     * @return extension
     */
    public static String getExtensionName(String filename) {
        // Returns the text after the last dot anywhere in the string, and "" for no dot or a
        // trailing dot. "a/b.jpg" gives "jpg", "a/b." gives "", and "/x.dir/file" gives "dir/file"
        // because the dot sits in a directory name.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * 把Bitmap保存到SDCard
     */
    public static String saveBitmapToSDCard(Bitmap bitmap, boolean noExtension) {
        // Names come from the local time down to milliseconds, with a .jpg suffix unless
        // noExtension is set; the data is always JPEG at quality 100.
        String date = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String file;
        if (!noExtension) {
            file = FileAccessor.getImagePathName() + "/" + date + ".jpg";
        } else {
            file = FileAccessor.getImagePathName() + "/" + date;
        }
        File fileJpg = new File(file);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Only files saved with the .jpg suffix are announced to the media scanner.
            if (!noExtension) {
                scanFile(fileJpg, file);
            }
            // Returns the path written, or null when opening or writing fails.
            return file;
        } catch (Exception e) {
            XLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 旋转图片后保存
     */
    public static String saveBitmapToSDCard(Bitmap bitmap, int degrees, boolean noExtension) {
        // Rotates about the centre, rounded down to whole pixels; the given bitmap is not
        // recycled, so it stays the caller's.
        if (degrees != 0 && (bitmap != null)) {
            Matrix m = new Matrix();
            m.setRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return saveBitmapToSDCard(bitmap, noExtension);
    }

    /**
     * Announces one file twice, through the scan broadcast and through MediaScannerConnection,
     * both on the application context; curFile and file must name the same file.
     */
    public static void scanFile(File curFile, String file) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(curFile));
        BaseApplication.getInstance().sendBroadcast(scanIntent);
        // 同时通过媒体扫描服务扫描该文件，使其在图库中显示
        MediaScannerConnection.scanFile(BaseApplication.getInstance(), new String[]{file}, null, null);
    }

    /**
     * Limits the longer side to its bound, using height when the sides are equal, keeps the ratio
     * and ignores the other bound. An image already within the bound returns imagePath unchanged;
     * otherwise the scaled copy is saved without an extension and its path, or null, is returned.
     * Example: 3000x2000 with newWidth 1000 gives 1000x666.
     */
    public static String resizeImage(String imagePath, int newWidth, int newHeight) {
        Bitmap b = BitmapFactory.decodeFile(imagePath);
        int width = b.getWidth();
        int height = b.getHeight();
        if (width > height) {
            if (width <= newWidth) {
                return imagePath;
            }
            newHeight = newWidth * height / width;
        } else {
            if (height <= newHeight) {
                return imagePath;
            }
            newWidth = newHeight * width / height;
        }
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
        return saveBitmapToSDCard(resizeBitmap, true);
    }

    /**
     * Reads the rotation straight from JPEG bytes without decoding. It walks segment markers to
     * the segment accepted below, checks the byte-order header, then scans the first directory's
     * 12-byte entries for tag 274; malformed or truncated data gives 0.
     */
    public static int getNaturalOrientation(byte[] data) {
        if (data == null) {
            return 0;
        }

        int offset = 0;
        int length;
        // 在JPEG数据中查找EXIF所在的APP1段
        while (true) {
            // Each segment must start with a 0xFF byte with at least four bytes left; further 0xFF
            // bytes are padding and skipped.
            if ((offset + 3 >= data.length)
                    || ((0xFF & data[offset++]) != 255)) {
                return 0;
            }
            int marker = data[offset] & 0xFF;
            if (marker == 255) {
                continue;
            }
            offset++;
            // Markers 216 and 1 carry no length and are stepped over, while 217 and 218 end the
            // search with 0.
            if ((marker == 216) || (marker == 1)) {
                continue;
            }
            if ((marker == 217) || (marker == 218)) {
                return 0;
            }
            // The two-byte big-endian length counts itself but not the marker, so offset + length
            // is where the next segment starts.
            length = pack(data, offset, 2, false);
            if ((length < 2) || (offset + length > data.length)) {
                return 0;
            }
            // Accepted only for marker 225 whose next six bytes match the expected header; offset
            // then moves past the length field and those six bytes.
            if ((marker == 225)
                    && (length >= 8)
                    && (pack(data, offset + 2, 4, false) == 1165519206)
                    && (pack(data, offset + 6, 2, false) == 0)) {
                offset += 8;
                length -= 8;
                break;
            }
            offset += length;
        }
        if (length <= 8) {
            return 0;
        }

        boolean littleEndian;
        // These four bytes fix the byte order for every later read; any other value gives 0.
        switch (pack(data, offset, 4, false)) {
            case 1229531648:
                littleEndian = true;
                break;
            case 1296891946:
                littleEndian = false;
                break;
            default:
                return 0;
        }


        // The directory offset counts from that start, and adding 2 steps past the entry count,
        // which is read from the two bytes before. A raw offset below 8 or past the segment gives
        // 0.
        int ifdOffset = pack(data, offset + 4, 4, littleEndian) + 2;
        if ((ifdOffset < 10) || (ifdOffset > length)) {
            return 0;
        }

        offset += ifdOffset;
        length -= ifdOffset;

        int count = pack(data, offset - 2, 2, littleEndian);
        while (count-- > 0) {
            if (length < 12) {
                return 0;
            }

            if (pack(data, offset, 2, littleEndian) == 274) {
                // The value sits 8 bytes into the entry; 3, 6 and 8 map to 180, 90 and 270, and
                // any other value ends the search with 0.
                switch (pack(data, offset + 8, 2, littleEndian)) {
                    case 3:
                        return 180;
                    case 6:
                        return 90;
                    case 8:
                        return 270;
                }
                return 0;
            }

            offset += 12;
            length -= 12;
        }

        return 0;
    }

    /**
     * Joins length bytes into an int, first byte most significant unless littleEndian, which
     * starts at the last byte and walks back. Bytes 0x12 0x34 give 4660 big-endian and 13330
     * little-endian.
     */
    private static int pack(byte[] bytes, int offset, int length, boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }
        int value = 0;
        while (length-- > 0) {
            int shifted = value << 8;
            value = shifted | 0xFF & bytes[offset];
            offset += step;

        }
        return value;
    }

    /**
     * Same mapping as getBitmapDegrees, but from a stream. A missing tag defaults to normal and
     * read errors are printed, both giving 0; the stream is read but not closed here.
     */
    public static int getNaturalOrientation(InputStream is) {
        int img_orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(is);
            int attribute = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (attribute) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    img_orientation = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    img_orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    img_orientation = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return img_orientation;
    }

    /**
     * Rotates by angle degrees, and when memory runs out the input comes back unchanged. When a
     * new bitmap is made the input is recycled, so callers must keep only the result.
     */
    public static Bitmap rotateImage(int angle, Bitmap bitmap) {
        Bitmap rotatedBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        // 旋转图片，内存不足时沿用原图
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ignored) {
        }

        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }
        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }


}
