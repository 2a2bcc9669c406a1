/*
 * Starts the app in the test environment and prints every visible text of the screen it reaches.
 * Without an email property it stops at the login screen; with one it signs in and prints the home
 * screen.
 */
package com.lorbevio.ludicorporate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevio.ludicorporate.Activities.LoginActivity;

import org.junit.Test;

/**
 * Starts the app (see README): `mvn test -Dtest=RunApp` opens the launcher against the backend
 * stand-in on a phone set up as in JobTestBase and prints the texts of the screen it lands on;
 * with -Demail=.. -Dpassword=.. it logs in first and prints the home screen. Not a test: surefire
 * runs it only when asked by name.
 */
public class RunApp extends JobTestBase {

    @Test
    public void run() {
        String email = System.getProperty("email");
        Activity screen;
        if (email == null) {
            launch();
            screen = next(LoginActivity.class);
        } else {
            // A missing password property is passed as the empty string.
            screen = signIn(email, System.getProperty("password", ""));
            idle();
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " (backend stand-in at " + backend.url() + ")");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view is skipped, together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty text falls back to the hint, so an empty input prints its hint; nothing
            // prints when both are empty.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        // Recurses depth-first in child order, so texts print in the order of the view tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
