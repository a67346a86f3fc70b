/*
 * Shows the attachments of a mail being composed as a grid of equal-width tiles, with one extra
 * "more" tile after the last attachment. setData copies a list into the adapter. getItemCount and
 * getItemViewType then map positions to attachment tiles or the trailing tile, and
 * onBindViewHolder fills each tile. Taps on a tile go to the presenter (delete or open) or to the
 * view (add attachment). The tile width is computed once from the screen size when the adapter is
 * built.
 */
package com.jallaza.email.view.adapter

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jallaza.email.R
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.ui.sendmail.SendEmailPresenter
import com.jallaza.email.util.AttachmentUtil
import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.common.file.ChatFileTypeUtil
import com.briroza.platform.common.file.FileConstant
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.utils.FileUtils
import com.briroza.platform.framework.utils.ScreenUtils

class AttachmentAdapter(view: SendEmailPresenter.SendMailView, presenter: SendEmailPresenter?) : RecyclerView.Adapter<AttachmentAdapter.VH>() {
    /**
     * Owned copy of the caller's list, so later changes to the caller's list are not seen until
     * setData is called again.
     */
    private val outAttachmentList = ArrayList<Attachment>()
    val mSendMailView = view
    val mSendEmailPresenter = presenter
    /**
     * Must stay declared after mSendMailView: property initializers run top to bottom, and
     * getItemWidth reads mSendMailView.
     */
    private val width = getItemWidth()

    /**
     * A null argument leaves the current tiles unchanged; an empty list clears them, which also
     * hides the "more" tile.
     */
    fun setData(outAttachments: List<Attachment>?) {
        if (outAttachments == null) {
            return
        }
        outAttachmentList.clear()
        outAttachmentList.addAll(outAttachments)
        notifyDataSetChanged()
    }

    /**
     * Views are looked up by id on every bind rather than cached in the holder.
     */
    inner class VH(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    companion object {
        private const val ATTACHMENT = 0
        private const val MORE = 1

        const val DEFAULT_COUNT = 3
        const val DEFAULT_MAGIN_RV = 14
        const val DEFAULT_MAGIN = 7
        const val DEFAULT_RADIUS = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view: VH
        when (viewType) {
            ATTACHMENT -> {
                view = VH(LayoutInflater.from(parent.context).inflate(R.layout.attachment_send, parent, false).apply {
                    (layoutParams as RecyclerView.LayoutParams).let { layoutParams ->
                        // The adapter's width: inside apply, a bare width is the new view's own, 0 before layout.
                        layoutParams.width = this@AttachmentAdapter.width
                        setLayoutParams(layoutParams)
                    }
                })
            }
            else -> {
                view = VH(LayoutInflater.from(parent.context).inflate(R.layout.attachment_send_more, parent, false).apply {
                    (layoutParams as RecyclerView.LayoutParams).let { layoutParams ->
                        layoutParams.width = this@AttachmentAdapter.width
                        setLayoutParams(layoutParams)
                    }
                })
            }
        }
        return view
    }

    /**
     * Positions 0 to size-1 are attachments and position size is the trailing tile. For example,
     * with 2 attachments the count is 3: positions 0 and 1 are ATTACHMENT and position 2 is MORE.
     */
    override fun getItemViewType(position: Int) = if (position == 0 || position <= outAttachmentList.size - 1) {
        ATTACHMENT
    } else {
        MORE
    }



    override fun onBindViewHolder(holder: VH, position: Int) {
        when (holder.itemViewType) {
            ATTACHMENT -> dealAttachment(holder, position)
            else -> dealMore(holder)
        }
    }

    private fun dealAttachment(holder: VH, position: Int) {
        val attachment = outAttachmentList[position]
        val attachmentTypeView = holder.itemView.findViewById<ImageView>(R.id.attachment_type)
        val attachmentSizeView = holder.itemView.findViewById<TextView>(R.id.attachment_size)
        val fileNameView = holder.itemView.findViewById<TextView>(R.id.file_name)
        val attachmentPicView = holder.itemView.findViewById<TextView>(R.id.attachment_pic)
        val attachmentPlayView = holder.itemView.findViewById<ImageView>(R.id.attachment_play)
        val attachmentDeleteView = holder.itemView.findViewById<ImageView>(R.id.attachment_delete)
        val attachmentCoverView = holder.itemView.findViewById<ImageView>(R.id.attachment_cover)
        val fileRlLayout = holder.itemView.findViewById<RelativeLayout>(R.id.file_rl)
        val sendAttachmentLayout = holder.itemView.findViewById<RelativeLayout>(R.id.send_attachment)
        // The suffix is lowercased before matching, so "PHOTO.JPG" and "photo.jpg" fall into the
        // same branch.
        val fileSuffix = ChatFileTypeUtil.getFileSuffix(attachment.name)
        val FileSuffix = fileSuffix.lowercase()
        when {
            // Each branch sets the visibility of every view it uses, because a recycled holder may
            // still show the layout of another file type.
            FileConstant.IMAGE_SUPPORT_TYPE.contains(FileSuffix) -> {
                fileRlLayout.visibility = View.GONE
                fileNameView.visibility = View.GONE
                attachmentPlayView.visibility = View.GONE
                attachmentCoverView.visibility = View.VISIBLE
                attachmentPicView.visibility = View.VISIBLE
                attachmentPicView.text = FileUtils.formatFileSize(attachment.size)
                var path = attachment.localPath
                // Attachments without a local copy load their preview from the mail server, using
                // the server path joined to the configured mail URL.
                if (path.isNullOrEmpty()) {
                    path = ServerConfig.getMailUrl() + attachment.serverPath
                }
                MFImageHelper.setRoundImageView(path, attachmentCoverView, ScreenUtils.dp2px(mSendMailView.getViewContext(), DEFAULT_RADIUS), R.drawable.send_attachment_bg)
            }
            FileConstant.VEDIO_SUPPORT_TYPE.contains(FileSuffix) -> {
                fileRlLayout.visibility = View.GONE
                fileNameView.visibility = View.GONE
                attachmentPlayView.visibility = View.VISIBLE
                attachmentCoverView.visibility = View.VISIBLE
                // Video previews use only the local path; there is no fallback to the server path
                // here.
                MFImageHelper.display(attachment.localPath, attachment.localPath, attachmentCoverView, R.drawable.send_attachment_bg, DEFAULT_RADIUS)
                attachmentPicView.visibility = View.VISIBLE
                attachmentPicView.text = FileUtils.formatFileSize(attachment.size)
            }
            else -> {
                fileNameView.visibility = View.VISIBLE
                fileRlLayout.visibility = View.VISIBLE
                attachmentPicView.visibility = View.GONE
                attachmentPlayView.visibility = View.GONE
                attachmentCoverView.visibility = View.GONE
                attachmentTypeView.setImageResource(AttachmentUtil.getAttachmentDrawable(FileSuffix))
                attachmentSizeView.text = FileUtils.formatFileSize(attachment.size)
                fileNameView.text = attachment.name
            }
        }
        // The delete icon is shown only for attachments that have an id.
        if (!TextUtils.isEmpty(attachment.id)) {
            attachmentDeleteView.visibility = View.VISIBLE
            attachmentDeleteView.setOnClickListener {
                mSendEmailPresenter!!.deleteAttachment(attachment)
            }
        } else {
            attachmentDeleteView.visibility = View.GONE
        }

        sendAttachmentLayout.setOnClickListener {
            // Without storage write permission, a tap only requests it with request code 1 and
            // does not open the attachment; the user must tap again once permission is granted.
            // The cast assumes the view context is an Activity.
            if (ContextCompat.checkSelfPermission(mSendMailView.getViewContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        mSendMailView.getViewContext() as Activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1
                )
            } else {
                mSendEmailPresenter?.loadOutAttachment(attachment)
            }
        }
    }

    /**
     * The trailing tile asks the view to add another attachment.
     */
    private fun dealMore(holder: VH) {
        holder.itemView.findViewById<View>(R.id.attachment_more).setOnClickListener {
            mSendMailView.addAttachment()
        }
    }

    /**
     * The extra slot holds the "more" tile, so an empty list shows nothing at all.
     */
    override fun getItemCount() = if (outAttachmentList.size > 0) {
        outAttachmentList.size + 1
    } else {
        0
    }

    /**
     * Screen width minus 14 dp on each side of the list and 7 dp on both sides of each of the
     * three tiles, split three ways with integer division. For example, at 1080 px and 3 px per
     * dp: 1080 - 84 - 126 = 870, so each tile is 290 px.
     */
    fun getItemWidth() =
        (ScreenUtils.getScreenWidth(mSendMailView.getViewContext()) - ScreenUtils.dp2px(mSendMailView.getViewContext(), DEFAULT_MAGIN_RV * 2) - ScreenUtils.dp2px(mSendMailView.getViewContext(), DEFAULT_MAGIN) * DEFAULT_COUNT * 2) / 3
}
