/*
 * Maps a file name's extension, ignoring case, to one of the FILE_TYPE_ codes, and falls back to
 * FILE_TYPE_UNKOWN.
 */
package com.jallaza.im.ui.cloud.util;

import java.util.HashMap;

public class FileTypeUtil {

    public static final int FILE_TYPE_UNKOWN = 0;
    public static final int FILE_TYPE_EXCEL = 1;
    public static final int FILE_TYPE_JPEG = 2;
    public static final int FILE_TYPE_PDF  = 3;
    public static final int FILE_TYPE_PPT = 4;
    public static final int FILE_TYPE_RAR = 5;
    public static final int FILE_TYPE_WORD = 6;

    /**
     * Keys are stored upper-case because lookups upper-case the extension first.
     */
    private static HashMap<String, Integer> fileTypeMap = new HashMap<String, Integer>() {{
        put("DOC", FILE_TYPE_WORD);
        put("DOCX", FILE_TYPE_WORD);
        put("XLS", FILE_TYPE_EXCEL);
        put("XLSX", FILE_TYPE_EXCEL);
        put("PDF", FILE_TYPE_PDF);
        put("PPT", FILE_TYPE_PPT);
        put("PPTX", FILE_TYPE_PPT);
        put("JPG", FILE_TYPE_JPEG);
        put("JPEG", FILE_TYPE_JPEG);
        put("RAR", FILE_TYPE_RAR);
    }};

    public static int getFileType(String fileName) {
        // Only the text after the last dot counts: "a.final.docx" gives "DOCX", which maps to 6.
        // "README" has no dot and gives 0, and "x.zip" or "name." are not in the map and give 0.
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return FILE_TYPE_UNKOWN;
        } else {
            Integer integer = fileTypeMap.get(fileName.substring(index + 1).toUpperCase());
            return integer != null ? integer : FILE_TYPE_UNKOWN;
        }
    }

}
