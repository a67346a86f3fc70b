/*
 * Binds the home header item: bind finds the included user block and the ll_count block and wraps
 * each in its own binding, then finds the RecyclerView. It returns them together with the
 * RelativeLayout root, and inflate only supplies that root from the layout.
 */
package com.peldetor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.home.R;

/**
 * 首页头部
 */
public final class LayoutItemHomeTopBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LayoutHomeUserBinding layoutUser;

    @NonNull
    public final LayoutHomeCountBinding llCount;

    @NonNull
    public final RecyclerView rvApp;

    private LayoutItemHomeTopBinding(@NonNull RelativeLayout rootView,
            @NonNull LayoutHomeUserBinding layoutUser, @NonNull LayoutHomeCountBinding llCount,
            @NonNull RecyclerView rvApp) {
        this.rootView = rootView;
        this.layoutUser = layoutUser;
        this.llCount = llCount;
        this.rvApp = rvApp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemHomeTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for inflation when attachToParent is false; when it is true it must
        // be non-null for addView.
        View root = inflater.inflate(R.layout.layout_item_home_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemHomeTopBinding bind(@NonNull View rootView) {
        String missingId;
        // The name is set before each lookup, so the exception names the first view that could not
        // be found.
        missingId: {
            missingId = "layoutUser";
            View layoutUser = rootView.findViewById(R.id.layout_user);
            if (layoutUser == null) {
                break missingId;
            }
            // Binding the included view checks its children as well, so a missing avatar,
            // background or text view inside it surfaces here as that binding's own exception.
            LayoutHomeUserBinding binding_layoutUser = LayoutHomeUserBinding.bind(layoutUser);

            missingId = "llCount";
            View llCount = rootView.findViewById(R.id.ll_count);
            if (llCount == null) {
                break missingId;
            }
            // The ll_count view is bound the same way as the user block, so it must hold whatever
            // that binding requires.
            LayoutHomeCountBinding binding_llCount = LayoutHomeCountBinding.bind(llCount);

            missingId = "rvApp";
            RecyclerView rvApp = rootView.findViewById(R.id.rv_app);
            if (rvApp == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout, or the cast throws.
            return new LayoutItemHomeTopBinding((RelativeLayout) rootView, binding_layoutUser,
                    binding_llCount, rvApp);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
