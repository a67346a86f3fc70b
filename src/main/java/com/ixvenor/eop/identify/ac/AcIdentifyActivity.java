/*
 * Shows the outcome of an acAuth request. On first creation it reads the "AC_URL" extra, turns its
 * query parameters into a map and asks the view model to send the request. It then observes the
 * view model's result and switches the bound layout and title to a success or failure state. On
 * success a countdown updates the remaining-seconds label and then closes the page. The countdown
 * subscription is kept in a field so that a later result replaces it and onDestroy disposes it.
 */
package com.ixvenor.eop.identify.ac;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.ixvenor.eop.test.databinding.ActivityAcIdentifyBinding;
import com.peldetor.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Route(path = "/login/AcIdentifyActivity")
public class AcIdentifyActivity extends BaseActivity {
    private Disposable countdown;// 倒计时编号
    private TopBar mTopBar;
    private AcResultViewModel viewModel;
    private ActivityAcIdentifyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAcIdentifyBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(AcResultViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.isShow.set(true);
        setContentView(binding.getRoot());
        initTopBar();
        String url = getIntent().getStringExtra("AC_URL");
        // The request is skipped on recreation because the ViewModel survives it, and its LiveData
        // re-delivers the last result to the new observer. An empty or absent extra sends nothing.
        if (savedInstanceState == null && !TextUtils.isEmpty(url)) {
            viewModel.acAuth(viewModel.getUrlPramNameAndValue(url));
        }
        viewModel.result.observe(this, baseResponse -> {
            viewModel.isShow.set(true);
            if (baseResponse.isSussess()) {
                mTopBar.title("成功结果页");
                viewModel.isSuccess.set(true);
                // A second success result would otherwise run two timers that both write the label
                // and both call finish.
                if (null != countdown) {
                    countdown.dispose();
                }
                // emits 0..5 once per second, closing the page on the last tick
                countdown = Observable.intervalRange(0, 6, 1, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(v -> {
                            // With an initial delay of one second, the label reads "5s" after 1 s
                            // and "1s" after 5 s. At 6 s v is 5, so the label reads "0s" and the
                            // page closes.
                            viewModel.time.set((5 - v) + "s");
                            if (v == 5) {
                                finish();
                            }
                        });
            } else {
                viewModel.isSuccess.set(false);
                mTopBar.title("失败结果页");
            }
        });
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this);
        mTopBar.leftImg(R.drawable.top_back_black, v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that it cannot call finish or set the label after the activity is
        // gone.
        if (null != countdown) {
            countdown.dispose();
        }
    }
}
