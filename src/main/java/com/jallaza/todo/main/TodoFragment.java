/*
 * Shows the to-do screen as two alternative lists. One list holds the user's own to-dos, filtered
 * to finished or unfinished. The other holds published to-dos, grouped under title and interval
 * rows. Picking an entry in the top-bar filter popup sets mType and calls refreshList, which asks
 * the presenter for that list; results come back through updateMyTodo or updatePublish, which
 * choose between the two RecyclerViews and the empty layout. Row taps, check toggles and
 * long-press menus send finish, unfinish and delete requests through the presenter and then remove
 * the row or reload the list. Both adapters read mType and share mClickPoint, which is written on
 * touch-down and read when the long-press menu is placed.
 */
package com.jallaza.todo.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseFragment;
import com.jallaza.base.TopBar;
import com.jallaza.todo.R;
import com.jallaza.todo.create.TodoCreateActivity;
import com.jallaza.todo.data.TodoDataUtil;
import com.jallaza.todo.data.bean.TodoDetailItem;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.data.bean.TodoSimpleItem;
import com.jallaza.todo.detail.TodoDetailActivity;
import com.jallaza.todo.main.menu.TodoItemMenu;
import com.jallaza.todo.search.TodoSearchActivity;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.common.guide.UserGuide;
import com.briroza.platform.common.guide.UserGuideConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.briroza.platform.framework.view.popupwindow.CommonPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodoFragment extends BaseFragment<TodoPresenter> implements TodoPresenter.TodoView {

    @BindView(R.id.todo_my_list)
    RecyclerView                mTodoMyList;
    @BindView(R.id.todo_publish_list)
    RecyclerView                mTodoPublishList;
    @BindView(R.id.no_content)
    View                mNoDataLayout;
    @BindView(R.id.shade)
    View                        mShade;
    @BindView(R.id.top_bar_view)
    ConstraintLayout    mTopBarView;

    private Unbinder            mUnbinder;
    private TopBar              mTopBar;

    private TodoMyAdapter       mMyAdapter;
    private TodoPublishAdapter  mPublishAdapter;
    private TodoType            mType = TodoType.UN_FINISHED;
    /**
     * Built lazily on first use and then reused, so the highlight set by the last selection is
     * still there the next time the popup opens.
     */
    private CommonPopupWindow   mPopupWindow;

    /**
     * Raw screen coordinates of the latest touch-down on any row in either list; the long-press
     * menu is shown at this point.
     */
    private Point mClickPoint = new Point();

    public static TodoFragment newInstance() {
        return new TodoFragment();
    }

    @SuppressLint("MissingSuperCall")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Butter Knife binds the views first, so the list and shade fields are set before initView
        // and the popup code use them.
        View rootView = inflater.inflate(R.layout.activity_todo_browser, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        initTopBar(rootView);
        // The base call runs before initView and initData, and initData reaches mPresenter through
        // refreshList.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        return rootView;
    }

    /**
     * Runs a two-page guide: the first page appears only if showTodoGuide allows it, and its next
     * button opens the second page. On that page the sample content text gets the finished-row
     * look (grey and struck through). Next or cancel on either page marks the guide done, so it is
     * not shown again.
     */
    public void showGuide() {
        UserGuide.newInstance(getContext()).showCondition(UserGuideConfig.showTodoGuide()).setView(R.layout.guide_todo1).onClick(R.id.next, () -> {
            UserGuide.newInstance(getContext()).setView(R.layout.guide_todo2).onLayout(R.id.todo_item_content, (view) -> {
                ((TextView) view).setTextColor(Color.parseColor("#9A9E9E"));
                ((TextView) view).getPaint().setFlags(((TextView) view).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }).onClick(R.id.next, () -> {
                UserGuideConfig.doneTodoGuide();
            }, true).onClick(R.id.cancel, () -> {
                UserGuideConfig.doneTodoGuide();
            }, true).show();
        }, true).onClick(com.briroza.platform.common.R.id.cancel, () -> {
            UserGuideConfig.doneTodoGuide();
        }, true).show();
    }

    private void initTopBar(View rootView) {
        mTopBar = TopBar.inflate(rootView);
        // The title click opens the filter popup, the right image opens search, and the second
        // right image starts creating a to-do for a result.
        mTopBar.hide(0).hide(10).titleWithRightImg(R.string.todo_not_finished, R.drawable.todo_drop, v -> {
            showScreeningPopupWindow();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).rightImg(R.drawable.top_search, v -> {
            EventTrace.track("click_search_entrance", "porior_source", "待办");
            PeldetorStatistics.onEvent("Click_search31");
            TodoSearchActivity.start(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).rightSubImg(R.drawable.top_chat, v -> {
            PeldetorStatistics.onEvent("Click_create_todo31");
            TodoCreateActivity.startForResult(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initView() {
        mTodoMyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mMyAdapter = new TodoMyAdapter(new ArrayList<>());
        mTodoMyList.setAdapter(mMyAdapter);

        mTodoPublishList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mPublishAdapter = new TodoPublishAdapter(new ArrayList<>());
        mTodoPublishList.setAdapter(mPublishAdapter);
    }

    private void initData() {
        refreshList();
    }

    /**
     * Builds the filter popup on the first call, then shows it below the top bar with the shade
     * behind it.
     */
    private void showScreeningPopupWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = new CommonPopupWindow.Builder(getContext()).setView(R.layout.todo_filter_popupwindow).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setOutsideTouchable(true).setViewOnclickListener((view, layoutResId) -> {
                RelativeLayout layout1 = view.findViewById(R.id.filter_finished);
                TextView title1 = view.findViewById(R.id.filter_finished_title);
                ImageView icon1 = view.findViewById(R.id.filter_finished_icon);
                RelativeLayout layout2 = view.findViewById(R.id.filter_not_finished);
                TextView title2 = view.findViewById(R.id.filter_not_finished_title);
                ImageView icon2 = view.findViewById(R.id.filter_not_finished_icon);
                RelativeLayout layout3 = view.findViewById(R.id.filter_my);
                TextView title3 = view.findViewById(R.id.filter_my_title);
                ImageView icon3 = view.findViewById(R.id.filter_my_icon);
                // Marks the unfinished entry when the popup's view is set up, matching the default
                // mType.
                title2.setTypeface(Typeface.DEFAULT_BOLD);
                icon2.setVisibility(View.VISIBLE);
                // Each of the three entries follows the same steps: bold its title and show its
                // tick, clear the other two, put its label in the top-bar title with a fresh
                // listener that reopens this popup, set mType, reload, dismiss, then track the tab
                // switch.
                layout1.setOnClickListener((view1) -> {
                    title1.setTypeface(Typeface.DEFAULT_BOLD);
                    icon1.setVisibility(View.VISIBLE);
                    title2.setTypeface(Typeface.DEFAULT);
                    icon2.setVisibility(View.GONE);
                    title3.setTypeface(Typeface.DEFAULT);
                    icon3.setVisibility(View.GONE);
                    mTopBar.titleWithRightImg(R.string.todo_finished, R.drawable.todo_drop, v -> {
                        showScreeningPopupWindow();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    mType = TodoType.FINISHED;
                    refreshList();
                    mPopupWindow.dismiss();
                    EventTrace.track("to_do_top_tab_switch", "tab_name", getString(R.string.todo_finished));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);

                });
                layout2.setOnClickListener((view12) -> {
                    title2.setTypeface(Typeface.DEFAULT_BOLD);
                    icon2.setVisibility(View.VISIBLE);
                    title1.setTypeface(Typeface.DEFAULT);
                    icon1.setVisibility(View.GONE);
                    title3.setTypeface(Typeface.DEFAULT);
                    icon3.setVisibility(View.GONE);
                    mTopBar.titleWithRightImg(R.string.todo_not_finished, R.drawable.todo_drop, v -> {
                        showScreeningPopupWindow();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    mType = TodoType.UN_FINISHED;
                    refreshList();
                    mPopupWindow.dismiss();
                    EventTrace.track("to_do_top_tab_switch", "tab_name", getString(R.string.todo_not_finished));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view12);
                });
                layout3.setOnClickListener((view1) -> {
                    title3.setTypeface(Typeface.DEFAULT_BOLD);
                    icon3.setVisibility(View.VISIBLE);
                    title1.setTypeface(Typeface.DEFAULT);
                    icon1.setVisibility(View.GONE);
                    title2.setTypeface(Typeface.DEFAULT);
                    icon2.setVisibility(View.GONE);
                    mTopBar.titleWithRightImg(R.string.todo_publish, R.drawable.todo_drop, v -> {
                        showScreeningPopupWindow();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    mType = TodoType.PUBLISH;
                    refreshList();
                    mPopupWindow.dismiss();
                    EventTrace.track("to_do_top_tab_switch", "tab_name", getString(R.string.todo_publish));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                });
            }).create();
            // The shade goes visible together with the popup, and this hides it again however the
            // popup is dismissed, including by an outside touch.
            mPopupWindow.setOnDismissListener(() -> {
                mShade.setVisibility(View.GONE);
            });
        }
        // Only shows the popup when it is not already open, so a repeat tap does not show it
        // twice.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(mTopBarView);
            mShade.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateMyTodo(List<TodoSimpleItem> list) {
        // The own-to-do list is put up front and the published list hidden before the empty check,
        // so only one list is ever visible.
        mTodoMyList.setVisibility(View.VISIBLE);
        mTodoPublishList.setVisibility(View.GONE);
        // A null or empty result hides the list and shows the empty layout, and the adapter keeps
        // its old rows.
        if (list == null || list.isEmpty()) {
            mTodoMyList.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mTodoMyList.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            mMyAdapter.replaceData(list);
            mMyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updatePublish(List<TodoDetailResult> list) {
        // Mirrors updateMyTodo: the published list is put up front and the own-to-do list hidden.
        mTodoMyList.setVisibility(View.GONE);
        mTodoPublishList.setVisibility(View.VISIBLE);
        if (list == null || list.isEmpty()) {
            mTodoPublishList.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mTodoPublishList.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            mPublishAdapter.resetNotContent();
            mPublishAdapter.replaceData(list);
            mPublishAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshList() {
        mPresenter.getTodoList(mType);
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    protected TodoPresenter initPresenter() {
        return new TodoPresenterImpl(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the Butter Knife bindings after the base teardown, once the view is gone.
        mUnbinder.unbind();
    }

    class TodoMyAdapter extends BaseQuickAdapter<TodoSimpleItem, BaseViewHolder> {
        /**
         * Number of tag colours that rows cycle through.
         */
        final int NUM = 4;

        TodoMyAdapter(List<TodoSimpleItem> data) {
            super(R.layout.todo_list_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final TodoSimpleItem item) {
            if (item == null) {
                return;
            }
            int num = helper.getAdapterPosition() % NUM;
            View tagView = helper.getView(R.id.todo_item_tag);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(getContext(), 2));
            switch (num) {
                case 0:
                    gradientDrawable.setColor(getContext().getResources().getColor(R.color.todo_item_tag_color_1));
                    break;
                case 1:
                    gradientDrawable.setColor(getContext().getResources().getColor(R.color.todo_item_tag_color_2));
                    break;
                case 2:
                    gradientDrawable.setColor(getContext().getResources().getColor(R.color.todo_item_tag_color_3));
                    break;
                case 3:
                    gradientDrawable.setColor(getContext().getResources().getColor(R.color.todo_item_tag_color_4));
                    break;
                default:
                    break;
            }
            tagView.setBackground(gradientDrawable);
            LinearLayout delLayout = helper.getView(R.id.todo_item_del_layout);
            // Rows are recycled and delAnimator makes this overlay visible, so each bind hides it
            // again; the handlers label is not used in this list.
            delLayout.setVisibility(View.GONE);
            TextView handlers = helper.getView(R.id.todo_item_handlers);
            handlers.setVisibility(View.GONE);
            TextView itemContent = helper.getView(R.id.todo_item_content);
            // FINISHED rows show the finish time in grey with strike-through. UNFINISHED rows show
            // the create time in the normal colour with the strike flag cleared. Both branches set
            // every field because a recycled view may carry the other look.
            if (mType == TodoType.FINISHED) {
                helper.setText(R.id.todo_item_time, TimeUtil.formatChattingTime(getContext(), item.getFinishTime()));
                itemContent.setTextColor(Color.parseColor("#9A9E9E"));
                itemContent.getPaint().setFlags(itemContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (mType == TodoType.UN_FINISHED) {
                helper.setText(R.id.todo_item_time, TimeUtil.formatChattingTime(getContext(), item.getCreateTime()));
                itemContent.setTextColor(getContext().getResources().getColor(R.color.text_color_1));
                // ANDing with the inverted flag clears only the strike-through bit and keeps the
                // other paint flags.
                itemContent.getPaint().setFlags(itemContent.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
            itemContent.setText(EmotionSpanUtil.getInstance().getMotionSpannable(item.getContent(), itemContent));
            // The checkbox reflects the stored process state, not the user's last tap.
            helper.setChecked(R.id.todo_item_checkbox, TodoDataUtil.isFinish(item.getProcess()));
            helper.setOnClickListener(R.id.todo_item_checkbox, v -> {
                checkEvent(helper, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


            // The checkbox and the larger area around it both go through checkEvent, so either one
            // toggles the row.
            helper.setOnClickListener(R.id.todo_item_checkbox_layout, v -> {
                checkEvent(helper, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            helper.setOnClickListener(R.id.todo_item, (v) -> {
                TodoDetailActivity.start(TodoFragment.this.getActivity(), item.getTodoId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The edit and delete menu opens only when the logged-in user's id equals the item's
            // creator id and the status is not 1. The listener returns true either way, so the
            // long press is consumed.
            helper.itemView.setOnLongClickListener(view -> {
                if (TextUtils.equals(String.valueOf(item.getCreateId()), CommonHelper.getLoginConfig().getmUserInfo().getId()) && item.getStatus() != 1) {
                    new TodoItemMenu(view).show(mClickPoint, mTodoMyList, (v) -> {
                        TodoCreateActivity.start(TodoFragment.this.getActivity(), TodoCreateActivity.TodoType.MODIFY, item.getTodoId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }, (v) -> {
                        PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(TodoFragment.this.getContext());
                        PeldetorAlertDialog aLertDialog = builder.setTitle(R.string.sure_delete).setContent(R.string.confirm_delete_todo).setCancel(R.string.cancel).setConfirm(R.string.confirm).setConfirmListener((dialog, which) -> {
                            mPresenter.deleteTodo(item.getTodoId(), new TodoPresenter.TodoDeleteListener() {
                                @Override
                                public void onSuccess() {
                                    // On a successful delete the item is removed from the adapter
                                    // data, and the row is removed at the holder's current adapter
                                    // position.
                                    mMyAdapter.getData().remove(item);
                                    notifyItemRemoved(helper.getAdapterPosition());
                                }

                                @Override
                                public void onError(String error) {
                                    showError(error);
                                }
                            });
                        }).create();
                        aLertDialog.show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                return true;
            });
            // Records the raw touch-down point for the long-press menu, and returns false so
            // clicks and long clicks still fire.
            helper.itemView.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mClickPoint.x = (int) event.getRawX();
                    mClickPoint.y = (int) event.getRawY();
                }
                return false;
            });
        }

        /**
         * Resets the checkbox to the stored state first, so a tap does not leave it toggled before
         * the server answers. A finished item opens the bottom sheet for marking it unfinished.
         * The first finish ever shows a confirm dialog; later finishes are sent straight away.
         */
        private void checkEvent(BaseViewHolder helper, TodoSimpleItem item) {
            helper.setChecked(R.id.todo_item_checkbox, TodoDataUtil.isFinish(item.getProcess()));
            if (TodoDataUtil.isFinish(item.getProcess())) {
                showBottomSheet(helper, item);
            } else if (!MFSPHelper.getBoolean("first_to_do_finish_tip", false)) {
                MFSPHelper.setBoolean("first_to_do_finish_tip", true);
                PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(getContext());
                PeldetorAlertDialog aLertDialog = builder.setTitle(getString(R.string.todo_first_finish_tip)).setCancel(getString(R.string.cancle)).setOnCancelListener((dialog, which) -> {
                    dialog.dismiss();
                }).setConfirm(getString(R.string.confirm)).setConfirmListener((dialog, which) -> {
                    // Only after the server confirms the finish is the box ticked and the row
                    // animated out.
                    mPresenter.dealTodo(item.getTodoId(), TodoDealType.FINISHED, new TodoPresenter.TodoDealListener() {
                        @Override
                        public void onSuccess() {
                            dialog.dismiss();
                            helper.setChecked(R.id.todo_item_checkbox, true);
                            delAnimator(helper, item);
                        }

                        @Override
                        public void onError(String error) {
                            dialog.dismiss();
                            showError(error);
                        }
                    });
                    // The done event is tracked right after the request is sent, before any
                    // result, with is_creater true when the current user created the item.
                    Map<String, Object> params = new HashMap<>(1);
                    params.put("is_creater", TextUtils.equals(String.valueOf(item.getCreateId()), CommonHelper.getLoginConfig().getmUserInfo().getId()));
                    EventTrace.track("to_do_done", params);
                }).create();
                aLertDialog.show();              } else {
                mPresenter.dealTodo(item.getTodoId(), TodoDealType.FINISHED, new TodoPresenter.TodoDealListener() {
                    @Override
                    public void onSuccess() {
                        helper.setChecked(R.id.todo_item_checkbox, true);
                        delAnimator(helper, item);
                    }

                    @Override
                    public void onError(String error) {
                        showError(error);
                    }
                });
                Map<String, Object> params = new HashMap<>(1);
                params.put("is_creater", TextUtils.equals(String.valueOf(item.getCreateId()), CommonHelper.getLoginConfig().getmUserInfo().getId()));
                EventTrace.track("to_do_done", params);
            }
        }

        /**
         * Shows the deletion overlay at the content's height and animates its width from 0 to the
         * content width over 300 ms; for example, 600 px wide content grows 0 to 600. When the
         * animation ends the row is removed, and the empty layout is shown once no rows remain.
         */
        final void delAnimator(final BaseViewHolder helper, final TodoSimpleItem item) {
            TextView content = helper.getView(R.id.todo_item_content);
            int contentWidth = content.getWidth();
            int contentHeight = content.getHeight();
            final LinearLayout delLayout = helper.getView(R.id.todo_item_del_layout);
            delLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) delLayout.getLayoutParams();
            layoutParams.height = contentHeight;
            delLayout.setLayoutParams(layoutParams);
            // ObjectAnimator needs a setter and getter for trueWidth, which ViewWrapper provides
            // by writing the overlay's layout width.
            ViewWrapper wrapper = new ViewWrapper(delLayout);
            ObjectAnimator animator = ObjectAnimator.ofInt(wrapper, "trueWidth", 0, contentWidth);
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mMyAdapter.getData().remove(item);
                    notifyItemRemoved(helper.getAdapterPosition());
                    if (getItemCount() == 0) {
                        mTodoMyList.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            animator.start();
        }

        /**
         * The sheet order matters: index 0 marks the item unfinished and index 1 cancels, which is
         * how clickEvent switches on position.
         */
        private void showBottomSheet(final BaseViewHolder helper, final TodoSimpleItem item) {
            PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(getContext());
            builder.addSheet(R.string.todo_first_un_finish_tip);
            builder.addSheet(R.string.team_quit_cancel);
            builder.setShadow(true);
            PeldetorBottomDialog bottomSheet = builder.create();
            bottomSheet.show();
            bottomSheet.setOnItemClickListener((position, text, view) -> {
                clickEvent(helper, item, bottomSheet, position);
            });
        }

        /**
         * Marking a finished item unfinished removes its row from this finished list once the
         * server succeeds. The sheet is dismissed on success and on error. The tracking event is
         * sent as soon as the request starts.
         */
        private void clickEvent(final BaseViewHolder helper, final TodoSimpleItem item, final PeldetorBottomDialog bottomSheet, int position) {
            switch (position) {
                case 0:
                    mPresenter.dealTodo(item.getTodoId(), TodoDealType.UN_FINISHED, new TodoPresenter.TodoDealListener() {
                        @Override
                        public void onSuccess() {
                            bottomSheet.dismiss();
                            mMyAdapter.getData().remove(item);
                            notifyItemRemoved(helper.getAdapterPosition());
                            if (getItemCount() == 0) {
                                mTodoMyList.setVisibility(View.GONE);
                                mNoDataLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            bottomSheet.dismiss();
                            showError(error);
                        }
                    });
                    EventTrace.track("to_do_add", "operate_type", "已完成待办标记为未完成");
                    break;
                case 1:
                    bottomSheet.dismiss();
                    break;
            }
        }
    }

    /**
     * Exposes a view's layout width as an int property named trueWidth so ObjectAnimator can drive
     * it; each set requests a new layout.
     */
    private static class ViewWrapper {
        private View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public void setTrueWidth(int width) {
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }

        public int getTrueWidth() {
            return mTarget.getLayoutParams().width;
        }
    }

    /**
     * Binds published to-dos of three view types: 0 is an interval row, 1 is a title row, and 2 is
     * a to-do row laid out like the own-list rows but without a checkbox.
     */
    class TodoPublishAdapter extends BaseMultiItemQuickAdapter<TodoDetailResult, BaseViewHolder> {
        final int NUM = 4;
        // interval and title rows, with their adapter positions, so tag colours count only todo rows
        private List<TodoDetailResult> notContent = new ArrayList<>();
        /**
         * Adapter positions of the rows in notContent, kept in the same order, so getNotContent
         * can count headers ahead of a position.
         */
        private List<Integer> indexs = new ArrayList<>();

        public TodoPublishAdapter(List<TodoDetailResult> data) {
            super(data);
            addItemType(0, R.layout.todo_publish_list_interval);
            addItemType(1, R.layout.todo_publish_list_title);
            addItemType(2, R.layout.todo_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, TodoDetailResult result) {
            if (result == null) {
                return;
            }
            int itemViewType = helper.getItemViewType();
            int position = helper.getAdapterPosition();
            switch (itemViewType) {
                case 0:
                    addNotContent(result, position);
                    break;
                case 1:
                    helper.setText(R.id.todo_publish_list_title, result.getTitle());
                    addNotContent(result, position);
                    break;
                case 2:
                    position = position - getNotContent(position);
                    int num = position % NUM;
                    View tagView = helper.getView(R.id.todo_item_tag);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(ScreenUtils.dp2px(getContext(), 2));
                    switch (num) {
                        case 0:
                            gradientDrawable.setColor(getContext().getResources().getColor(R.color.todo_item_tag_color_1));
                            break;
                        case 1:
                            gradientDrawable.setColor(getContext().getResources().getColor(R.color.todo_item_tag_color_2));
                            break;
                        case 2:
                            gradientDrawable.setColor(getContext().getResources().getColor(R.color.todo_item_tag_color_3));
                            break;
                        case 3:
                            gradientDrawable.setColor(getContext().getResources().getColor(R.color.todo_item_tag_color_4));
                            break;
                    }
                    if (result.isDeleted()) {
                        gradientDrawable.setColor(getContext().getResources().getColor(R.color.todo_item_tag_color_5));
                    }
                    tagView.setBackground(gradientDrawable);
                    // Published rows hide the checkbox, show the handlers, and set a 16 dp left
                    // margin on the content.
                    helper.getView(R.id.todo_item_checkbox_layout).setVisibility(View.GONE);
                    TextView handlers = helper.getView(R.id.todo_item_handlers);
                    handlers.setVisibility(View.VISIBLE);
                    TextView itemContent = helper.getView(R.id.todo_item_content);
                    RelativeLayout contentLayout = helper.getView(R.id.todo_item_content_layout);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                    lp.leftMargin = ScreenUtils.dp2px(getContext(), 16);
                    contentLayout.setLayoutParams(lp);
                    final TodoDetailItem item = result.getTodoDetailItem();
                    // Finished items show the update time struck through in grey; the rest show
                    // the create time in the normal colour.
                    if (TodoDataUtil.isFinish(item.getProcess())) {
                        helper.setText(R.id.todo_item_time, TimeUtil.formatChattingTime(getContext(), item.getUpdateTime()));
                        itemContent.setTextColor(Color.parseColor("#9A9E9E"));
                        itemContent.getPaint().setFlags(itemContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        helper.setText(R.id.todo_item_time, TimeUtil.formatChattingTime(getContext(), item.getCreateTime()));
                        itemContent.setTextColor(getContext().getResources().getColor(R.color.text_color_1));
                        itemContent.getPaint().setFlags(itemContent.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    }
                    List<TodoMember> members = item.getMembers();
                    if (members == null || members.isEmpty()) {
                        handlers.setVisibility(View.GONE);
                    } else {
                        handlers.setVisibility(View.VISIBLE);
                        String name = members.get(0).getName();
                        int size = members.size();
                        if (size > 1) {
                            handlers.setText(String.format(TodoFragment.this.getResources().getString(R.string.todo_item_handler_tip), name, size));
                        } else {
                            handlers.setText(name);
                        }
                    }
                    itemContent.setText(EmotionSpanUtil.getInstance().getMotionSpannable(item.getContent(), itemContent));
                    helper.setOnClickListener(R.id.todo_item, (v) -> {
                        TodoDetailActivity.start(TodoFragment.this.getActivity(), item.getTodoId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    helper.itemView.setOnLongClickListener(view -> {
                        // Unlike the own list, only the status is checked here, not the creator. A
                        // successful delete reloads the whole list through refreshList, which also
                        // resets the header positions in updatePublish.
                        if (item.getStatus() != 1) {
                            new TodoItemMenu(view).show(mClickPoint, mTodoPublishList, (v) -> {
                                TodoCreateActivity.start(TodoFragment.this.getActivity(), TodoCreateActivity.TodoType.MODIFY, item.getTodoId());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }, (v) -> {
                                PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(TodoFragment.this.getContext());
                                PeldetorAlertDialog aLertDialog = builder.setTitle(R.string.sure_delete).setContent(R.string.confirm_delete_todo).setCancel(R.string.cancel).setConfirm(R.string.confirm).setConfirmListener((dialog, which) -> {
                                    mPresenter.deleteTodo(item.getTodoId(), new TodoPresenter.TodoDeleteListener() {
                                        @Override
                                        public void onSuccess() {
                                            refreshList();
                                        }

                                        @Override
                                        public void onError(String error) {
                                            showError(error);
                                        }
                                    });
                                }).create();
                                aLertDialog.show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                        }
                        return true;
                    });
                    // Stores the touch-down point in the shared mClickPoint so the long-press menu
                    // opens where the finger went down.
                    helper.itemView.setOnTouchListener((view, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mClickPoint.x = (int) event.getRawX();
                            mClickPoint.y = (int) event.getRawY();
                        }
                        return false;
                    });
                    break;
            }
        }

        /**
         * Each header result is recorded once, at the position of its first bind, and contains
         * uses the result's equals.
         */
        private void addNotContent(TodoDetailResult todo, int position) {
            if (!notContent.contains(todo)) {
                notContent.add(todo);
                indexs.add(position);
            }
        }

        /**
         * Counts recorded header positions strictly below the given position; a header at the same
         * position is not counted.
         */
        private int getNotContent(int position) {
            int num = 0;
            for (Integer index : indexs) {
                if (position > index) {
                    num++;
                }
            }
            return num;
        }

        /**
         * Forgets all recorded headers so positions from a previous data set do not carry over.
         */
        public void resetNotContent() {
            notContent.clear();
            indexs.clear();
        }
    }
}
