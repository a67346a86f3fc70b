/*
 * Shows the home screen: a user header, three count tiles, an app grid, a banner and a news list,
 * all filled from HomeViewModel LiveData. onCreate builds the view model and asks for the theme.
 * onViewCreated wires the views, then observes the view model and applies the theme held by
 * HomeThemeManager. onResume and pull-to-refresh both call refreshData, which fires the view model
 * requests. Each observer writes into the shared mBinding views, and most of them also end the
 * refresh animation.
 */
package com.peldetor.home.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jallaza.base.BaseFragment
import com.jallaza.base.BasePresenter
import com.jallaza.base.route.WebRouter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.briroza.platform.common.entities.BenchInfo
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.module.user.entities.UserInfo
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.home.R
import com.peldetor.home.adapter.HomeNewsAdapter
import com.peldetor.home.adapter.MyAppAdapter
import com.peldetor.home.bean.BannerInfo
import com.peldetor.home.bean.HomeTheme
import com.peldetor.home.bean.NewsGroup
import com.peldetor.home.bean.TodoCount
import com.peldetor.home.bean.WorkflowCount
import com.peldetor.home.databinding.FragmentHomeBinding
import com.peldetor.home.utils.HomeThemeManager
import com.peldetor.home.utils.ImageLoaderFactory
import com.peldetor.home.utils.ImageLoaderInterface
import com.peldetor.home.utils.Utils
import com.peldetor.home.viewmodel.HomeViewModel
import com.peldetor.home.widget.HomeFunctionPopup
import com.peldetor.home.widget.recyclerView.decoration.FlexibleDividerDecoration
import com.peldetor.home.widget.recyclerView.decoration.HorizontalDividerItemDecoration
import com.peldetor.path.LibHome
import com.peldetor.provide.IHomeToWorkBenchProvider

class HomeFragment : BaseFragment<BasePresenter<*>>() {
    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mBinding: FragmentHomeBinding
    private lateinit var viewModel: HomeViewModel
    private lateinit var mAppAdapter: MyAppAdapter
    /**
     * Built in initFunctionPopup, which initHeader calls. The title bar click reads it only when
     * tapped, so initHeader running after initTitleBar is enough.
     */
    internal lateinit var mFunctionPopup: HomeFunctionPopup
    /*
    Business rules:
    1.The default is to have an email. If the interface returns a negative count, it means that there is no email.
    */
    private var hasEmail = true
    /**
     * The divider visibility provider in initNews reads this lazily, so it only has to be assigned
     * before the first layout pass, not before the decoration is added.
     */
    private lateinit var mNewsAdapter: HomeNewsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so the view model outlives view recreation, while initViewModel
        // re-binds observers to each new view.
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // The theme result is not observed here; initOrChangeThemeView reads it later through
        // HomeThemeManager.
        viewModel.getHomeTheme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, so the returned root is handed back to the fragment to
        // attach.
        mBinding = FragmentHomeBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModel comes after the adapters and header are set up, because its observers
        // write into mAppAdapter, mNewsAdapter and the count views.
        initTitleBar()
        initRefreshLayout()
        initApps()
        initNews()
        initHeader()
        initViewModel()
        initOrChangeThemeView()
    }


    override fun onResume() {
        super.onResume()
        // Passing false means banners are fetched only when none are loaded yet; every other
        // section is refetched on each resume.
        refreshData(false)
    }

    private fun initTitleBar() {
        mBinding.titleBar.setWorkflowClick {
            mFunctionPopup.show(mBinding.titleBar)
        }
        mBinding.titleBar.setDakaClick {
            // Opens the clock-in screen by its ARouter path, with the host activity as the
            // navigation context.
            ARouter.getInstance().build("/clock_in/ClockInActivity").navigation(requireActivity())
        }
    }

    private fun initRefreshLayout() {
        mBinding.refreshLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            // The content stays touchable while loading or refreshing. A pull calls
            // refreshData(true), which also refetches banners.
            setDisableContentWhenLoading(false)
            setDisableContentWhenRefresh(false)
            setOnRefreshListener { refreshData(true) }
        }
    }


    private fun initApps() {
        // Four apps per row.
        mBinding.homeTop.rvApp.setLayoutManager(GridLayoutManager(requireContext(), 4))
        mAppAdapter = MyAppAdapter()
        mBinding.homeTop.rvApp.adapter = mAppAdapter
    }

    private fun initNews() {
        mBinding.rvNews.layoutManager = LinearLayoutManager(context)
        // Without an item animator, setData replaces rows without change animations.
        mBinding.rvNews.itemAnimator = null
        mBinding.rvNews.addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext()).margin(requireContext().resources.getDimensionPixelSize(R.dimen.dp_12), 0).visibilityProvider(object : FlexibleDividerDecoration.VisibilityProvider {
            override fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean {
                // Hides the divider for title rows (type -1), for the last row and for a row just
                // above a title. Example: types [-1,0,0,-1,0] give a divider only under position
                // 1. Position 2 sits above a title, and position 4 is last.
                if (position < 0 || position >= mNewsAdapter.itemCount) { // No divider outside the adapter range
                    return true
                }
                if (mNewsAdapter.getItemViewType(position) == -1) {
                    return true
                } else if (position == mNewsAdapter.itemCount - 1) {
                    return true
                }
                return mNewsAdapter.getItemViewType(position + 1) == -1 // No divider right above a title row
            }
        }).sizeResId(R.dimen.dp_1).color(ContextCompat.getColor(requireContext(), R.color.color_EAEBEC))
                .build()
        )
        // The adapter starts from the news list cached under this key, so earlier news shows until
        // mNotificationNews delivers fresh data.
        mNewsAdapter = HomeNewsAdapter(MFSPHelper.getObjectList("zhizhen_home_notice_cache", NewsGroup::class.java))
        mBinding.rvNews.adapter = mNewsAdapter
    }

    private fun initHeader() {
        initFunctionPopup()
        // The user comes from the login config and may be null; bindUserData then only wires
        // clicks.
        bindUserData(CommonHelper.getLoginConfig().getmUserInfo())
        initCountView()
    }

    private fun initHeaderTheme(theme: HomeTheme) {
        // Loads the theme background sized to the dp_375 by dp_169 dimensions.
        ImageLoaderFactory.getInstance().getImageLoader()
                .setLoadObject(theme.content.bg)
                .display(requireContext(),
                        mBinding.homeTop.layoutUser.ivUserBg, requireContext().resources.getDimensionPixelSize(R.dimen.dp_375), requireContext().resources.getDimensionPixelSize(R.dimen.dp_169)
                )
    }

    private fun initUserDataTheme(theme: HomeTheme) {
        // A colour failure skips the rest of this method only; the other theme methods still run.
        try {
            // An empty colour keeps the layout's own colour.
            if (!TextUtils.isEmpty(theme.content.userNameColor))
                mBinding.homeTop.layoutUser.tvName.setTextColor(Utils.parseColorNoCrash(theme.content.userNameColor))
            if (!TextUtils.isEmpty(theme.content.userTipsColor))
                mBinding.homeTop.layoutUser.tvJoinCount.setTextColor(Utils.parseColorNoCrash(theme.content.userTipsColor))
            if (!TextUtils.isEmpty(theme.content.bg)) {
                ImageLoaderFactory.getInstance().getImageLoader()
                        .setLoadObject(theme.content.bg)
                        .display(requireContext(),
                                mBinding.homeTop.layoutUser.ivUserBg, requireContext().resources.getDimensionPixelSize(R.dimen.dp_375), requireContext().resources.getDimensionPixelSize(R.dimen.dp_169)
                        )
            }
        } catch (e: IllegalArgumentException) {
            XLog.e(e.message)
        }

    }

    private fun initHeadDataTheme(theme: HomeTheme) {
        try {
            if (!TextUtils.isEmpty(theme.content.countNumberColor)) {
                mBinding.homeTop.llCount.tvEmailCount.setTextColor(Utils.parseColorNoCrash(theme.content.countNumberColor))
                mBinding.homeTop.llCount.tvTodoCount.setTextColor(Utils.parseColorNoCrash(theme.content.countNumberColor))
                mBinding.homeTop.llCount.tvTodoCenterCount.setTextColor(Utils.parseColorNoCrash(theme.content.countNumberColor))
            }
            if (!TextUtils.isEmpty(theme.content.countTipsColor)) {
                mBinding.homeTop.llCount.tvEmail.setTextColor(Utils.parseColorNoCrash(theme.content.countTipsColor))
                mBinding.homeTop.llCount.tvTodo.setTextColor(Utils.parseColorNoCrash(theme.content.countTipsColor))
                mBinding.homeTop.llCount.tvTodoCenter.setTextColor(Utils.parseColorNoCrash(theme.content.countTipsColor))
            }
        } catch (e: IllegalArgumentException) {
            XLog.e(e.message)
        }

    }


    private fun initOrChangeThemeView() {
        // Fallback refresh background, used when no theme is available or its title bar colour is
        // empty.
        var refreshBg = "#ACC4FF"
        if (HomeThemeManager.getInstance().available()) {
            if (HomeThemeManager.getInstance().homeTheme != null && HomeThemeManager.getInstance().homeTheme.titlebar != null && !TextUtils.isEmpty(HomeThemeManager.getInstance().homeTheme.titlebar.bg)) {
                refreshBg = HomeThemeManager.getInstance().homeTheme.titlebar.bg
            }
            // Each theme level is null-checked, since the manager's homeTheme, its titlebar and
            // its content may each be missing.
            if (HomeThemeManager.getInstance().homeTheme != null && HomeThemeManager.getInstance().homeTheme.content != null) {
                initHeaderTheme(HomeThemeManager.getInstance().homeTheme)
                initUserDataTheme(HomeThemeManager.getInstance().homeTheme)
                initHeadDataTheme(HomeThemeManager.getInstance().homeTheme)
            }
        }
        mBinding.refreshLayout.setBackgroundColor(Utils.parseColorNoCrash(refreshBg))
    }


    private fun bindApp(appList: MutableList<BenchInfo>?) {
        // A customType 3 entry is always appended last, so the grid never shows empty. Example:
        // five apps give six cells, with this entry sixth. When the list is non-empty it is
        // changed in place, so the LiveData's own list gains the entry.
        val addAppInfo = BenchInfo()
        addAppInfo.customType = 3
        if (appList != null && appList.size > 0) {
            appList.add(addAppInfo)
            mAppAdapter.replaceData(appList)
        } else {
            val data: MutableList<BenchInfo?> = ArrayList<BenchInfo?>()
            data.add(addAppInfo)
            mAppAdapter.replaceData(data as MutableList<BenchInfo>?)
        }
    }


    private fun initFunctionPopup() {
        mFunctionPopup = HomeFunctionPopup(context)
        mFunctionPopup.setWidth(resources.getDimensionPixelSize(R.dimen.dp_130))
        mFunctionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    internal fun showMyCenter() {
        try {
            // The popup class is loaded by name at run time. Any failure, such as a missing class,
            // no Context constructor or a failed cast, is caught and printed, and the tap does
            // nothing.
            val clazz = Class.forName("com.ixvenor.eop.module.mine.MineDrawerPopup")
            val minePopup = clazz.getConstructor(Context::class.java).newInstance(context) as BasePopupView
            // Destroying on dismiss means each tap builds a fresh popup instance.
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(minePopup).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindUserData(user: UserInfo?) {
        // Listeners are set before the null check, so the header opens the drawer even with no
        // user.
        mBinding.homeTop.layoutUser.ivAvatar.setOnClickListener { showMyCenter() }
        mBinding.homeTop.layoutUser.tvName.setOnClickListener { showMyCenter() }
        mBinding.homeTop.layoutUser.tvJoinCount.setOnClickListener { showMyCenter() }
        if (null == user) {
            return
        }
        ImageLoaderFactory.getInstance().getImageLoader()
                .setPlaceHolder(R.drawable.default_avatar_icon)
                .setToCircleView(ScreenUtils.dp2px(requireContext(), 2f), ContextCompat.getColor(requireContext(), R.color.white))
                .setLoadObject(user.avatar)
                .display(requireContext(), mBinding.homeTop.layoutUser.ivAvatar)
        // The display name is inserted into the name_pre format string.
        mBinding.homeTop.layoutUser.tvName.text = requireContext().resources.getString(R.string.name_pre, user.getDisplayName())
    }

    private fun updateUserEntryInfo(user: com.peldetor.home.bean.UserInfo?) {
        mBinding.homeTop.layoutUser.tvJoinCount.text =
                String.format(requireContext().resources.getString(R.string.join_count), user?.dayJoin)
    }

    private fun initCountView() {
        val screenWidth: Int = ScreenUtils.getScreenWidth(requireContext())
        // Three tiles share the screen width minus four dp_15 gaps, and the row height is 0.717 of
        // one tile. Example: 1080 px width and a 45 px gap give (1080-180)/3=300, so the height is
        // 215.
        val width: Int = (screenWidth - requireContext().resources.getDimensionPixelSize(R.dimen.dp_15) * 4) / 3
        mBinding.homeTop.llCount.root.layoutParams.height = (width * 0.717).toInt()
        mBinding.homeTop.llCount.layoutTodoCount.setOnClickListener {
            // The provider is looked up and cast on each click; a different route result would
            // throw ClassCastException.
            val provider: IHomeToWorkBenchProvider = LibHome.obtainProvicer_home().navigation() as IHomeToWorkBenchProvider
            // The URL comes from manifest metadata under this key; an empty value makes the tap do
            // nothing.
            val workFlowUrl = Utils.getAndroidManifestUrl(requireContext(), "WORK_FLOW_LIST_URL")
            if (!TextUtils.isEmpty(workFlowUrl)) {
                provider.appendOauthAndCheckToken(workFlowUrl)
            }
        }
        mBinding.homeTop.llCount.layoutTodoCenterCount.setOnClickListener {
            val provider: IHomeToWorkBenchProvider = LibHome.obtainProvicer_home().navigation() as IHomeToWorkBenchProvider
            val cpcUrl = Utils.getAndroidManifestUrl(requireContext(), "CPC_URL")
            if (!TextUtils.isEmpty(cpcUrl)) {
                provider.jumpToCPC(requireContext(), cpcUrl)
            }
        }
        mBinding.homeTop.llCount.layoutEmailCount.setOnClickListener {
            val provider: IHomeToWorkBenchProvider = LibHome.obtainProvicer_home().navigation() as IHomeToWorkBenchProvider
            val info = BenchInfo()
            // The email tile is passed on as a workbench item whose uri is "email".
            info.uri = "email"
            provider.dealWorkBenchClick(requireActivity(), info)
        }
    }

    private fun bindWorkflowCount(count: WorkflowCount?) {
        if (count == null) {
            return
        }
        updateCount(mBinding.homeTop.llCount.tvTodoCount, count.todoCount)
        // tvTodoCenterCount is also written by bindTodoCenterCount, so whichever observer fires
        // last sets it.
        updateCount(mBinding.homeTop.llCount.tvTodoCenterCount, count.cpcTodoCount)
    }

    private fun bindEmailCount(count: Int) {
        // A negative count means no email. The count text keeps whatever it showed before.
        if (count < 0) {
            hasEmail = false
        } else {
            hasEmail = true
            updateCount(mBinding.homeTop.llCount.tvEmailCount, count)
        }

    }

    private fun bindTodoCenterCount(count: TodoCount?) {
        if (count == null) {
            return
        }
        updateCount(mBinding.homeTop.llCount.tvTodoCenterCount, count.count)
    }

    private fun bindBanner(banners: List<BannerInfo>?) {
        if (null != banners && banners.isNotEmpty()) {
            mBinding.banner.root.visibility = View.VISIBLE
            // The style and loader are set again on each non-empty delivery, and then the banner
            // restarts.
            mBinding.banner.root.setBannerStyle(1)
            // Set the picture loader
            mBinding.banner.root.setImageLoader(object : ImageLoaderInterface<View> {

                override fun createImageView(context: Context): View {
                    return ImageView(context)
                }

                override fun displayImage(context: Context?, path: Any?, imageView: View?) {
                    ImageLoaderFactory.getInstance().getImageLoader()
                        .setPlaceHolder(R.color.color_e4e4e4)
                        .setLoadObject((path as BannerInfo).imageUrl)
                        .display(context, imageView as ImageView)
                }
            }
            )

            // The position indexes the banners list captured by this call.
            mBinding.banner.root.setOnBannerListener { position ->
                val clickBanner = banners[position]
                if (clickBanner != null && !TextUtils.isEmpty(clickBanner.jumpUrl)) WebRouter.startJsBridge(clickBanner.jumpUrl)
            }

            // Set the picture set
            mBinding.banner.root.setImages(viewModel.mBanners.value)

            // Start the banner
            mBinding.banner.root.start()
        } else {
            mBinding.banner.root.visibility = View.GONE
        }
    }

    private fun updateCount(tv: TextView, count: Int) {
        // Caps the display: 150 shows "99+", 99 shows "99", and negative values print as they are.
        if (count > 99) {
            tv.text = "99+"
        } else {
            tv.text = count.toString()
        }
    }

    private fun initViewModel() {
        // Most observers call finishRefresh, so the animation ends on the first of them to
        // deliver, not when all requests finish.
        viewModel.mAppCard.observe(viewLifecycleOwner) {
            mBinding.refreshLayout.finishRefresh()
            bindApp(it)
        }
        viewModel.mWorkflowCount.observe(viewLifecycleOwner) {
            mBinding.refreshLayout.finishRefresh()
            bindWorkflowCount(it)
        }
        viewModel.mEmailCount.observe(viewLifecycleOwner) { integer ->
            mBinding.refreshLayout.finishRefresh()
            bindEmailCount(integer)
        }
        viewModel.mUserInfo.observe(viewLifecycleOwner) { updateUserEntryInfo(it) }
        viewModel.mNotificationNews.observe(viewLifecycleOwner) {
            mBinding.refreshLayout.finishRefresh()
            mNewsAdapter.setData(it)
        }
        viewModel.mBanners.observe(viewLifecycleOwner) {
            bindBanner(it)
        }
        // mTodoCount is nullable, and refreshData never requests it. This observer only sees
        // values produced elsewhere in the view model.
        viewModel.mTodoCount?.observe(viewLifecycleOwner) {
            bindTodoCenterCount(it)
        }
    }

    private fun refreshData(isAll: Boolean) {
        // Banners are refetched only on a first load or an explicit pull.
        if (viewModel.mBanners.value == null || isAll) viewModel.getBannerList()
        viewModel.getAppCard()
        viewModel.getNotificationNews()
        viewModel.getUserInfo()
        viewModel.getUnreadEmailCount()
        viewModel.getWorkflowCount()
    }
}
