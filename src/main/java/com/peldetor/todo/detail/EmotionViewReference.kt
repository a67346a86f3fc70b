/*
 * Exposes the activity's mEmotionView field as a Kotlin mutable property reference, so code that
 * expects a property reference can read and write that field through get and set.
 */
package com.peldetor.todo.detail

import com.briroza.platform.common.emoji.view.EmotionView
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * @ClassName EmotionViewReference
 */
internal class EmotionViewReference(private val activity: TodoDetailActivity) : MutablePropertyReference0Impl(
        activity, TodoDetailActivity::class.java, "mEmotionView",
        "getMEmotionView()Lcom/briroza/platform/common/emoji/view/EmotionView;", 0) {
    override fun get(): Any {
        return activity.mEmotionView
    }

    override fun set(value: Any?) {
        // The cast throws if value is null or is not an EmotionView.
        activity.mEmotionView = value as EmotionView
    }

}
