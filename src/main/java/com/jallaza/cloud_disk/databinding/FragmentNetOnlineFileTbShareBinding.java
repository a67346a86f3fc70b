/*
 * Binds the fragment_net_online_file_tb_share layout: a LinearLayout root with a RadioGroup, four
 * RadioButtons and an RTextView. Both inflate paths end in bind, which resolves the six children
 * one at a time. bind returns an immutable holder, or throws a NullPointerException naming the
 * first one missing. The holder itself neither reads nor sets any checked state; it only exposes
 * the views.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.ruffian.library.widget.RTextView;

public final class FragmentNetOnlineFileTbShareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The four RadioButtons are found by id from the root, not through rbGroup, so each is
     * resolved even if it sits outside that group in the layout.
     */
    @NonNull
    public final RadioButton rbAllEdit;

    @NonNull
    public final RadioButton rbAllView;

    @NonNull
    public final RadioButton rbCropEdit;

    @NonNull
    public final RadioButton rbCropView;

    /**
     * Found after the buttons, so a layout lacking both a button and the group reports the button.
     */
    @NonNull
    public final RadioGroup rbGroup;

    @NonNull
    public final RTextView tvSendToIm;

    /**
     * Private, so the only route to an instance is bind, which never passes a null view.
     */
    private FragmentNetOnlineFileTbShareBinding(@NonNull LinearLayout rootView,
                                                @NonNull RadioButton rbAllEdit, @NonNull RadioButton rbAllView,
                                                @NonNull RadioButton rbCropEdit, @NonNull RadioButton rbCropView,
                                                @NonNull RadioGroup rbGroup, @NonNull RTextView tvSendToIm) {
        this.rootView = rootView;
        this.rbAllEdit = rbAllEdit;
        this.rbAllView = rbAllView;
        this.rbCropEdit = rbCropEdit;
        this.rbCropView = rbCropView;
        this.rbGroup = rbGroup;
        this.tvSendToIm = tvSendToIm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNetOnlineFileTbShareBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller is responsible for attaching getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetOnlineFileTbShareBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the new view, not parent; the addView
        // step below attaches it when asked.
        View root = inflater.inflate(R.layout.fragment_net_online_file_tb_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetOnlineFileTbShareBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first, so the first missing view can be reported.
        int id;
        String missingId;
        missingId:
        {
            id = R.id.rb_all_edit;
            missingId = "rbAllEdit";
            RadioButton rbAllEdit = rootView.findViewById(id);
            if (rbAllEdit == null) {
                break missingId;
            }

            id = R.id.rb_all_view;
            missingId = "rbAllView";
            RadioButton rbAllView = rootView.findViewById(id);
            if (rbAllView == null) {
                break missingId;
            }

            id = R.id.rb_crop_edit;
            missingId = "rbCropEdit";
            RadioButton rbCropEdit = rootView.findViewById(id);
            if (rbCropEdit == null) {
                break missingId;
            }

            id = R.id.rb_crop_view;
            missingId = "rbCropView";
            RadioButton rbCropView = rootView.findViewById(id);
            if (rbCropView == null) {
                break missingId;
            }

            id = R.id.rb_group;
            missingId = "rbGroup";
            RadioGroup rbGroup = rootView.findViewById(id);
            if (rbGroup == null) {
                break missingId;
            }

            id = R.id.tv_send_to_im;
            missingId = "tvSendToIm";
            RTextView tvSendToIm = rootView.findViewById(id);
            if (tvSendToIm == null) {
                break missingId;
            }

            // Every lookup returned non-null to get here; a root that is not a LinearLayout makes
            // this cast throw ClassCastException.
            return new FragmentNetOnlineFileTbShareBinding((LinearLayout) rootView, rbAllEdit, rbAllView,
                    rbCropEdit, rbCropView, rbGroup, tvSendToIm);
        }
        // Example: a layout missing rb_crop_view breaks out after missingId was set to rbCropView,
        // so the message names rbCropView.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
