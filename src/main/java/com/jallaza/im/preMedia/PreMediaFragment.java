/*
 * Shows a session's media messages as a four-column grid with section headers, loaded through a
 * presenter. onCreateView builds the top bar and views before asking the presenter for the first
 * load. The presenter answers through view callbacks that switch between the grid, the empty
 * layout and the no-network layout. Pull-to-refresh requests more data until an empty non-rebuild
 * result sets mNoMoreData. Back and empty-refresh clicks go through AspectHookManager via closures
 * that call back into the static handlers here, and tapping a grid item opens the picture
 * previewer over every message currently in the grid.
 */
package com.jallaza.im.preMedia;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseFragment;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.databinding.FragmentPreMediaBinding;
import com.jallaza.im.preMedia.presenter.PreMediaPresenter;
import com.jallaza.im.preMedia.presenter.PreMediaPresenterImpl;
import com.jallaza.im.preview.PrePictureActivity;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.ruffian.library.widget.RTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PreMediaFragment extends BaseFragment<PreMediaPresenter> implements PreMediaPresenter.PreMediaView {

    private static final String TAG = "PreMediaFragment";

    /**
     * Filled by the static initializer before any instance exists; each click's join point is
     * built from one of these.
     */
    private static JoinPoint.StaticPart sEmptyRefreshClickPart = null;
    private static JoinPoint.StaticPart sBackClickPart = null;

    private FragmentPreMediaBinding mBinding;
    private SectionAdapter mAdapter;
    /**
     * Set once a load-more request returns nothing; blocks further pull-to-refresh loads until the
     * view is destroyed.
     */
    private boolean mNoMoreData;
    /**
     * Read from the host activity's intent in initData; null if the extra was never set.
     */
    private String sessionId;
    View mNoNet;
    View mEmptyLayout;
    RTextView mEmptyRefresh;

    static {
        initJoinPoints();
    }

    // 点击回调经由 AspectHookManager 分发时使用的切点描述
    private static void initJoinPoints() {
        Factory factory = new Factory("PreMediaFragment.java", PreMediaFragment.class);
        sEmptyRefreshClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.jallaza.im.preMedia.PreMediaFragment",
                "android.view.View", "v", "", "void"), 0);
        sBackClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.jallaza.im.preMedia.PreMediaFragment",
                "android.view.View", "view", "", "void"), 0);
    }

    public static PreMediaFragment newInstance(){
        return new PreMediaFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentPreMediaBinding.inflate(inflater, container, false);
        initTopBar(mBinding.getRoot());
        // initView must run before initData, because the adapter and the empty and no-network
        // views have to exist before the presenter reports results into updateMedias.
        initView();
        initData();
        return mBinding.getRoot();
    }

    private void initTopBar(View rootView) {
        TopBar.inflate(rootView).leftImg(R.drawable.top_back_black, view -> {
            // Rather than acting directly, the click builds a join point and hands
            // AspectHookManager a BackClickClosure, whose run calls handleBackClick; any throwable
            // is rethrown unchanged.
            try {
                JoinPoint joinPoint = Factory.makeJP(sBackClickPart, this, this, view);
                AspectHookManager hookManager = AspectHookManager.aspectOf();
                Object[] state = {this, view, joinPoint};
                hookManager.onLambdaClickLitener(new BackClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }).title(R.string.message_medias).hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * Closes the host activity, then reports the click to Sensors Data tracking.
     */
    static final void handleBackClick(PreMediaFragment fragment, View view, JoinPoint joinPoint) {
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initView(){
        mEmptyLayout = mBinding.getRoot().findViewById(R.id.no_data_layout);
        mNoNet = mBinding.getRoot().findViewById(R.id.empty_view);
        mEmptyRefresh = mBinding.getRoot().findViewById(R.id.empty_refresh);
        // Uses the same hook routing as the back button, ending in handleEmptyRefreshClick.
        mEmptyRefresh.setOnClickListener(view -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(sEmptyRefreshClickPart, this, this, view);
                AspectHookManager hookManager = AspectHookManager.aspectOf();
                Object[] state = {this, view, joinPoint};
                hookManager.onLambdaClickLitener(new EmptyRefreshClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        // The adapter starts empty; updateMedias later replaces its whole list.
        mAdapter = new SectionAdapter(new ArrayList<>());
        // Four columns, matching the quarter-screen cell width computed in SectionAdapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mBinding.preMediaList.setLayoutManager(gridLayoutManager);
        // Each item gets 2 pixels on every side, so neighbouring cells end up 4 pixels apart.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(2, 2);
        mBinding.preMediaList.addItemDecoration(spacesItemDecoration);
        mBinding.preMediaList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<MediaSection> mediaSections = mAdapter.getData();
            if(mediaSections.size() > 0){
                MediaSection mediaSection = mediaSections.get(position);
                // position indexes the adapter list with headers included; header entries carry no
                // data and are ignored.
                if(mediaSection.t == null){
                    return;
                }
                Message message = mediaSection.t.getMessage();
                // A message reported as revoked does not open the previewer.
                if(LocalMessageUserCase.isMessageRevoke(getContext(), message.getSessionId(), message.getMessageId(),
                        message.getMsgType())){
                    return;
                }
                // The previewer receives every non-header message in grid order together with the
                // tapped one, so it can page across the whole loaded set.
                List<Message> msgList = new ArrayList<>();
                for(MediaSection mediaSection1 : mediaSections){
                    if(!mediaSection1.isHeader){
                        msgList.add(mediaSection1.t.getMessage());
                    }
                }

                PrePictureActivity.start(getActivity(), message, msgList,true);
            }
        });
        mBinding.refershLayout.setOnRefreshListener(() -> {
            // While more data may exist, a pull asks the presenter for the next batch with rebuild
            // false; otherwise it only stops the spinner.
            if(!mNoMoreData) {
                mPresenter.getMedias(sessionId, false);
            }else {
                stopLoading();
            }
        });
    }

    static final void handleEmptyRefreshClick(PreMediaFragment fragment, View view, JoinPoint joinPoint) {
        // Reloads from scratch with rebuild true, the same request initData makes.
        fragment.mPresenter.getMedias(fragment.sessionId, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected PreMediaPresenter initPresenter() {
        return new PreMediaPresenterImpl(getContext());
    }

    private void initData(){
        // The id comes from the extra set by PreMediaActivity.start.
        sessionId = getActivity().getIntent().getStringExtra(PreMediaActivity.SESSION_ID);
        mPresenter.getMedias(sessionId, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding along with the view and clears mNoMoreData, so a recreated view can
        // page again.
        mBinding = null;
        mNoMoreData = false;
    }

    /**
     * 更新图片
     * @param rebuild
     */
    @Override
    public void updateMedias(List<MediaSection> sections, boolean rebuild) {
        // Non-empty result: show the grid and replace the adapter list with sections, so each call
        // must carry the full list to display. On a rebuild the grid also jumps to its last item.
        if(sections !=null && sections.size() > 0){
            hideEmpty();
            hideNoNet();
            mAdapter.replaceData(sections);
            mAdapter.notifyDataSetChanged();
            if(rebuild){
                scrollEnd();
            }
        } else {
            // Empty result: a rebuild shows the empty layout, while an empty load-more only
            // records that no more data exists. Example: a first load returning 0 sections with
            // rebuild true calls showEmpty. A pull returning 0 with rebuild false sets
            // mNoMoreData, and later pulls only stop the spinner.
            if(rebuild){
                showEmpty();
            }else {
                mNoMoreData = true;
            }
        }
    }

    @Override
    public void stopLoading() {
        if(mBinding.refershLayout.isRefreshing()){
            mBinding.refershLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showTextCenterToast(error);
    }

    @Override
    public void showEmpty() {
        mNoNet.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mBinding.preMediaList.setVisibility(View.GONE);
    }

    /**
     * hideEmpty and hideNoNet produce the same state: both overlays hidden and the grid shown.
     */
    private void hideEmpty(){
        mNoNet.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mBinding.preMediaList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNet() {
        mNoNet.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mBinding.preMediaList.setVisibility(View.GONE);
    }

    private void hideNoNet(){
        mNoNet.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mBinding.preMediaList.setVisibility(View.VISIBLE);
    }

    private void scrollEnd(){
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mBinding.preMediaList.getLayoutManager();
        if(linearLayoutManager!=null){
            // Targets the last adapter position; scrollEnd is called only after a non-empty
            // replaceData, so the position is at least 0.
            linearLayoutManager.scrollToPositionWithOffset(mAdapter.getItemCount()-1,-10000);
        }

    }

    /**
     * Throws any throwable, checked or not, without declaring it: the unchecked cast to T lets the
     * click lambdas pass exceptions from the hook straight through. It never returns; the return
     * type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 适配器
     */
    public class SectionAdapter extends BaseSectionQuickAdapter<MediaSection, BaseViewHolder> {
        /**
         * Cell width in pixels, a quarter of the screen width for the four columns. Example: a
         * 1080-pixel-wide screen gives 270, and the selection hotspot gets 135.
         */
        private int mWidth = 0;
        SectionAdapter(List<MediaSection> data) {
            super(R.layout.pre_media_grid_item, R.layout.pre_media_head_item, data);
            mWidth = ScreenUtils.getScreenWidth(PreMediaFragment.this.getContext()) / 4;
        }

        @Override
        protected void convertHead(BaseViewHolder helper, MediaSection item) {
            if(item == null){
                return;
            }
            helper.setText(R.id.pre_media_head_title, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, MediaSection item) {
            if (item == null) {
                return;
            }
            Message message = item.t.getMessage();
            if (message == null) {
                return;
            }

            // The selection hotspot is sized to half a cell square and the image to a full square
            // cell on every bind.
            ViewGroup.LayoutParams lp = helper.getView(R.id.picker_photo_grid_item_select_hotpot).getLayoutParams();
            lp.width = mWidth / 2;
            lp.height = mWidth / 2;
            helper.getView(R.id.picker_photo_grid_item_select_hotpot).setLayoutParams(lp);

            lp = helper.getView(R.id.picker_photo_grid_item_img).getLayoutParams();
            lp.width = mWidth;
            lp.height = mWidth;
            helper.getView(R.id.picker_photo_grid_item_img).setLayoutParams(lp);
            helper.setBackgroundColor(R.id.picker_photo_grid_item_img, Color.parseColor("#CC666666"));

            String imgUrl = "";
            View videoLayout = helper.getView(R.id.video_layout);
            // 3: 视频消息
            if (3 == message.getMsgType()) {
                videoLayout.setVisibility(View.VISIBLE);
                helper.setText(R.id.video_duration, TimeUtil.getTime(message.getDuration()));
                imgUrl = message.getBigImgPath();
            } else {
                videoLayout.setVisibility(View.GONE);
                imgUrl = message.getThumbImgPath();
            }
            MFImageHelper.setImageView(imgUrl, (ImageView) helper.getView(R.id.picker_photo_grid_item_img),
                    R.drawable.chat_expression_default);
        }
    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int mRow;
        private int mCol;

        SpacesItemDecoration(int row, int col) {
            this.mRow = row;
            this.mCol = col;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets the same margins regardless of its position, including those on the
            // outer edges of the grid.
            outRect.left = mCol;
            outRect.right = mCol;
            outRect.bottom = mRow;
            outRect.top = mRow;
        }
    }
}
