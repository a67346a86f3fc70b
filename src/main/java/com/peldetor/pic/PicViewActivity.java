/*
 * Shows a list of Pic items full screen in a ViewPager2, starting at a chosen page. Callers start
 * it through to(), which packs the list and index into the Intent; onCreate binds the pager, and
 * init() reads them back and feeds a MultiTypeAdapter that renders each Pic with PicViewBinder.
 */
package com.peldetor.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PicViewActivity extends AppCompatActivity {
    private MultiTypeAdapter mAdapter;
    private Items mItems;
    private static final String EXTRA_PICS = "pics";
    private static final String EXTRA_POS = "pos";
    private ViewPager2 mVpPic;

    /**
     * Pic must be Parcelable for the list extra; pos is the zero-based page shown first.
     */
    public static final void to(Activity activity, ArrayList<Pic> pics, int pos) {
        Intent intent = new Intent(activity, PicViewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PICS, pics);
        intent.putExtra(EXTRA_POS, pos);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_view);

        mVpPic = (ViewPager2) findViewById(R.id.pics);
        init();

    }

    private void init() {
        mAdapter = new MultiTypeAdapter();
        mItems = new Items();
        mAdapter.register(Pic.class, new PicViewBinder());
        mVpPic.setAdapter(mAdapter);
        ArrayList<Pic> pics = getIntent().getParcelableArrayListExtra(EXTRA_PICS);
        // Without a pos extra the pager opens at the first page.
        int pos = getIntent().getIntExtra(EXTRA_POS, 0);
        mItems.addAll(pics);
        mAdapter.setItems(mItems);
        // Passing false jumps straight to the page without a scroll animation.
        mVpPic.setCurrentItem(pos, false);
        mAdapter.notifyDataSetChanged();
    }
}
