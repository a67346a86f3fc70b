// Stand-in for FlutterBoost (com.idlefish.flutterboost, not served): a fragment that hosts one
// Flutter page, named by its url. No Dart program runs here, so the page's FlutterView stays empty.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterView;

import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {
    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FlutterView(requireContext(), FlutterBoost.instance().platform().renderMode);
    }

    public static class NewEngineFragmentBuilder {
        private String url;
        private Map<String, Object> params;

        public NewEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineFragmentBuilder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public FlutterFragment build() {
            Bundle args = new Bundle();
            args.putString(BoostFlutterActivity.EXTRA_URL, url);
            args.putSerializable(BoostFlutterActivity.EXTRA_PARAMS, new HashMap<>(params));
            FlutterFragment fragment = new FlutterFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
