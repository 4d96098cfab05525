/*
 * Drives the floating ball from hiding back to view: an accelerometer is added to the shadowed
 * sensor service, a new account logs in, the ball is dragged onto the hide target and the hide
 * dialog confirmed, then one accelerometer event is sent to the registered listeners and the ball
 * must be visible again.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.brarolin.sdk.TheDemoApplication;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.floatview.HideIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shake listener keeps the sensor service of the first application, so this job gets a sandbox of its own. */
@RunWith(SdkTestRunner.class)
@Config(application = TheDemoApplication.class)
public class CenterShakeTest {

    /** Dropped on the hide target the ball hides, after a dialog with "don't remind again"; a shake brings it back. */
    @Test
    public void hideBallThenShakeBack() throws Exception {
        // The sensor goes on this application's own sensor service, since the shake test can only
        // reach listeners registered there.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(sensors).addSensor(accelerometer);
        Player p = CenterJobsTest.login(CenterJobsTest.newAccount(null));
        p.tap("top_return");
        View ball = SmallViewIm.getInstance().getView();
        // A press, a pause and a small move make the touch a drag rather than a tap, so the ball
        // follows the later moves.
        Screens.touch(ball, MotionEvent.ACTION_DOWN, ball.getX(), ball.getY());
        Screens.run(200);
        Screens.touch(ball, MotionEvent.ACTION_MOVE, ball.getX() + 10, ball.getY());
        Screens.run(200);
        // The hide target's coordinates are read only once the drag is under way; the ball is
        // moved to them and released there.
        int[] target = HideIm.getInstance().getLocation();
        Screens.touch(ball, MotionEvent.ACTION_MOVE, target[0], target[1]);
        Screens.touch(ball, MotionEvent.ACTION_UP, target[0], target[1]);
        Screens.run(300);
        assertEquals("隐藏悬浮球", p.texts().get(0));
        // The check box is ticked before confirming, which is what the no-notice flag below
        // records.
        p.tap("fram_default").tap("sure");
        assertEquals(View.GONE, ball.getVisibility());
        assertTrue(SpUtils.getInstance().getIsNoNotice());
        // A z reading of 30, about three times gravity, stands in for a shake.
        Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 30}).build());
        Screens.run(100);
        assertEquals(View.VISIBLE, ball.getVisibility());
    }
}
