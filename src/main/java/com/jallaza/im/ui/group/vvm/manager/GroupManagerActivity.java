/*
 * Runs the group-management screen: it reads the group id and the caller's role from the launching
 * intent, binds the layout to a GroupManagerViewModel and forwards switch taps to it. The view
 * model answers through one-shot events, which this activity turns into a member selector, the
 * manager-setup screen, toasts or finishing, while its two toggle LiveData values drive the
 * switches. In onCreate the binding must come first, because initTopBar uses the binding and
 * initData uses the view model. A member chosen in the selector comes back through
 * onActivityResult, which asks the view model to change the owner.
 */
package com.jallaza.im.ui.group.vvm.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.databinding.ActivityGroupManagerBinding;
import com.jallaza.im.ui.group.SetupGroupManagerActivity;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.framework.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * 群组管理
 *
 */
public class GroupManagerActivity extends BaseActivity<BasePresenter> {
    /**
     * Request code for the member selector; onActivityResult matches it before starting the owner
     * transfer.
     */
    private static final int TRANSFER_REQUEST_CODE = 11;
    private static final String GROUP_ID = "groupid";
    private static final String GROUP_ROLE = "role";
    private ActivityGroupManagerBinding mManagerBinding;
    private GroupManagerViewModel mViewModel;
    private String mGroupId;
    private Role mRole;
    private Disposable mDisposable;

    /**
     * The role travels as a Serializable extra, and initData casts it back to Role.
     */
    public static void startForResult(Activity activity, String groupId, Role role, int requestCode) {
        Intent intent = new Intent(activity, GroupManagerActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_ROLE, role);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The activity is the ViewModelStoreOwner, so the instance survives configuration changes, and
     * any caller passing this activity gets the same model.
     */
    public static GroupManagerViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelProvider.AndroidViewModelFactory factory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(GroupManagerViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bind());
        initTopBar();
        initData();
        observe();
    }

    private View bind() {
        // The layout is inflated with no parent and then bound, so one root view backs both the
        // binding and the content view.
        View root = getLayoutInflater().inflate(R.layout.activity_group_manager, null, false);
        mManagerBinding = DataBindingUtil.bind(root);
        mViewModel = obtainViewModel(this);
        mManagerBinding.setModel(mViewModel);
        // A lifecycle owner lets layout expressions on the model's LiveData refresh by themselves.
        mManagerBinding.setLifecycleOwner(this);
        return root;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mGroupId = intent.getStringExtra(GROUP_ID);
            mRole = (Role) intent.getSerializableExtra(GROUP_ROLE);
            // Only Role.OWNER gives true, so a missing role extra (null) counts as not owner.
            mViewModel.getIsOwner().setValue(mRole == Role.OWNER);
            mViewModel.getGroup(this, mGroupId);

            // The id is also stored separately in the view model so that setGroupSilence has it
            // without needing the loaded group.
            mViewModel.setGroupId(mGroupId);
        }
    }

    private void observe() {
        mViewModel.getExchangeEvent().observe(this, event -> {
            // The selector opens only when the event still yields content; its result returns with
            // TRANSFER_REQUEST_CODE.
            if (event.getContentIfNotHandled() != null) {
                // The selector picks a single member and leaves out the current user; modifyOwner
                // later reads the choice from GroupMemberManager.
                new GroupMemberSelector.Builder(mGroupId)
                        .title(getString(R.string.group_member_transfer_title))
                        .pattern(GroupMemberSelector.PATTERN.SINGLE)
                        .includeMe(false)
                        .alertStyle(GroupMemberSelector.ALERT.SURE)
                        .alertFormatContent("确认将群组移交给%s？")
                        .build()
                        .select(this, TRANSFER_REQUEST_CODE);
            }
        });

        mViewModel.getSetmanagerEvent().observe(this, event -> {
            if (event.getContentIfNotHandled() != null) {
                SetupGroupManagerActivity.startForResult(this, mGroupId);
            }
        });

        mViewModel.getToastEvent().observe(this, event -> {
            String content = event.getContentIfNotHandled();
            if (content != null) {
                ToastUtils.showToast(content);
            }
        });

        mViewModel.getToastResEvent().observe(this, event -> {
            Integer content = event.getContentIfNotHandled();
            if (content != null) {
                ToastUtils.showToast(getString(content));
            }
        });

        mViewModel.getFinishEvent().observe(this, event -> {
            if (event.getContentIfNotHandled() != null) {
                finish();
            }
        });

        // The switches mirror the group's stored flags. When a toggle request fails, the view
        // model posts the group again, which sets the switch back here.
        mViewModel.getAtAllToggle().observe(this, aBoolean -> {
            mManagerBinding.tbAt.setChecked(aBoolean);
        });

        mViewModel.getInviteToggle().observe(this, aBoolean -> {
            mManagerBinding.tbJoin.setChecked(aBoolean);
        });
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> finish())
                .title(R.string.group_detail_group_manager_info).hide(TopBar.BOTTOM_DIVER);

        // A tap only asks the view model to send the opposite of the stored value; the visible
        // state is corrected from LiveData if the request fails.
        mManagerBinding.tbJoin.setOnToggleListener(on -> mViewModel.toggleInvite());
        mManagerBinding.tbAt.setOnToggleListener(on -> mViewModel.toggleAtAll());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return early, so closing the selector leaves the owner unchanged.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == TRANSFER_REQUEST_CODE) {
            mViewModel.modifyOwner();
        }
    }


    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mDisposable!=null){
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
