/*
 * Implements the reply-details wrapper binding. Each setter stores its input and sets a bit in
 * mDirtyFlags; executeBindings later snapshots and clears those bits and updates only the views
 * whose inputs changed. The user feeds the avatar and sender text, the message feeds the content
 * frame, reply count and time, and the two booleans switch the visibility of several inner views.
 * Every access to mDirtyFlags is synchronized on this, and data is read from locals copied at the
 * start of executeBindings. The included reply-count binding is invalidated, given the lifecycle
 * owner and executed together with this one.
 */
package com.jallaza.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.BR;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.common.module.user.entities.UserInfo;

public class ReplyDetailsContentWrapperBindingImpl extends ReplyDetailsContentWrapperBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots in total. The include at index 1 places the
        // chatting_item_reply_count layout inside the view in slot 1, and its binding goes to slot
        // 10, which the constructor passes up as replyCount.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"chatting_item_reply_count"},
            new int[] {10},
            new int[] {R.layout.chatting_item_reply_count});
        // No id-based lookups are used; every bound view is reached through its position in the
        // bindings array.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ReplyDetailsContentWrapperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 11-element array laid out as
        // sIncludes describes. The private constructor then picks the views out of that array by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReplyDetailsContentWrapperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the replyCount binding with id 0, which matches the single
        // case handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (com.jallaza.im.databinding.ChattingItemReplyCountBinding) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that were used to locate each view during mapping. setRootTag then tags
        // the root so this binding can later be found from its root view.
        this.avatar.setTag(null);
        this.content.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.sender.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // Schedules a first full bind, so the views show the default inputs (false and null) even
        // before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value. Bit 0x20 is part
                // of every mask tested in executeBindings (0x22, 0x24, 0x28, 0x30), so this single
                // bit makes all four update blocks run.
                mDirtyFlags = 0x20L;
        }
        // The nested binding is invalidated as well, since executeBindings only runs its pending
        // work and does not mark it dirty.
        replyCount.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any local bit is set or if the nested reply-count binding
            // has pending work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (replyCount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id and returns false for any id this layout does not declare. A null
        // variable for isRevoke or isRoot throws when it is unboxed to boolean.
        if (BR.user == variableId) {
            setUser((UserInfo) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else if (BR.isRevoke == variableId) {
            setIsRevoke((boolean) variable);
        }
        else if (BR.isRoot == variableId) {
            setIsRoot((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable UserInfo User) {
        this.mUser = User;
        synchronized(this) {
            // Example: calling only setUser leaves 0x2 set. Since 0x2 & 0x22 is nonzero, the
            // avatar and sender are rebound, while the message and visibility blocks are skipped.
            mDirtyFlags |= 0x2L;
        }
        // The field is stored before observers are notified, so an observer that calls getUser
        // sees the new value.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    public void setMessage(@Nullable Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x4 selects the block that rebinds the content frame, the reply count and the
            // time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    public void setIsRevoke(boolean IsRevoke) {
        this.mIsRevoke = IsRevoke;
        synchronized(this) {
            // Bit 0x8 selects the two visibility updates driven by isRevoke.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isRevoke);
        super.requestRebind();
    }
    public void setIsRoot(boolean IsRoot) {
        this.mIsRoot = IsRoot;
        synchronized(this) {
            // Bit 0x10 selects the four visibility updates driven by isRoot.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isRoot);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included binding observes the same lifecycle as this one.
        replyCount.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the replyCount binding registered in the constructor. Any other
                // id returns false.
                return onChangeReplyCount((com.jallaza.im.databinding.ChattingItemReplyCountBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReplyCount(com.jallaza.im.databinding.ChattingItemReplyCountBinding ReplyCount, int fieldId) {
        // Only a whole-object change sets bit 0x1 and returns true; a specific field id returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter running at the same time
            // sets its bit for the next pass and that bit is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // user
        com.briroza.platform.common.module.user.entities.UserInfo user = mUser;
        // message
        com.jallaza.im.data.persistence.Message message = mMessage;
        // isRevoke
        boolean isRevoke = mIsRevoke;
        // Defaults used when an input is null: a reply count and creation time of zero, and null
        // strings.
        int messageReplyCount = 0;
        long messageCreateTime = 0L;
        java.lang.String petName = null;
        java.lang.String avatarUrl = null;
        int isRevokeViewVISIBLEViewGONE = 0;
        int isRevokeViewGONEViewVISIBLE = 0;
        java.lang.String interText = null;
        // isRoot
        boolean isRoot = mIsRoot;
        int isRootViewVISIBLEViewGONE = 0;
        int isRootViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x22L) != 0) {
                java.lang.String userDisplayName = null;

                // With a null user, avatarUrl, petName and the display name all stay null, and
                // showName receives two nulls.
                if (user != null) {
                    // read user.avatar
                    avatarUrl = user.getAvatar();
                    // read user.petName
                    petName = user.getPetName();
                    // read user.displayName
                    userDisplayName = user.getDisplayName();
                }


                // read com.briroza.platform.common.utils.PetNameUtils.showName(petName, userDisplayName)
                interText = com.briroza.platform.common.utils.PetNameUtils.showName(petName, userDisplayName);
        }
        if ((dirtyFlags & 0x24L) != 0) {



                // A null message leaves createTime and replyCount at 0, and the content adapter
                // still receives null.
                if (message != null) {
                    // read message.createTime
                    messageCreateTime = message.getCreateTime();
                    // read message.replyCount
                    messageReplyCount = message.getReplyCount();
                }
        }
        // isRevoke produces two opposite visibilities. True gives GONE for the first target and
        // VISIBLE for the second; false gives the reverse.
        if ((dirtyFlags & 0x28L) != 0) {


            if((dirtyFlags & 0x28L) != 0) {
                if(isRevoke) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }
                // read isRevoke ? View.GONE : View.VISIBLE
                isRevokeViewGONEViewVISIBLE = ((isRevoke) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isRevoke ? View.VISIBLE : View.GONE
                isRevokeViewVISIBLEViewGONE = ((isRevoke) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same pattern for isRoot: true makes mboundView7 GONE, and makes mboundView8, mboundView9
        // and the reply-count root VISIBLE.
        if ((dirtyFlags & 0x30L) != 0) {


            if((dirtyFlags & 0x30L) != 0) {
                if(isRoot) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }
                // read isRoot ? View.GONE : View.VISIBLE
                isRootViewGONEViewVISIBLE = ((isRoot) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isRoot ? View.VISIBLE : View.GONE
                isRootViewVISIBLEViewGONE = ((isRoot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The avatar image and the time text are set through ReplyDetailsBindingAdatper. The
            // sender text is interText, computed above from the pet name and display name.
            com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper.setCircleSrc(this.avatar, avatarUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sender, interText);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper.setMessage(this.content, message);
            // Sets the nested binding's input only; it reaches that binding's views when
            // executeBindingsOn runs at the end of this pass.
            this.replyCount.setReplyCount(messageReplyCount);
            com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper.setTime(this.time, messageCreateTime);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Example: isRevoke true hides mboundView1, the container that holds the include, and
            // shows mboundView6.
            this.mboundView1.setVisibility(isRevokeViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(isRevokeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView7.setVisibility(isRootViewGONEViewVISIBLE);
            this.mboundView8.setVisibility(isRootViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(isRootViewVISIBLEViewGONE);
            // The reply-count row appears only for the root entry, together with mboundView8 and
            // mboundView9.
            this.replyCount.getRoot().setVisibility(isRootViewVISIBLEViewGONE);
        }
        // Runs the nested binding's pending work after its reply count was set above, so both
        // bindings update in the same pass.
        executeBindingsOn(replyCount);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): replyCount
        flag 1 (0x2L): user
        flag 2 (0x4L): message
        flag 3 (0x8L): isRevoke
        flag 4 (0x10L): isRoot
        flag 5 (0x20L): null
        flags 6-13 (0x40L-0x2000L): visibility branches of isRevoke and isRoot
    flag mapping end*/
}
