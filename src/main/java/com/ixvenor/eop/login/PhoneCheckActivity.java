/*
 * Runs the phone-number screen of the login flow. It inflates a data-bound layout, connects it to
 * a PhoneCheckViewModel, and then reacts to that view model's LiveData. The view model holds the
 * phone number, the chosen corporation and the navigation commands. init observes mNavigation and
 * turns each destination into a login screen, a verification screen, a corporation web page, an
 * enterprise picker or the main screen. On dev or UAT builds, a long press on the icon opens an
 * environment switcher that rewrites the server base URLs.
 */
package com.ixvenor.eop.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jallaza.base.BaseActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.framework.core.ViewModelFactory;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.language.LanguageActivity;
import com.ixvenor.eop.login.bean.PhoneAreaBean;
import com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel;
import com.ixvenor.eop.module.login.PbIdentityBean;
import com.ixvenor.eop.module.push.domain.EnvServices;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityPhoneCheckBinding;
import com.ixvenor.eop.ui.main.MainActivity;
import com.peldetor.common.AppManager;
import com.peldetor.common.resultCallback.ActivityResultPermissionUtils;
import com.peldetor.common.resultCallback.Listener;
import com.peldetor.im.utils.AppUtil;
import com.peldetor.path.OaApp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 手机号检查页，根据检查结果跳转到对应的登录或企业入驻页面
 */
public class PhoneCheckActivity extends BaseActivity {

    /**
     * Both fields are assigned once in bind(), and init(), setLanguage() and every listener read
     * them, so bind() has to run first.
     */
    PhoneCheckViewModel mViewModel;
    ActivityPhoneCheckBinding mPhoneCheckBinding;

    /**
     * Holds the most recent loading popup so that a later fastLoginLoading value can dismiss it;
     * each value of 1 replaces the reference with a new popup.
     */
    BasePopupView loadingPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: init() and setLanguage() dereference mPhoneCheckBinding and mViewModel,
        // which only bind() creates.
        bind();
        init();
        setLanguage();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //关闭之前的所有Activity
        AppManager.getInstance().finishAllBefore();
        DynamicPermissionHelper.getInstance().request(this, 4).apply();
    }

    private void bind() {
        // The layout is inflated by hand and then bound, so the same root view becomes the content
        // view and the target of mPhoneCheckBinding.
        View inflate = View.inflate(this, R.layout.activity_phone_check, null);
        mPhoneCheckBinding = DataBindingUtil.bind(inflate);
        setContentView(inflate);
        mViewModel = ViewModelFactory.create(PhoneCheckViewModel.class);
        mPhoneCheckBinding.setViewModel(mViewModel);
        // Data binding needs a lifecycle owner to observe LiveData in layout expressions; without
        // one, view-model values bound in the layout would not refresh the views.
        mPhoneCheckBinding.setLifecycleOwner(this);

        // A plain click on the icon only reports the click to the Sensors Data auto-track helper.
        mPhoneCheckBinding.icon.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        // The environment switcher is attached only when AppUtil reports a dev or UAT build;
        // returning true consumes the long press.
        if (AppUtil.isDev(this) || AppUtil.isUat(this)) {
            mPhoneCheckBinding.icon.setOnLongClickListener(v -> {
                envSelect(v);
                return true;
            });
        }
        // llPhone's selected state mirrors the phone field's focus, so its background can mark the
        // active field.
        mPhoneCheckBinding.phone.setOnFocusChangeListener((v, hasFocus) -> mPhoneCheckBinding.llPhone.setSelected(hasFocus));
        mPhoneCheckBinding.phonePre.setText(CommonHelper.getPhoneArea());

        mPhoneCheckBinding.phonePre.setOnClickListener(v -> {
            ActivityResultPermissionUtils.startActivityByCallback(new Intent(PhoneCheckActivity.this, PhoneAreaActivity.class),
                    new Listener() {
                        @Override
                        public void onResult(Intent data) {
                            // The picker returns its choice under "PHONE_AREA"; if that is null,
                            // the stored area and the prefix text are left unchanged.
                            PhoneAreaBean area = (PhoneAreaBean) data.getSerializableExtra("PHONE_AREA");
                            if (area == null) {
                                return;
                            }
                            CommonHelper.setPhoneArea(area.mobileArea);
                            mPhoneCheckBinding.phonePre.setText(String.format("+%s", area.mobileArea));
                            // Re-posting the current phone value runs mPhone observers again, so
                            // anything derived from phone plus area code re-evaluates with the new
                            // area.
                            mViewModel.mPhone.postValue(mViewModel.mPhone.getValue());

                            // A new area code can change the allowed phone length, so the limit is
                            // reapplied here as well as at startup.
                            checkEditTextLength();
                        }
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        checkEditTextLength();
    }

    /**
     * Limits the phone field by area code: 11 characters when getPhoneAreaReal() returns "86",
     * otherwise 13. A new LengthFilter does not shorten text already entered, so for "86" a
     * 12-character entry such as "138001380001" is cut to "13800138000". Switching to another area
     * only widens the limit, so nothing is trimmed.
     */
    final void checkEditTextLength() {
        if (TextUtils.equals(CommonHelper.getPhoneAreaReal(), "86")) {
            mPhoneCheckBinding.phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            String phone = mPhoneCheckBinding.phone.getText().toString();
            if (phone.length() > 11) {
                mPhoneCheckBinding.phone.setText(phone.substring(0, 11));
            }
        } else {
            mPhoneCheckBinding.phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        }
    }

    /**
     * Lists the keys of EnvServices.envMap in a popup. Picking one clears MFSPHelper storage and
     * the app databases before the base URLs change, so data from the previous environment is
     * dropped.
     */
    private void envSelect(View v) {
        Set<String> keys = EnvServices.envMap.keySet();
        String[] content = keys.toArray(new String[keys.size()]);
        new XPopup.Builder(v.getContext())
                .asCenterList("请选择一个环境地址", content, (position, text) -> {
                    Pair<String, String> pair = EnvServices.envMap.get(text);
                    MFSPHelper.clear();
                    FileUtils.cleanDatabases(BaseApplication.getInstance());
                    // The first value of the pair is the dalrifen base URL and the second is the
                    // geely base URL.
                    EnvServices.InnerConfig.setBase_dalrifen_url(pair.first, true);
                    EnvServices.InnerConfig.setBase_geely_url(pair.second, true);
                    // The three corporation pages are set only for the five names matched below;
                    // any other key leaves the existing ServerConfig pages as they were.
                    if (TextUtils.equals("test(uat)", text)) {
                        ServerConfig.setCropEntry("https://env-uat.example:19000/h5service/mobile.html");
                        ServerConfig.setCropEntryEdit("https://env-uat.example:19000/h5service/corpPromote.html");
                        ServerConfig.setCropCertify("https://env-uat.example:19000/h5service/corpCertify.html");
                    } else if (TextUtils.equals("test1(gateway)", text)) {
                        ServerConfig.setCropEntry("http://env-gateway.example/h5service/mobile.html");
                        ServerConfig.setCropEntryEdit("http://env-gateway.example/h5service/corpPromote.html");
                        ServerConfig.setCropCertify("http://env-gateway.example/h5service/corpCertify.html");
                    } else if (TextUtils.equals("test4(fat_new)", text)) {
                        ServerConfig.setCropEntry("https://env-fat.example/dalrifen-common-h5/mobile.html");
                        ServerConfig.setCropEntryEdit("https://env-fat.example/dalrifen-common-h5/corpPromote.html");
                        ServerConfig.setCropCertify("https://env-fat.example/dalrifen-common-h5/corpCertify.html");
                    } else if (TextUtils.equals("test5(test_new)", text)) {
                        ServerConfig.setCropEntry("https://env-test.example/h5service/mobile.html");
                        ServerConfig.setCropEntryEdit("https://env-test.example/h5service/corpPromote.html");
                        ServerConfig.setCropCertify("https://env-test.example/h5service/corpCertify.html");
                    } else if (TextUtils.equals("test6(test1_new)", text)) {
                        ServerConfig.setCropEntry("https://env-test1.example/h5service/mobile.html");
                        ServerConfig.setCropEntryEdit("https://env-test1.example/h5service/corpPromote.html");
                        ServerConfig.setCropCertify("https://env-test1.example/h5service/corpCertify.html");
                    }
                })
                .show();
    }

    private void init() {

        // Each toast message the view model posts is shown directly.
        mViewModel.mToast.observe(this, ToastUtils::showToast);

        mViewModel.mNavigation.observe(this, command -> {
            switch (command.getDest()) {
                case LOGIN:
                    // Login3Activity receives the phone, plus the corporation name and id the view
                    // model recorded, for example from setCorp.
                    Login3Activity.start(this, mViewModel.mPhone.getValue(), mViewModel.corpName, mViewModel.corpId);
                    break;
                case MESSAGE:
                    PhoneVerifyActivity.start(mViewModel.mPhone.getValue(), 14, mViewModel.corpId);
                    break;
                case DOMAIN_LOGIN:
                    // With command data, the view model's phone and corporation name are passed
                    // on; without it, the raw text of the phone field is used and no corporation
                    // is passed.
                    if (command.getData() != null) {
                        OaApp.INSTANCE.goGeelyLogin(mViewModel.mPhone.getValue(), mViewModel.corpName);
                    } else {
                        OaApp.INSTANCE.goGeelyLogin(mPhoneCheckBinding.phone.getText().toString(), null);
                    }
                    break;
                case CROP_ENTRY_ALERT:
                    EventTrace.track("popup_unjoin_company", null);
                    // Unlike CROP_ENTRY, which opens the entry page at once, this case shows a
                    // dialog titled with the phone number and opens the page only on confirm, with
                    // a tracking event for both the popup and the click.
                    new PeldetorAlertDialog.Builder(PhoneCheckActivity.this)
                            .setTitle(String.format(getString(com.peldetor.R.string.login_enterprise_register_title),
                                    mViewModel.mPhone.getValue()))
                            .setConfirmListener((dialog, view) -> {
                                EventTrace.track("click_join_company", null);
                                // Only the phone is URI-encoded, and the area and app version are
                                // appended as they are. For phone "13800138000" and area "86", the
                                // query reads "?telephone=13800138000&mobileArea=86&appVersion="
                                // followed by the version name.
                                CorpEntryActivity.start(this, ServerConfig.getCropEntry() + "?telephone=" + Uri.encode(mViewModel.mPhone.getValue())
                                        + "&mobileArea=" + CommonHelper.getPhoneAreaReal()
                                        + "&appVersion=" + DeviceUtil.getAppVersionName());
                            }).create().show();

                    break;
                case CROP_ENTRY:
                    CorpEntryActivity.start(this, ServerConfig.getCropEntry() + "?telephone=" + Uri.encode(mViewModel.mPhone.getValue())
                            + "&mobileArea=" + CommonHelper.getPhoneAreaReal() + "&appVersion="
                            + DeviceUtil.getAppVersionName());
                    break;
                case CROP_LIST:
                    // A non-empty String in the command data replaces ServerConfig.getCropList()
                    // as the page base; null or "" falls back to the configured list page.
                    String cropList = TextUtils.isEmpty((String) command.getData()) ? ServerConfig.getCropList() : (String) command.getData();
                    CorpEntryActivity.start(this,
                            cropList + "?telephone=" + Uri.encode(mViewModel.mPhone.getValue()) + "&mobileArea=" + CommonHelper.getPhoneAreaReal()
                            + "&appVersion=" + DeviceUtil.getAppVersionName());
                    break;

                case CHOOSE_ENTERPRISE_BY_LOGIN:
                    // The list cast is unchecked; any exception raised here or inside
                    // showChooseEnterprise, such as from a null list, is caught and printed. Type
                    // 1 marks a choice reached from login, and CHOOSE_ENTERPRISE passes 0; both
                    // values go unchanged to setCorp.
                    try {
                        List<PbIdentityBean> loginResponses = (List<PbIdentityBean>) command.getData();
                        showChooseEnterprise(loginResponses, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CHOOSE_ENTERPRISE:
                    try {
                        List<PbIdentityBean> commands = (List<PbIdentityBean>) command.getData();
                        showChooseEnterprise(commands, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case LOGIN_TO_MAIN:
                    MainActivity.start(this);
                    break;
            }
        });

        mViewModel.fastLoginLoading.observe(this, loading -> {
            // A value of 1 shows a loading popup that dismisses itself after 5000 ms; any other
            // value dismisses the last popup, if there is one.
            if (loading == 1) {
                loadingPop = new XPopup.Builder(this).asLoading().show();
                loadingPop.delayDismiss(5000);
            } else {
                if (loadingPop != null) {
                    loadingPop.smartDismiss();
                }
            }
        });

        // Pre-fills the last login account. The cursor is moved 100 ms later, once binding has
        // pushed the value into the field; otherwise setSelection could run against the old,
        // shorter text.
        String lastLoginAccount = CommonHelper.getLastLoginAccount();
        if (!TextUtils.isEmpty(lastLoginAccount)) {
            mViewModel.setPhone(lastLoginAccount);
            mPhoneCheckBinding.phone.postDelayed(() -> {
                mPhoneCheckBinding.phone.setSelection(mPhoneCheckBinding.phone.length());
            }, 100);
        }
    }

    /**
     * 弹出企业选择列表，企业名为空时提示后台服务异常
     */
    private void showChooseEnterprise(List<PbIdentityBean> enterprises, int type) {
        // Names are built in list order, so the clicked position indexes straight back into
        // enterprises. If any corpName is empty, the toast is shown and the method returns before
        // any popup appears, so a partly named list is never displayed. An empty list still opens
        // an empty picker.
        String[] strings = new String[enterprises.size()];
        for (int i = 0; i < enterprises.size(); i++) {
            strings[i] = enterprises.get(i).corpName;
            if (TextUtils.isEmpty(enterprises.get(i).corpName)) {
                ToastUtils.showToast("后台服务异常");
                return;
            }
        }
        // The picker is capped at a height of 650. A click passes the matching PbIdentityBean and
        // the caller's type to setCorp, and the soft keyboard is hidden once the list is shown.
        new XPopup.Builder(this)
                .maxHeight(650)
                .asCenterList(getString(R.string.choose_enterprise), strings, (position, text) -> mViewModel.setCorp(enterprises.get(position), type))
                .show();
        KeyboardUtils.hideSoftInput(mPhoneCheckBinding.phone);
    }

    private void setLanguage() {
        // The check uses reference equality with Locale.ENGLISH, so only that exact constant
        // selects the English label and selected state; every other locale shows the Chinese
        // label.
        Locale locale = Global.getsLocale();
        mPhoneCheckBinding.languageLayout.setSelected(locale == Locale.ENGLISH);
        mPhoneCheckBinding.languageLayout.setText(
                locale == Locale.ENGLISH ? R.string.str_english : R.string.str_chinese
        );
        mPhoneCheckBinding.languageLayout.setOnClickListener(v -> {
            // Opens the language screen in its LOGIN start mode and reports the click to Sensors
            // Data.
            LanguageActivity.start(PhoneCheckActivity.this, LanguageActivity.StartType.LOGIN);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
