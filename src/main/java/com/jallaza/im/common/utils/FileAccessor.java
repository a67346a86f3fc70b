/*
 * Resolves the app's external-storage folders once, during class loading, into static path
 * constants, and hands them out as File objects for avatars, files, cloud files, images, cache and
 * video. Each folder getter checks that external storage is mounted and creates its folder on
 * demand. When either step fails it shows a toast and returns null, so callers must null-check the
 * result. initFileAccess creates most of the folders up front. The remaining helpers delete,
 * rename and copy files, save a Bitmap as a JPEG next to the camera temp file, and map a file name
 * to a two-level subfolder under the image folder.
 */
package com.jallaza.im.common.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileAccessor {
    
    /**
     * Static fields are initialised in textual order, so this value is ready before CAMERA_PATH
     * below uses it. It is fixed when the class loads and is null if storage was not mounted at
     * that moment.
     */
    private static final String EXTERNAL_STOREPATH = getExternalStorePath();

    public static final String TAG = FileAccessor.class.getName();

    public static final String CAMERA_PATH = EXTERNAL_STOREPATH + "/DCIM/geely_oa";

    /**
     * Root of every app folder below. It comes from a second call rather than from
     * EXTERNAL_STOREPATH, so both values reflect the storage state at class load.
     */
    public static final String APPS_ROOT_DIR = getExternalStorePath() + "/geely/oa";
    public static final String EXPORT_DIR = APPS_ROOT_DIR + "/im";
    public static final String OSS = APPS_ROOT_DIR + "/oss_record";
    public static final String IMESSAGE_VOICE = APPS_ROOT_DIR + "/im/voice";
    /**
     * Unlike the other message folders, images go under the shared public Pictures directory, not
     * under APPS_ROOT_DIR.
     */
    public static final String IMESSAGE_IMAGE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/闪布Sammbo";
    public static final String IMESSAGE_CACHE = APPS_ROOT_DIR + "/im/cache";
    public static final String IMESSAGE_VIDEO = APPS_ROOT_DIR + "/im/video";
    public static final String IMESSAGE_AVATAR = APPS_ROOT_DIR + "/im/avatar";
    public static final String IMESSAGE_FILE = APPS_ROOT_DIR + "/im/file";
    public static final String IMESSAGE_CLOUD_FILE = APPS_ROOT_DIR + "/im/cloud_file";
    
    public static final String IMESSAGE_RICH_TEXT = APPS_ROOT_DIR + "/im/richtext";
    
    public static final String LOCAL_PATH = APPS_ROOT_DIR + "/config.txt";
    
    /** 初始化文件IO */
    public static void initFileAccess() {
        // mkdirs creates the missing parents too. Results are ignored. Cache and video folders are not created here; their
        // getters create them on demand.
        File initFolders = new File(APPS_ROOT_DIR);
        if (!initFolders.exists()) {
            initFolders.mkdirs();
        }
        initFolders = new File(IMESSAGE_VOICE);
        if (!initFolders.exists()) {
            initFolders.mkdirs();
        }
        initFolders = new File(IMESSAGE_IMAGE);
        if (!initFolders.exists()) {
            initFolders.mkdirs();
        }

        initFolders = new File(IMESSAGE_FILE);
        if (!initFolders.exists()) {
            initFolders.mkdirs();
        }

        initFolders = new File(IMESSAGE_CLOUD_FILE);
        if (!initFolders.exists()) {
            initFolders.mkdirs();
        }

        initFolders = new File(IMESSAGE_AVATAR);
        if (!initFolders.exists()) {
            initFolders.mkdirs();
        }
        initFolders = new File(IMESSAGE_RICH_TEXT);
        if (!initFolders.exists()) {
            initFolders.mkdirs();
        }
    }

    /**
     * Returns the avatar folder, creating it if needed. The && short-circuits, so mkdirs runs only
     * when the folder is missing, and null is returned only if that creation fails. The five
     * getters below repeat this pattern for their own paths.
     */
    public static File getAvatarPathName() {
        if (!isExistExternalStore()) {
            ToastUtils.showToast("储存卡已拔出，功能将暂时不可用");
            return null;
        }
        File path = new File(IMESSAGE_AVATAR);
        if (!path.exists() && !path.mkdirs()) {
            ToastUtils.showToast("访问磁盘失败，功能将暂时不可用");
            return null;
        }
        return path;
    }

    public static File getFilePathName() {
        if (!isExistExternalStore()) {
            ToastUtils.showToast("储存卡已拔出，功能将暂时不可用");
            return null;
        }
        File path = new File(IMESSAGE_FILE);
        if (!path.exists() && !path.mkdirs()) {
            ToastUtils.showToast("访问磁盘失败，功能将暂时不可用");
            return null;
        }
        return path;
    }

    public static File getCloudFilePathName() {
        if (!isExistExternalStore()) {
            ToastUtils.showToast("储存卡已拔出，功能将暂时不可用");
            return null;
        }
        File path = new File(IMESSAGE_CLOUD_FILE);
        if (!path.exists() && !path.mkdirs()) {
            ToastUtils.showToast("访问磁盘失败，功能将暂时不可用");
            return null;
        }
        return path;
    }

    public static File getImagePathName() {
        if (!isExistExternalStore()) {
            ToastUtils.showToast("储存卡已拔出，功能将暂时不可用");
            return null;
        }
        File path = new File(IMESSAGE_IMAGE);
        if (!path.exists() && !path.mkdirs()) {
            ToastUtils.showToast("访问磁盘失败，功能将暂时不可用");
            return null;
        }
        return path;
    }

    public static File getCachePathName() {
        if (!isExistExternalStore()) {
            ToastUtils.showToast("储存卡已拔出，功能将暂时不可用");
            return null;
        }
        File path = new File(IMESSAGE_CACHE);
        if (!path.exists() && !path.mkdirs()) {
            ToastUtils.showToast("访问磁盘失败，功能将暂时不可用");
            return null;
        }
        return path;
    }

    public static File getVideoPathName() {
        if (!isExistExternalStore()) {
            ToastUtils.showToast("储存卡已拔出，功能将暂时不可用");
            return null;
        }
        File path = new File(IMESSAGE_VIDEO);
        if (!path.exists() && !path.mkdirs()) {
            ToastUtils.showToast("访问磁盘失败，功能将暂时不可用");
            return null;
        }
        return path;
    }

    /**
     * Returns the text after the last slash, so "a/b/c.png" gives "c.png". A string without a
     * slash comes back unchanged, and one ending in a slash gives an empty string. A null url
     * throws.
     */
    public static String getFileName(String url) {
        int index = url.lastIndexOf("/");
        if (index != -1) {
            url = url.substring(index + 1);
        }
        return url;

    }

    /**
     * 获取外部存储绝对路径.
     * 
     * @return
     */
    public static String getExternalStorePath() {
        // Stays null when storage is not mounted.
        String sdDir = null;
        // 判断sd卡是否存在
        boolean sdCardExist = isExistExternalStore();
        if (sdCardExist) {
            File ec = Environment.getExternalStorageDirectory();
            // 获取跟目录
            sdDir = ec.getAbsolutePath();
        }
        return sdDir;
    }

    public static boolean isExistExternalStore() {
        // Only the fully mounted state counts, so a read-only mount or any other state reports
        // false.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 获取扩展存储设备的状态
        return sdCardExist;
    }

    public static String getAppContextPath() {
        // The internal, app-private files directory of the application instance, as opposed to the
        // external paths above.
        File files = BaseApplication.getInstance().getFilesDir();
        String filesPath = files.getAbsolutePath();
        return filesPath;
    }

    public static String getFileUrlByFileName(String fileName) {
        // Places the file two levels below the image folder, using its first four characters. For
        // example, "abcdef.jpg" maps to IMESSAGE_IMAGE/ab/cd/abcdef.jpg.
        return IMESSAGE_IMAGE  + File.separator + getSecondLevelDirectory(fileName) + File.separator + fileName;
    }

    public static void delFiles(ArrayList<String> filePaths) {
        // Null and empty entries are skipped. Each delFile result is discarded, so the caller
        // cannot see which deletions failed.
        for (String path : filePaths) {
            if(!TextUtils.isEmpty(path)) {
                delFile(path);
            }
        }
    }

    /**
     * 根据文件路径删除这个文件
     * @param path
     */
    public static boolean delFile(String path) {
        // A missing file counts as success, so false means an existing file could not be deleted,
        // for example a non-empty directory.
        File file = new File(path);
        if(!file.exists()) {
            return true;
        } else {
            return file.delete();
        }
    }
    /**
     * 根据文件名字，生成获取获取二级目录
     * @param fileName
     * @return
     */
    public static String getSecondLevelDirectory(String fileName) {
        //文件名字至少是四位
        if (!TextUtils.isEmpty(fileName) && fileName.length() >= 4) {
            // Splits the first four characters into two two-character folder names: "abcdef"
            // yields "ab" + separator + "cd". Names that are null, empty or shorter than four
            // characters get null instead.
            String firstLevel = fileName.substring(0, 2);
            String secondLevel = fileName.substring(2, 4);

            //windows上是 \ ，linux上是 /
            return firstLevel + File.separator + secondLevel;
        }
        return null;
    }

    public static void renameTo(String dirPath, String originalName, String newName) {
        if (!TextUtils.isEmpty(dirPath)
                && !TextUtils.isEmpty(originalName)
                && !TextUtils.isEmpty(newName)) {
            // Adds the separator only when it is missing, so "dir" and "dir/" both build dir/name.
            if(!dirPath.endsWith(File.separator)) {
                dirPath += File.separator;
            }
            File oldFile = new File(dirPath + originalName);
            File newFile = new File(dirPath + newName);
            // Nothing happens if the source is missing. The boolean from renameTo is not returned,
            // so the caller cannot tell whether the rename took place.
            if(oldFile.exists()) {
                oldFile.renameTo(newFile);
            }
        }
    }

    /**
     * 获取拍照默认图片
     * @return
     */
    public static File getTackPicFilePath(){

        // Always the same temp.jpg inside a camera-photos folder under external storage, so a new
        // capture overwrites the previous one. Null is returned only when that folder is missing
        // and cannot be created.
        File sFile = new File(getExternalStorePath()+"/geely_camera_photos","temp.jpg");
        if (!sFile.getParentFile().exists()) {
            if (!sFile.getParentFile().mkdirs()) {
                XLog.e(TAG, "SD卡不存在");
                sFile=null;
            }

        }
        return sFile;

    }

    /**
     * 将bitmap保存为拍照目录下的jpg图片，返回文件路径，失败时返回空串
     * @param bitmap
     */
    public static String saveBitmap(Bitmap bitmap){
        long millis=System.currentTimeMillis();
        File picFile=getTackPicFilePath();
        // Only the temp file's parent folder is used. The name embeds the current millis, so
        // millis 12345 gives picture_12345.jpg, and two saves in the same millisecond share a
        // name.
        String filePath=(picFile == null ? null : picFile.getParent())+ File.separator +"picture_"+millis+".jpg";

        FileOutputStream outputStream=null;
        try{
            outputStream=new FileOutputStream(filePath);
            BufferedOutputStream outputStream1=new BufferedOutputStream(outputStream);
            // 100 is the highest JPEG quality. Closing the buffered wrapper also closes
            // outputStream, so the close in finally then does nothing.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100, outputStream1);
            outputStream1.flush();
            outputStream1.close();
        }catch (IOException e){
            XLog.e("msg:"+e.getMessage());
            // Any IOException, including the FileNotFoundException the constructor throws when the
            // folder is missing, makes the result an empty string rather than null.
            filePath="";
        }finally {
            closeQuietly(outputStream);
        }
        return filePath;
    }

    /**
     * 文件拷贝
     * @param sourcePath
     * @param targetPath
     * @param cover
     */
    public static void copyFile(String sourcePath, String targetPath, Boolean cover){
        // Returns silently on every failure: a missing, non-regular or unreadable source, an
        // existing target when cover is false, or an I/O error, which is only logged. cover is a
        // boxed Boolean, so it must not be null when the target already exists.
        File sourceFile=new File(sourcePath);
        File targetFile=new File(targetPath);
        //判断源文件存不存在
        if (!sourceFile.exists()) {
            return;
        }
        //判断路径是否为文件
        if (!sourceFile.isFile()) {
            return;
        }
        //判断文件是否可读
        if (!sourceFile.canRead()) {
            return;
        }
        //目标目录不存在，则创建
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        //目标文件已存在时，覆盖则删除，否则不拷贝
        if(targetFile.exists()){
            if(cover){
                // The delete result is not checked. The FileOutputStream below truncates any file
                // still present.
                targetFile.delete();
            }else{
                return;
            }
        }
        FileInputStream fileInputStream=null;
        FileOutputStream fileOutputStream=null;
        try{
            fileInputStream=new FileInputStream(sourceFile);
            fileOutputStream=new FileOutputStream(targetFile);
            byte[] bytes=new byte[1024];
            int readCount=0;
            // Reads in 1 KB chunks until read returns -1 at end of file. Writing only readCount
            // bytes keeps a short final chunk, such as 300 of 1024, from being padded.
            while ((readCount=fileInputStream.read(bytes))>0){
                fileOutputStream.write(bytes,0,readCount);
            }
            // Closed here on success and again in finally. The second close is harmless because
            // closeQuietly swallows errors.
            fileInputStream.close();
            fileOutputStream.close();
        }catch (FileNotFoundException e){
            XLog.e("msg:"+e.getMessage());
        }catch (IOException e){
            XLog.e("msg:"+e.getMessage());
        }finally {
            closeQuietly(fileInputStream);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Tolerates null and swallows IOException, so cleanup in a finally block cannot replace the
     * result or the exception of the main work.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

}
