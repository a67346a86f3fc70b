/*
 * Shows an XPopup centered error dialog with either a title alone or a title above content text.
 * The sure button only dismisses it. setTitleAndContent must run before the popup is created,
 * because onCreate reads the stored strings when it builds the views.
 */
package com.jallaza.email.ui.add.view

import android.content.Context
import android.view.View
import android.widget.TextView

import com.jallaza.email.R
import com.lxj.xpopup.core.CenterPopupView

class AddMailErrorDialog(context: Context) : CenterPopupView(context) {
    private lateinit var titleOnly: TextView
    private lateinit var llTitleAndContent: View
    private lateinit var title: TextView
    private lateinit var content: TextView
    private var titleStr: String? = null
    private var contentStr: String? = null
    /**
     * This only stores the strings; the text is applied in onCreate, so a later call does not
     * change views that are already set up.
     */
    fun setTitleAndContent(titleStr: String, contentStr: String?) {
        this.titleStr = titleStr
        this.contentStr = contentStr
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_add_mail_error
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            dismiss()
        }
        titleOnly = findViewById(R.id.tv_title_only)
        llTitleAndContent = findViewById(R.id.ll_tv_and_content)
        title = findViewById(R.id.tv_title)
        content = findViewById(R.id.tv_content)

        // A null contentStr selects the title-only layout. An empty string still shows the
        // title-and-content layout, with the content left blank.
        titleOnly.visibility = if (contentStr == null) View.VISIBLE else View.GONE
        llTitleAndContent.visibility = if (contentStr == null) View.GONE else View.VISIBLE

        // Both title views get the same text, so whichever layout is visible shows it.
        title.text = titleStr
        titleOnly.text = titleStr
        content.text = contentStr


    }

}
