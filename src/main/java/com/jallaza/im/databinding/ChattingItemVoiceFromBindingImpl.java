/*
 * Fills the incoming voice row binding and renders its message. Construction maps the tree into an
 * eleven-slot array and passes the slots to the parent's fields. setGrantedAction and setMessage
 * each store their value, set a dirty bit and request a rebind. executeBindings later reads and
 * clears the bits and passes the message and action to VoiceViewBinding.setVoiceMessage for
 * voiceLayout. Every read and write of mDirtyFlags is synchronized on this binding.
 */
package com.jallaza.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.BR;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.video.ImPlayView;
import com.jallaza.im.view.VoiceImageView;
import com.jallaza.im.view.databinding.VoiceViewBinding;
import com.briroza.platform.framework.function.Action;

public class ChattingItemVoiceFromBindingImpl extends ChattingItemVoiceFromBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-to-slot table. Slot 0 is the root, and slot 1, voiceLayout, is not listed because the
        // runtime finds it by its binding tag, which gives eleven slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_voice, 2);
        sViewsWithIds.put(R.id.chatting_voice_content, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.asr_text, 5);
        sViewsWithIds.put(R.id.chatting_voice_time, 6);
        sViewsWithIds.put(R.id.ll_progress, 7);
        sViewsWithIds.put(R.id.iv_upload_progress, 8);
        sViewsWithIds.put(R.id.chatting_read_state, 9);
        sViewsWithIds.put(R.id.tv_voice_origin_send, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ChattingItemVoiceFromBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ChattingItemVoiceFromBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (ImageView) bindings[9]
            , (VoiceImageView) bindings[3]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[2]
            , (ImPlayView) bindings[8]
            , (View) bindings[4]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[10]
            , (ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags on the root view and on voiceLayout once mapping is done.
        this.voiceLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x2 marks grantedAction, 0x4 marks message and 0x8 means everything.
                // invalidateAll replaces the all-ones starting value with just 0x8.
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false, so callers can tell the variable was not taken. For
        // showUnread, a null variable fails when unboxed to boolean and throws
        // NullPointerException.
        if (BR.showUnread == variableId) {
            setShowUnread((boolean) variable);
        }
        else if (BR.grantedAction == variableId) {
            setGrantedAction((Action) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setShowUnread(boolean ShowUnread) {
        // Stores the flag only; it sets no dirty bit and requests no rebind.
        this.mShowUnread = ShowUnread;
    }
    @Override
    public void setGrantedAction(@Nullable Action GrantedAction) {
        this.mGrantedAction = GrantedAction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.grantedAction);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset together under the lock. A setter that runs during the pass
        // therefore sets fresh bits and triggers another pass, and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Action grantedAction = mGrantedAction;
        Message message = mMessage;

        // rebind when grantedAction, message or everything was invalidated
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: calling setMessage after construction leaves 0x8 | 0x4 = 0xc, and 0xc & 0xe
            // is nonzero, so the voice layout is updated.
            VoiceViewBinding.setVoiceMessage(this.voiceLayout, message, grantedAction);
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
