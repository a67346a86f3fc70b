/*
 * Binds the explain-publish screen to an ExplainPublishViewModel. At construction it maps the
 * layout's views into slots. On each rebind it reads model.publishType, a LiveData holding an
 * ObservableInt, to show at most one of two check icons, and it attaches three click listeners
 * that call the model. Changes reach it through setModel, invalidateAll or the two observed
 * fields, and each one ORs a bit into mDirtyFlags. executeBindings takes and clears those bits,
 * then redoes only the work they call for. Clicks pass through AspectJ: each listener hands a
 * closure to AspectHookManager, and the closure's run calls the model method and then records the
 * click.
 */
package com.jallaza.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.BR;
import com.jallaza.im.R;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActivityGroupExplainPublishBindingImpl extends ActivityGroupExplainPublishBinding  {

    /**
     * Stays null because the layout contains no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that have no binding expression to their slot in the bindings array.
        // Here that is slots 6 to 16; slots 0 to 5 are left to views with expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 6);
        sViewsWithIds.put(R.id.tv_publish_type, 7);
        sViewsWithIds.put(R.id.line_publish_type, 8);
        sViewsWithIds.put(R.id.line_only_publish, 9);
        sViewsWithIds.put(R.id.line_publish_top, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.tv_setting_title, 12);
        sViewsWithIds.put(R.id.line_setting_title, 13);
        sViewsWithIds.put(R.id.ll_group_wait, 14);
        sViewsWithIds.put(R.id.switch_wait, 15);
        sViewsWithIds.put(R.id.line_wait_setting, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl publishAndTopListener;
    /**
     * Each listener is created on the first bind with a non-null model and then reused. Later
     * binds only swap in the current model through setValue.
     */
    private OnClickListenerImpl1 onPublishListener;
    private OnClickListenerImpl2 publishListener;

    public ActivityGroupExplainPublishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 17-slot array. The count must cover the
        // highest slot index in use, which is 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityGroupExplainPublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count; it matches ids 0 (the ObservableInt) and 1 (the
        // LiveData) used in onFieldChange and executeBindings. Slot 0 is the root
        // ConstraintLayout, 1 to 5 are the views with expressions, and 6 to 16 come from
        // sViewsWithIds.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.peldetor.common.widget.ios_switch.IosSwitch) bindings[15]
            , (android.view.View) bindings[6]
            , (com.ruffian.library.widget.RTextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            );
        // Slots 0 to 5 are not in sViewsWithIds, so mapBindings located them by tag. Those tags
        // are cleared once the views are held in fields.
        this.ivOnlyPublish.setTag(null);
        this.ivPublishTop.setTag(null);
        this.llOnlyPublish.setTag(null);
        this.llPublishTop.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPublish.setTag(null);
        // setRootTag attaches this binding to the root view. invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit and lies inside both masks that executeBindings
                // tests, 0xf and 0xc. A plain assignment is enough because this bit alone forces
                // every step.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is due. For example, after setModel the 0x4 bit keeps
            // this true until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model belongs to this layout; any other id returns false so the caller learns
        // the variable was not applied.
        if (BR.model == variableId) {
            setModel((com.jallaza.im.ui.group.explain.vm.ExplainPublishViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.jallaza.im.ui.group.explain.vm.ExplainPublishViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 is the model bit, which lies in both masks, so a new model recomputes icon
            // visibility and re-attaches all three listeners.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that its model property changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids are the ones registered in executeBindings. An unknown id returns false, which
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPublishTypeGetValue((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelPublishType((androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableInt>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPublishTypeGetValue(androidx.databinding.ObservableInt ModelPublishTypeGetValue, int fieldId) {
        // Only a BR._all notification marks the value dirty; a change reported with a specific
        // property id returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPublishType(androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableInt> ModelPublishType, int fieldId) {
        // 0x2 is set when the LiveData emits, for example a new ObservableInt instance, so the
        // chain is re-read and re-registered on the next pass.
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
        synchronized(this) {
            // Bits are read and cleared under the lock. A change that arrives while views update
            // then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelPublishTypeGetValueViewVISIBLEViewGONE = 0;
        int modelPublishType = 0;
        androidx.databinding.ObservableInt modelPublishTypeGetValue = null;
        int modelPublishTypeGetValueJavaLangObjectNullViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener viewInvoke0MethodsPublishAndTop = null;
        com.jallaza.im.ui.group.explain.vm.ExplainPublishViewModel model = mModel;
        androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableInt> modelPublishType1 = null;
        android.view.View.OnClickListener viewInvoke1MethodsPublish = null;
        boolean modelPublishTypeGetValueJavaLangObjectNull = false;
        android.view.View.OnClickListener viewInvoke2MethodsOnPublish = null;
        boolean modelPublishTypeGetValueJavaLangObjectNullViewVISIBLEViewGONE1 = false;

        // 0xf covers bits 0 to 3, so a change in the ObservableInt, the LiveData, the model or an
        // invalidate-all recomputes the icon visibility.
        if ((dirtyFlags & 0xfL) != 0) {


            if (model != null) {
                // read model.publishType
                modelPublishType1 = model.getPublishType();
            }
            // Points observation slot 1 at the current LiveData, or drops it when null. Replacing
            // the model therefore stops observing the old model's LiveData.
            updateLiveDataRegistration(1, modelPublishType1);


            if (modelPublishType1 != null) {
                // read model.publishType.getValue()
                modelPublishTypeGetValue = modelPublishType1.getValue();
            }
            // Slot 0 must be registered after the LiveData is read, because the ObservableInt it
            // watches is that LiveData's current value.
            updateRegistration(0, modelPublishTypeGetValue);


            // When the model, LiveData or value is null, modelPublishType stays 0. The
            // ivOnlyPublish icon is then shown and ivPublishTop hidden.
            if (modelPublishTypeGetValue != null) {
                // read model.publishType.getValue().get()
                modelPublishType = modelPublishTypeGetValue.get();
            }


            // read (model.publishType.getValue().get() == 1)
            modelPublishTypeGetValueJavaLangObjectNull = (modelPublishType == 1);
            // read (model.publishType.getValue().get() == 0)
            modelPublishTypeGetValueJavaLangObjectNullViewVISIBLEViewGONE1 = (modelPublishType == 0);
            if((dirtyFlags & 0xfL) != 0) {
                if(modelPublishTypeGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(modelPublishTypeGetValueJavaLangObjectNullViewVISIBLEViewGONE1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Traced: a value of 1 shows ivPublishTop and hides ivOnlyPublish, and 0 does the
                // reverse. Any other value, such as 2, hides both icons.
                if (modelPublishTypeGetValueJavaLangObjectNull) {
                    modelPublishTypeGetValueViewVISIBLEViewGONE = android.view.View.VISIBLE;
                } else {
                    modelPublishTypeGetValueViewVISIBLEViewGONE = android.view.View.GONE;
                }
                if (modelPublishTypeGetValueJavaLangObjectNullViewVISIBLEViewGONE1) {
                    modelPublishTypeGetValueJavaLangObjectNullViewVISIBLEViewGONE = android.view.View.VISIBLE;
                } else {
                    modelPublishTypeGetValueJavaLangObjectNullViewVISIBLEViewGONE = android.view.View.GONE;
                }
        }
        // 0xc is model or invalidate-all only. A publishType change by itself leaves the listeners
        // as they are.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null model the three listener locals stay null, so the calls below remove
                // click handling from all three views.
                if (model != null) {
                    // read model::publishAndTop
                    viewInvoke0MethodsPublishAndTop = ((publishAndTopListener == null) ? (publishAndTopListener = new OnClickListenerImpl()) : publishAndTopListener).setValue(model);
                    // read model::onPublish
                    viewInvoke2MethodsOnPublish = ((onPublishListener == null) ? (onPublishListener = new OnClickListenerImpl1()) : onPublishListener).setValue(model);
                    // read model::publish
                    viewInvoke1MethodsPublish = ((publishListener == null) ? (publishListener = new OnClickListenerImpl2()) : publishListener).setValue(model);
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.ivOnlyPublish.setVisibility(modelPublishTypeGetValueJavaLangObjectNullViewVISIBLEViewGONE);
            this.ivPublishTop.setVisibility(modelPublishTypeGetValueViewVISIBLEViewGONE);
        }
        // llOnlyPublish calls onPublish, llPublishTop calls publishAndTop, and tvPublish calls
        // publish, each on the bound model.
        if ((dirtyFlags & 0xcL) != 0) {

            this.llOnlyPublish.setOnClickListener(viewInvoke2MethodsOnPublish);
            this.llPublishTop.setOnClickListener(viewInvoke0MethodsPublishAndTop);
            this.tvPublish.setOnClickListener(viewInvoke1MethodsPublish);
        }
    }
    // Listener Stub Implementations
    // Each onClick is woven by AspectJ: the hook manager receives a closure that runs the listener's click body.
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Describes onClick's signature; the static block builds it once, and makeJP combines it
         * with this listener and the clicked view on each click.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        private com.jallaza.im.ui.group.explain.vm.ExplainPublishViewModel value;

        static {
            initJoinPoints();
        }

        /**
         * Returns null for a null model, so the result can go straight to setOnClickListener and
         * clear the listener.
         */
        public OnClickListenerImpl setValue(com.jallaza.im.ui.group.explain.vm.ExplainPublishViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            try {
                    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, arg0);
                    AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
                    // The order (listener, view, join point) must match the indices 0, 1 and 2
                    // that ClickClosure.run reads.
                    Object[] closureState = {this, arg0, joinPoint};
                    // The model call happens only inside the closure's run. Whether the click
                    // reaches the model therefore depends on the hook manager invoking the
                    // closure.
                    aspectHookManager.onClickLitener(new ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl$ClickClosure(closureState).linkClosureAndJoinPoint(69648));
                } catch(Throwable throwable) {
                    // Throwables from the hook manager or closure propagate unchanged, including
                    // checked ones that onClick could not declare.
                    throw rethrow(throwable);
                }
        }

        /**
         * value is non-null for clicks through this binding, because executeBindings only calls
         * setValue with a non-null model. Tracking runs after publishAndTop, so an exception there
         * skips it.
         */
        static final void onPublishAndTopClick(OnClickListenerImpl listener, View view, JoinPoint joinPoint) {
            listener.value.publishAndTop(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private static void initJoinPoints() {
                    // Builds the static join point once per class; the file name and class are
                    // recorded in it for AspectJ's reflection data.
                    Factory factory = new Factory("ActivityGroupExplainPublishBindingImpl.java", OnClickListenerImpl.class);
                    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jallaza.im.databinding.ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl", "android.view.View","arg0", "", "void"), 0);
                }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
            }
    /**
     * Same pattern as OnClickListenerImpl, but it calls onPublish and is attached to
     * llOnlyPublish.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private static JoinPoint.StaticPart clickJoinPoint = null;
        private com.jallaza.im.ui.group.explain.vm.ExplainPublishViewModel value;

        static {
            initJoinPoints();
        }

        public OnClickListenerImpl1 setValue(com.jallaza.im.ui.group.explain.vm.ExplainPublishViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            try {
                    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, arg0);
                    AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
                    Object[] closureState = {this, arg0, joinPoint};
                    aspectHookManager.onClickLitener(new ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl1$ClickClosure(closureState).linkClosureAndJoinPoint(69648));
                } catch(Throwable throwable) {
                    throw rethrow(throwable);
                }
        }

        /**
         * The model call comes first, then the click is recorded. If onPublish throws, no click is
         * recorded.
         */
        static final void onOnlyPublishClick(OnClickListenerImpl1 listener, View view, JoinPoint joinPoint) {
            listener.value.onPublish(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private static void initJoinPoints() {
                    Factory factory = new Factory("ActivityGroupExplainPublishBindingImpl.java", OnClickListenerImpl1.class);
                    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jallaza.im.databinding.ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl1", "android.view.View","arg0", "", "void"), 0);
                }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
            }
    /**
     * Same pattern again, calling publish; executeBindings attaches it to tvPublish.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private static JoinPoint.StaticPart clickJoinPoint = null;
        private com.jallaza.im.ui.group.explain.vm.ExplainPublishViewModel value;

        static {
            initJoinPoints();
        }

        public OnClickListenerImpl2 setValue(com.jallaza.im.ui.group.explain.vm.ExplainPublishViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            try {
                    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, arg0);
                    AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
                    Object[] closureState = {this, arg0, joinPoint};
                    aspectHookManager.onClickLitener(new ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl2$ClickClosure(closureState).linkClosureAndJoinPoint(69648));
                } catch(Throwable throwable) {
                    throw rethrow(throwable);
                }
        }

        /**
         * publish runs before the click is recorded, so a failure in publish means the click is
         * not tracked.
         */
        static final void onPublishClick(OnClickListenerImpl2 listener, View view, JoinPoint joinPoint) {
            listener.value.publish(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private static void initJoinPoints() {
                    Factory factory = new Factory("ActivityGroupExplainPublishBindingImpl.java", OnClickListenerImpl2.class);
                    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jallaza.im.databinding.ActivityGroupExplainPublishBindingImpl$OnClickListenerImpl2", "android.view.View","arg0", "", "void"), 0);
                }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
            }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.publishType.getValue()
        flag 1 (0x2L): model.publishType
        flag 2 (0x4L): model
        flag 3 (0x8L): null
        flag 4 (0x10L): model.publishType.getValue().get() == 0 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): model.publishType.getValue().get() == 0 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): model.publishType.getValue().get() == 1 ? View.VISIBLE : View.GONE
        flag 7 (0x80L): model.publishType.getValue().get() == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
