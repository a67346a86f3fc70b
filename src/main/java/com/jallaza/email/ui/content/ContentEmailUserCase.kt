/*
 * Fetches a mail item and attachment bytes from the mail service, and writes attachment streams
 * into per-attachment folders on disk. Both network calls build a new ContentEmailService proxy
 * through ServiceFactory with the mail server URL. writeFile picks a folder based on whether the
 * attachment is inline, and fileInDir keeps the target file inside that folder.
 */
package com.jallaza.email.ui.content

import com.jallaza.email.http.bean.MailRequest
import com.jallaza.email.http.bean.request.EmailGetBean
import com.jallaza.email.http.bean.response.EmailItemBean
import com.jallaza.email.http.service.ContentEmailService
import com.jallaza.email.util.AttachmentUtil
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.okhttp.MailResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.FileUtils
import io.reactivex.Single
import okhttp3.ResponseBody
import java.io.File
import java.io.InputStream

object ContentEmailUserCase {

    /**
     * Both non-null assertions throw NullPointerException, one for a null request and one for a
     * null Single from the service, instead of returning null.
     */
    fun getEmailById(param: MailRequest<EmailGetBean>?): Single<MailResponse<EmailItemBean>> {
        return ServiceFactory.create(
            ContentEmailService::class.java,
            "mail",
            ServerConfig.getMailUrl(),
            false
        )
            .getEmailById(param!!)!!
    }

    /**
     * Sends the attachment id together with the token from CommonHelper, and a null id throws
     * before any request is built.
     */
    fun downloadAttachment(attachmentId: String?): Single<ResponseBody>? {
        return ServiceFactory.create(
            ContentEmailService::class.java,
            "mail",
            ServerConfig.getMailUrl(),
            false
        )
            .downloadAttachment(attachmentId!!, CommonHelper.getGeelyToken())
    }

    fun writeFile(
        inputStream: InputStream?,
        attachmentId: String?,
        name: String?,
        isInline: Boolean
    ): File? {
        var file: File? = null
        if (isInline) {
            val dirPath = AttachmentUtil.getInAttachmentDirPath(attachmentId!!)
            val fileDir = File(dirPath)
            if (fileDir.exists().not()) {
                fileDir.mkdirs()
            }
            file = fileInDir(fileDir, name)
        } else {
            // When the download manager is not available, no folder is created and the method
            // returns null for a non-inline attachment.
            if (FileUtils.isDownloadManagerAvailable(BaseApplication.getInstance())) {
                val dirPath = AttachmentUtil.getOutAttachmentDirPath(attachmentId!!)
                val fileDir = File(dirPath)
                if (fileDir.exists().not()) {
                    fileDir.mkdirs()
                }

                file = fileInDir(fileDir, name)
            }
        }

        // An existing file is returned without being rewritten, so a second call with the same
        // attachment id and name reuses the earlier copy and leaves the stream unread.
        if (null != file && file.exists().not()) {
            FileUtils.inputstreamtofile(inputStream, file)
        }
        return file
    }

    private fun fileInDir(dir: File, name: String?): File? {
        val candidate = File(dir, name)
        // A trailing separator is added before the prefix test. A name like "../a.txt" resolves
        // outside dir and gives null. A path in a sibling folder such as "123b" next to "123"
        // shares the text prefix but fails the test because of the separator.
        val basePath = dir.canonicalFile.path + File.separator
        return if (candidate.canonicalFile.path.startsWith(basePath)) candidate else null
    }

}
