/*
 * Wraps the read-list layout: a LinearLayout root containing a RelativeLayout with id
 * read_list_empty, a ViewPager and a LablePage. bind resolves the three ids in order. It returns
 * the binding once all are found, or throws a NullPointerException naming the first view that is
 * absent. The inflate overloads inflate R.layout.fragment_read_list and delegate to bind.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.jallaza.im.R;
import com.briroza.platform.framework.widget.LablePage;

public final class FragmentReadListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout readListEmpty;

    @NonNull
    public final ViewPager readListPagers;

    @NonNull
    public final LablePage readListTab;

    private FragmentReadListBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout readListEmpty, @NonNull ViewPager readListPagers,
            @NonNull LablePage readListTab) {
        this.rootView = rootView;
        this.readListEmpty = readListEmpty;
        this.readListPagers = readListPagers;
        this.readListTab = readListTab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the view unattached, so the caller adds getRoot() to a
     * hierarchy.
     */
    @NonNull
    public static FragmentReadListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReadListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the inflated view as the return value, while
        // parent still supplies layout parameters; attachment follows only on request.
        View root = inflater.inflate(R.layout.fragment_read_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReadListBinding bind(@NonNull View rootView) {
        String missingId;
        int id;
        // A lookup that returns null stores that field's name and exits the block to the throw;
        // later ids are not searched after the first miss.
        missingId: {
            id = R.id.read_list_empty;
            RelativeLayout readListEmpty = rootView.findViewById(id);
            if (readListEmpty == null) {
                missingId = "readListEmpty";
                break missingId;
            }

            id = R.id.read_list_pagers;
            ViewPager readListPagers = rootView.findViewById(id);
            if (readListPagers == null) {
                missingId = "readListPagers";
                break missingId;
            }

            id = R.id.read_list_tab;
            LablePage readListTab = rootView.findViewById(id);
            if (readListTab == null) {
                missingId = "readListTab";
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentReadListBinding((LinearLayout) rootView, readListEmpty, readListPagers,
                    readListTab);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
