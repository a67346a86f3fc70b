/*
 * Data-binding adapters: transmit hands the bound view to a ViewHolder implementation, and imgUrl
 * loads a URL into an ImageView through MFImageHelper.
 */
package com.zalsator.lib_commonkt

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.briroza.platform.framework.helper.MFImageHelper

object CustomBindingAdapter {

    // 将View交给viewSelf持有
    @JvmStatic
    @BindingAdapter(value = ["transmit"])
    fun transmit(view: View, viewSelf: ViewHolder) {
        viewSelf.holdView(view)
    }

    // 加载图片
    @JvmStatic
    @BindingAdapter(value = ["imgUrl"])
    fun loadImage(view: ImageView, url: String?) {
        // A null URL returns early and leaves the ImageView unchanged.
        url ?: return
        MFImageHelper.setImageView(url, view)
    }

    interface ViewHolder {
        fun holdView(v: View)
    }
}
