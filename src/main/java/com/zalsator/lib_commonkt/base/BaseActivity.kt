/*
 * Gives activities a shared frame. The base layout holds a status-bar placeholder, a toolbar stub
 * and a content stub, and the subclass's data-binding layout is inflated by reflection into the
 * content stub. onCreate sets up the window, the status bar and the content in that order, then
 * calls onCreated, so subclasses can use bindViews and add a toolbar there. The open hooks
 * isFullScreen, showStatus, isDarkStatus and setStatusColor steer the status bar. Permission
 * callbacks are passed on to the shared DynamicPermissionHelper.
 */
package com.zalsator.lib_commonkt.base

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.zalsator.lib_commonkt.R
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.utils.ScreenUtils
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseActivity<VDB : ViewDataBinding> : AppCompatActivity(), EasyPermissions.RationaleCallbacks {
    /**
     * Assigned in initContent during onCreate, so it must not be read before onCreated runs.
     */
    lateinit var bindViews : VDB
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSysStatus()
        // initStatus and initContent must come after setContentView because they look up the
        // status view and the stubs inside the base layout.
        setContentView(R.layout.base_layout_plus)
        initStatus()
        initContent()
        onCreated()
    }

    private fun initSysStatus() {
        if (isFullScreen())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private fun initStatus() {
        val window = window
        val decorView = window.decorView
        // In full screen with showStatus, the placeholder view is sized to the status bar height
        // and painted. Otherwise the window's own status bar colour is set.
        if (isFullScreen() && showStatus()) {
            val layoutParams = findViewById<View>(R.id.status).layoutParams
            layoutParams.height = ScreenUtils.getStatusBarHeight(this)
            findViewById<View>(R.id.status).layoutParams = layoutParams
            findViewById<View>(R.id.status).setBackgroundColor(setStatusColor())
        } else {
            window.statusBarColor = setStatusColor()
        }
        // Assigning systemUiVisibility replaces all flags. true selects the light status bar mode
        // (dark icons), and false keeps only layout-stable.
        if (isDarkStatus()) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * Creates clazz through its no-argument constructor and inflates its layout into the toolbar
     * stub. Call it only after bindViews is set, and only once, because inflating removes the
     * ViewStub from the hierarchy.
     */
    fun <T : ToolBarHolder> setToolBar(clazz:Class<T>, isFloat:Boolean = false): T {
        var mToolBarHolder: ToolBarHolder? = clazz.newInstance()
        findViewById<ViewStub>(R.id.toolBar).layoutResource = mToolBarHolder!!.provideLayoutId()
        val mToolBarView = findViewById<ViewStub>(R.id.toolBar).inflate()
        mToolBarView.visibility = View.VISIBLE
        mToolBarHolder.setContentView(mToolBarView)
        if (!isFloat) {
            // The RelativeLayout BELOW rule needs a real id, so a toolbar without one gets a
            // generated id and the content is placed under it. A floating toolbar instead overlaps
            // the content and is raised above it.
            if (mToolBarView.id < 0) {
                mToolBarView.id = View.generateViewId()
            }
            var mParameters: RelativeLayout.LayoutParams =
                bindViews.root.layoutParams as RelativeLayout.LayoutParams
            mParameters.addRule(RelativeLayout.BELOW, mToolBarView.id)
            bindViews.root.layoutParams = mParameters
        } else {
            mToolBarView.bringToFront()
        }
        // With the translucent status flag the window draws under the status bar, so the toolbar
        // is pushed down by the status bar height.
        if (isFullScreen()) {
            val mParameters = mToolBarView.layoutParams as RelativeLayout.LayoutParams
            mParameters.topMargin = ScreenUtils.getStatusBarHeight(this)
            mToolBarView.layoutParams = mParameters
        }
        return mToolBarHolder as T
    }

    /**
     * 初始化内容
     */
    @SuppressLint("PrivateApi")
    private fun initContent() {
        // Class.toString gives text like "class a.b.FooBinding", so the part after the space is
        // the binding's class name. The subclass must extend BaseActivity directly with a concrete
        // binding type that has a static inflate(LayoutInflater).
        val genericSuperclass: ParameterizedType = javaClass.genericSuperclass as ParameterizedType
        val memberClass = genericSuperclass.actualTypeArguments[0].toString().split(" ")
        val classTypeMd = Class.forName(memberClass[1])
        val mDbMd: Method = classTypeMd.getMethod("inflate", LayoutInflater::class.java)
        bindViews = mDbMd.invoke(null , layoutInflater) as VDB
        bindViews.lifecycleOwner = this
        val viewStub: View = findViewById<ViewStub>(R.id.content)
        replaceViewStub(viewStub, bindViews.root)
    }

    /**
     * 替换ViewStub
     * @param viewStub
     * @param replaceView
     */
    private fun replaceViewStub(viewStub: View, replaceView: View) {
        // The content view takes over the stub's layout params, which keeps the stub's position
        // rules in the base layout.
        replaceView.layoutParams = viewStub.layoutParams
        val parent = viewStub.parent as ViewGroup
        parent.removeView(viewStub)
        parent.addView(replaceView)
    }

    /**
     * 内容初始化完成后调用
     */
    abstract fun onCreated()

    fun setStatusColor(color:Int) {
        if (isFullScreen()) {
            findViewById<View>(R.id.status).setBackgroundColor(color)
        } else {
            window?.let {
                it.statusBarColor = color
            }
        }
    }
    /**
     * 设置状态栏状态 true:暗 ;false:亮
     */
    open fun isDarkStatus(): Boolean {
        return true
    }

    /**
     * 设置是否全屏
     */
    open fun isFullScreen(): Boolean {
        return false
    }



    /**
     * 设置状态的颜色
     * @return 颜色值
     */
    open fun setStatusColor(): Int {
        return Color.WHITE
    }

    /**
     * 全屏时是否显示状态栏占位
     */
    open fun showStatus(): Boolean {
        return false
    }


    /**
     * Results and rationale answers are forwarded to the DynamicPermissionHelper singleton.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        DynamicPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRationaleAccepted(requestCode: Int) {
        DynamicPermissionHelper.getInstance().onRationaleAccepted(requestCode)
    }

    override fun onRationaleDenied(requestCode: Int) {
        DynamicPermissionHelper.getInstance().onRationaleDenied(requestCode)
    }
}
