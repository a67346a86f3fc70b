/*
 * Copies text to the system clipboard through one lazily created instance that holds the
 * application context. setText chooses between the older text clipboard service and the ClipData
 * clipboard according to the parsed SDK version.
 */
package com.jallaza.email.util

import android.content.ClipData
import android.content.Context
import android.os.Build

/**
 * 通过此可以复制文字到当前系统剪切板
 */
class ClipboardManager protected constructor(protected var mContext: Context) {
    @Suppress("DEPRECATION")
    fun setText(label: String?, text: String?) {
        // The label is used only in the else branch.
        if (getSDKVersionNumber() >= 11) {
            val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
            clipboard.text = text
        } else {
            val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        }
    }

    companion object {
        private var sInstance: ClipboardManager? = null
        fun getInstance(context: Context): ClipboardManager? {
            // The application context is kept instead of the caller's context, and the context
            // passed on the first call is the one that stays in use.
            val appContext = context.applicationContext
            if (sInstance == null) {
                sInstance = ClipboardManager(appContext)
            }
            return sInstance
        }

        fun getSDKVersionNumber(): Int {
            var sdkVersion = 0
            try {
                // Parses the legacy string form of the SDK level; a non-numeric value leaves the
                // result at 0.
                sdkVersion = Integer.valueOf(Build.VERSION.SDK)
            } catch (e: NumberFormatException) {
            }
            return sdkVersion
        }
    }
}
