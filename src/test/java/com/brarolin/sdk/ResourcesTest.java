/*
 * Checks the SDK's name-based resource lookups in MResourceUtils against a bare Robolectric
 * Activity. One test reads layout-ids.txt from the test classpath, inflates each named layout and
 * checks each listed view id and type. It gathers the faults, so a single run reports every broken
 * screen. The other test pins how unknown names behave: layouts and drawables give zero and views
 * give null, while strings throw.
 */
package com.brarolin.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.MResourceUtils;
import com.game.start.SdkTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(SdkTestRunner.class)
public class ResourcesTest {

    /** Every layout the code names inflates, and holds each id the code looks up in it with a type it can cast to. */
    @Test
    public void everyScreenInflatesWithTheViewsItsCodeLooksUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> faults = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/layout-ids.txt"), "UTF-8"));
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.startsWith("#")) {
                continue;
            }
            // Each non-comment line has the form "layout: id=Type id=Type". For example, "login:
            // btn=Button" gives layout "login" and the pair "btn=Button".
            String layout = line.substring(0, line.indexOf(':'));
            View root;
            try {
                // Inflating against a FrameLayout parent with attachToRoot false applies that
                // parent's layout params without adding the view. An unknown layout gives id 0,
                // the inflate throws, and the failure is recorded as a fault instead of stopping
                // the loop.
                root = LayoutInflater.from(activity).inflate(MResourceUtils.getLayoutId(activity, layout),
                        new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                faults.add(layout + ": " + e);
                continue;
            }
            // Trimming and skipping empty pieces lets a line have no pairs, or doubled spaces
            // between them.
            for (String pair : line.substring(line.indexOf(':') + 1).trim().split(" ")) {
                if (pair.isEmpty()) {
                    continue;
                }
                String id = pair.substring(0, pair.indexOf('='));
                String type = pair.substring(pair.indexOf('=') + 1);
                View view = MResourceUtils.getView(root, id);
                // A bare type such as TextView is looked up in android.widget, while a dotted name
                // is used as given. An unknown class throws and fails the test outright.
                Class<?> wanted = Class.forName(type.contains(".") ? type : "android.widget." + type);
                if (view == null || !wanted.isInstance(view)) {
                    faults.add(layout + "/" + id + ": " + (view == null ? "missing" : view.getClass().getName()));
                }
            }
        }
        assertTrue(faults.toString(), faults.isEmpty());
    }

    /** The lookups by name: an unknown view or id gives nothing; an unknown string or colour fails loudly. */
    @Test
    public void unknownNamesGiveNothingOrFailLoudly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, MResourceUtils.getLayoutId(activity, "no_such_layout"));
        assertEquals(0, MResourceUtils.getDrawableId(activity, "no_such_drawable"));
        assertNull(MResourceUtils.getView(new FrameLayout(activity), "no_such_id"));
        try {
            MResourceUtils.getString(activity, "no_such_string");
            fail();
        } catch (Resources.NotFoundException expected) {
        }
        assertEquals("加载中…", MResourceUtils.getString(activity, "loading"));
    }
}
