/*
 * Holds a toolbar's root view. setContentView must run before findViewById or setBackground, which
 * otherwise throw on the unset lateinit, and it calls initView once the view is stored.
 */
package com.zalsator.lib_commonkt.base

import android.view.View

abstract class ToolBarHolder {
    //通过lateinit来实现对view的延迟设置
    lateinit var rootView: View

    //initView方法可以做一些对view操作的具体实现
    fun setContentView(v: View) {
        rootView = v
        initView()
    }

    //提供View的布局
    abstract fun provideLayoutId(): Int

    //方便通过rootView找到布局里的控件
    fun <V : View> findViewById(id: Int): V {
        return rootView.findViewById(id)
    }

    //方便ToolBar的背景设置
    fun setBackground(color: Int) {
        rootView.setBackgroundColor(color)
    }

    open fun initView() {}
}
