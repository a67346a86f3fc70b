/*
 * Locates the views of fragment_setup_group and keeps the member list and member count views in
 * step with a GroupCreateViewModel. A long dirty mask records what changed: invalidateAll,
 * setModel and the two LiveData change callbacks set bits. executeBindings takes and clears the
 * mask, re-reads only the LiveData the bits call for, and pushes their values into memberList and
 * memberCount. After construction, every read or write of the mask happens inside
 * synchronized(this).
 */
package com.jallaza.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.BR;
import com.jallaza.im.R;
import com.jallaza.im.ui.group.vvm.create.GroupCreateViewModel;

public class FragmentSetupGroupBindingImpl extends FragmentSetupGroupBinding {

    /**
     * Stays null because this layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-bearing view to its slot in the bindings array. Slots 0 to 2 are left for
        // the root, memberCount and memberList, which are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 3);
        sViewsWithIds.put(R.id.group_name, 4);
        sViewsWithIds.put(R.id.group_name_clear, 5);
        sViewsWithIds.put(R.id.divide, 6);
        sViewsWithIds.put(R.id.member_title, 7);
        sViewsWithIds.put(R.id.icon_member_expand, 8);
        sViewsWithIds.put(R.id.member_count_clic_area, 9);
        sViewsWithIds.put(R.id.divide2, 10);
        sViewsWithIds.put(R.id.group_type_title, 11);
        sViewsWithIds.put(R.id.type_icon, 12);
        sViewsWithIds.put(R.id.divide3, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSetupGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array: slots 0 to 13, matching the highest index placed
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSetupGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, ids 0 (groupMember) and 1 (memberCountDesc),
        // which onFieldChange and executeBindings use. Each argument is the view from the slot
        // chosen in the static block; for example, bindings[4] holds group_name.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[3]
            , (com.jallaza.im.view.GroupIconSwitch) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that identified these three views during mapping, so no leftover tag
        // stays on them.
        this.mboundView0.setTag(null);
        this.memberCount.setTag(null);
        this.memberList.setTag(null);
        // Tags the root with this binding so that lookups starting from the root view return this
        // object.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills both views even if no model
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x8 is contained in both masks tested in
                // executeBindings (0xd and 0xe), so it forces both blocks to run and no earlier
                // bit is lost.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work, including the initial all-ones
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.model == variableId) {
            setModel((GroupCreateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable GroupCreateViewModel Model) {
        // The field is written before the flag, so the pass that follows reads the new model. Bit
        // 0x4 is in both 0xd and 0xe, so a new model refreshes both LiveData registrations and
        // both views.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of the bindable property first. requestRebind then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 for groupMember and 1
        // for memberCountDesc. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelGroupMember((androidx.lifecycle.MutableLiveData<java.util.List<com.briroza.platform.common.module.selector.data.SelectUser>>) object, fieldId);
            case 1 :
                return onChangeModelMemberCountDesc((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelGroupMember(androidx.lifecycle.MutableLiveData<java.util.List<com.briroza.platform.common.module.selector.data.SelectUser>> ModelGroupMember, int fieldId) {
        // Acts only when fieldId equals BR._all. Bit 0x1 is in 0xd but not 0xe, so only the member
        // list block reruns.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMemberCountDesc(androidx.lifecycle.LiveData<java.lang.String> ModelMemberCountDesc, int fieldId) {
        // Follows the same pattern with bit 0x2, which is in 0xe but not 0xd, so only the
        // memberCount text is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock. A change that arrives while views are being
        // updated sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelMemberCountDescGetValue = null;
        com.jallaza.im.ui.group.vvm.create.GroupCreateViewModel model = mModel;
        androidx.lifecycle.LiveData<java.lang.String> modelMemberCountDesc = null;
        java.util.List<com.briroza.platform.common.module.selector.data.SelectUser> modelGroupMemberGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.briroza.platform.common.module.selector.data.SelectUser>> modelGroupMember = null;

        // 0xd is bits 0x1, 0x4 and 0x8. Example: if only groupMember changed, the mask is 0x1, so
        // 0x1 & 0xd = 0x1 and this block runs, while 0x1 & 0xe = 0 skips the next one.
        if ((dirtyFlags & 0xdL) != 0) {



                if (model != null) {
                    // read model.groupMember
                    modelGroupMember = model.getGroupMember();
                }
                // Re-registers slot 0 on every pass that reaches it. With a null model it
                // registers null, which drops any earlier observation so a replaced model's
                // LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, modelGroupMember);


                if (modelGroupMember != null) {
                    // read model.groupMember.value
                    modelGroupMemberGetValue = modelGroupMember.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (model != null) {
                    // read model.memberCountDesc
                    modelMemberCountDesc = model.memberCountDesc;
                }
                // Slot 1 mirrors slot 0 for memberCountDesc, which is read as a field instead of
                // through a getter.
                updateLiveDataRegistration(1, modelMemberCountDesc);


                if (modelMemberCountDesc != null) {
                    // read model.memberCountDesc.value
                    modelMemberCountDescGetValue = modelMemberCountDesc.getValue();
                }
        }
        // View updates run only after all reads. A null model, or a LiveData holding no value,
        // passes null to setText and to GroupCreateFragment.setDatas.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberCount, modelMemberCountDescGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.jallaza.im.ui.group.vvm.create.GroupCreateFragment.setDatas(this.memberList, modelGroupMemberGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.groupMember
        flag 1 (0x2L): model.memberCountDesc
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
