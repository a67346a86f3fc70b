/*
 * Builds object-storage key prefixes and file names for uploads. The directory methods join an
 * environment segment (PRD when empty), fixed or caller-given segments, and a date taken from the
 * local file's last-modified time, always ending with a slash. getDefaultName builds the final
 * name and can replace it with an MD5 of the current time plus a name, so repeated uploads get
 * distinct keys.
 */
package com.jallaza.oss.util;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DirUtil {
    private static final String TERMINAL = "Android";  //路径中终端前缀
    private static final String LOG = "logs";       //路径中日志前缀
    private static final String PRD_ENV_PATH = "PRD";   //默认正式环境

    /**
     * @param filePath      本地文件路径，用于取修改时间
     * @param cloudVersion  线上/测试环境，默认是PRD线上环境，如果配置为DEV，即为开发环境路径
     * @return 日志目录
     */
    public static String getDefaultLogDir(String filePath, String cloudVersion) {

        StringBuilder sb = new StringBuilder();
        // E.g. cloudVersion DEV gives DEV/logs/yyyy/MM/dd/Android/ with the modification date
        // filled in; a missing file leaves the date empty, giving DEV/logs//Android/.
        sb.append(TextUtils.isEmpty(cloudVersion) ? PRD_ENV_PATH : cloudVersion).append("/").append(LOG)
                .append("/").append(yMTime(filePath)).append("/").append(TERMINAL).append("/");
        return sb.toString();
    }

    /**
     * @param filePath      本地文件路径，用于取修改时间
     * @param cloudVersion  线上/测试环境，默认是PRD线上环境，如果配置为DEV，即为开发环境路径
     * @param terminal      终端
     * @param identification 类型标识+模块名
     * @return 文件目录
     */
    public static String getDefaultFileDir(String filePath, String cloudVersion, String terminal, String identification) {
        StringBuilder sb = new StringBuilder();
        // An empty terminal or identification still keeps its slashes; e.g. null terminal, null
        // identification and empty version give PRD///yyyy/MM/.
        terminal = TextUtils.isEmpty(terminal) ? "" : terminal;
        identification = TextUtils.isEmpty(identification) ? "" : identification;
        sb.append(TextUtils.isEmpty(cloudVersion) ? PRD_ENV_PATH : cloudVersion).append("/")
                .append(terminal).append("/").append(identification).append("/").append(yMDTime(filePath)).append("/");
        return sb.toString();
    }

    /**
     * @param oldName
     * @param tag 类型标识
     * @param module 模块名（例如：需要上传文件服务名称，OTA）请和服务端一致
     * @return
     */
    public static String getDefaultName(String filePath, String oldName, String tag, String module) {
        return getDefaultName(filePath, oldName, tag, module, true);
    }

    public static String getDefaultName(String filePath, String oldName, String tag, String module, boolean isMD5) {
        // Empty or null tag and module become "" so the concat chains below can run.
        if (TextUtils.isEmpty(tag)) tag = "";
        if (TextUtils.isEmpty(module)) module = "";
        String fileSuffix = OssFileUtil.getFileSuffix(filePath);
        if (TextUtils.isEmpty(oldName)) {
            if (isMD5) {
                // No name given: the result is module_tag_ followed either by an MD5 of the
                // timestamp and file name plus the suffix, or by the bare file name; e.g. module
                // OTA, tag log and file a.txt without MD5 give OTA_log_a.txt.
                oldName = module.concat("_").concat(tag).concat("_").concat(MD5Util.md5(System.currentTimeMillis() + new File(filePath).getName())).concat(fileSuffix);
            } else {
                oldName = module.concat("_").concat(tag).concat("_").concat(new File(filePath).getName());
            }
        } else {
            if (isMD5) {
                // With a caller name and MD5 on, the name becomes the hash plus the file's suffix;
                // with MD5 off the caller name is returned unchanged.
                oldName = MD5Util.md5(System.currentTimeMillis() + oldName).concat(fileSuffix);
            }
        }
        return oldName;
    }


    private static String yMDTime(String path) {

        // An empty path or a missing file yields an empty year/month segment.
        if (TextUtils.isEmpty(path)) return "";
        String startTime = "";
        File file = new File(path);
        if (file.exists()) {
            long time = file.lastModified();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
            startTime = formatter.format(new Date(time));
        }
        return startTime;
    }

    private static String yMTime(String path) {
        String startTime = "";
        // Year/month/day segment; a missing file yields an empty segment.
        File file = new File(path);
        if (file.exists()) {
            long time = file.lastModified();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            startTime = formatter.format(new Date(time));
        }
        return startTime;
    }


}
