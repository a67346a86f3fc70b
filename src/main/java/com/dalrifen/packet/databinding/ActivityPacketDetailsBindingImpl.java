package com.dalrifen.packet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dalrifen.packet.BR;
import com.dalrifen.packet.R;
import com.dalrifen.packet.ui.packet.details.PacketDetailsVM;
import com.zalsator.lib_commonkt.CustomBindingAdapter;

/**
 * Concrete binding for activity_packet_details. It observes the VM's LiveData: the sender's
 * avatar and name, the remark, the user's own amount with the link to the bill (when the user got
 * a share), the waiting/expired text (a single packet the user sent that nobody took yet), the
 * failure text, and hides the receiver list when there is nothing to list. The two links at the
 * bottom run vm.go2BillDetail and vm.go2PacketList.
 */
public class ActivityPacketDetailsBindingImpl extends ActivityPacketDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActivityPacketDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPacketDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 observed LiveData fields, local ids 0 to 10
        super(bindingComponent, root, 11
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.packetSenderName.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.receiverList.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((PacketDetailsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable PacketDetailsVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData field n sets dirty bit 1 << n; every field is one of the 11 registered below
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId <= 10) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PacketDetailsVM vm = mVm;
        if (dirtyFlags == 0) {
            return;
        }
        LiveData<String> userAvatar = vm != null ? vm.getUserAvatar() : null;
        LiveData<String> userName = vm != null ? vm.getUserName() : null;
        LiveData<String> packetRemark = vm != null ? vm.getPacketRemark() : null;
        LiveData<String> packetAmount = vm != null ? vm.getPacketAmount() : null;
        LiveData<Boolean> inMyPacket = vm != null ? vm.getInMyPacket() : null;
        LiveData<String> amountDesText = vm != null ? vm.getAmountDesText() : null;
        LiveData<Boolean> isMySent = vm != null ? vm.isMySent() : null;
        LiveData<Boolean> isSingle = vm != null ? vm.isSingle() : null;
        LiveData<Boolean> isFinishCollect = vm != null ? vm.isFinishCollect() : null;
        LiveData<Boolean> receiveFail = vm != null ? vm.getReceiveFail() : null;
        LiveData<Boolean> dismissList = vm != null ? vm.getDismissList() : null;
        updateLiveDataRegistration(0, userAvatar);
        updateLiveDataRegistration(1, userName);
        updateLiveDataRegistration(2, packetRemark);
        updateLiveDataRegistration(3, packetAmount);
        updateLiveDataRegistration(4, inMyPacket);
        updateLiveDataRegistration(5, amountDesText);
        updateLiveDataRegistration(6, isMySent);
        updateLiveDataRegistration(7, isSingle);
        updateLiveDataRegistration(8, isFinishCollect);
        updateLiveDataRegistration(9, receiveFail);
        updateLiveDataRegistration(10, dismissList);

        boolean inMyPacketValue = ViewDataBinding.safeUnbox(inMyPacket != null ? inMyPacket.getValue() : null);
        boolean waiting = ViewDataBinding.safeUnbox(isMySent != null ? isMySent.getValue() : null)
                && ViewDataBinding.safeUnbox(isSingle != null ? isSingle.getValue() : null)
                && !ViewDataBinding.safeUnbox(isFinishCollect != null ? isFinishCollect.getValue() : null);
        boolean fail = ViewDataBinding.safeUnbox(receiveFail != null ? receiveFail.getValue() : null);
        boolean noList = ViewDataBinding.safeUnbox(dismissList != null ? dismissList.getValue() : null);

        CustomBindingAdapter.loadImage(this.mboundView1, userAvatar != null ? userAvatar.getValue() : null);
        TextViewBindingAdapter.setText(this.packetSenderName, userName != null ? userName.getValue() : null);
        TextViewBindingAdapter.setText(this.mboundView3, packetRemark != null ? packetRemark.getValue() : null);
        TextViewBindingAdapter.setText(this.mboundView4, packetAmount != null ? packetAmount.getValue() : null);
        this.mboundView4.setVisibility(inMyPacketValue ? View.VISIBLE : View.GONE);
        this.mboundView5.setVisibility(inMyPacketValue ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(this.mboundView6, amountDesText != null ? amountDesText.getValue() : null);
        this.mboundView6.setVisibility(waiting ? View.VISIBLE : View.GONE);
        this.mboundView7.setVisibility(fail ? View.VISIBLE : View.GONE);
        this.receiverList.setVisibility(noList ? View.GONE : View.VISIBLE);
        if ((dirtyFlags & 0x1800L) != 0) {
            this.mboundView5.setOnClickListener(vm != null ? vm.getGo2BillDetail() : null);
            this.mboundView9.setOnClickListener(vm != null ? vm.getGo2PacketList() : null);
        }
    }
    /* flag mapping
        flag 0-10 (0x1L-0x400L): vm LiveData fields, in the order registered above
        flag 11 (0x800L): vm
        flag 12 (0x1000L): null
    flag mapping end*/
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
