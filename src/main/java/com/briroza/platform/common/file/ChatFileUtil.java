/*
 * Picks a drawable resource id for a file's icon, either from a name through ChatFileTypeUtil's
 * type codes or straight from a code; both name-based methods end in the int switch.
 */
package com.briroza.platform.common.file;

import com.briroza.platform.common.R;

public class ChatFileUtil {

  /**
   * 根据文件名获取文件图标
   *
   * @param fileName
   * @return
   */
  public static int getFileIcon(String fileName) {
    return getFileIcon(ChatFileTypeUtil.getFileType(fileName));
  }

  /**
   * 获取文件图标 由文件的后缀决定
   *
   * @param fileType
   * @param fileName
   * @return
   */
  public static int getFileIconBySuffix(int fileType, String fileName) {
    // A fileType of 0 returns the folder icon before the name is read, although 0 is also
    // FILE_TYPE_TXT in ChatFileTypeUtil.
    if (fileType == 0) {
      return R.drawable.file_dir_icon;
    }
    return getFileIcon(ChatFileTypeUtil.getFileTypeBySuffix(fileName));
  }

  public static int getFileIcon(int type) {
    // FILE_TYPE_FOLDER (20) and FILE_TYPE_DIR (13) both give the folder icon;
    // FILE_TYPE_ONLINE_FILE (30), FILE_TYPE_UNKOWN (255) and any other value fall to the unknown
    // icon.
    switch (type) {
      case ChatFileTypeUtil.FILE_TYPE_FOLDER:
        return R.drawable.file_dir_icon;
      case ChatFileTypeUtil.FILE_TYPE_DIR:
        return R.drawable.file_dir_icon;
      case ChatFileTypeUtil.FILE_TYPE_WORD:
        return R.drawable.file_word_icon;
      case ChatFileTypeUtil.FILE_TYPE_EXCEL:
        return R.drawable.file_xls_icon;
      case ChatFileTypeUtil.FILE_TYPE_JPEG:
        return R.drawable.file_jpg_icon;
      case ChatFileTypeUtil.FILE_TYPE_PDF:
        return R.drawable.file_pdf_icon;
      case ChatFileTypeUtil.FILE_TYPE_PPT:
        return R.drawable.file_ppt_icon;
      case ChatFileTypeUtil.FILE_TYPE_RAR:
        return R.drawable.file_zip_icon;
      case ChatFileTypeUtil.FILE_TYPE_HTML:
        return R.drawable.file_html_icon;
      case ChatFileTypeUtil.FILE_TYPE_MP4:
        return R.drawable.file_video_icon;
      case ChatFileTypeUtil.FILE_TYPE_MP3:
        return R.drawable.file_mp3_icon;
      case ChatFileTypeUtil.FILE_TYPE_MIND:
        return R.drawable.file_mind_icon;
      case ChatFileTypeUtil.FILE_TYPE_AI:
        return R.drawable.file_ai_icon;
      case ChatFileTypeUtil.FILE_TYPE_PSD:
        return R.drawable.file_ps_icon;
      case ChatFileTypeUtil.FILE_TYPE_TXT:
        return R.drawable.file_txt_icon;
      default:
        return R.drawable.file_unkown_icon;
    }
  }
}
