/*
 * Runs the workbench screen: a list of apps by category, plus an edit mode in which the user drags
 * app icons between a custom grid (the default list) and a grid of apps that can be added (the
 * excess list). Server data arrives through the view model's responseMutableLiveData and fills
 * both grids and the category list. The static editStatus, defaultListLiveData and
 * excessListLiveData in WorkBenchViewModel carry edit state and list contents; drag handling edits
 * those lists in place and re-posts them so their observers refresh the adapters. A long press on
 * a grid item starts a drag, the root view's touch listener moves a bitmap preview and the item,
 * and lifting the finger caps the custom grid's size. Confirm saves through updateAppRank, whose
 * result ends edit mode.
 */
package com.ixvenor.eop.module.workbench.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.module.workbench.WorkBenchViewModel;
import com.ixvenor.eop.module.workbench.adapter.WorkBenchCustomAdapter;
import com.ixvenor.eop.module.workbench.adapter.WorkBenchListAdapter;
import com.ixvenor.eop.test.databinding.FragmentWorkBenchBinding;
import com.peldetor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import commondialog.CommonDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchFragment extends BaseFragment {

    /**
     * The item being dragged. It is static and set on long press, used by every move step, and
     * cleared to null when the finger lifts or the gesture is cancelled.
     */
    public static BenchInfo benchInfo;
    WorkBenchViewModel workBenchViewModel;
    FragmentWorkBenchBinding workBenchBinding;
    WorkBenchListAdapter workBenchListAdapter;
    WorkBenchCustomAdapter workBenchExcessListAdapter;  //可添加里面的拖拽item
    WorkBenchCustomAdapter workBenchCustomListAdapter;
    TopBar topBar;
    final String ALL_APP_SHOW = "ALL_APP_SHOW";
    boolean isEdit = false;
    boolean canMove = false; //只有长按了item且在编辑状态下才可以移动
    Long startTime = 0L; //上次item移动的时间

    private int lastPostion = 0; //从那个位置开始拖拽,移动的位置，历史位置
    /**
     * lastX and lastY hold view-local coordinates from the intercept listener and raw screen
     * coordinates from the touch listener; the preview is centred on them.
     */
    private int lastX;
    private int lastY;
    private boolean isCustom = false; //是否是可自定义的应用。上面那块区域
    private boolean isRefreshIng = false; //是否正在刷新

    /**
     * Builds the binding, the three adapters and the view model, then wires the observers. The
     * observers use the view lifecycle as owner, so they go away with the view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        workBenchBinding = FragmentWorkBenchBinding.inflate(inflater, container, false);
        setStatusBar(workBenchBinding.getRoot());
        workBenchListAdapter = new WorkBenchListAdapter(requireContext());
        workBenchExcessListAdapter = new WorkBenchCustomAdapter(requireContext());
        workBenchCustomListAdapter = new WorkBenchCustomAdapter(requireContext());
        workBenchViewModel = new ViewModelProvider(this).get(WorkBenchViewModel.class);

        workBenchViewModel.responseMutableLiveData.observe(getViewLifecycleOwner(), response -> {
            workBenchBinding.refreshLayout.finishRefresh();
            isRefreshIng = false;
            if (response.isSussess()) {
                // While editing, a successful response returns before touching any list, so a
                // refresh cannot overwrite an arrangement the user has not yet confirmed.
                if (isEdit) {
                    return;
                }
                if (response.getData().getMyAppList() != null) {
                    // A null default or excess list from the server becomes an empty list, so
                    // later size(), add() and remove() calls on these lists have a list to work
                    // on.
                    workBenchViewModel.defaultList = (null == response.getData().getMyAppList().getDefaultList() ? new ArrayList<>() : response.getData().getMyAppList().getDefaultList());
                    workBenchViewModel.excessList = (null == response.getData().getMyAppList().getExcessList() ? new ArrayList<>() : response.getData().getMyAppList().getExcessList());
                }
                workBenchListAdapter.setNewData(response.getData().getCategoryAppList());
                // Re-posting the current edit status makes the editStatus observer run again, so
                // myAppListInEdit or myAppListNotEdit is called after the new lists have been
                // stored.
                WorkBenchViewModel.editStatus.postValue(WorkBenchViewModel.editStatus.getValue());
                //无数据空页
                workBenchBinding.llEmpty.setVisibility(View.GONE);
                workBenchBinding.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                if (400702 == response.getCode()) { //工作台还未初始化
                    return;
                }
                //请求失败
                workBenchBinding.llEmpty.setVisibility(View.VISIBLE);
                workBenchBinding.refreshLayout.setVisibility(View.GONE);
            }
        });

        // editStatus, excessListLiveData and defaultListLiveData are static. They are observed
        // with the view lifecycle as owner, so these observers are removed when the view is
        // destroyed.
        WorkBenchViewModel.editStatus.observe(getViewLifecycleOwner(), editStatus -> {
            isEdit = editStatus;
            workBenchListAdapter.setEdit(editStatus);
            workBenchCustomListAdapter.setEdit(editStatus);
            workBenchExcessListAdapter.setEdit(editStatus);
            if (editStatus) {
                // Pull-to-refresh is off during edit mode; onResume also skips fetching while
                // editing, so no reload arrives in the middle of a drag.
                workBenchBinding.refreshLayout.setEnableRefresh(false);
                //显示添加删除按钮
                workBenchViewModel.myAppListInEdit();
            } else {
                workBenchBinding.refreshLayout.setEnableRefresh(true);
                //隐藏添加删除按钮
                workBenchViewModel.myAppListNotEdit();
            }
            workBenchListAdapter.notifyDataSetChanged();
        });

        // Each post of the excess list, whether from the view model or from a drag step, replaces
        // the adapter data. While editing, the category list is redrawn as well.
        WorkBenchViewModel.excessListLiveData.observe(getViewLifecycleOwner(), list -> {
            workBenchExcessListAdapter.setNewData(list);
            if (isEdit) {
                workBenchListAdapter.notifyDataSetChanged();
            }
        });

        WorkBenchViewModel.defaultListLiveData.observe(getViewLifecycleOwner(), list -> {
            workBenchCustomListAdapter.setNewData(list);
            if (isEdit) {
                workBenchListAdapter.notifyDataSetChanged();
            }
        });

        // On success the screen leaves edit mode by posting false. On failure edit mode stays on
        // with a toast, so the user can confirm again.
        workBenchViewModel.updateAppRankLiveData.observe(getViewLifecycleOwner(), response -> {
            CommonDialogUtil.closeLoadingDialog(requireActivity());
            if (response.isSussess()) {
                WorkBenchViewModel.editStatus.postValue(false);
            } else {
                ToastUtils.showToast(R.string.network_error);
            }
        });

        workBenchViewModel.removeEmailTable(requireContext()); //清除一次邮箱的缓存

        workBenchBinding.setLifecycleOwner(this);
        workBenchBinding.setViewModel(workBenchViewModel);

        return workBenchBinding.getRoot();
    }

    public void fromFlutter() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTopBar();

        initView();

        workBenchViewModel.getBench();
    }

    private void initTopBar() {
        topBar = TopBar.inflate(workBenchBinding.getRoot());
        // Cancel only leaves edit mode; nothing is sent, and the next getBench response refills
        // the lists.
        topBar.leftText(com.peldetor.im.R.string.cancel, v -> {
            //点击取消按钮修改返回标志位->使列表变为正常的列表
            WorkBenchViewModel.editStatus.postValue(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).rightText(R.string.confirm, v -> {
            //直接提交数据
            workBenchViewModel.excessList = new ArrayList<>(WorkBenchViewModel.excessListLiveData.getValue());
            // Both lists are copied into new ArrayLists, so later drag edits to the LiveData lists
            // do not change the view model fields that updateAppRank is called after. The result
            // arrives through updateAppRankLiveData.
            workBenchViewModel.defaultList = new ArrayList<>(WorkBenchViewModel.defaultListLiveData.getValue());

            workBenchViewModel.updateAppRank();
            CommonDialogUtil.closeLoadingDialog(requireActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).title(R.string.workbench_edit_title).hide(TopBar.LEFT_IMG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // editStatus is static and outlives this fragment, so it is reset here; otherwise a new
        // instance would start in edit mode.
        WorkBenchViewModel.editStatus.postValue(false);
    }

    /**
     * Sets up drag and drop, refresh, the long-press handlers that start a drag, the grid layouts
     * and the all-apps toggle.
     */
    private void initView() {
        ((CustomRelativeLayout) workBenchBinding.getRoot()).setOnInterceptTouchEventListener(ev -> {
            // The intercept listener sees every event first, recording its position. It steals the
            // gesture from the child RecyclerViews only when a long press has armed a drag in edit
            // mode.
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            lastX = x;
            lastY = y;
            return canMove && isEdit;
        });
        workBenchBinding.getRoot().setOnTouchListener((v, event) -> {
            //只有在编辑状态下才可以挪动
            if (!isEdit) {
                // Outside edit mode the listener still returns true and consumes the event, but
                // nothing moves.
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The preview is moved before lastX and lastY are updated, so it is drawn at
                    // the previous event's position.
                    moveImageView(lastX, lastY);
                    if (!canMove) {
                        return true;
                    }
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    int[] location = new int[2];
                    workBenchBinding.rvCustomList.getLocationInWindow(location);

                    int[] localLocation = new int[2];
                    workBenchBinding.rvExcessList.getLocationInWindow(localLocation);

                    // The window location of each grid is subtracted from the event position to
                    // hit-test that grid's children. The branches below then decide, in order:
                    // over a custom item, over the empty custom area, an empty excess grid below
                    // its top, over an excess item, or over the empty excess area.
                    View chileView = workBenchBinding.rvCustomList.findChildViewUnder(event.getX() - location[0], event.getY() - location[1]);
                    if (null != chileView) {//ACTION_MOVE位置在rvCustomList的item上
                        // getAdapterPosition() can be -1 while a view is being laid out; that
                        // value is skipped below before any list is changed.
                        int nowPostion = workBenchBinding.rvCustomList.getChildViewHolder(chileView).getAdapterPosition();
                        //item移动的时候会调整到新的位置先得等待一下再说 要不然交换的时候会乱掉
                        if (System.currentTimeMillis() - startTime < workBenchBinding.rvCustomList.getItemAnimator().getMoveDuration()) {
                            return true;
                        }
                        //就在自定义UI里面
                        if (isCustom) {
                            //如果之前就已经添加过同样的数据，则不需要处理，直接结束逻辑
                            if (lastPostion == nowPostion || nowPostion == -1) {
                                return true;
                            }
                            //更新adapter
                            workBenchCustomListAdapter.notifyItemMoved(lastPostion, nowPostion);
                            //更新数据
                            swap(WorkBenchViewModel.defaultListLiveData.getValue(), lastPostion, nowPostion);
                            // Reordering keeps lastPostion at the item's new index. For example,
                            // dragging from 1 over 3 calls swap(list, 1, 3) and sets lastPostion
                            // to 3, so the next move starts at 3.
                            lastPostion = nowPostion;

                            //记录动画所需时间
                            startTime = System.currentTimeMillis();
                        } else {
                            //更新isCustom标志位
                            isCustom = true;
                            //在上面删除ExcessList的数据同时要更新全局的list
                            WorkBenchViewModel.excessListLiveData.getValue().remove(benchInfo);
                            // The dragged item came from the excess grid: it is removed there and
                            // inserted into the default list at the hovered index, and isCustom
                            // marks that it now lives in the custom grid.
                            WorkBenchViewModel.excessListLiveData.postValue(WorkBenchViewModel.excessListLiveData.getValue());
                            //添加数据到defaultList
                            WorkBenchViewModel.defaultListLiveData.getValue().add(nowPostion, benchInfo);
                            lastPostion = nowPostion;
                            WorkBenchViewModel.defaultListLiveData.postValue(WorkBenchViewModel.defaultListLiveData.getValue());
                        }
                    } else if (event.getX() > location[0] && event.getY() > location[1] && ((event.getY() < localLocation[1]) && !isCustom)) {
                        //更新isCustom标志位
                        isCustom = true;
                        //在上面删除ExcessList的数据同时要更新全局的list
                        WorkBenchViewModel.excessListLiveData.getValue().remove(benchInfo);
                        WorkBenchViewModel.excessListLiveData.postValue(WorkBenchViewModel.excessListLiveData.getValue());
                        //添加数据到defaultList
                        WorkBenchViewModel.defaultListLiveData.getValue().add(benchInfo);
                        // The finger is inside the custom area but over no item, so the item is
                        // appended. With 5 items it lands at index 5 and lastPostion becomes 5.
                        lastPostion = WorkBenchViewModel.defaultListLiveData.getValue().size() - 1;
                        WorkBenchViewModel.defaultListLiveData.postValue(WorkBenchViewModel.defaultListLiveData.getValue());
                    } else if (WorkBenchViewModel.excessListLiveData.getValue().isEmpty() && event.getY() > localLocation[1]) {
                        lastPostion = 0;
                        isCustom = false;

                        //移除自定义区域
                        WorkBenchViewModel.excessListLiveData.getValue().add(benchInfo);
                        WorkBenchViewModel.excessListLiveData.postValue(WorkBenchViewModel.excessListLiveData.getValue());
                        WorkBenchViewModel.defaultListLiveData.getValue().remove(benchInfo);
                        WorkBenchViewModel.defaultListLiveData.postValue(WorkBenchViewModel.defaultListLiveData.getValue());
                    } else {
                        //判断是否滑动到了rvExcessList那里
                        chileView = workBenchBinding.rvExcessList.findChildViewUnder(event.getX() - localLocation[0], event.getY() - localLocation[1]);
                        if (null != chileView) {//ACTION_MOVE位置在rvExcessList的item上
                            int nowPostion = workBenchBinding.rvExcessList.getChildViewHolder(chileView).getAdapterPosition();
                            //item移动的时候会调整到新的位置先得等待一下再说 要不然交换的时候会乱掉
                            if (System.currentTimeMillis() - startTime < workBenchBinding.rvExcessList.getItemAnimator().getMoveDuration()) {
                                // Same wait as in the custom grid: a new move only starts once the
                                // previous move animation has had time to finish.
                                return true;
                            }
                            //就在可删除的UI里面
                            if (!isCustom) {
                                //如果之前就已经添加过同样的数据，则不需要处理，直接结束逻辑
                                if (lastPostion == nowPostion || nowPostion == -1) {
                                    return true;
                                }
                                //更新adapter
                                workBenchExcessListAdapter.notifyItemMoved(lastPostion, nowPostion);
                                //更新数据
                                swap(WorkBenchViewModel.excessListLiveData.getValue(), lastPostion, nowPostion);
                                // Reorders within the excess grid, mirroring the custom-grid case,
                                // with lastPostion following the item.
                                lastPostion = nowPostion;

                                //记录动画所需时间
                                startTime = System.currentTimeMillis();
                            } else {
                                //更新isCustom标志位
                                isCustom = false;
                                //删除defaultList的数据同时要更新全局的list
                                WorkBenchViewModel.defaultListLiveData.getValue().remove(benchInfo);
                                // The item leaves the custom grid and is inserted into the excess
                                // list at the hovered index.
                                WorkBenchViewModel.defaultListLiveData.postValue(WorkBenchViewModel.defaultListLiveData.getValue());
                                //添加数据到excessList
                                WorkBenchViewModel.excessListLiveData.getValue().add(nowPostion, benchInfo);
                                lastPostion = nowPostion;
                                WorkBenchViewModel.excessListLiveData.postValue(WorkBenchViewModel.excessListLiveData.getValue());
                            }
                        } else if (event.getX() > localLocation[0] && event.getY() > localLocation[1] && isCustom) {
                            //更新isCustom标志位
                            isCustom = false;
                            //删除defaultList的数据同时要更新全局的list
                            WorkBenchViewModel.defaultListLiveData.getValue().remove(benchInfo);
                            WorkBenchViewModel.defaultListLiveData.postValue(WorkBenchViewModel.defaultListLiveData.getValue());
                            //添加数据到excessList
                            WorkBenchViewModel.excessListLiveData.getValue().add(benchInfo);
                            // Appended at the end of the excess list, so lastPostion is the last
                            // index; for example 3 items become 4 and lastPostion becomes 3.
                            lastPostion = WorkBenchViewModel.excessListLiveData.getValue().size() - 1;
                            WorkBenchViewModel.excessListLiveData.postValue(WorkBenchViewModel.excessListLiveData.getValue());
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // When the finger lifts or the gesture is cancelled, the custom grid is
                    // trimmed first, then the preview is hidden and the drag state is reset so
                    // that a new long press is needed.
                    checkDefeatList();
                    workBenchBinding.viewBitmap.setVisibility(View.INVISIBLE);
                    benchInfo = null;
                    workBenchCustomListAdapter.notifyDataSetChanged();
                    workBenchExcessListAdapter.notifyDataSetChanged();
                    canMove = false;
                    break;
                default:
                    break;
            }
            // Each event is consumed, so the root view keeps receiving the rest of the gesture.
            return true;
        });

        workBenchBinding.tvNoNetRefresh.setOnClickListener(v -> {//网络加载错误页点击刷新重试按钮
            //网络错误下点击刷新
            workBenchViewModel.getBench();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        workBenchBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A new request starts only while isRefreshIng is false; the response observer sets it
            // back to false.
            if (!isRefreshIng) {
                workBenchViewModel.getBench();
            }
        });

        //自定义长按事件
        workBenchCustomListAdapter.setOnItemChildLongClickListener((adapter, childView, position) -> {
            // Outside edit mode the long press is consumed and does nothing. During an active drag
            // it returns false, so a second press cannot replace benchInfo.
            if (!isEdit) {
                return true;
            }
            if (canMove) {
                return false;
            }
            canMove = true;
            //更新isCustom标志位
            isCustom = true;
            lastPostion = position;
            // The old cache is dropped so the snapshot shows the item as it is now. The copied
            // bitmap becomes the floating preview, placed at the last touch point.
            childView.destroyDrawingCache();
            childView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(childView.getDrawingCache());
            workBenchBinding.viewBitmap.setImageBitmap(bitmap);//将Bitmap显示在ImageView控件上
            childView.setDrawingCacheEnabled(false);
            moveImageView(lastX, lastY);
            workBenchBinding.viewBitmap.setVisibility(View.VISIBLE);
            // The dragged item is taken from the adapter's data at the pressed position, and
            // isCustom = true records that it starts in the custom grid.
            benchInfo = (BenchInfo) adapter.getData().get(position);
            workBenchCustomListAdapter.notifyDataSetChanged();
            return true;
        });

        //可添加
        workBenchExcessListAdapter.setOnItemChildLongClickListener((adapter, childView, position) -> {
            // Same as the custom-grid long press, except isCustom = false because the drag starts
            // in the excess grid.
            if (!isEdit) {
                return true;
            }
            if (canMove) {
                return false;
            }
            canMove = true;
            //更新isCustom标志位
            isCustom = false;
            lastPostion = position;
            childView.destroyDrawingCache();
            childView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(childView.getDrawingCache());
            workBenchBinding.viewBitmap.setImageBitmap(bitmap);//将Bitmap显示在ImageView控件上
            childView.setDrawingCacheEnabled(false);
            moveImageView(lastX, lastY);
            workBenchBinding.viewBitmap.setVisibility(View.VISIBLE);
            benchInfo = (BenchInfo) adapter.getData().get(position);
            workBenchExcessListAdapter.notifyDataSetChanged();
            return true;
        });

        workBenchBinding.rvCustomList.setAdapter(workBenchCustomListAdapter);
        // Both grids use four columns. A drag hit-tests whichever child lies under the finger, so
        // the index math does not depend on the column count.
        workBenchBinding.rvCustomList.setLayoutManager(new GridLayoutManager(requireActivity(), 4));

        workBenchBinding.rvExcessList.setAdapter(workBenchExcessListAdapter);
        workBenchBinding.rvExcessList.setLayoutManager(new GridLayoutManager(requireActivity(), 4));

        //全部应用的显示状态
        if (MFSPHelper.getBoolean(ALL_APP_SHOW, true)) {
            // ALL_APP_SHOW defaults to true, so the list starts expanded until the user collapses
            // it; both branches write the value back.
            showAllApp();
        } else {
            hideAllApp();
        }

        //全部应用点击事件
        workBenchBinding.llAllAppTitle.setOnClickListener(new WorkBenchFragment$AllAppToggleClickListener(this));

        workBenchBinding.search.setOnClickListener(v -> {
            requireActivity().startActivity(new Intent(requireActivity(), WorkbenchSearchActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        workBenchBinding.rlApp.setAdapter(workBenchListAdapter);
        workBenchBinding.rlApp.setLayoutManager(new LinearLayoutManager(requireActivity()));
    }

    /**
     * Keeps at most 14 items in the custom grid by moving its last item to the front of the excess
     * list. Only one item moves per call, which is enough because each drag adds at most one item;
     * for example 15 items become 14, with the 15th at excess index 0.
     */
    void checkDefeatList() {
        if (WorkBenchViewModel.defaultListLiveData.getValue().size() > 14) {
            BenchInfo nowDefaultMenu = WorkBenchViewModel.defaultListLiveData.getValue().get(WorkBenchViewModel.defaultListLiveData.getValue().size() - 1);
            //移除
            WorkBenchViewModel.defaultListLiveData.getValue().remove(nowDefaultMenu);
            //添加入可添加
            WorkBenchViewModel.excessListLiveData.getValue().add(0, nowDefaultMenu);
            //更新Livedata的List
            WorkBenchViewModel.defaultListLiveData.postValue(WorkBenchViewModel.defaultListLiveData.getValue());
            //更新Livedata的List
            WorkBenchViewModel.excessListLiveData.postValue(WorkBenchViewModel.excessListLiveData.getValue());
        }
    }

    /**
     * Centres the preview on (x, y) through its RelativeLayout margins. For example, x = 300 with
     * a width of 100 gives leftMargin = 250.
     */
    void moveImageView(int x, int y) { // 设置ImageView的显示位置
        RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) workBenchBinding.viewBitmap.getLayoutParams();
        tempParams.leftMargin = x - (workBenchBinding.viewBitmap.getWidth() / 2);
        tempParams.topMargin = y - (workBenchBinding.viewBitmap.getHeight() / 2);
        workBenchBinding.viewBitmap.setLayoutParams(tempParams);
    }

    /**
     * showAllApp and hideAllApp both save the state under ALL_APP_SHOW, so the choice is restored
     * by initView the next time the view is built.
     */
    void showAllApp() {
        workBenchBinding.rlApp.setVisibility(View.VISIBLE);
        MFSPHelper.setBoolean(ALL_APP_SHOW, true);
        workBenchBinding.ivAllAppTitleIcon.setImageResource(R.drawable.workbench_up_triangle);
    }

    void hideAllApp() {
        workBenchBinding.rlApp.setVisibility(View.GONE);
        MFSPHelper.setBoolean(ALL_APP_SHOW, false);
        workBenchBinding.ivAllAppTitleIcon.setImageResource(R.drawable.workbench_down_triangle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on each resume unless editing, so an arrangement the user has not yet
        // confirmed is kept.
        if (!WorkBenchViewModel.editStatus.getValue()) {
            workBenchViewModel.getBench();
        }
    }

    /**
     * Despite its name, this removes the element at fromIndex and inserts it at toIndex, shifting
     * the elements in between, which matches notifyItemMoved. The list is rebuilt in place.
     */
    private <T> void swap(List<T> list, int fromIndex, int toIndex) {
        List result = new ArrayList<T>();
        // When either index is greater than the size, the list stays unchanged.
        if (list.size() < fromIndex || list.size() < toIndex) {
            return;
        }
        T tempFromValue = list.get(fromIndex);
        // Trace for [A,B,C,D] with from = 0 and to = 2: A is skipped, B is added, then C followed
        // by A, then D, giving [B,C,A,D]. With from = 3 and to = 1 the result is [A,D,B,C].
        for (int i = 0; i < list.size(); i++) {
            if (fromIndex == i) {
                continue;
            } else if (fromIndex > i) {
                if (toIndex == i) {
                    result.add(tempFromValue);
                }
                result.add(list.get(i));
            } else {
                result.add(list.get(i));
                if (toIndex == i) {
                    result.add(tempFromValue);
                }
            }
        }
        // Clearing and refilling the same list keeps its identity, so a LiveData holding this list
        // sees the new order without being given a new object.
        list.clear();
        list.addAll(result);
    }

}
