/*
 * Gives fragments the same frame as the activity base. onCreateView inflates the shared base
 * layout. onViewCreated sizes the status placeholder, inflates the subclass binding by reflection
 * into the content stub and then calls onCreated. The host must be a BaseActivity, because the
 * full-screen checks cast the activity to it. The status icon mode follows the host unless
 * isDarkStatus is overridden. View creation, resume, hide and visible-hint changes are also
 * reported to the Sensors Data tracking helper.
 */
package com.zalsator.lib_commonkt.base

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.zalsator.lib_commonkt.R
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.utils.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseFragment<VDB : ViewDataBinding> : Fragment(), EasyPermissions.RationaleCallbacks {

    /**
     * Set in initContent from onViewCreated and tied to the view lifecycle owner, not to the
     * fragment itself.
     */
    lateinit var bindViews : VDB
    /**
     * The inflated base layout, also returned as the fragment's view.
     */
    lateinit var rootView:View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.base_layout_plus, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs here rather than in onCreateView because it reads view, which is only set
        // once onCreateView has returned.
        initStatus()
        initContent()
        onCreated()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initStatus() {
        activity?.window?.decorView
        // Only the host's full-screen setting decides here, with no showStatus check. The
        // placeholder takes this fragment's colour, which is transparent by default.
        if((activity as BaseActivity<*>).isFullScreen()) {
            val layoutParams = view!!.findViewById<View>(R.id.status).layoutParams
            layoutParams.height = ScreenUtils.getStatusBarHeight(requireActivity())
            view!!.findViewById<View>(R.id.status).layoutParams = layoutParams
            view!!.findViewById<View>(R.id.status).setBackgroundColor(setStatusColor())
        }
    }

    override fun onResume() {
        super.onResume()
        // The window belongs to the host, so this fragment's icon mode is applied again each time
        // it resumes.
        setStatusTheme()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    private fun setStatusTheme() {
        val window = activity?.window
        val decorView = window?.decorView
        if (isDarkStatus()) {
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * 设置toolbar
     * @param clazz toolbar view
     * @param isFloat 是否浮动(不占据布局)
     * @return ToolBarHolder 对象
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun <T : ToolBarHolder> setToolBar(clazz:Class<T>, isFloat:Boolean = false): T {
        // Same flow as the activity's version. It works on this fragment's view, must run after
        // onCreated has set bindViews, and can run only once per view because the stub is
        // consumed.
        var mToolBarHolder: ToolBarHolder? = clazz.newInstance()
        view!!.findViewById<ViewStub>(R.id.toolBar) .layoutResource = mToolBarHolder!!.provideLayoutId()
        val mToolBarView = view!!.findViewById<ViewStub>(R.id.toolBar) .inflate()
        mToolBarView.visibility = View.VISIBLE
        mToolBarHolder.setContentView(mToolBarView)
        if (!isFloat) {
            if (mToolBarView.id < 0) {
                // Without an id the BELOW rule cannot refer to the toolbar, so the fixed
                // android.R.id.title is assigned.
                mToolBarView.id = android.R.id.title
            }
            var mParameters: RelativeLayout.LayoutParams =
                bindViews.root.layoutParams as RelativeLayout.LayoutParams
            mParameters.addRule(RelativeLayout.BELOW, mToolBarView.id)
            bindViews.root.layoutParams = mParameters
        } else {
            mToolBarView.bringToFront()
        }
        // When the host is full screen the content draws under the status bar, so the toolbar is
        // moved down by the status bar height.
        if ((activity as BaseActivity<*>).isFullScreen()) {
            val mParameters = mToolBarView.layoutParams as RelativeLayout.LayoutParams
            mParameters.topMargin = ScreenUtils.getStatusBarHeight(requireActivity())
            mToolBarView.layoutParams = mParameters
        }
        return mToolBarHolder as T
    }

    /**
     * 初始化内容
     */
    @SuppressLint("PrivateApi")
    private fun initContent() {
        // Same reflection as in the activity. The fragment must extend BaseFragment directly with
        // a concrete binding class that has a static inflate(LayoutInflater).
        val genericSuperclass: ParameterizedType = javaClass.genericSuperclass as ParameterizedType
        val memberClass = genericSuperclass.actualTypeArguments[0].toString().split(" ")
        val classTypeMd = Class.forName(memberClass[1])
        val mDbMd: Method = classTypeMd.getMethod("inflate", LayoutInflater::class.java)
        bindViews = mDbMd.invoke(null , layoutInflater) as VDB
        // With viewLifecycleOwner, bound LiveData follows the view's lifecycle rather than the
        // fragment instance's, which can outlive its view.
        bindViews.setLifecycleOwner(viewLifecycleOwner)
        val viewStub: View = view!!.findViewById<ViewStub>(R.id.content)
        replaceViewStub(viewStub, bindViews.root)
    }

    /**
     * 替换ViewStub
     * @param viewStub
     * @param replaceView
     */
    private fun replaceViewStub(viewStub: View, replaceView: View) {
        // The content view takes the stub's layout params and its place in the base layout.
        replaceView.layoutParams = viewStub.layoutParams
        val parent = viewStub.parent as ViewGroup
        parent.removeView(viewStub)
        parent.addView(replaceView)
    }

    /**
     * 内容初始化完成后调用
     */
    abstract fun onCreated()

    /**
     * In full screen the placeholder in this fragment's layout is recoloured. Otherwise the host
     * window's status bar is recoloured.
     */
    fun setStatusColor(color:Int) {
        if ((activity as BaseActivity<*>).isFullScreen()) {
            view!!.findViewById<View>(R.id.status).setBackgroundColor(color)
        } else {
            activity?.window?.let {
                it.statusBarColor = color
            }
        }
    }

    /**
     * 设置状态栏状态 true:暗 ;false:亮
     */
    open fun isDarkStatus(): Boolean {
        // Uses the host's choice when the host is a BaseActivity, otherwise false. requireActivity
        // throws if the fragment is not attached.
        val activity = requireActivity()
        if (activity is BaseActivity<*>) {
            return activity.isDarkStatus()
        }
        return false
    }

    /**
     * 设置状态的颜色
     * @return 颜色值
     */
    @ColorInt
    open fun setStatusColor(): Int {
        return Color.TRANSPARENT
    }


    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        // Results and rationale answers are forwarded to the DynamicPermissionHelper singleton.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        DynamicPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRationaleAccepted(requestCode: Int) {
        DynamicPermissionHelper.getInstance().onRationaleAccepted(requestCode)
    }

    override fun onRationaleDenied(requestCode: Int) {
        DynamicPermissionHelper.getInstance().onRationaleDenied(requestCode)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        // Hide/show changes, like visible-hint changes below, are also reported to the Sensors
        // Data tracking helper.
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
