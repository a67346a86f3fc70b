package com.briroza.platform.common.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briroza.platform.common.map.bean.MarkBean;
import com.jallaza.base.route.PeldetorMapRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testing.Screens;

/** A location sent in a chat, opened on the map: the place's name and address are shown with its marker. */
@RunWith(RobolectricTestRunner.class)
public class PeldetorDetailMapActivityTest {

    @Test
    public void aSentLocationOpensOnTheMapWithItsNameAndAddress() {
        MarkBean place = new MarkBean("120.2101", "30.2084", "星河大厦", "杭州市滨江区江南大道 588 号", null, 0);
        Intent intent = Screens.onMain(() -> {
            PeldetorMapRouter.toPeldetorDetailMap(place);
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        Activity map = Screens.launch(PeldetorDetailMapActivity.class, intent);
        List<String> texts = Screens.onMain(() -> Screens.texts(Screens.layout(map)));
        assertTrue(texts.toString(), texts.containsAll(List.of("星河大厦", "杭州市滨江区江南大道 588 号")));
        assertEquals(PeldetorDetailMapActivity.class.getName(), intent.getComponent().getClassName());
    }
}
