/*
 * Binds each schedule document row from the list passed in. A row shows the file name, a size
 * string, the creation time formatted with the stored context, the creator's display name and a
 * type icon. The icon is chosen from the file name.
 */
package com.peldetor.calendar.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.common.file.ChatFileUtil
import com.briroza.platform.common.file.select.PickerUtil
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.common.utils.TimeUtil
import com.briroza.platform.framework.utils.StringUtils
import com.peldetor.calendar.R
import com.peldetor.calendar.data.ScheduleDocumentBean

class ScheduleDocumentAdapter(private val mContent: Context, files: MutableList<ScheduleDocumentBean>?):
		BaseQuickAdapter<ScheduleDocumentBean, BaseViewHolder>
		(R.layout.item_schedule_document, files)
{
    override fun convert(helper: BaseViewHolder, file: ScheduleDocumentBean) {
        helper.setText(R.id.tv_document_name, file.fileName)
                .setText(R.id.tv_document_length, PickerUtil.getFileSizeString(file.fileSize))
                .setText(R.id.tv_document_time, TimeUtil.formatChattingTime(mContent,file.createDateLong))
                .setText(R.id.tv_document_handler, StringUtils.cutOff(PetNameUtils.showName(file.createPetName, file.createName), 5))
                .setImageResource(R.id.iv_document_type, ChatFileUtil.getFileIcon(file.fileName))
    }
}
