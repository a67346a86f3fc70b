/*
 * Lists the documents attached in the schedule creation form, showing each one's type icon, name
 * and formatted size. Delete taps are reported to deleteAction with the row position. The adapter
 * itself removes nothing.
 */
package com.peldetor.calendar.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.common.file.ChatFileUtil
import com.briroza.platform.framework.utils.FileUtils
import com.peldetor.calendar.R
import com.peldetor.calendar.data.UploadDocumentBean
import com.peldetor.util.aspect.CanDoubleClick

/*
 *
 * The type Schedule create file adapter.
 */
class ScheduleCreateFileAdapter(var deleteAction : (position : Int) -> Unit) : BaseQuickAdapter<UploadDocumentBean, BaseViewHolder>(R.layout.item_schedule_create_file) {

	override fun convert(helper: BaseViewHolder, item: UploadDocumentBean?) {
		val resId = ChatFileUtil.getFileIcon(item?.fileName)
		helper.setImageResource(R.id.iv_icon_file, resId).setText(R.id.tv_file_name, item?.fileName)
				.setText(R.id.tv_file_size, FileUtils.formatFileSize(item?.fileSize ?: 0L))
		// The position is read at tap time rather than at binding, so it reflects any shifts
		// caused by earlier removals.
		helper.getView<ImageView>(R.id.iv_delete).setOnClickListener @CanDoubleClick {deleteAction.invoke(helper.adapterPosition)}
	}

}
