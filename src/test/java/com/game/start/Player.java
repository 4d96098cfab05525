package com.game.start;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Plays the player on the SDK's screens: finds the shown view of an id name, taps it, types into it. */
public class Player {
    public final Activity activity;

    public Player(Activity activity) {
        this.activity = activity;
    }

    /** The shown view with this id name, in the activity or in the dialog on top; null when none is shown. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View found = shown(dialog.getWindow().getDecorView(), id);
            if (found != null) {
                return (T) found;
            }
        }
        return (T) shown(activity.getWindow().getDecorView(), id);
    }

    private static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = shown(group.getChildAt(i), id);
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
