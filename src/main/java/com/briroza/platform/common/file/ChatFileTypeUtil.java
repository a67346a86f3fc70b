/*
 * Maps file names and bare suffixes to small integer file-type codes, which ChatFileUtil turns
 * into icons. A static HashMap, filled once when the class loads, maps upper-case extensions to
 * codes. getFileType and getFileSuffix take the text after the last dot and upper-case it, while
 * getFileTypeBySuffix expects only the suffix. A suffix missing from the map gives
 * FILE_TYPE_UNKOWN (255).
 */
package com.briroza.platform.common.file;

import android.text.TextUtils;

import java.util.HashMap;

public class ChatFileTypeUtil {

  /**
   * Every key is upper case, so each lookup upper-cases its input first; many extensions share one
   * code, and a second put of the same key would replace the first.
   */
  private static HashMap<String, Integer> fileTypeMap = new HashMap<>();

  /**
   * 未知文件
   */
  public static final int FILE_TYPE_UNKOWN = 255;

  /**
   * word
   */
  public static final int FILE_TYPE_WORD = 1;
  /**
   * excel
   */
  public static final int FILE_TYPE_EXCEL = 2;
  /**
   * jpeg
   */
  public static final int FILE_TYPE_JPEG = 3;
  /**
   * pdf
   */
  public static final int FILE_TYPE_PDF = 4;
  /**
   * ppt
   */
  public static final int FILE_TYPE_PPT = 5;
  /**
   * rar
   */
  public static final int FILE_TYPE_RAR = 6;
  /**
   * html
   */
  public static final int FILE_TYPE_HTML = 7;
  /**
   * MP4
   */
  public static final int FILE_TYPE_MP4 = 8;
  /**
   * MP3
   */
  public static final int FILE_TYPE_MP3 = 9;
  /**
   * MIND
   */
  public static final int FILE_TYPE_MIND = 10;
  /**
   * AI
   */
  public static final int FILE_TYPE_AI = 11;
  /**
   * PSD
   */
  public static final int FILE_TYPE_PSD = 12;
  /**
   * 文件夹
   */
  public static final int FILE_TYPE_DIR = 13;
  /**
   * TXT/RTF
   */
  public static final int FILE_TYPE_TXT = 0;

  /**
   * 文件夹
   */
  public static final int FILE_TYPE_FOLDER = 20;

  /**
   * 云文件
   */
  public static final int FILE_TYPE_ONLINE_FILE = 30;

  static {
    fileTypeMap.put("DOC", FILE_TYPE_WORD);
    fileTypeMap.put("DOCX", FILE_TYPE_WORD);
    fileTypeMap.put("DOCM", FILE_TYPE_WORD);
    fileTypeMap.put("DOT", FILE_TYPE_WORD);
    fileTypeMap.put("DOTX", FILE_TYPE_WORD);
    fileTypeMap.put("WPS", FILE_TYPE_WORD);

    fileTypeMap.put("XLS", FILE_TYPE_EXCEL);
    fileTypeMap.put("XLSX", FILE_TYPE_EXCEL);
    fileTypeMap.put("XLSM", FILE_TYPE_EXCEL);
    fileTypeMap.put("XLT", FILE_TYPE_EXCEL);
    // CSV counts as a spreadsheet here, so it gets the Excel code and icon.
    fileTypeMap.put("CSV", FILE_TYPE_EXCEL);

    fileTypeMap.put("PDF", FILE_TYPE_PDF);

    fileTypeMap.put("PPS", FILE_TYPE_PPT);
    fileTypeMap.put("PPSM", FILE_TYPE_PPT);
    fileTypeMap.put("PPT", FILE_TYPE_PPT);
    fileTypeMap.put("PPTX", FILE_TYPE_PPT);

    // All image formats, PNG and SVG included, map to FILE_TYPE_JPEG, which works as the general
    // image code.
    fileTypeMap.put("BMP", FILE_TYPE_JPEG);
    fileTypeMap.put("CAL", FILE_TYPE_JPEG);
    fileTypeMap.put("GIF", FILE_TYPE_JPEG);
    fileTypeMap.put("IFF", FILE_TYPE_JPEG);
    fileTypeMap.put("JPEG", FILE_TYPE_JPEG);
    fileTypeMap.put("JPG", FILE_TYPE_JPEG);
    fileTypeMap.put("JP2", FILE_TYPE_JPEG);
    fileTypeMap.put("PNG", FILE_TYPE_JPEG);
    fileTypeMap.put("SVG", FILE_TYPE_JPEG);
    fileTypeMap.put("PCX", FILE_TYPE_JPEG);
    fileTypeMap.put("PIXAR", FILE_TYPE_JPEG);
    fileTypeMap.put("PXR", FILE_TYPE_JPEG);
    fileTypeMap.put("TIFF", FILE_TYPE_JPEG);
    fileTypeMap.put("WEBP", FILE_TYPE_JPEG);

    // Archives share FILE_TYPE_RAR, and so do EXE and JAR, so they show the zip icon.
    fileTypeMap.put("RAR", FILE_TYPE_RAR);
    fileTypeMap.put("ZIP", FILE_TYPE_RAR);
    fileTypeMap.put("7Z", FILE_TYPE_RAR);
    fileTypeMap.put("ACE", FILE_TYPE_RAR);
    fileTypeMap.put("ARI", FILE_TYPE_RAR);
    fileTypeMap.put("ARC", FILE_TYPE_RAR);
    fileTypeMap.put("AR", FILE_TYPE_RAR);
    fileTypeMap.put("ARJ", FILE_TYPE_RAR);
    fileTypeMap.put("BZ", FILE_TYPE_RAR);
    fileTypeMap.put("BZA", FILE_TYPE_RAR);
    fileTypeMap.put("BZ2", FILE_TYPE_RAR);
    fileTypeMap.put("CAR", FILE_TYPE_RAR);
    fileTypeMap.put("DAR", FILE_TYPE_RAR);
    fileTypeMap.put("GCA", FILE_TYPE_RAR);
    fileTypeMap.put("GZ", FILE_TYPE_RAR);
    fileTypeMap.put("JAR", FILE_TYPE_RAR);
    fileTypeMap.put("TAZ", FILE_TYPE_RAR);
    fileTypeMap.put("TAR", FILE_TYPE_RAR);
    fileTypeMap.put("EXE", FILE_TYPE_RAR);
    fileTypeMap.put("ZZ", FILE_TYPE_RAR);

    // TXT and RTF map to 0, the same number that ChatFileUtil.getFileIconBySuffix treats as a
    // folder when it is passed as fileType.
    fileTypeMap.put("TXT", FILE_TYPE_TXT);
    fileTypeMap.put("RTF", FILE_TYPE_TXT);

    fileTypeMap.put("HTML", FILE_TYPE_HTML);
    fileTypeMap.put("HTM", FILE_TYPE_HTML);

    // Video containers, 3GP and MOD included, share FILE_TYPE_MP4; MP3 is the only audio key, so
    // WAV or WMA fall through to unknown.
    fileTypeMap.put("MP4", FILE_TYPE_MP4);
    fileTypeMap.put("FLV", FILE_TYPE_MP4);
    fileTypeMap.put("AVI", FILE_TYPE_MP4);
    fileTypeMap.put("WMV", FILE_TYPE_MP4);
    fileTypeMap.put("RMVB", FILE_TYPE_MP4);
    fileTypeMap.put("RM", FILE_TYPE_MP4);
    fileTypeMap.put("MPEG", FILE_TYPE_MP4);
    fileTypeMap.put("MOV", FILE_TYPE_MP4);
    fileTypeMap.put("MKV", FILE_TYPE_MP4);
    fileTypeMap.put("MOD", FILE_TYPE_MP4);
    fileTypeMap.put("3GP", FILE_TYPE_MP4);

    fileTypeMap.put("MP3", FILE_TYPE_MP3);

    fileTypeMap.put("MMAP", FILE_TYPE_MIND);
    fileTypeMap.put("XMIND", FILE_TYPE_MIND);
    fileTypeMap.put("MM", FILE_TYPE_MIND);

    fileTypeMap.put("AI", FILE_TYPE_AI);
    fileTypeMap.put("EPS", FILE_TYPE_AI);

    fileTypeMap.put("PSD", FILE_TYPE_PSD);
  }

  /**
   * 根据文件名获取文件类型
   *
   * @param fileName
   * @return
   */
  public static int getFileType(String fileName) {
    // Null and empty both become "", so lastIndexOf below returns -1 instead of throwing, and the
    // result is FILE_TYPE_UNKOWN.
    if (TextUtils.isEmpty(fileName)) {
      fileName = "";
    }
    // Only the last dot counts: "report.final.docx" gives DOCX and code 1, and "archive.tar.gz"
    // gives GZ, the archive code.
    int index = fileName.lastIndexOf(".");
    if (index < 0) {
      return FILE_TYPE_UNKOWN;
    }
    // A trailing dot, as in "notes.", gives an empty suffix that no key matches, so the result is
    // 255.
    String suffix =
        fileName.substring(index + 1).toUpperCase();
    Integer type = fileTypeMap.get(suffix);
    if (type != null) {
      return type;
    }
    return FILE_TYPE_UNKOWN;
  }

  /**
   * 获取文件名中后缀
   *
   * @param fileName
   * @return
   */
  public static String getFileSuffix(String fileName) {
    // Returns "" rather than null for null, empty or dot-less names, so callers can call equals on
    // the result with no null check.
    if (TextUtils.isEmpty(fileName)) {
      return "";
    }
    int index = fileName.lastIndexOf(".");
    if (index < 0) {
      return "";
    }
    // For example, "a.Pptx" gives PPTX, without the dot.
    return fileName.substring(index + 1).toUpperCase();
  }

  /**
   * 根据网页看图转换成云文件
   *
   * @param fileName
   * @return 是否可以转换
   */
  public static boolean canConvertToOnlineFile(String fileName) {
    // This relies on getFileSuffix never returning null.
    String fileSuffix = ChatFileTypeUtil.getFileSuffix(fileName);
    // Only these six suffixes convert; DOCM, CSV, PPS and other keys that share the same type
    // codes in the map do not.
    if (fileSuffix.equals("PPT") || fileSuffix.equals("PPTX") || fileSuffix.equals("XLSX")
        || fileSuffix
        .equals("XLS") || fileSuffix.equals("DOC") || fileSuffix.equals("DOCX")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 获取文件类型是由文件的后缀决定
   *
   * @param fileName
   * @return
   */
  public static int getFileTypeBySuffix(String fileName) {
    // The argument is a suffix without its dot, such as "pdf"; a whole name like "a.pdf" is looked
    // up as A.PDF and gives 255.
    if (TextUtils.isEmpty(fileName)) {
      return FILE_TYPE_UNKOWN;
    }
    fileName = fileName.toUpperCase();
    Integer type = fileTypeMap.get(fileName);
    if (type != null) {
      return type;
    }
    return FILE_TYPE_UNKOWN;
  }
}
