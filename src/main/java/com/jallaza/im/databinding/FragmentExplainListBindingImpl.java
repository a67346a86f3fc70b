/*
 * Binds an ExplainReadViewModel to the explain list layout and watches four sources: the members
 * LiveData, the list it holds, the show-more LiveData and the boolean it holds. Each change sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * updates only the views whose inputs changed: the two containers swap visibility on whether
 * members exist, the list goes to ExplainReadViewModel.setData, and the show-more text follows the
 * boolean. Clicks on that text reach addMoreMembers through an AspectJ around closure.
 */
package com.jallaza.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.BR;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.ui.group.explain.vm.ExplainReadViewModel;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FragmentExplainListBindingImpl extends FragmentExplainListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView4;
    private OnClickListenerImpl mVmAddMoreMembersAndroidViewViewOnClickListener;
    /**
     * Bits: 0x1 show-more boolean, 0x2 members LiveData, 0x4 show-more LiveData, 0x8 members list,
     * 0x10 view model, 0x20 full refresh; the start value of -1 marks everything dirty.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentExplainListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array with the layout's tagged views, indexed as the casts
        // below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentExplainListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four is the count of observed local fields, matching ids 0 to 3 in onFieldChange; slots
        // 2 and 3 become rlRead and tvShowMore.
        super(bindingComponent, root, 4, (RecyclerView) bindings[2]
                , (TextView) bindings[3]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Tags used to find views during mapping are cleared once each view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.rlRead.setTag(null);
        this.tvShowMore.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then forces a complete
        // first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x20 lies inside every mask
                // executeBindings tests, so the next pass recomputes all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is known here; any other id returns false so the caller can tell it
        // was ignored.
        if (BR.vm == variableId) {
            setVm((ExplainReadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ExplainReadViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 enters every branch of executeBindings, which also re-registers the
            // LiveData sources of the new view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result records a pending change and makes the base class request a rebind; ids
        // outside 0 to 3 are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsShowMoreGetValue((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmHasShowMembers((androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupEvent.GroupEventMember>>) object, fieldId);
            case 2 :
                return onChangeVmIsShowMore((androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableBoolean>) object, fieldId);
            case 3 :
                return onChangeVmHasShowMembersGetValue((androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupEvent.GroupEventMember>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsShowMoreGetValue(androidx.databinding.ObservableBoolean VmIsShowMoreGetValue, int fieldId) {
        // Only whole-object notifications (BR._all) set the bit; any other property id returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasShowMembers(androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupEvent.GroupEventMember>> VmHasShowMembers, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowMore(androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableBoolean> VmIsShowMore, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasShowMembersGetValue(androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupEvent.GroupEventMember> VmHasShowMembersGetValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExplainReadViewModel vm = mVm;
        ObservableBoolean VmIsShowMoreGetValue = null;
        ObservableArrayList<GroupEvent.GroupEventMember> VmHasShowMembersGetValue = null;
        MutableLiveData<ObservableBoolean> VmIsShowMore = null;
        MutableLiveData<ObservableArrayList<GroupEvent.GroupEventMember>> VmHasShowMembers = null;
        boolean VmHasShowMembersGetValueEmpty = false;
        boolean VmIsShowMoreGetValueGetValue = false;
        // mboundView1 shows when there are members, mboundView4 when there are none
        int VmHasShowMembersGetValueSizeIntGone1Visible0 = 0;
        int VmHasShowMembersGetValueSizeIntVisible1Gone0 = 0;
        int VmIsShowMoreGetValueGetValueVisibleGone = 0;
        OnClickListenerImpl vmAddMoreMembersAndroidViewViewOnClickListener = null;

        // 0x3f covers all six input bits; a branch not taken leaves its values at their defaults,
        // and the matching view update below is skipped by the same mask.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x3aL) != 0) {
                if (vm != null) {
                    VmHasShowMembers = vm.getHasShowMembers();
                }
                // Registering under id 1 swaps the observed LiveData when the view model changes;
                // passing null drops the old observer.
                updateLiveDataRegistration(1, VmHasShowMembers);
                if (VmHasShowMembers != null) {
                    VmHasShowMembersGetValue = VmHasShowMembers.getValue();
                }
                updateRegistration(3, VmHasShowMembersGetValue);
                // A null view model, LiveData or list counts as empty. With three members, size is
                // 3 and empty is false, so mboundView1 becomes VISIBLE and mboundView4 GONE.
                VmHasShowMembersGetValueEmpty = (VmHasShowMembersGetValue != null ? VmHasShowMembersGetValue.size() : 0) == 0;
                if (VmHasShowMembersGetValueEmpty) {
                    dirtyFlags |= 0x80L | 0x800L;
                } else {
                    dirtyFlags |= 0x40L | 0x400L;
                }
                VmHasShowMembersGetValueSizeIntVisible1Gone0 = VmHasShowMembersGetValueEmpty ? View.VISIBLE : View.GONE;
                VmHasShowMembersGetValueSizeIntGone1Visible0 = VmHasShowMembersGetValueEmpty ? View.GONE : View.VISIBLE;
            }
            // 0x30 is the view model bit or a full refresh. With a null view model the local
            // listener stays null, and the click handler is removed below.
            if ((dirtyFlags & 0x30L) != 0 && vm != null) {
                vmAddMoreMembersAndroidViewViewOnClickListener = mVmAddMoreMembersAndroidViewViewOnClickListener;
                // One listener instance is kept across passes; only the view model inside it
                // changes.
                if (vmAddMoreMembersAndroidViewViewOnClickListener == null) {
                    vmAddMoreMembersAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    mVmAddMoreMembersAndroidViewViewOnClickListener = vmAddMoreMembersAndroidViewViewOnClickListener;
                }
                vmAddMoreMembersAndroidViewViewOnClickListener = vmAddMoreMembersAndroidViewViewOnClickListener.setValue(vm);
            }
            // 0x35 is the show-more boolean, its LiveData, the view model or a full refresh.
            if ((dirtyFlags & 0x35L) != 0) {
                if (vm != null) {
                    VmIsShowMore = vm.getIsShowMore();
                }
                updateLiveDataRegistration(2, VmIsShowMore);
                if (VmIsShowMore != null) {
                    VmIsShowMoreGetValue = VmIsShowMore.getValue();
                }
                updateRegistration(0, VmIsShowMoreGetValue);
                if (VmIsShowMoreGetValue != null) {
                    VmIsShowMoreGetValueGetValue = VmIsShowMoreGetValue.get();
                }
                dirtyFlags |= VmIsShowMoreGetValueGetValue ? 0x200L : 0x100L;
                // A missing LiveData or boolean leaves the value false, which makes the show-more
                // text GONE; true gives VISIBLE.
                VmIsShowMoreGetValueGetValueVisibleGone = VmIsShowMoreGetValueGetValue ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            this.mboundView1.setVisibility(VmHasShowMembersGetValueSizeIntGone1Visible0);
            this.mboundView4.setVisibility(VmHasShowMembersGetValueSizeIntVisible1Gone0);
            // The list, or null when none exists, is passed to setData on each members change.
            ExplainReadViewModel.setData(this.rlRead, VmHasShowMembersGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.tvShowMore.setOnClickListener(vmAddMoreMembersAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            this.tvShowMore.setVisibility(VmIsShowMoreGetValueGetValueVisibleGone);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The view model whose addMoreMembers handles a click, set by setValue during
         * executeBindings.
         */
        private ExplainReadViewModel value;
        @Override
        public void onClick(View arg0) {
            try {
                // The click is routed through AspectHookManager. The join point and arguments are
                // packed into an OnClickAroundClosure whose run calls onClickBody, so
                // onClickLitener decides whether and when the body runs.
                JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, arg0);
                AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
                Object[] args = {this, arg0, joinPoint};
                aspectHookManager.onClickLitener(new OnClickAroundClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }
        public OnClickListenerImpl setValue(ExplainReadViewModel value) {
            this.value = value;
            // Returning null for a null view model lets executeBindings clear the click listener
            // instead of installing one with no target.
            return value == null ? null : this;
        }

        /**
         * Set by the static block below. Static initializers run in text order, so that block must
         * stay after this declaration, or the null here would overwrite the value.
         */
        private static JoinPoint.StaticPart onClickPointcut = null;

        private static void initPointcuts() {
            // The static part describes onClick(View) on this class as a method-execution join
            // point.
            Factory factory = new Factory("FragmentExplainListBindingImpl.java", OnClickListenerImpl.class);
            // execution method
            onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jallaza.im.databinding.FragmentExplainListBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 0);
        }

        static final void onClickBody(OnClickListenerImpl _this, View arg0, JoinPoint joinPoint) {
            // Calls addMoreMembers first, then reports the click to the analytics tracking helper.
            _this.value.addMoreMembers(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }

        // setup pointcuts
        static {
            initPointcuts();
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            // The cast to T is erased at run time, so the original Throwable is thrown unwrapped,
            // which lets onClick pass on checked exceptions it cannot declare.
            throw (T) throwable;
        }
    }
}
