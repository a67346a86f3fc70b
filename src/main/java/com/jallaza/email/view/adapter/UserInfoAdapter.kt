/*
 * Binds user search-result rows. Each row shows the email, the name with searchText highlighted, a
 * company and position line and a circle-cropped avatar. searchText is read each time a row binds,
 * so a new value only shows in rows bound after it is set.
 */
package com.jallaza.email.view.adapter

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.email.R
import com.briroza.platform.common.module.selector.data.UserVO
import com.briroza.platform.framework.helper.MFImageHelper
import com.peldetor.im.utils.SearchMatcherUtil

class UserInfoAdapter(data: List<UserVO>) : BaseQuickAdapter<UserVO, BaseViewHolder?>(
    R.layout.item_user_info,
    data
) {
    /**
     * This value is null until set, and it is passed unchanged to the matcher as the text to
     * highlight.
     */
    var searchText: String? = null
    protected override fun convert(helper: BaseViewHolder, item: UserVO) {
        helper.getView<TextView>(R.id.search_email).text = item.email
        helper.getView<TextView>(R.id.search_name).text =
            getSpannableStringBuilder(item.adName)
        // Company "A" with position "B" gives "A | B", position "B" alone gives "B", and neither
        // gives "". The empty string clears text left from a recycled row.
        var content = ""
        if (!TextUtils.isEmpty(item.comName)) {
            content = content + item.comName
            if (!TextUtils.isEmpty(item.position)) {
                content = content + " | " + item.position
            }
        } else if (!TextUtils.isEmpty(item.position)) {
            content = content + item.position
        }
        helper.getView<TextView>(R.id.search_content_text).text = content
        MFImageHelper.setCircleCropImageView(
            item.avatar, helper.getView<View>(R.id.search_content_img) as ImageView?,
            com.briroza.platform.common.R.drawable.ic_default_image
        )
    }

    /**
     * The highlight style comes from the highlight_email_search string resource, and the matcher's
     * result is wrapped in a SpannableStringBuilder for the TextView.
     */
    private fun getSpannableStringBuilder(content: String): SpannableStringBuilder {
        return SpannableStringBuilder.valueOf(
            SearchMatcherUtil.getSpannableColorString(
                content, searchText, mContext.getString(R.string.highlight_email_search)
            )
        )
    }

}
