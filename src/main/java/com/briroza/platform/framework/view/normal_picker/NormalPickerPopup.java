/*
 * A bottom popup showing up to three linked option wheels. Before the popup is created, the caller
 * sets the item lists, the title, the cancel text and action, and a PickerListener; onCreate then
 * builds WheelOptions from them. Wheel changes reach the listener only after index checks. The
 * cancel and confirm clicks are wrapped in closures and handed to AspectHookManager, and the
 * closures' run calls onCancelClick or onConfirmClick. The lower lists are indexed by the earlier
 * selections, so options2Items.get(i) holds the choices under options1Items.get(i).
 */
package com.briroza.platform.framework.view.normal_picker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.briroza.platform.common.R;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.view.normal_picker.wheelview.PickerListener;
import com.briroza.platform.framework.view.normal_picker.wheelview.WheelOptions;
import com.briroza.platform.framework.view.normal_picker.wheelview.view.WheelView;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NormalPickerPopup<T> extends BottomPopupView {

    /**
     * The styling fields are read only in onCreate, so changes made after the popup is created do
     * not reach the wheels.
     */
    public int dividerColor = 0xffd5d5d5;
    public float lineSpace = 2.0f;
    public int textColorOut = 0xffa8a8a8;
    public int textColorCenter = 0xff2a2a2a;

    /**
     * 确定、取消按钮点击的切点
     */
    private static JoinPoint.StaticPart confirmJoinPoint;
    private static JoinPoint.StaticPart cancelJoinPoint;

    static {
        // Sets both static parts once at class load, before any button can be clicked.
        initJoinPoints();
    }


    private Action cancelAction;

    private String title;
    private String cancelText;

    private List<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private WheelOptions wheelOptions;


    private PickerListener pickerListener;


    private static void initJoinPoints() {
        Factory factory = new Factory("NormalPickerPopup.java", NormalPickerPopup.class);
        // Both join points describe a void handler that takes one View; each click builds its
        // JoinPoint from the matching static part.
        confirmJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$1",
                        "com.briroza.platform.framework.view.normal_picker.NormalPickerPopup", "android.view.View", "v", "",
                        "void"), 0);
        cancelJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$0",
                        "com.briroza.platform.framework.view.normal_picker.NormalPickerPopup", "android.view.View", "v", "",
                        "void"), 0);
    }

    public NormalPickerPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must provide btnCancel, btnConfirm, tv_title and citypicker, because onCreate
        // uses them without null checks.
        return R.layout._xpopup_ext_city_picker;
    }


    /***
     *--------------set start--------------
     */
    public void setTitle(String title){
        this.title=title;
    }
    public void setOptions1Items(List<T> options1Items) {
        // Required before the popup is shown: the change listener and the confirm handler both
        // index this list without a null check.
        this.options1Items=options1Items;
    }
    public void setOptions2Items(ArrayList<ArrayList<T>> options2Items) {
        // May be null, and then no second- or third-level values are reported.
        this.options2Items=options2Items;
    }
    public void setOptions3Items(ArrayList<ArrayList<ArrayList<T>>> options3Items) {
        this.options3Items=options3Items;
    }

    public List<T> getOptions1Items() {
        return options1Items;
    }

    public ArrayList<ArrayList<T>> getOptions2Items() {
        return options2Items;
    }

    public ArrayList<ArrayList<ArrayList<T>>> getOptions3Items() {
        return options3Items;
    }

    /**
     * A null cancelText keeps the layout's label, and a null action is skipped on cancel.
     */
    public void setCancelAction(String cancelText, Action cancelAction){
        this.cancelText=cancelText;
        this.cancelAction=cancelAction;
    }

    /***
     *--------------set end----------------
     */


    /***
     *--------------listener start--------------
     */
    public NormalPickerPopup setPickerListener(PickerListener listener) {
        // Returns this popup for chaining. Wheel changes are reported only if the listener is set
        // before onCreate, while confirm reads it at click time.
        this.pickerListener=listener;
        return NormalPickerPopup.this;
    }

    /***
     *--------------listener end----------------
     */


    @Override
    protected void onCreate() {
        super.onCreate();
        TextView btnCancel = (TextView) findViewById(R.id.btnCancel);
        if(cancelText!=null){
            btnCancel.setText(cancelText);
        }
        // 点击交由切面处理，切面再执行onCancelClick
        btnCancel.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(cancelJoinPoint, this, this, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new NormalPickerPopupCancelClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Passes any throwable out of the lambda unchanged, checked or not.
                throw rethrow(throwable);
            }
        });
        TextView btnConfirm = (TextView) findViewById(R.id.btnConfirm);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // A null title shows empty text.
        tv_title.setText(title);
        // 点击交由切面处理，切面再执行onConfirmClick
        btnConfirm.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(confirmJoinPoint, this, this, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new NormalPickerPopupConfirmClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        wheelOptions=new WheelOptions(findViewById(R.id.citypicker),false);

        //设置选择的三级单位
        if(pickerListener!=null){
            // Each index is checked against its list before any get, so an out-of-range selection
            // drops the event instead of throwing; with options1 = 2, option2 = 1 and only one
            // entry in options2Items.get(2), the check 1 >= 1 returns early.
            wheelOptions.setOptionsSelectChangeListener((options1, option2, options3) -> {
                if( options1>=options1Items.size())
                    return;
                if(options2Items!=null) {
                    if (options1 >= options2Items.size() || option2 >= options2Items.get(options1).size())
                        return;
                }
                // This third-level check runs whenever options3Items is set, even when
                // options2Items is null.
                if(options3Items!=null) {
                    if (options1 >= options3Items.size() || option2 >= options3Items.get(options1).size() || options3 >= options3Items.get(options1).get(option2).size() )
                        return;
                }

                Object options1Obj=options1Items.get(options1);
                Object options2Obj=null;
                Object options3Obj=null;
                if(options2Items!=null){
                    options2Obj=options2Items.get(options1).get(option2);
                    if(options3Items!=null) {
                        options3Obj=options3Items.get(options1).get(option2).get(options3);
                    }
                }

                // Levels that have no list are passed as null.
                pickerListener.onChange(options1Obj,options2Obj,options3Obj);
            });
        }

        wheelOptions.setTextContentSize(18);
        wheelOptions.setItemsVisible(5);
        wheelOptions.setAlphaGradient(true);
        wheelOptions.setCyclic(false);
        wheelOptions.setDividerColor(dividerColor);
        wheelOptions.setDividerType(WheelView.DividerType.FILL);
        wheelOptions.setLineSpacingMultiplier(lineSpace);
        wheelOptions.setTextColorOut(textColorOut);
        wheelOptions.setTextColorCenter(textColorCenter);
        wheelOptions.isCenterLabel(false);


        if(wheelOptions!=null) {
            // Loads all three lists and then selects the first item on each wheel; setCuttentItems
            // can change the selection afterwards.
            wheelOptions.setPicker(options1Items, options2Items, options3Items);
            /** 设置默认选中的三级项目 */
            wheelOptions.setCurrentItems(0, 0, 0);
        }
    }

    static final void onCancelClick(final NormalPickerPopup<?> popup, final View v, JoinPoint point) {
        //监听取消
        if(popup.cancelAction!=null){
            // The cancel action runs before the popup is dismissed.
            popup.cancelAction.run();
        }
        popup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void onConfirmClick(final NormalPickerPopup<?> popup, final View v, JoinPoint point) {
        if(popup.pickerListener!=null){
            // No bounds checks here, so every sublist reached by the current indexes must hold at
            // least one item.
            int[] ints = popup.wheelOptions.getCurrentItems();
            Object options1Obj=popup.options1Items.get(ints[0]);
            Object options2Obj=null;
            Object options3Obj=null;
            if(popup.options2Items!=null){
                options2Obj=popup.options2Items.get(ints[0]).get(ints[1]);
                if(popup.options3Items!=null){
                    options3Obj=popup.options3Items.get(ints[0]).get(ints[1]).get(ints[2]);
                }
            }
            // The listener gets the selection before the popup is dismissed, the reverse of
            // PeldetorCustomDialog's order.
            popup.pickerListener.onConfirm(options1Obj,options2Obj,options3Obj,v);
        }
        // Dismissed even when no listener is set.
        popup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

 /***
     *--------------------------------控件勾子--------------------------------
     */

    /***
     * 设置当前默认显示
     * @param options1Position
     * @param options2Position
     * @param options3Position
     */
    public void setCuttentItems(int options1Position, int options2Position, int options3Position){
        // Works only after onCreate, because wheelOptions is built there.
        wheelOptions.setCurrentItems(options1Position,options2Position,options3Position);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // Same rethrow as in PeldetorCustomDialog: the throwable leaves unchanged, checked or not.
        throw (E) thrown;
    }
}
