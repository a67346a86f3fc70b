/*
 * Copies extras from a FilePreViewActivity's intent into its fields: "fileInfo" as a parcelable,
 * "icon" as an int and "preview_provider" as a string.
 */
package com.peldetor.preview.file

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FilePreViewActivity$$ARouter$$Autowired` : ISyringe{
            private var serializationService: SerializationService? = null
            override fun inject(target: Any) {
                serializationService =
                    ARouter.getInstance().navigation(SerializationService::class.java)
                // The cast throws if target is not a FilePreViewActivity.
                val substitute = target as FilePreViewActivity
                substitute.fileInfo = substitute.intent.getParcelableExtra("fileInfo")
                // The current mFileIcon is the default, so a missing "icon" extra leaves it
                // unchanged.
                substitute.mFileIcon = substitute.intent.getIntExtra("icon", substitute.mFileIcon)
                
                substitute.filePreViewProviderPath = substitute.intent.getStringExtra("preview_provider")
                
            }
        }
