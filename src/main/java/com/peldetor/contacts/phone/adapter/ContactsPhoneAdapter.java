/*
 * Binds a list of phone contacts to RecyclerView rows that show a name, a phone number and a
 * rounded avatar, and reports taps on each row's check text to a registered listener. The click
 * lambda does not call the listener directly. It builds an AspectJ join point and a closure
 * holding the holder, bean and view, then passes them to AspectHookManager. The closure's run
 * reaches handleContactClick, which forwards the bean to the adapter's listener and then records
 * the click with the Sensors Data tracker.
 */
package com.peldetor.contacts.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.helper.ImageConstant;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.R;
import com.peldetor.contacts.phone.data.PhoneContactsBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ContactsPhoneAdapter extends RecyclerView.Adapter {

    private final List<PhoneContactsBean> mList;
    private final LayoutInflater mLayoutInflater;
    /**
     * Must be set before any row is clicked, since handleContactClick dereferences it without a
     * check.
     */
    private OnContactsBeanClickListener mOnClickListener;

    public void setOnContactsBeanClickListener(OnContactsBeanClickListener l) {
        mOnClickListener = l;
    }

    public ContactsPhoneAdapter(LayoutInflater layoutInflater, List<PhoneContactsBean> list) {
        // The list is kept by reference, so later changes to it show up in getItemCount and in
        // binding.
        this.mList = list;
        this.mLayoutInflater = layoutInflater;
    }

    private PhoneContactsBean getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching to the parent so RecyclerView can add the row itself; the
        // view type is ignored because every row uses one layout.
        return new ContactsViewHolder(mLayoutInflater.inflate(R.layout.item_contact_phone_member, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder resultHolder, int i) {
        PhoneContactsBean bean = getItem(i);
        // onCreateViewHolder only creates ContactsViewHolder, so the else branch is reached only
        // by a holder made elsewhere.
        if (resultHolder instanceof ContactsViewHolder) {
            ContactsViewHolder vh = (ContactsViewHolder) resultHolder;
            vh.bindBean(bean);
        } else {
            throw new IllegalStateException("Illegal state Exception onBindviewHolder");
        }
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    class ContactsViewHolder extends RecyclerView.ViewHolder {
        private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
        private final TextView nameTv;
        private final TextView phoneTv;
        private final ImageView photo;
        private final TextView phoneCheckTv;

        static {
            // Describes the lambda's execution once per class; each click combines it with that
            // click's arguments in makeJP.
            Factory factory = new Factory("ContactsPhoneAdapter.java", ContactsViewHolder.class);
            CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1002", "lambda$bindBean$0",
                            "com.peldetor.contacts.phone.adapter.ContactsPhoneAdapter$ContactsViewHolder",
                            "com.peldetor.contacts.phone.data.PhoneContactsBean:android.view.View", "bean:v", "", "void"), 0);
        }

        ContactsViewHolder(View view) {
            super(view);
            this.nameTv = view.findViewById(R.id.tv_phone_name);
            this.phoneTv = view.findViewById(R.id.tv_phone_corp);
            this.photo = view.findViewById(R.id.iv_photo_avatar);
            this.phoneCheckTv = view.findViewById(R.id.tv_phone_check);
        }

        void bindBean(PhoneContactsBean bean) {
            String strName = bean.getName();
            // Names over 11 characters keep their first 11 plus "...", so a 15-character name
            // shows 11 characters and an ellipsis.
            if (strName.length() > 11) {
                strName = strName.substring(0, 11) + "...";
            }
            nameTv.setText(strName);
            phoneTv.setText(bean.getPhone());

            // Corner radius is ImageConstant.RADIUS converted from dp to pixels, and
            // default_avatar_icon is the fallback image.
            MFImageHelper.setRoundImageView(bean.getPhoto(), photo, ScreenUtils.dp2px(itemView.getContext(), ImageConstant.RADIUS), R.drawable.default_avatar_icon);

            // The click is routed through the aspect hook, which runs handleContactClick via the closure
            phoneCheckTv.setOnClickListener(v -> {
                // The listener is replaced on every bind, so a recycled row reports the bean it
                // currently shows.
                try {
                    // The holder is passed as both this and target, and bean and view are the
                    // arguments, matching CLICK_JOIN_POINT's signature.
                    JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, bean, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] state = {this, bean, v, joinPoint};
                    manager.onLambdaClickLitener(new ContactClickClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable t) {
                    // Checked throwables are rethrown unchanged because the OnClickListener lambda
                    // cannot declare them.
                    throw sneakyThrow(t);
                }
            });
        }

        static final void handleContactClick(ContactsViewHolder holder, PhoneContactsBean bean, View v, JoinPoint joinPoint) {
            // The listener runs before tracking, so an exception from it skips the tracking call.
            holder.adapter().mOnClickListener.onContactsBeanClicked(bean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * The unchecked cast to T lets any throwable propagate as-is, and the RuntimeException
         * return type only lets callers write throw.
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Gives the static handleContactClick access to the enclosing adapter through a holder
         * instance.
         */
        private ContactsPhoneAdapter adapter() {
            return ContactsPhoneAdapter.this;
        }

    }

    /**
     * Receives the bean of the row whose check text was tapped.
     */
    public interface OnContactsBeanClickListener {
        void onContactsBeanClicked(PhoneContactsBean bean);
    }

}
