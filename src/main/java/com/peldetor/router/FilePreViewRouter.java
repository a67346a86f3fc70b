/*
 * Builds a FileInfo from the given file data and opens the file preview screen with it, passed as
 * a parcelable under "fileInfo".
 */
package com.peldetor.router;

import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.filepreview.FileInfo;
import com.peldetor.path.LibPreView;

public class FilePreViewRouter {

    public static void skipFilePreview(String fileName, String filePath, String fileUrl, long fileLength, String fileId) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFilePath(filePath);
        fileInfo.setName(fileName);
        fileInfo.setFileUrl(fileUrl);
        fileInfo.setFileLength(fileLength);
        fileInfo.setFileId(fileId);

        // Only this overload adds an icon chosen from the file name and the IM preview provider
        // path; the two-argument overload sends just the path and the name.
        LibPreView.INSTANCE.gotoFilePreViewActivity()
                .withParcelable("fileInfo", fileInfo)
                .withInt("icon", ChatFileUtil.getFileIcon(fileName))
                .withString("preview_provider", "/im/IMFilePreViewProvider")
                .navigation();
    }

    public static void skipFilePreview(String filePath, String fileName) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFilePath(filePath);
        fileInfo.setName(fileName);

        LibPreView.INSTANCE.gotoFilePreViewActivity()
                .withParcelable("fileInfo", fileInfo)
                .navigation();
    }
}
