package com.ixvenor.eop.module.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.ixvenor.eop.module.mine.fragment.CorpChangeFragment;
import com.ixvenor.eop.module.mine.fragment.MineFragment;
import com.ixvenor.eop.test.R;

/**
 * Hosts the profile page (1) and the corp switcher (2); the two share one MineViewModel.
 */
public class MineActivity extends BaseActivity {

    private static final int FRAGMENT_MINE = 1;
    private static final int FRAGMENT_CORP_CHANGE = 2;

    public static MineViewModel obtainViewModel(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(MineViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        obtainViewModel(this).getShowFragment().observe(this, event -> {
            Integer index = event.getContentIfNotHandled();
            if (index != null) {
                showFragment(index);
            }
        });
        if (savedInstanceState == null) {
            showFragment(FRAGMENT_MINE);
        }
    }

    public void showFragment(int index) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.root_view, index == FRAGMENT_CORP_CHANGE ? new CorpChangeFragment() : new MineFragment())
                .commit();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
