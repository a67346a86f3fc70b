/*
 * Binds a workbench fragment layout to three LiveData values (a default list, an excess list and
 * an edit-mode Boolean) and turns them into view visibilities. onFieldChange records each change
 * as a bit in mDirtyFlags, and the base class then schedules a rebind. executeBindings takes and
 * clears those bits under the lock and recomputes only the views whose inputs changed. The
 * LiveData objects come from static fields of WorkBenchViewModel, so every binding of this layout
 * shares them. A full invalidation (bit 0x10) also applies CropTypeUtils.isCustomerCropType() to
 * the title row and search view.
 */
package com.ixvenor.eop.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.utils.CropTypeUtils;
import com.ixvenor.eop.module.workbench.WorkBenchViewModel;
import com.ixvenor.eop.test.R;

import java.util.List;

public class FragmentWorkBenchBindingImpl extends FragmentWorkBenchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views that need no tag lookup to their slot in the 19-entry bindings array.
        // The remaining low slots are found through tags, which the constructor resets afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.workbench_add_topbar, 8);
        sViewsWithIds.put(R.id.fragment_status_bar_place, 9);
        sViewsWithIds.put(R.id.ll_empty, 10);
        sViewsWithIds.put(R.id.tv_no_net_refresh, 11);
        sViewsWithIds.put(R.id.refresh_layout, 12);
        sViewsWithIds.put(R.id.tv_all_app_title, 13);
        sViewsWithIds.put(R.id.iv_all_app_title_icon, 14);
        sViewsWithIds.put(R.id.rl_App, 15);
        sViewsWithIds.put(R.id.ll_custom_list, 16);
        sViewsWithIds.put(R.id.rv_custom_list, 17);
        sViewsWithIds.put(R.id.viewBitmap, 18);
    }
    @NonNull
    private final com.ixvenor.eop.module.workbench.ui.CustomRelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.view.View mboundView5;

    public FragmentWorkBenchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root, fills the 19 slots and passes them to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentWorkBenchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base class expects, so a layout whose view has a
        // different type fails here with ClassCastException. The 3 is the number of observed
        // fields, matching local ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Space) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (com.ruffian.library.widget.RLinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (com.ruffian.library.widget.RLinearLayout) bindings[6]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (com.ruffian.library.widget.RTextView) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.view.View) bindings[8]
            );
        // These views carry binding expressions; their lookup tags are reset to null once they are
        // captured.
        this.llAllAppTitle.setTag(null);
        this.llNoExcess.setTag(null);
        this.mboundView0 = (com.ixvenor.eop.module.workbench.ui.CustomRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.rlMainFirst.setTag(null);
        this.rvExcessList.setTag(null);
        this.search.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Makes the first executeBindings pass evaluate every expression, including the crop-type
        // check that only runs on bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 alone is enough, because every entry mask in
                // executeBindings (0x10, 0x12, 0x14, 0x16, 0x17) includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while change bits wait to be consumed; the lock pairs with the writers in
        // the onChange helpers and executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean  variableSet = true;
        // 37: id of the viewModel variable
        if (37 == variableId) {
            setViewModel((com.ixvenor.eop.module.workbench.WorkBenchViewModel) variable);
        }
        else {
            // Any other id returns false, so the caller can tell that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixvenor.eop.module.workbench.WorkBenchViewModel ViewModel) {
        // Only stores the reference; executeBindings reads its LiveData from static fields, so
        // swapping the view model does not change what is shown.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 for the default list, 1
        // for the excess list, 2 for the edit status. Returning true reports a relevant change;
        // unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDefaultListLiveData((androidx.lifecycle.MutableLiveData<java.util.List<com.briroza.platform.common.entities.BenchInfo>>) object, fieldId);
            case 1 :
                return onChangeViewModelExcessListLiveData((androidx.lifecycle.MutableLiveData<java.util.List<com.briroza.platform.common.entities.BenchInfo>>) object, fieldId);
            case 2 :
                return onChangeViewModelEditStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDefaultListLiveData(androidx.lifecycle.MutableLiveData<java.util.List<com.briroza.platform.common.entities.BenchInfo>> object, int fieldId) {
        // fieldId 0 signals that the whole LiveData value changed. Bit 0x1 wakes only the sections
        // masked with 0x17.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExcessListLiveData(androidx.lifecycle.MutableLiveData<java.util.List<com.briroza.platform.common.entities.BenchInfo>> object, int fieldId) {
        // Bit 0x2 wakes the sections masked with 0x12, 0x16 and 0x17.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> object, int fieldId) {
        // Bit 0x4 wakes the sections masked with 0x14, 0x16 and 0x17.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear together, so a change that arrives mid-pass sets fresh bits for the
        // next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults matter: a null LiveData or null list leaves the IsEmpty flags false, so
        // null counts as non-empty. For example, a null excess list keeps rvExcessList VISIBLE.
        List<BenchInfo> viewModelExcessListLiveDataGetValue = null;
        boolean viewModelExcessListLiveDataGetValueIsEmpty = false;
        int viewModelExcessListLiveDataIsEmptyViewGONEViewVISIBLE = 0;
        Boolean viewModelEditStatusGetValue = null;
        boolean viewModelEditStatusGetValue2 = false;
        int viewModelEditStatusViewVISIBLEViewGONE = 0;
        int viewModelEditStatusViewGONEViewVISIBLE = 0;
        List<BenchInfo> viewModelDefaultListLiveDataGetValue = null;
        boolean viewModelDefaultListLiveDataGetValueIsEmpty = false;
        boolean editStatusDefaultListIsEmpty = false;
        boolean notEditStatus = false;
        int excessListIsEmptyEditStatusViewVISIBLEViewGONE = 0;
        boolean excessOrDefaultListIsEmpty = false;
        boolean notEditStatusListIsEmpty = false;
        int mboundView5Visibility = 0;

        // Excess-list section, run on full invalidation or on an excess-list or edit-status
        // change. updateLiveDataRegistration(1, ...) keeps observer slot 1 attached to the current
        // LiveData object.
        if ((dirtyFlags & 0x16L) != 0) {

                // read WorkBenchViewModel.excessListLiveData
                MutableLiveData<List<BenchInfo>> viewModelExcessListLiveData = WorkBenchViewModel.excessListLiveData;
            updateLiveDataRegistration(1, viewModelExcessListLiveData);


                if (viewModelExcessListLiveData != null) {
                    // read viewModel.excessListLiveData.getValue()
                    viewModelExcessListLiveDataGetValue = viewModelExcessListLiveData.getValue();
                }


                if (viewModelExcessListLiveDataGetValue != null) {
                    // read viewModel.excessListLiveData.getValue().isEmpty()
                    viewModelExcessListLiveDataGetValueIsEmpty = viewModelExcessListLiveDataGetValue.isEmpty();
                }
            // Higher bits record which branch a value took, so later sections in the same pass can
            // test them and chain dependent reads.
            if((dirtyFlags & 0x12L) != 0) {
                if(viewModelExcessListLiveDataGetValueIsEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x100L) != 0) {
                if(viewModelExcessListLiveDataGetValueIsEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x16L) != 0) {
                if(viewModelExcessListLiveDataGetValueIsEmpty) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }

            if((dirtyFlags & 0x12L) != 0) {
                // read viewModel.excessListLiveData.getValue().isEmpty() ? View.GONE : View.VISIBLE
                viewModelExcessListLiveDataIsEmptyViewGONEViewVISIBLE = ((viewModelExcessListLiveDataGetValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x17L) != 0) {

                // read WorkBenchViewModel.editStatus
                MutableLiveData<Boolean> viewModelEditStatus = WorkBenchViewModel.editStatus;
            updateLiveDataRegistration(2, viewModelEditStatus);


                if (viewModelEditStatus != null) {
                    // read viewModel.editStatus.getValue()
                    viewModelEditStatusGetValue = viewModelEditStatus.getValue();
                }


                // read safeUnbox(viewModel.editStatus.getValue())
                viewModelEditStatusGetValue2 = ViewDataBinding.safeUnbox(viewModelEditStatusGetValue);
            if((dirtyFlags & 0x14L) != 0) {
                if(viewModelEditStatusGetValue2) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8000L;
                }
            }
            // Bit 0x4000 (editing) is what lets the next section read the default list.
            if((dirtyFlags & 0x17L) != 0) {
                if(viewModelEditStatusGetValue2) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

            if((dirtyFlags & 0x14L) != 0) {
                // read viewModel.editStatus.getValue() ? View.VISIBLE : View.GONE
                viewModelEditStatusViewVISIBLEViewGONE = ((viewModelEditStatusGetValue2) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.editStatus.getValue() ? View.GONE : View.VISIBLE
                viewModelEditStatusViewGONEViewVISIBLE = ((viewModelEditStatusGetValue2) ? (View.GONE) : (View.VISIBLE));
            }
        }

        // Evaluated only on full invalidation. No observer is registered for CropTypeUtils, so the
        // title row and search view keep their state until invalidateAll runs again.
        if ((dirtyFlags & 0x10L) != 0) {
                // read CropTypeUtils.isCustomerCropType()
                if(CropTypeUtils.isCustomerCropType()) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
        }

        // The default list is read here only while editing. Outside editing it is read later
        // through bit 0x20000.
        if ((dirtyFlags & 0x4000L) != 0) {

                // read WorkBenchViewModel.defaultListLiveData
                MutableLiveData<List<BenchInfo>> viewModelDefaultListLiveData = WorkBenchViewModel.defaultListLiveData;
            updateLiveDataRegistration(0, viewModelDefaultListLiveData);


                if (viewModelDefaultListLiveData != null) {
                    // read viewModel.defaultListLiveData.getValue()
                    viewModelDefaultListLiveDataGetValue = viewModelDefaultListLiveData.getValue();
                }


                if (viewModelDefaultListLiveDataGetValue != null) {
                    // read viewModel.defaultListLiveData.getValue().isEmpty()
                    viewModelDefaultListLiveDataGetValueIsEmpty = viewModelDefaultListLiveDataGetValue.isEmpty();
                }
        }
        // True only while editing with an empty default list. The false case sets bit 0x80000,
        // which opens the non-editing checks below.
        if ((dirtyFlags & 0x17L) != 0) {

                    // read editStatus ? viewModel.defaultListLiveData.getValue().isEmpty() : false
                    editStatusDefaultListIsEmpty = ((viewModelEditStatusGetValue2) ? (viewModelDefaultListLiveDataGetValueIsEmpty) : (false));
            if((dirtyFlags & 0x17L) != 0) {
                if(editStatusDefaultListIsEmpty) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        if ((dirtyFlags & 0x80000L) != 0) {


                // read !editStatus
                notEditStatus = !viewModelEditStatusGetValue2;
            // Bit 0x100 (not editing) triggers a second read of the excess list below.
            if((dirtyFlags & 0x80000L) != 0) {
                if(notEditStatus) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // The first excess section is skipped when only bit 0x1 changed. This read then supplies
        // the excess value that the non-editing path needs.
        if ((dirtyFlags & 0x100L) != 0) {

                // read WorkBenchViewModel.excessListLiveData
                MutableLiveData<List<BenchInfo>> viewModelExcessListLiveData = WorkBenchViewModel.excessListLiveData;
            updateLiveDataRegistration(1, viewModelExcessListLiveData);


                if (viewModelExcessListLiveData != null) {
                    // read viewModel.excessListLiveData.getValue()
                    viewModelExcessListLiveDataGetValue = viewModelExcessListLiveData.getValue();
                }


                if (viewModelExcessListLiveDataGetValue != null) {
                    // read viewModel.excessListLiveData.getValue().isEmpty()
                    viewModelExcessListLiveDataGetValueIsEmpty = viewModelExcessListLiveDataGetValue.isEmpty();
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(viewModelExcessListLiveDataGetValueIsEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // Bit 0x20000 is set only for a non-empty excess list. An empty one already decides
            // the result, so the default list is left unread.
            if((dirtyFlags & 0x100L) != 0) {
                if(viewModelExcessListLiveDataGetValueIsEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x16L) != 0) {
                if(viewModelExcessListLiveDataGetValueIsEmpty) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
        }
        if ((dirtyFlags & 0x20000L) != 0) {

                // read WorkBenchViewModel.defaultListLiveData
                MutableLiveData<List<BenchInfo>> viewModelDefaultListLiveData = WorkBenchViewModel.defaultListLiveData;
            updateLiveDataRegistration(0, viewModelDefaultListLiveData);


                if (viewModelDefaultListLiveData != null) {
                    // read viewModel.defaultListLiveData.getValue()
                    viewModelDefaultListLiveDataGetValue = viewModelDefaultListLiveData.getValue();
                }


                if (viewModelDefaultListLiveDataGetValue != null) {
                    // read viewModel.defaultListLiveData.getValue().isEmpty()
                    viewModelDefaultListLiveDataGetValueIsEmpty = viewModelDefaultListLiveDataGetValue.isEmpty();
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {

                // read viewModel.excessListLiveData.getValue().isEmpty() ? editStatus : false
                boolean excessListIsEmptyEditStatus = ((viewModelExcessListLiveDataGetValueIsEmpty) ? (viewModelEditStatusGetValue2) : (false));
            if((dirtyFlags & 0x16L) != 0) {
                if(excessListIsEmptyEditStatus) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                // read (viewModel.excessListLiveData.getValue().isEmpty() ? editStatus : false) ? View.VISIBLE : View.GONE
                excessListIsEmptyEditStatusViewVISIBLEViewGONE = ((excessListIsEmptyEditStatus) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x100L) != 0) {

                // read viewModel.excessListLiveData.getValue().isEmpty() ? true : viewModel.defaultListLiveData.getValue().isEmpty()
                excessOrDefaultListIsEmpty = ((viewModelExcessListLiveDataGetValueIsEmpty) ? (true) : (viewModelDefaultListLiveDataGetValueIsEmpty));
        }
        if ((dirtyFlags & 0x80000L) != 0) {

                // read !editStatus ? (excess list or default list empty) : false
                notEditStatusListIsEmpty = ((notEditStatus) ? (excessOrDefaultListIsEmpty) : (false));
        }
        if ((dirtyFlags & 0x17L) != 0) {

                // hidden while editing with an empty default list, or outside editing when a list is empty
                boolean mboundView5Gone = ((editStatusDefaultListIsEmpty) ? (true) : (notEditStatusListIsEmpty));
            if((dirtyFlags & 0x17L) != 0) {
                if(mboundView5Gone) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }

                mboundView5Visibility = ((mboundView5Gone) ? (View.GONE) : (View.VISIBLE));
        }

        // Each setter below runs only when its section's bits are set, so views whose inputs did
        // not change are left untouched.
        if ((dirtyFlags & 0x10L) != 0) {
            this.llAllAppTitle.setVisibility(CropTypeUtils.isCustomerCropType() ? View.GONE : View.VISIBLE);
            this.search.setVisibility(CropTypeUtils.isCustomerCropType() ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.llNoExcess.setVisibility(excessListIsEmptyEditStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            this.mboundView5.setVisibility(mboundView5Visibility);
        }
        // Edit mode swaps these two: rlMainFirst is GONE and workbenchAddTopbar VISIBLE while
        // editing, and the reverse otherwise.
        if ((dirtyFlags & 0x14L) != 0) {
            this.rlMainFirst.setVisibility(viewModelEditStatusViewGONEViewVISIBLE);
            this.workbenchAddTopbar.setVisibility(viewModelEditStatusViewVISIBLEViewGONE);
        }
        // The excess list view hides when its list is empty; a null list counts as non-empty and
        // stays visible.
        if ((dirtyFlags & 0x12L) != 0) {
            this.rvExcessList.setVisibility(viewModelExcessListLiveDataIsEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
