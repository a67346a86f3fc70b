/*
 * Concrete dialog whose layout, size, dim, gravity, animation and cancel settings are all read
 * from a CommonDialogController that the nested Builder fills. The Builder collects settings into
 * a ControllerParam plus listeners; create copies them onto a new dialog, and show first removes
 * any fragment tagged "CommonDialog", then shows the new one under that same tag. Once the view
 * exists, the controller gets it, and then either the build listener is called or item views are
 * wired to this dialog's click handler. Each click goes through an AspectJ join point to the
 * aspect manager, whose closure calls onBottomSheetItemClick to dismiss and report the item's
 * integer tag.
 */
package commondialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jallaza.lib_uicomponent.R;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.briroza.platform.framework.utils.ScreenUtils;

/**
 * 通用对话框
 */
public class CommonDialog extends BaseDialog implements IDialog,View.OnClickListener  {

    private static final String TAG = "CommonDialog";
    @Override
    protected int getLayoutRes() {
        // Every getter goes through getController; if dismiss has cleared the field, a new
        // controller is built that never receives the Builder's params, which create applies only
        // once.
        return getController().getLayoutRes();
    }
    //获取对话框布局View
    @Override
    protected View getDialogView() {
        return getController().getDialogView();
    }
    //获取对话框的宽
    @Override
    protected int getDialogWidth() {
        return getController().getDialogWidth();
    }
    //获取对话框的高
    @Override
    protected int getDialogHeight() {
        return getController().getDialogHeight();
    }
    //获取对话框的昏暗度
    @Override
    protected float getDimAmount() {
        return getController().getDimAmount();
    }
    //获取对话框的Gravity
    @Override
    protected int getGravity() {
        return getController().getGravity();
    }
    //获取是否可以点击区域之外取消
    @Override
    protected boolean isCancelableOutside() {
        return getController().isCancelableOutside();
    }
    //获取是否可以点击返回键自动关闭
    @Override
    boolean isCancelables() {
        return getController().isCancelables();
    }
    //获取Dialog动画Id
    @Override
    protected int getAnimRes() {
        return getController().getAnimRes();
    }
    /**
     * Created in the constructor, filled by ControllerParam.apply in Builder.create, and set to
     * null by dismiss.
     */
    private CommonDialogController mController;
    private IDialog.OnBuildListener mBuildListener;
    private IDialog.OnDismissListener mDismissListener;
    private onBottomSheetListener mBottomSheetListener;
    /**
     * Chooses how onViewCreated scans the content for clickable items: the nested grid scan when
     * true, a flat scan of direct children when false.
     */
    private boolean isBottomDialog;

    public CommonDialog(){
        mController = new CommonDialogController(this);
    }

    /**
     * Lazily recreating the controller keeps the getters from throwing NullPointerException after
     * dismiss.
     */
    private CommonDialogController getController(){
        if(mController == null){
            mController = new CommonDialogController(this);
        }
        return mController;
    }
    //视图创建后绑定子View与点击事件
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller receives the view before any listener sees it.
        getController().setChildView(view);
        // The build listener takes priority, but only for a nonzero layout id; a dialog built with
        // setDialogView alone falls through to the bottom-sheet branch even when a build listener
        // is set.
        if(mBuildListener != null && getLayoutRes() != 0 && getBaseView() != null){
            mBuildListener.onBuildChildView(this,getBaseView());
        }else if(mBottomSheetListener != null && getBaseView() != null){
            // Assumes the root content view is a ViewGroup; any other view type throws
            // ClassCastException here.
            ViewGroup group = (ViewGroup) getBaseView();
            // Grid case, as produced by createGridBottomLayout: tagged children inside any
            // LinearLayout child become clickable, and so does any tagged direct child such as the
            // cancel button.
            if(isBottomDialog){
                for(int k = 0;k < group.getChildCount(); k++){
                    //找出底部弹出列表父布局
                    if (group.getChildAt(k) instanceof LinearLayout){
                        ViewGroup container = (ViewGroup) group.getChildAt(k);
                        for (int z = 0;z < container.getChildCount(); z++){
                            // Only tagged items get the listener, so the untagged filler from
                            // getNullGridItemView stays inert.
                            if(container.getChildAt(z).getTag() != null){
                                //设置Item点击事件
                                container.getChildAt(z).setOnClickListener(this);
                            }
                        }
                    }
                    //找出取消按钮
                    if(group.getChildAt(k).getTag() != null){
                        // For the cancel view the tag is menuList.size() + 1, so with three menu
                        // items a cancel tap reports index 4.
                        group.getChildAt(k).setOnClickListener(this);
                    }
                }
            }else{
                // Every direct child gets the listener, so each needs an Integer tag for
                // onBottomSheetItemClick.
                for(int i = 0;i < group.getChildCount(); i++){
                    //设置Item点击事件
                    group.getChildAt(i).setOnClickListener(this);
                }
            }

        }
    }


    //快捷打开方式
    public static class Builder{
        /**
         * Collects every setting; nothing reaches a dialog until create applies it.
         */
        private CommonDialogController.ControllerParam mParam;
        private IDialog.OnBuildListener mBuildListener;
        private IDialog.OnDismissListener mDismissListener;
        private onBottomSheetListener mBottomSheetListener;
        private boolean isBottomDialog;

        /**
         * Any non-Activity context is rejected up front; the param built from it supplies the
         * fragmentManager that show and removePreDialog use.
         */
        public Builder(Context context){
            if(!(context instanceof Activity)){
                throw  new IllegalArgumentException("Context must be Activity");
            }
            mParam = new CommonDialogController.ControllerParam(context);
        }
        //获取是否为BottomDialog类型
        public Boolean getBottomDialog() {
            return isBottomDialog;
        }

        //设置是否为BottomDialog类型
        public void setBottomDialog(Boolean bottomDialog) {
            // The parameter is a boxed Boolean, so passing null throws NullPointerException on
            // unboxing.
            isBottomDialog = bottomDialog;
        }
        //设置子布局监听
        public Builder setBuildListener(OnBuildListener listener){
            mBuildListener = listener;
            return this;
        }
        //设置底部弹出列表监听
        public Builder setBottomSheetListener(onBottomSheetListener listener){
            mBottomSheetListener = listener;
            return this;
        }
        //设置销毁监听
        public Builder setDismissListener(OnDismissListener listener){
            mDismissListener = listener;
            return this;
        }
        //设置布局
        public Builder setLayoutRes(int layoutRes){
            mParam.layoutRes = layoutRes;
            return this;
        }
        //设置View
        public Builder setDialogView(View view){
            mParam.dialogView = view;
            return this;
        }
        //设置对话框的宽
        public Builder setDialogWidth(int width){
            mParam.dialogWidth = width;
            return this;
        }
        //设置对话框的高
        public Builder setDialogHeight(int height){
            mParam.dialogHeight = height;
            return this;
        }
        //设置对话框昏暗度
        public Builder setDimAmount(float dimAmount){
            mParam.dimAmount = dimAmount;
            return this;
        }
        //设置对话框Gravity
        public Builder setGravity(int gravity){
            mParam.gravity = gravity;
            return this;
        }
        //设置是否可以点击区域之外取消
        public Builder setCancelableOutside(boolean is){
            mParam.isCancelableOutside = is;
            return this;
        }
        //设置是否可以点击返回键自动关闭
        public Builder setCancelables(boolean is){
            mParam.mCancleable = is;
            return this;
        }
        //设置Dialog动画Id
        public Builder setAnimRes(int animRes){
            mParam.animRes = animRes;
            return this;
        }
        public Builder setTitle(String title){
            mParam.titleStr = title;
            return this;
        }
        public Builder setContent(String content){
            mParam.contentStr = content;
            return this;
        }
        public Builder setPositive(String positive){
            mParam.positiveStr = positive;
            return this;
        }
        public Builder setNegative(String negative){
            mParam.negativeStr = negative;
            return this;
        }
        //点击对话框确定按钮的监听
        public Builder setPositiveButton(String positive,IDialog.OnClickListener listeners){
            // Unlike setPositive, which sets only the text, this also stores the listener and sets
            // showBtnRight; setNegativeButton does the same with showBtnLeft.
            mParam.mPositiveButtonListener = listeners;
            mParam.positiveStr = positive;
            mParam.showBtnRight = true;
            return this;
        }
        //点击对话框取消按钮的监听
        public Builder setNegativeButton(String negative,IDialog.OnClickListener listeners){
            mParam.mNegativeButtonListener = listeners;
            mParam.negativeStr = negative;
            mParam.showBtnLeft = true;
            return this;
        }

        /**
         * Each call builds a new dialog; listeners and the bottom flag are copied as they are now,
         * so Builder changes after show do not reach it.
         */
        private CommonDialog create(){
            CommonDialog dialog = new CommonDialog();
            mParam.apply(dialog.getController());

            dialog.mBuildListener = mBuildListener;
            dialog.mDismissListener = mDismissListener;
            dialog.mBottomSheetListener = mBottomSheetListener;
            dialog.isBottomDialog = isBottomDialog;
            return dialog;
        }
        public CommonDialog show(){
            CommonDialog dialog = create();
            // Any exception from removing the old dialog or showing the new one is printed and
            // swallowed; the dialog is still returned, possibly without being shown.
            try {
                removePreDialog();
                dialog.show(mParam.fragmentManager,"CommonDialog");

            }catch (Exception e){
                e.printStackTrace();
            }
            return dialog;
        }
        //添加列表项
        public Builder addSheet(int textId, int leftImageRes){
            CommonDialogController.SheetMenu menu = new CommonDialogController.SheetMenu(textId,leftImageRes);
            mParam.menuList.add(menu);
            return this;
        }
        public Builder addSheet(int textId){
            // -1 marks "no icon"; item builders only set an icon when leftImageRes > 0.
            CommonDialogController.SheetMenu menu = new CommonDialogController.SheetMenu(textId,-1);
            mParam.menuList.add(menu);
            return this;
        }
        //创建底部弹出菜单字View
        public Builder createGridBottomLayout(){
            // Reads the title and menuList as they are at this moment, so setTitle and addSheet
            // must be called first; sheets added afterwards never appear.
            View bottomView = LayoutInflater.from(mParam.context).inflate(R.layout.grid_bottom_leyout,null);
            //初始化头部标题
            TextView headline = bottomView.findViewById(R.id.bottom_title);
            if(mParam.titleStr != null){
                headline.setText(mParam.titleStr);
            }
            ViewGroup container = bottomView.findViewById(R.id.grid_container);//拿到菜单项的容器
            for (int i = 0; i < mParam.menuList.size(); i++) {
                CommonDialogController.SheetMenu menu = mParam.menuList.get(i);
                // position equals the list index, which becomes the view tag and so the index
                // given to onBottomSheetClick, e.g. 0, 1, 2 for three sheets.
                menu.position = i;
                container.addView(getGridItemView(menu,menu.position));
            }
            //凑数据，把一行弄满
            container.addView(getNullGridItemView());
            TextView cancel_item = bottomView.findViewById(R.id.bottom_cancel);
            // Tag size + 1 keeps the cancel index clear of the item indexes 0..size-1; with five
            // items it is 6.
            cancel_item.setTag(mParam.menuList.size() + 1);
            // These calls overwrite any earlier size, animation and gravity settings; setters
            // called after this override them in turn.
            setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//宽高设置
            setDialogWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimRes(R.style.bottom_rising);//Dialog动画
            setGravity(Gravity.BOTTOM);//对话框居底位置
            return setDialogView(bottomView);
        }
        private View getGridItemView(CommonDialogController.SheetMenu item,int i){
            View itemView = LayoutInflater.from(mParam.context).inflate(R.layout.grid_bottom_item,null);
            // Weight 1 with MATCH_PARENT makes all items in the row share its width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
            itemView.setLayoutParams(params);
            ImageView icon = itemView.findViewById(R.id.grid_icon);
            TextView item_text = itemView.findViewById(R.id.grid_tv);
            if(item.leftImageRes > 0){
                icon.setImageResource(item.leftImageRes);
            }
            item_text.setText(item.textId);
            itemView.setTag(i);
            // Every grid item, and the filler, sets the bottom flag, so any createGridBottomLayout
            // call makes onViewCreated use the nested grid scan.
            isBottomDialog = true;
            return itemView;
        }
        private View getNullGridItemView(){
            View itemView = LayoutInflater.from(mParam.context).inflate(R.layout.grid_bottom_item,null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
            itemView.setLayoutParams(params);
            isBottomDialog = true;
            return itemView;
        }
        //列表项
        private View getSheetView(CommonDialogController.SheetMenu item,int i){
            // Builds a single-line list row ending in an ellipsis, padded 30dp horizontally and
            // 12dp vertically, with an optional left icon 8dp from the text, tagged with index i
            // for the click handler.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(mParam.context);
            textView.setLayoutParams(params);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(ScreenUtils.dp2px(mParam.context,30),ScreenUtils.dp2px(mParam.context,12),ScreenUtils.dp2px(mParam.context,30),ScreenUtils.dp2px(mParam.context,12));
            textView.setText(mParam.context.getString(item.textId));
            if(item.leftImageRes > 0){
                Drawable drawable = mParam.context.getResources().getDrawable(item.leftImageRes);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                textView.setCompoundDrawablePadding(ScreenUtils.dp2px(mParam.context,8));
            }
            textView.setTextColor(mParam.context.getResources().getColor(R.color.color_27DFB0));
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            textView.setTag(i);
            return textView;
        }
        //移除已经显示出来又没有关闭的Dialog
        private void removePreDialog(){
            // Allowing state loss keeps this commit from throwing after the activity has saved its
            // state; the removal is queued ahead of the add made by show, so the new dialog does
            // not share the tag with a stale one.
            FragmentTransaction ft = mParam.fragmentManager.beginTransaction();
            Fragment fragmentByTag = mParam.fragmentManager.findFragmentByTag("CommonDialog");
            if(fragmentByTag != null){
                ft.remove(fragmentByTag);
            }
            ft.commitAllowingStateLoss();
        }
    }
    //设置销毁
    @Override
    public void dismiss() {
        try{
            // The isAdded check skips dismissing a fragment that is not attached; any other
            // exception from dismissing is printed and swallowed.
            if(isAdded()){
                super.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(mController != null){
            // Getters called after this rebuild a default controller through getController.
            mController = null;
        }
    }

    //生命周期销毁
    @Override
    public void onDestroy() {
        // The dismiss listener fires on destruction, not in dismiss, so it also runs when the
        // fragment is destroyed by other means.
        if(mDismissListener != null){
            mDismissListener.onDismiss(this);
        }
        super.onDestroy();
    }

    //设置点击事件
    @Override
    public void onClick(final View view) {
        try {
            // Builds the join point for this onClick execution, with this dialog as target and the
            // view as argument, and hands the aspect manager a closure whose run calls
            // onBottomSheetItemClick; whether and when that runs is up to the manager.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
            aspectHookManager.onClickLitener(new OnClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect manager throws, checked or not, propagates unwrapped.
            throw rethrow(throwable);
        }
    }


    /**
     * Dismisses first, then reports; the view's tag must be an Integer, since a null tag throws
     * NullPointerException and any other type throws ClassCastException, and the listener is
     * non-null here because views are wired only when it was set.
     */
    static final void onBottomSheetItemClick(CommonDialog dialog, View view, JoinPoint joinPoint) {
        dialog.dismiss();
        int index = (int) view.getTag();
        dialog.mBottomSheetListener.onBottomSheetClick(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    //不经包装地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    //onClick的静态连接点
    private static  JoinPoint.StaticPart clickJoinPoint;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonDialog.java",CommonDialog.class);
        // Describes execution of the public void onClick(View) method of this class, which the
        // join point built in onClick refers to.
        clickJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","commondialog.CommonDialog","android.view.View","view","","void"),0);
    }
}
