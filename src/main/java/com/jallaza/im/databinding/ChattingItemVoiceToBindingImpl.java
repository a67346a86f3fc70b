/*
 * Binds a Message to a voice chat item. The constructor locates the views once. Setting a message
 * through setMessage or setVariable sets a dirty bit and requests a rebind. executeBindings later
 * copies and clears the dirty bits under the instance lock and, if either bit was set, hands the
 * current message to VoiceViewBinding.setVoiceMessage for voiceLayout. Only the message drives
 * updates; the other views are exposed as plain references.
 */
package com.jallaza.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallaza.im.BR;
import com.jallaza.im.R;

public class ChattingItemVoiceToBindingImpl extends ChattingItemVoiceToBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids for indexes 2 through 8 of the bindings array. Index 0 is the root, and index 1
        // (voiceLayout) has no entry here, so mapBindings has to find it by its tag instead of an
        // id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chatting_voice_content, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.asr_text, 4);
        sViewsWithIds.put(R.id.chatting_voice_time, 5);
        sViewsWithIds.put(R.id.ll_progress, 6);
        sViewsWithIds.put(R.id.iv_upload_progress, 7);
        sViewsWithIds.put(R.id.tv_voice_origin_send, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ChattingItemVoiceToBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, matching indexes 0 through 8 cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChattingItemVoiceToBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.jallaza.im.view.VoiceImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.jallaza.im.video.ImPlayView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already used the tags to find these two views, so clearing them leaves
        // both views untagged once the references are held.
        this.rootLayout.setTag(null);
        this.voiceLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind pass; no message is set yet at this point, so that pass hands a
        // null message to setVoiceMessage.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than OR-ing them in; bit 0x2 alone is enough
                // for executeBindings to run, because it tests against 0x3.
                mDirtyFlags = 0x2L;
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
        if (BR.message == variableId) {
            setMessage((com.jallaza.im.data.persistence.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.jallaza.im.data.persistence.Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x1 records a message change. The field is written before the lock is taken, so
            // executeBindings reads whichever message was assigned last.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super constructor receives 0), so there is
        // never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, a setMessage call arriving after this
            // point sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        com.jallaza.im.data.persistence.Message message = mMessage;
        // Example: after the constructor the flags are 0x2, and 0x2 & 0x3 = 2, so the bind runs.
        // After setMessage alone, 0x1 & 0x3 = 1, so it also runs.
        if ((dirtyFlags & 0x3L) != 0) {

            com.jallaza.im.view.databinding.VoiceViewBinding.setVoiceMessage(this.voiceLayout, message, (com.briroza.platform.framework.function.Action)null);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
