/*
 * Shows a group's members in a RecyclerView, optionally preceded by one "all members" row, and
 * passes taps to a GroupMemberPresenter. Member rows are offset by the header count, so a member's
 * index is its position minus getHeaderViewsNum(). In multi-select mode each checkbox mirrors the
 * presenter's selection and changes it through select or remove; otherwise a tap selects the
 * contact and reports its position. Every row click becomes an AspectJ join point and closure
 * handed to AspectHookManager, and that closure calls one of the static on...Click methods at the
 * bottom.
 */
package com.jallaza.im.ui.group.adapter;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.ui.group.model.Contact;
import com.jallaza.im.ui.group.presenter.GroupMemberPresenter;
import com.jallaza.im.ui.group.usercase.GroupSelectorUsercase;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.ResourceUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder> {

    /**
     * TYPE_ALL is both the view type stored for the header and, being 0, the value
     * onBindViewHolder compares with position 0.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CONTACT = TYPE_ALL + 1;
    /**
     * Built once in the static initializer; each holds the signature of one click target and is
     * reused for every join point made for that click.
     */
    private static JoinPoint.StaticPart selectContactPart = null;
    private static JoinPoint.StaticPart toggleCheckPart = null;
    private static JoinPoint.StaticPart touchPositionPart = null;
    /**
     * Maps row position to view type; only key 0 is ever written, holding TYPE_ALL, so its size is
     * 0 or 1.
     */
    private SparseIntArray headerViews = new SparseIntArray();
    private boolean showAtAll = false;
    private boolean multiSelect = false;
    /**
     * The adapter's own list; the constructor and setData copy elements into it, so later changes
     * to the caller's list do not reach the adapter.
     */
    private List<Contact> mContact = new ArrayList<>();
    private Activity mActivity;
    GroupMemberPresenter mPresenter;

    private String myImId;

    static {
        initJoinPoints();
    }

    /**
     * The static parts must exist before any click, because touchPosition, toggleCheck and
     * selectContact pass them to Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MemberListAdapter.java", MemberListAdapter.class);
        selectContactPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$3",
                "com.jallaza.im.ui.group.adapter.MemberListAdapter",
                "com.jallaza.im.ui.group.model.Contact:int:android.view.View", "contact:position:v", "", "void"), 0);
        toggleCheckPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$2",
                "com.jallaza.im.ui.group.adapter.MemberListAdapter",
                "com.jallaza.im.ui.group.adapter.MemberListAdapter$ViewHolder:android.view.View", "holder:v", "", "void"),
                0);
        touchPositionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$0",
                "com.jallaza.im.ui.group.adapter.MemberListAdapter", "int:android.view.View", "position:v", "", "void"),
                0);
    }

    /**
     * Copies members instead of keeping the passed list; presenter must be non-null, since every
     * bind and click calls into it.
     */
    public MemberListAdapter(Activity activity, String myImId, List<Contact> members, GroupMemberPresenter presenter) {
        mActivity = activity;
        this.myImId = myImId;
        mPresenter = presenter;
        mContact.addAll(members);
    }

    public void setData(List<Contact> members) {
        mContact.clear();
        mContact.addAll(members);
    }

    public int getHeaderViewsNum() {
        return headerViews.size();
    }

    public boolean isShowAtAll() {
        return showAtAll;
    }

    /**
     * Keeps headerViews and the flag in step: true adds the header at position 0 and false removes
     * it, shifting every member row by one position.
     */
    public void setShowAtAll(boolean showAtAll) {
        if (showAtAll)
            headerViews.put(0, TYPE_ALL);
        else headerViews.delete(0);
        this.showAtAll = showAtAll;
    }

    /**
     * Read only during binding, so rows already on screen keep their old mode until they are bound
     * again.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType gets the same layout; the header and member rows differ only in how they
        // are bound.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // headerViews.get(0, -1) returns TYPE_ALL (0) when the header exists and -1 otherwise, so
        // this branch runs only for position 0 with the header shown. Example: with 3 members and
        // the header on, getItemCount is 4, position 0 shows the count 3, and position 2 binds
        // mContact.get(1).
        if (position == 0 && position == headerViews.get(0, -1)) {
            holder.tvName.setText(String.format(holder.tvName.getContext().getString(R.string.group_member_all_with_num), mContact.size()));
            holder.ivAvatar.setImageResource(R.drawable.default_group);
            // Clears the role badge and checkbox listener that a member row may have left on this
            // recycled holder.
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.cbAt.setOnCheckedChangeListener(null);
            holder.cbAt.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> touchPosition(position, v));
            holder.line.setVisibility(View.VISIBLE);
            holder.divide.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.divide.setVisibility(View.GONE);
            //多选
            Contact contact = mContact.get(position - getHeaderViewsNum());
            if (multiSelect) {
                holder.cbAt.setVisibility(View.VISIBLE);
                // Detach the old listener first, because setChecked on a recycled holder would
                // otherwise fire it and select or remove the wrong contact.
                holder.cbAt.setOnCheckedChangeListener(null);
                holder.cbAt.setChecked(mPresenter.isSelect(contact));
                holder.cbAt.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        mPresenter.select(contact);
                    } else {
                        mPresenter.remove(contact);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

                });
                // Tapping the row toggles the checkbox, which fires the listener above, so
                // selection changes always go through select or remove.
                holder.itemView.setOnClickListener(v -> toggleCheck(holder, v));
            } else {
                holder.cbAt.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> selectContact(contact, position, v));
            }
            // The role badge is drawn at the right end of the name, with an English variant; the
            // final else clears it because holders are reused.
            if (contact.getRole() == Role.OWNER) {
                if (ResourceUtils.currentLanguageIsEnglish()) {
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_owner_en, 0);
                } else {
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_owner, 0);
                }
            } else if (contact.getRole() == Role.MANAGER) {
                if (ResourceUtils.currentLanguageIsEnglish()) {
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_manager_en, 0);
                } else {
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_manager, 0);
                }
            } else {
                holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            String petNameOrDisplayName = PetNameUtils.showName(contact.getPetName(), contact.getDisplayName());
            holder.tvName.setText(petNameOrDisplayName);
            // The corner radius is 25dp converted to pixels for this activity's screen density.
            MFImageHelper.setRoundImageView(contact.getAvatar(), holder.ivAvatar,
                    ScreenUtils.dp2px(mActivity, 25), com.briroza.platform.common.R.drawable.default_avatar_icon);
        }
    }

    // Click handlers are routed through the aspect hook manager, which runs the matching closure.
    private void touchPosition(int position, View v) {
        try {
            // The join point records this adapter as both this and target, plus the click
            // arguments.
            JoinPoint point = Factory.makeJP(touchPositionPart, this, this, Conversions.intObject(position), v);
            AspectHookManager manager = AspectHookManager.aspectOf();
            // The order must match the indexes TouchPositionClosure.run reads: adapter, boxed
            // position, view, join point.
            Object[] state = {this, Conversions.intObject(position), v, point};
            // 69648: AspectJ around-closure flags
            manager.onLambdaClickLitener(new TouchPositionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // sneakyThrow rethrows anything from the hook manager unchanged, checked exceptions
            // included.
            throw sneakyThrow(thrown);
        }
    }

    private void toggleCheck(ViewHolder holder, View v) {
        try {
            JoinPoint point = Factory.makeJP(toggleCheckPart, this, this, holder, v);
            AspectHookManager manager = AspectHookManager.aspectOf();
            Object[] state = {this, holder, v, point};
            manager.onLambdaClickLitener(new ToggleCheckClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void selectContact(Contact contact, int position, View v) {
        try {
            JoinPoint point = Factory.makeJP(selectContactPart, this, this,
                    new Object[]{contact, Conversions.intObject(position), v});
            AspectHookManager manager = AspectHookManager.aspectOf();
            Object[] state = {this, contact, Conversions.intObject(position), v, point};
            manager.onLambdaClickLitener(new SelectContactClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int getItemCount() {
        // Header rows are counted, so with no members and the header on there is still one row.
        return mContact.size() + getHeaderViewsNum();
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is rethrown without wrapping
     * while the compiler treats it as unchecked; the RuntimeException return type only lets
     * callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up the views of item_group_member_list once per holder, so binding avoids repeated
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivAvatar;
        private CheckBox cbAt;
        private View line;
        private View divide;

        public ViewHolder(View itemView) {
            super(itemView);
            cbAt = itemView.findViewById(R.id.cb_at);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            line = itemView.findViewById(R.id.line);
            divide = itemView.findViewById(R.id.divide);
        }
    }

    /**
     * Blocks checking only when the presenter type is 5 and the selection count has reached
     * getLimitSize(); unchecking is always allowed. Example: limit 3 with 3 selected, tapping an
     * unchecked row calls showManagerLimit, while tapping a checked row unchecks it. The toggle
     * fires the checkbox listener set in onBindViewHolder.
     */
    static final void onToggleCheckClick(MemberListAdapter adapter, ViewHolder holder, View v, JoinPoint point) {
        if (adapter.mPresenter.getType() == 5 && GroupSelectorUsercase.getSlctNum() == adapter.mPresenter.getLimitSize() && !holder.cbAt.isChecked()) {
            adapter.mPresenter.showManagerLimit();
        } else {
            holder.cbAt.setChecked(!(holder.cbAt.isChecked()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Selects the contact before reporting the touch, so the presenter already holds it when
     * doTouchEvent runs; position is the adapter position captured at bind time, header included.
     */
    static final void onSelectContactClick(MemberListAdapter adapter, Contact contact, int position, View v,
            JoinPoint point) {
        adapter.mPresenter.select(contact);
        adapter.mPresenter.doTouchEvent(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reached only from the header row, so position here is 0.
     */
    static final void onTouchPositionClick(MemberListAdapter adapter, int position, View v, JoinPoint point) {
        adapter.mPresenter.doTouchEvent(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
