/*
 * Shows extra business-card actions for one user read from the intent: saving that user to the
 * phone address book and placing a home-screen shortcut to them. Each click listener builds a join
 * point from a static part, packs its state into a matching closure and hands the closure to
 * AspectHookManager; the real work sits in the static *Body methods that the closures call. The
 * user must be read in onCreate before initTopBar and initView run, because both depend on it. The
 * shortcut path loads the avatar through an Rx Single whose disposable is replaced on each request
 * and disposed in onDestroy.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.lxj.xpopup.XPopup;
import com.briroza.platform.common.R;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.dialog.DesktopSaveDialog;
import com.briroza.platform.common.module.relationship.entity.ContactBean;
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.PhoneContactsUtils;
import com.briroza.platform.common.utils.ShortcutPermissionChecker;
import com.briroza.platform.common.utils.ShortcutUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 名片扩展页
 */
public class NameCardMoreActivity extends BaseActivity {
    /**
     * Static join point parts, one per click handler, built once in the static block and shared by
     * all instances; each is combined with the current this and arguments in Factory.makeJP when a
     * click happens.
     */
    private static JoinPoint.StaticPart bottomItemClickPart;
    private static JoinPoint.StaticPart desktopClickPart;
    private static JoinPoint.StaticPart settingsConfirmClickPart;
    private static JoinPoint.StaticPart cancelClickPart;
    private static JoinPoint.StaticPart addressBookClickPart;
    private static JoinPoint.StaticPart backClickPart;
    private TopBar mTopBar;
    DesktopSaveDialog desktopSaveDialog;
    /**
     * Intent extra key under which callers must put a Parcelable UserDetailIBean; onCreate reads
     * the user from it.
     */
    public static String USER_INFO = "USER_INFO";
    /**
     * Read in onCreate; if the extra is missing it is null and initTopBar throws a
     * NullPointerException on getDisplayName.
     */
    UserDetailIBean userInfo;
    /**
     * Null until the first shortcut request; holds the pending avatar load so a new request or
     * onDestroy can dispose it.
     */
    private Disposable glideDisposable;

    static {
        // Runs when the class is initialized, so every static part is set before any listener can
        // build a join point from it.
        initJoinPoints();
    }

    // Static join point descriptions for the click handlers routed through AspectHookManager
    private static void initJoinPoints() {
        // Each makeSJP call records the kind, a method signature (modifiers string, method name,
        // declaring type, colon-separated parameter types and names, exceptions, return type) and
        // a line number; the parameter lists must match the arguments later passed to
        // Factory.makeJP.
        Factory factory = new Factory("NameCardMoreActivity.java", NameCardMoreActivity.class);
        bottomItemClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showBottomList$5",
                "com.briroza.platform.common.module.relationship.activity.NameCardMoreActivity",
                "com.briroza.platform.framework.view.dialog.PeldetorBottomDialog:int:java.lang.String:android.view.View",
                "dialog:position:text:view", "", "void"), 119);
        desktopClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$4",
                "com.briroza.platform.common.module.relationship.activity.NameCardMoreActivity", "android.view.View", "v",
                "", "void"), 0);
        settingsConfirmClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$3",
                "com.briroza.platform.common.module.relationship.activity.NameCardMoreActivity",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 95);
        cancelClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$null$2",
                "com.briroza.platform.common.module.relationship.activity.NameCardMoreActivity",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 92);
        addressBookClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1",
                "com.briroza.platform.common.module.relationship.activity.NameCardMoreActivity", "android.view.View", "v",
                "", "void"), 0);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0",
                "com.briroza.platform.common.module.relationship.activity.NameCardMoreActivity", "android.view.View", "v",
                "", "void"), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls look up rows in it.
        setContentView(R.layout.activity_name_card_more);
        // The user is read before initTopBar and initView, which both use it.
        userInfo = getIntent().getParcelableExtra(USER_INFO);
        initTopBar();
        initView();
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this);
        String userName = userInfo.getDisplayName();
        String titleName ;
        // Locale.ENGLISH prints as "en", so a locale such as en_US puts the settings label before
        // the name and any other locale, such as zh_CN, puts the name first; no space is inserted
        // in either order.
        if (Global.getsLocale().toString().startsWith(Locale.ENGLISH.toString())){//英文
            titleName = getString(R.string.bussiness_card_settings) + userName;
        }else {
            titleName=userName+ getString(R.string.bussiness_card_settings);
        }
        mTopBar
                .leftImg(R.drawable.top_back_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The join point gets this activity as both this and target and the
                            // clicked view as its argument; the state array order must match the
                            // indices BackClickClosure reads, and any throwable is rethrown
                            // unchanged.
                            JoinPoint point = Factory.makeJP(backClickPart, NameCardMoreActivity.this, NameCardMoreActivity.this, v);
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            Object[] state = {NameCardMoreActivity.this, v, point};
                            manager.onLambdaClickLitener(new NameCardMoreActivity$BackClickClosure(state).linkClosureAndJoinPoint(69648));
                        } catch (Throwable throwable) {
                            // rethrow throws before returning, so this throw statement is never
                            // reached and only ends the catch block.
                            throw rethrow(throwable);
                        }
                    }
                })
                .title(titleName);
    }

    /**
     * Back button body, run by BackClickClosure. It finishes the page first, then tracks the click.
     */
    static final void backClickBody(NameCardMoreActivity activity, View view, JoinPoint point) {
        // finish only schedules the close, so the click is still tracked after it.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initView(){
        // Both row listeners follow the same pattern as the back button, each with its own static
        // part and closure type.
        findViewById(R.id.rl_mobile_phone_address_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JoinPoint point = Factory.makeJP(addressBookClickPart, NameCardMoreActivity.this, NameCardMoreActivity.this, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] state = {NameCardMoreActivity.this, v, point};
                    manager.onLambdaClickLitener(new NameCardMoreActivity$AddressBookClickClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        });
        findViewById(R.id.rl_desktop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JoinPoint point = Factory.makeJP(desktopClickPart, NameCardMoreActivity.this, NameCardMoreActivity.this, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] state = {NameCardMoreActivity.this, v, point};
                    manager.onLambdaClickLitener(new NameCardMoreActivity$DesktopClickClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        });
        // Created once per activity and reused each time a shortcut is added successfully.
        desktopSaveDialog = new DesktopSaveDialog(this);
    }

    static final void addressBookClickBody(NameCardMoreActivity activity, View view, JoinPoint point) {
        // showBottomList runs only from the permission callback; the click is tracked right after
        // the request, before any result arrives.
        DynamicPermissionHelper.getInstance().requestPermissions(activity, DynamicPermissionHelper.REQUEST_CONTACTS, () -> activity.showBottomList(), null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void desktopClickBody(NameCardMoreActivity activity, View view, JoinPoint point) {
        // Three outcomes: no shortcut permission shows the settings prompt; permission with a
        // stranger, an accepted stranger or getCanCommunication() == 1 adds the shortcut; any
        // other user gets a toast. The click is tracked in every case.
        if(ShortcutPermissionChecker.check(activity)) {
            if(UserDetailActivity.isStranger(activity.userInfo) || UserDetailActivity.isStrangerAccept(activity.userInfo) || activity.userInfo.getCanCommunication() == 1) {
                activity.addShortcut();
            } else {
                ToastUtils.showToast("没有vip权限");
            }
        } else {
            // Cancel goes through a static closure that only dismisses the dialog, while confirm
            // goes through onSettingsConfirmClick, which needs the activity to start the settings
            // screen.
            new PeldetorAlertDialog.Builder(activity).setTitle("闪布想访问您的桌面快捷方式")
                    .setContent("闪布需要您提供以下权限以保证使用系统体验最佳")
                    .setCancel("不允许")
                    .setOnCancelListener((dialog, cancelView) -> {
                        try {
                            // The cancel handler has no activity, so the join point is built with
                            // null this and target.
                            JoinPoint cancelPoint = Factory.makeJP(cancelClickPart, null, null, dialog, cancelView);
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            Object[] state = {dialog, cancelView, cancelPoint};
                            manager.onLambdaClickLitener(new NameCardMoreActivity$CancelClickClosure(state).linkClosureAndJoinPoint(65536));
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    })
                    .setConfirm("好")
                    .setConfirmListener((dialog, confirmView) -> activity.onSettingsConfirmClick(dialog, confirmView))
                    .create()
                    .show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void cancelClickBody(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }

    static final void settingsConfirmClickBody(NameCardMoreActivity activity, Dialog dialog, View view, JoinPoint point) {
        // Opens the system app-details screen for this package, a "package:" URI built from the
        // package name, so the user can grant the shortcut permission there.
        activity.startActivity(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /**
     * Called from the confirm listener, this wraps the settings step in a join point and closure
     * like the other clicks, with this activity as this and target.
     */
    private void onSettingsConfirmClick(Dialog dialog, View view){
        try {
            JoinPoint point = Factory.makeJP(settingsConfirmClickPart, this, this, dialog, view);
            AspectHookManager manager = AspectHookManager.aspectOf();
            Object[] state = {this, dialog, view, point};
            manager.onLambdaClickLitener(new NameCardMoreActivity$SettingsConfirmClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void showBottomList(){
        // The sheet is shown only when the card is not the signed-in user (ids compared
        // case-insensitively), the user is not a stranger, and at least one of mobile, work phone
        // or mobile cornet is non-null; only null is checked, so an empty number still counts.
        // Viewing your own card gives the toast.
        if(!userInfo.getUserId().equalsIgnoreCase(CommonHelper.getUserId())&&!UserDetailActivity.isStranger(userInfo)&&(userInfo.getMobile()!=null||userInfo.getWorkPhone()!=null||userInfo.getMobileCornet()!=null)){
            PeldetorBottomDialog dialog = new PeldetorBottomDialog.Builder(this)
                    .addSheet(R.string.create_new_contacts)
                    .addSheet(R.string.add_to_contacts)
                    .addSheet(R.string.cancel)
                    .create();

            // The position is boxed with Conversions.intObject for both the join point arguments
            // and the closure state, whose order must match BottomItemClickClosure.
            dialog.setOnItemClickListener((position, text, view) -> {
                try {
                    JoinPoint point = Factory.makeJP(bottomItemClickPart, this, this,
                            new Object[]{dialog, Conversions.intObject(position), text, view});
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] state = {this, dialog, Conversions.intObject(position), text, view, point};
                    manager.onLambdaClickLitener(new NameCardMoreActivity$BottomItemClickClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });

            dialog.show();
        }else
            ToastUtils.showToast("没有手机号");
    }

    static final void bottomItemClickBody(NameCardMoreActivity activity, PeldetorBottomDialog dialog,
            int position, String text, View view, JoinPoint point) {
        // Items are matched by their text, not by position, so the cancel sheet matches neither
        // branch; the dialog is dismissed after any item.
        if(text.equals(activity.getString(R.string.create_new_contacts))){
            activity.insertUserInfo();
        }else if(text.equals(activity.getString(R.string.add_to_contacts))){
            // Looks up existing contact ids by the user's display name, then lets updateUserInfo
            // decide how to edit them.
            activity.updateUserInfo(PhoneContactsUtils.nameFindNumber(activity.userInfo.getDisplayName(), activity));
        }
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the pending avatar load keeps its result from being delivered after the page
        // is destroyed.
        if(glideDisposable != null) {
            glideDisposable.dispose();
        }
    }

    private void insertUserInfo(){
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");//设置新建联系人
        //设置参数
        PhoneContactsUtils.setContactParam(intent,userInfo);
        // PhoneContactsUtils fills the insert intent with the user's fields before the contacts
        // app is opened.
        startActivity(intent);
    }


    private void updateUserInfo(List<String> ids){
        ArrayList<ContactBean> contactBeans = (ArrayList<ContactBean>) PhoneContactsUtils.getContactsByIds(ids,this);
        // No match shows a toast and stops; exactly one match is edited directly; two or more open
        // ContactListActivity so the user can pick one.
        if(contactBeans.isEmpty()){
            ToastUtils.showToast("联系人不存在");
            return;
        }
        if(contactBeans.size() == 1){
            PhoneContactsUtils.editContact(contactBeans.get(0), userInfo,this);
        }else{
            ContactListActivity.start(this,contactBeans,userInfo);
        }
    }

    private void addShortcut() {
        // A pending earlier load is disposed so only the latest request's bitmap is delivered.
        if(glideDisposable != null) {
            glideDisposable.dispose();
        }
        glideDisposable = Single.create((SingleEmitter<Bitmap> emitter) -> {
            // submit().get() blocks until Glide has the bitmap; if it throws, Single.create passes
            // the error to the error consumer below.
            Bitmap bitmap = Glide.with(NameCardMoreActivity.this).asBitmap().load(userInfo.getAvatar()).submit().get();
            emitter.onSuccess(bitmap);
        }).compose(TbRxUtils.singleSchedulers("addShortcut"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bm -> {
                    // On the main thread the shortcut gets the display name, avatar bitmap and IM
                    // number, then desktopSaveDialog is shown without a shadow and closes on an
                    // outside touch; a failed load is only logged.
                    ShortcutUtils.addShortcut(this, userInfo.getDisplayName(), bm, userInfo.getImNo());
                    new XPopup.Builder(this).hasShadowBg(false)
                            .dismissOnTouchOutside(true).asCustom(desktopSaveDialog)
                            .show();
                }, e -> XLog.e("addShortcut", e.getMessage()));

    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so this unchecked cast lets the original
        // throwable propagate with its own type and stack.
        throw (T) thrown;
    }
}
