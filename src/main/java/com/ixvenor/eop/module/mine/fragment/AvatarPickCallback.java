/*
 * Handles the image returned by the avatar picker and turns it into a profile update. MineFragment
 * creates a fresh instance for each activity result and hands it to EasyImage. The first picked
 * file is compressed, uploaded, and its URL is sent with the current display name to the profile
 * update call. All of this runs on an io thread. When the call succeeds, the cached login user's
 * avatar is replaced and the IM user record is refreshed. Back on the main thread, the URL goes to
 * preferences and to the shared view model, a toast is shown and the host activity's result is
 * set.
 */
package com.ixvenor.eop.module.mine.fragment;

import android.app.Activity;

import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.oss.UploadResult;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.mine.bean.MineInfo;
import com.ixvenor.eop.module.mine.service.MineService;
import com.ixvenor.eop.test.R;
import com.peldetor.im.user.UserManager;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Response;

class AvatarPickCallback extends DefaultCallback {

    /**
     * Used for strings, context, the package-private view model and isAdded checks, so the
     * fragment must outlive the picker result.
     */
    final MineFragment fragment;

    AvatarPickCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
        ToastUtils.showToast(fragment.getString(R.string.pick_photo_error));
    }

    @Override
    public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
        // Only the first file is ever used. An empty list or a vanished file returns silently with
        // no toast.
        if (imageFiles == null || imageFiles.size() <= 0 || !imageFiles.get(0).exists()) {
            return;
        }
        File f = imageFiles.get(0);
        // The compressed copy is written under the path from FileAccessor. Everything up to
        // subscribe runs on Schedulers.io because of subscribeOn.
        Single.create((SingleOnSubscribe<File>) emitter -> {
            String destFilePath = FileAccessor.getImagePathName().getAbsolutePath();
            List<File> newFiles = MessageUtil.getCompressImageFromFile(Arrays.asList(f), destFilePath, fragment.getContext());
            if (newFiles != null && newFiles.size() > 0) {
                emitter.onSuccess(newFiles.get(0));
            } else {
                emitter.onSuccess(null);
            }
        }).map(f1 -> {

            if (f1 == null) {
                return false;
            }

            // Each failed step returns false rather than throwing, so the subscriber shows the
            // failure toast instead of the error handler.
            UploadResult uploadResult = UploadManager.upLoadFile(f1.getAbsolutePath(), "", "");
            if (!uploadResult.isSucc()) {
                return false;
            }
            UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
            // The display name is sent back unchanged, so only the avatar URL differs from the
            // current profile.
            Call<BaseResponse<MineInfo>> call = ServiceFactory.create(MineService.class).updateUserInfoSync(userInfo.getDisplayName(), uploadResult.getUrl(), 0, 0L);
            Response<BaseResponse<MineInfo>> infoResponse = call.execute();
            if (!infoResponse.isSuccessful()) {
                return false;
            }

            BaseResponse<MineInfo> bean = infoResponse.body();
            if (!bean.isSussess()) {
                return false;
            }
            MineInfo mineInfo = bean.getData();

            // A successful response with no data still yields true. The subscriber then reads the
            // avatar from login config, which keeps its old value.
            if (mineInfo != null) {
                CommonHelper.getLoginConfig().getmUserInfo().setAvatar(mineInfo.getAvatar());
                // The subscription has no handlers; the IM refresh is not waited for and its
                // outcome does not affect the result.
                UserManager.getInstance().updateUserByImNo(CommonHelper.getLoginConfig().getmUserInfo().getImNo()).subscribe();
            } else {
                XLog.e(MineFragment.TAG, "mineInfo == null");
            }

            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Read on the main thread after the map step has updated login config.
                    String url = CommonHelper.getLoginConfig().getmUserInfo().getAvatar();
                    if (result != null && result) {
                        MFSPHelper.setString("sb_avatar", url);
                        // The view model and preferences are updated before the isAdded check, so
                        // the new avatar is kept even if the fragment has been detached.
                        fragment.mMineViewModel.getAvatar().setValue(url);
                        if (!fragment.isAdded()) {
                            return;
                        }
                        ToastUtils.showToast(fragment.getString(R.string.photo_change_success));
                        // Tells the caller of the host activity that the profile changed.
                        fragment.getActivity().setResult(Activity.RESULT_OK);
                    } else if (fragment.isAdded()) {
                        ToastUtils.showToast(fragment.getString(R.string.photo_change_failed));
                    }
                }, throwable -> {
                    // compression yielding nothing or a failed request ends up here
                    if (fragment.isAdded()) {
                        ToastUtils.showToast(fragment.getString(R.string.photo_change_failed));
                    }
                });
    }

    /**
     * Cancelling the picker needs no cleanup and shows nothing.
     */
    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {

    }
}
