package com.game.start;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.activity.TheFirstActivity;
import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Plays the player on the SDK's screens: finds the shown view of an id name or a text, taps it, types into it, logs in. */
public class Player {
    /** An adult's ID card number, for the real-name form. */
    public static final String ADULT_ID = "110101199001011234";

    public final Activity activity;

    public Player(Activity activity) {
        this.activity = activity;
    }

    /** Eight digits that differ from call to call, for new names and numbers. */
    public static String unique() {
        return String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
    }

    /** A fresh account on the backend stand-in: {name, password, mobile}. */
    public static String[] newAccount() {
        String n = unique();
        String[] u = {"u" + n, "pw" + n, "139" + n};
        BackendServer.addUser(u[0], u[1], u[2]);
        return u;
    }

    /** A new demo screen (TheFirstActivity) with the permissions it asks for granted, its privacy dialog agreed where shown. */
    public static Player demo() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return new Player(Robolectric.buildActivity(TheFirstActivity.class).setup().get()).agree();
    }

    /** Agrees to the privacy dialog if it shows within a second. */
    public Player agree() throws Exception {
        return Screens.waitUntil(1000, () -> view("sure_txt") != null) ? tap("sure_txt") : this;
    }

    /** From the login float: account login, the real-name form (where it shows) with an adult's id, back to the game. */
    public Player login(String account, String password) throws Exception {
        tap("account_login_txt").type("acount_edit", account).type("psd_edit", password).tap("select_img").tap("btn");
        Screens.waitUntil(5000, () -> view("name_txt") != null || SdkManager.mLoginReturnBean != null);
        return view("name_txt") != null ? realName(ADULT_ID) : loggedIn();
    }

    /** Passes the real-name form and its status page; the game is logged in. */
    public Player realName(String idCard) throws Exception {
        type("name_txt", "张三").type("card_txt", idCard).tap("sure_btn");
        assertEquals("审核成功", waitText("txt_status", "审核成功"));
        return tap("top_return").loggedIn();
    }

    private Player loggedIn() throws Exception {
        assertTrue("not logged in: " + texts(), Screens.waitUntil(5000, () -> SdkManager.mLoginReturnBean != null));
        return this;
    }

    /** The shown view with this id name, in the activity or in the dialog on top; null when none is shown. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return (T) find(v -> v.getId() == id);
    }

    /** The shown view with this text (not a field's), in the dialog on top or the activity; null when none is shown. */
    public View shown(String text) {
        return find(v -> v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString()));
    }

    private View find(Predicate<View> match) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), match) : null;
        return found != null ? found : find(activity.getWindow().getDecorView(), match);
    }

    private static View find(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to 5 s for the view to show, then taps it. */
    public Player tap(String idName) throws Exception {
        View view = waitFor(idName);
        Screens.run(600);
        view.performClick();
        Screens.run(50);
        return this;
    }

    /** Waits up to 5 s for the text to show, then taps it or the row that holds it. */
    public Player tapText(String text) throws Exception {
        View v = settled(text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.run(300);
        return this;
    }

    /** Taps the view of this id in the list row that shows the text. */
    public Player tapRow(String text, String idName) throws Exception {
        View row = settled(text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        Screens.run(500);
        return this;
    }

    /** The view of a text once it has shown and the screen has settled. */
    private View settled(String text) throws Exception {
        assertTrue("not shown: " + text + " on " + texts(), sees(text));
        Screens.run(600);
        return shown(text);
    }

    /** Waits up to 5 s until all these texts show. */
    public boolean sees(String... texts) throws Exception {
        return Screens.waitUntil(5000, () -> {
            for (String text : texts) {
                if (shown(text) == null) {
                    return false;
                }
            }
            return true;
        });
    }

    public Player type(String idName, String text) throws Exception {
        TextView view = waitFor(idName);
        view.setText(text);
        Screens.run(20);
        return this;
    }

    public <T extends View> T waitFor(String idName) throws Exception {
        if (!Screens.waitUntil(5000, () -> view(idName) != null)) {
            throw new AssertionError("not shown: " + idName + " on " + texts());
        }
        return view(idName);
    }

    public String text(String idName) throws Exception {
        return ((TextView) waitFor(idName)).getText().toString();
    }

    /** Waits up to 5 s for the view to show this text; returns the text it shows then. */
    public String waitText(String idName, String text) throws Exception {
        Screens.waitUntil(5000, () -> view(idName) != null && text.equals(text(idName)));
        return text(idName);
    }

    /** Taps the SDK's float ball. */
    public static void tapBall() throws Exception {
        View ball = SmallViewIm.getInstance().getView();
        Screens.touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
        Screens.touch(ball, MotionEvent.ACTION_UP, 0, 0);
        Screens.run(500);
    }

    /** The texts now on screen (the dialog on top first). */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.addAll(Screens.texts(dialog.getWindow().getDecorView()));
        }
        out.addAll(Screens.texts(activity.getWindow().getDecorView()));
        return out;
    }
}
