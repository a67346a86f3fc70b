/*
 * Compound row view that inflates its own layout into itself and shows an icon, title and
 * description read from XML attributes.
 */
package com.peldetor.contacts.invite;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.peldetor.contacts.R;
import com.peldetor.contacts.databinding.ItemInviteRouteBinding;

public class InviteRouteItem extends RelativeLayout {
    private final String title;
    private final String describe;
    private final Drawable icon;
    private ItemInviteRouteBinding binding;

    public InviteRouteItem(Context context) {
        // Views built in code pass null attrs, which leaves title and describe null and gives the
        // default icon.
        this(context, null);
    }

    public InviteRouteItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteRouteItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All attributes are copied into final fields before recycle, since the TypedArray must
        // not be read after recycling. initView then uses only the fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InviteRouteItem);
        title = typedArray.getString(R.styleable.InviteRouteItem_title);
        describe = typedArray.getString(R.styleable.InviteRouteItem_describe);
        // A missing left_icon falls back to contacts_scan, so icon is set even when the attribute
        // is absent.
        icon = getResources().getDrawable(typedArray.getResourceId(R.styleable.InviteRouteItem_left_icon, R.drawable.contacts_scan));
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        binding = ItemInviteRouteBinding.inflate(LayoutInflater.from(context), this, true);
        // A null title or describe leaves the text from the inflated layout in place.
        if (icon != null) {
            binding.ivIcon.setImageDrawable(icon);
        }
        if (describe != null) {
            binding.tvDescribe.setText(describe);
        }
        if (title != null) {
            binding.tvTitle.setText(title);
        }
    }
}
