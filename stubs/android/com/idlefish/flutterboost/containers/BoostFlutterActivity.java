// Stand-in for FlutterBoost (com.idlefish.flutterboost, not served): the activity that hosts one
// Flutter page, named by its container url. No Dart program runs here, so the page's FlutterView
// stays empty.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterView;

import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends Activity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_PARAMS = "params";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FlutterView(this, FlutterBoost.instance().platform().renderMode));
    }

    public String getContainerUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends BoostFlutterActivity> activityClass;
        private String url;
        private Map<String, ?> params;

        public NewEngineIntentBuilder(Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(Map<String, ?> params) {
            this.params = params;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass).putExtra(EXTRA_URL, url);
            if (params != null) {
                intent.putExtra(EXTRA_PARAMS, new HashMap<>(params));
            }
            return intent;
        }
    }
}
