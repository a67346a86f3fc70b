/*
 * Sets the visibility of two selection images from the model's group type. Pending work is tracked
 * in the bitmask mDirtyFlags: bit 0x1 marks a change in the observed group-type LiveData, 0x2 a
 * newly assigned model and 0x4 a full invalidation. setModel, invalidateAll and LiveData
 * notifications set bits and request a rebind. executeBindings later takes and clears the mask,
 * re-registers the observer on the current LiveData and shows insideSelect or outsideSelect. Every
 * read and write of the mask happens inside synchronized blocks on this binding.
 */
package com.jallaza.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.jallaza.im.BR;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.ui.group.vvm.create.GroupCreateViewModel;
import com.ruffian.library.widget.RTextView;

public class FragmentGrouptypeSelectBindingImpl extends FragmentGrouptypeSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives binding-array slots to views that carry no binding expression; slots 0 to 2 are
        // the root and the two select images, which the mapping locates by their binding tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 3);
        sViewsWithIds.put(R.id.inside_title, 4);
        sViewsWithIds.put(R.id.divide1, 5);
        sViewsWithIds.put(R.id.inside_hint, 6);
        sViewsWithIds.put(R.id.outside_title, 7);
        sViewsWithIds.put(R.id.divide2, 8);
        sViewsWithIds.put(R.id.outside_hint, 9);
    }

    /**
     * Starts with every bit set, so pending work is reported before the constructor's
     * invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentGrouptypeSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, slots 0 to 9, matching the highest index 9 put
        // into sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentGrouptypeSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the group-type LiveData is observed,
        // under local field id 0; slots map to views by index, for example slot 5 is divide1 and
        // slot 1 is insideSelect.
        super(bindingComponent, root, 1, (View) bindings[5], (View) bindings[8],
                (RTextView) bindings[6], (ImageView) bindings[1], (TextView) bindings[4],
                (RTextView) bindings[9], (ImageView) bindings[2], (TextView) bindings[7], (View) bindings[3]);
        // Clears the lookup tags once the views are found, leaving these three views with a null
        // tag after setup.
        this.insideSelect.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.outsideSelect.setTag(null);
        // Stores this binding on the root so a later bind call on the same view can return this
        // instance.
        setRootTag(root);
        // Schedules the first binding pass, so the select images match the model, or its absence,
        // straight away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough to force a full recompute, because every branch in
            // executeBindings tests the mask 0x7.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a binding pass is still owed; the lock keeps the check consistent
            // with concurrent setters.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the model variable is accepted; any other id returns false so the caller knows it
        // was ignored.
        if (BR.model == variableId) {
            setModel((GroupCreateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable GroupCreateViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding that the model property changed, then requests the
        // rebind that applies it.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the group-type LiveData registered in executeBindings; changes from
        // any other id are reported as unhandled.
        switch (localFieldId) {
            case 0:
                return onChangeModelGroupType((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelGroupType(MutableLiveData<Integer> ModelGroupType, int fieldId) {
        // A LiveData change arrives as BR._all; any other field id returns false, so no dirty bit
        // is set for it.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the mask under the lock means changes arriving during the pass
            // set fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupCreateViewModel model = mModel;
        int modelGroupTypeInsideVisibleAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int modelGroupTypeOutsideVisibleAndroidViewViewGONEAndroidViewViewVISIBLE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            MutableLiveData<Integer> modelGroupType = null;

            if (model != null) {
                modelGroupType = model.getGroupType();
            }
            // Moves the observer onto the current model's LiveData, or removes it when there is
            // none, so later value changes reach onChangeModelGroupType.
            updateLiveDataRegistration(0, modelGroupType);

            // safeUnbox turns a missing LiveData or a null value into 0, so an unset type matches
            // a constant only if that constant is itself 0.
            boolean modelGroupTypeGetValueContantsGROUP_TYPE_INSIDE = (ViewDataBinding.safeUnbox(modelGroupType != null ? modelGroupType.getValue() : null)) == (Contants.GROUP_TYPE_INSIDE);
            boolean modelGroupTypeGetValueContantsGROUP_TYPE_OUTSIDE = (ViewDataBinding.safeUnbox(modelGroupType != null ? modelGroupType.getValue() : null)) == (Contants.GROUP_TYPE_OUTSIDE);
            // Records in the local copy which outcome each comparison had: 0x10 or 0x8 for inside,
            // 0x40 or 0x20 for outside.
            if ((dirtyFlags & 0x7L) != 0) {
                if (modelGroupTypeGetValueContantsGROUP_TYPE_INSIDE) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (modelGroupTypeGetValueContantsGROUP_TYPE_OUTSIDE) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // Example: a group type equal to GROUP_TYPE_INSIDE gives insideSelect VISIBLE; any
            // other value, including an unset one, gives GONE for that image.
            modelGroupTypeInsideVisibleAndroidViewViewGONEAndroidViewViewVISIBLE = modelGroupTypeGetValueContantsGROUP_TYPE_INSIDE ? View.VISIBLE : View.GONE;
            modelGroupTypeOutsideVisibleAndroidViewViewGONEAndroidViewViewVISIBLE = modelGroupTypeGetValueContantsGROUP_TYPE_OUTSIDE ? View.VISIBLE : View.GONE;
        }
        // Visibility is written only when a model, data or full-invalidation bit was set;
        // otherwise both images keep their current state.
        if ((dirtyFlags & 0x7L) != 0) {
            this.insideSelect.setVisibility(modelGroupTypeInsideVisibleAndroidViewViewGONEAndroidViewViewVISIBLE);
            this.outsideSelect.setVisibility(modelGroupTypeOutsideVisibleAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
    }

}
