/*
 * Opens cloud-disk screens through route builders from LibCloudDisk. Each method fills a builder
 * with string keys that the target screen reads, then calls navigation(). Saving a chat file goes
 * either to the move-or-save screen or to the net save screen, and it always passes the message
 * id. The file is identified by its message content id, by URL and name, or by file id. Other
 * methods pick a file for a result, preview a file or open a folder, and fileDirPreView delegates
 * to goToCloudDiskFolder.
 */
package com.peldetor.router;

import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.peldetor.common.AppManager;
import com.peldetor.path.LibCloudDisk;

public class CloudRouter {

    public static final String MORE_FUNCTION = "MORE_FUNCTION";
    public static final String FILE_ID = "FILE_ID";
    public static final String FOLDER_NAME = "FOLDER_NAME";
    public static final int FILE_CHOICE_CODE = 609; //文件选择请求码


    /**
     * 去选择所属的文件夹
     */
    public static void toCloudSave(long imMessageContentId, int imMessageSaveState, String imMessageId) {
        // Identifies the file by its message content id under FROMID and passes the save state as
        // FILE_TYPE; the mode value 3 is the same one the URL-based overload sends.
        LibCloudDisk.INSTANCE.gotoMoveOrSaveToCloudActivity()
                .withInt("MOVE_COPY_SAVE",
                        3)
                .withInt("FILE_TYPE", imMessageSaveState)
                .withLong("FROMID",
                        imMessageContentId)
                .withString("MESSAGE_ID",
                        imMessageId)
                .navigation();
    }

    /**
     * 去选择所属的文件夹
     */
    public static void toCloudSave(String url, String name, String contentType, long fileSize, String imMessageId) {
        // Opens the same screen in the same mode as the overload above, but describes the file by
        // its URL, name, type and byte length; contentType travels under the EXT_NAME key.
        LibCloudDisk.INSTANCE.gotoMoveOrSaveToCloudActivity()
                .withInt("MOVE_COPY_SAVE",
                        3)
                .withString("FILE_URL", url)
                .withString("FILE_NAME", name)
                .withString("EXT_NAME", contentType)
                .withLong("FILE_LENGTH", fileSize)
                .withString("MESSAGE_ID",
                        imMessageId)
                .navigation();

    }

    /**
     * 去选择所属的文件夹
     */
    public static void saveToNetCloud(String url, String name, String imMessageId) {
        LibCloudDisk.INSTANCE.gotoNetMoveSaveToCloud()
                .withInt("extra_move_copy_save", 3)
                .withString("extra_im_file_url", url)
                .withString("extra_im_file_name", name)
                .withString("extra_im_message_id", imMessageId)
                .navigation();

    }

    /**
     * 去选择所属的文件夹
     */
    public static void saveShareSpaceFileToNetCloud(String fileId, String imMessageId) {
        // Unlike saveToNetCloud, names the file only by its id and sends no URL or name keys.
        LibCloudDisk.INSTANCE.gotoNetMoveSaveToCloud()
                .withInt("extra_move_copy_save", 3)
                .withString("extra_im_file_id", fileId)
                .withString("extra_im_message_id", imMessageId)
                .navigation();

    }

    public static void toFileChoice(){

        // Starts the picker for a result from the top activity held by AppManager, so the chosen
        // file comes back to that activity's onActivityResult under FILE_CHOICE_CODE.
        LibCloudDisk.INSTANCE.gotoNetChooseFileActivity()
                .navigation(AppManager.getInstance().getTopActivity(), FILE_CHOICE_CODE);
    }

    public static void goToCloudDiskFilePreview(String name, String itemId, long size, int documentType) {
        // The document type is sent as 2 only when documentType equals SIMFileFormat.ONLINE_FILE's
        // value; any other value, including an unknown one, is sent as 1, while the file type and
        // source keys are fixed.
        LibCloudDisk.INSTANCE.gotoNetPreviewActivity()
                .withString("extra_file_name", name)
                .withString("extra_file_id", itemId)
                .withInt("extra_file_type", 1)
                .withLong("extra_file_size", size)
                .withInt("extra_document_type",
                        documentType == SIMFileFormat.ONLINE_FILE.value() ? 2 : 1)
                .withInt("extra_file_source", 2)
                .navigation();
    }

    public static void goToCloudDiskFolder(String folder, String name) {
        LibCloudDisk.INSTANCE.gotoNetSpaceActivity()
                .withString("extra_first_id", folder)
                .withString("extra_first_name", name)
                .withBoolean("extra_folder_from_im", true)
                .navigation();
    }

    public static void fileDirPreView(String fileId, String folderName) {
        // A folder card opens the folder's listing in my-space's screen, as a chat's folder (no owner's menu); a null
        // folder name is sent as an empty string.
        goToCloudDiskFolder(fileId, folderName == null ? "" : folderName);
    }
}
