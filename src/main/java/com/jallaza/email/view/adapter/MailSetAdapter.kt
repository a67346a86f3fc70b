/*
 * Renders an account settings list with three row kinds, chosen by the view type each item
 * reports. Type 1 shows the account email as a title, and type 3 opens the add-mail screen through
 * the LibEmail2 route. Type 2 shows the email. Tapping it opens the detail screen for that email,
 * unless the email equals the fixed signature label. In that case it reads the third-party account
 * list from ThridPartMailConfigManager. With more than one account it asks for an account in a
 * bottom sheet, and with exactly one it opens SignActivity directly.
 */
package com.jallaza.email.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.email.R
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.ui.mailSet.MailSetDetailActivity
import com.jallaza.email.ui.sign.SignActivity
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog
import com.peldetor.path.LibEmail2
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class MailSetAdapter : BaseMultiItemQuickAdapter<EmailAccountConfig?, BaseViewHolder?>(null) {
    override fun convert(helper: BaseViewHolder, item: EmailAccountConfig?) {
        when (helper.getItemViewType()) {
            1 -> {
                helper.setText(R.id.tv_title, item?.userEmail)
            }
            2 -> {
                helper.setText(R.id.tv_name, item?.userEmail)
                // The listener is replaced on every bind, so a recycled row always acts on the
                // item most recently bound to it.
                helper.itemView.setOnClickListener {
                    // The signature entry opens the signature editor for a third-party account
                    if (item?.userEmail=="邮件签名"){
                        // A null or empty account list makes the tap do nothing.
                        ThridPartMailConfigManager.getThridPartEmailList()?.let {
                            if (it.isNotEmpty()){
                                if (it.size>1) {
                                    var builder=PeldetorBottomIOSDialog.Builder(helper.itemView.context)
                                        .addSheetColor("请选择邮箱账号",R.color.color_8D8D8D)
                                    // Adds one sheet per account email in list order, and the
                                    // cancel entry is appended after all of them.
                                    for (EmailAccountConfig in it){
                                         builder.addSheet(EmailAccountConfig.userEmail)
                                    }
                                       builder.addSheet(R.string.cancel)
                                    var dialog=builder.create()
                                    dialog.setOnItemClickListener(object : PeldetorBottomIOSDialog.OnItemClickListener {
                                        override fun onItemClick(position: Int, text: String?, view: View?) {
                                            // Cancel is recognised by its text, compared with the
                                            // same string resource added above, not by its
                                            // position.
                                            if (text==mContext.getString(R.string.cancel)){
                                                dialog.dismiss()
                                            }else if (position>0){
                                                // The tapped sheet's text is the account email, so
                                                // it is passed unchanged as the address to edit.
                                                SignActivity.start(helper.itemView.context,text!!)
                                            }
                                        }
                                    })
                                    dialog.show()

                                }else{
                                    // A single account skips the chooser and uses its email
                                    // directly.
                                    SignActivity.start(helper.itemView.context,it.get(0).userEmail)
                                }
                            }
                        }
                    }else{
                        // The view's context is searched for its Activity because that context may
                        // wrap one rather than be one.
                        val activity = CommonUtil.scanForActivity(helper.itemView.context)
                        // The double-bang throws if the item or its email is null.
                        MailSetDetailActivity.start(activity,item?.userEmail!!)



                    }


                }
            }
            3 -> {
                helper.itemView.setOnClickListener {
                    LibEmail2.gotoAddMailActivity().navigation()
                }
            }
        }
    }

    /**
     * Each layout is bound to one type number, and convert branches on the same numbers. An item
     * reporting any other type gets no text or click handling.
     */
    init {
        addItemType(1, R.layout.item_mail_set_head)
        addItemType(2, R.layout.item_mail_set_content)
        addItemType(3, R.layout.item_mail_set_bottom)
    }
}
