/*
 * Drives the login screen from launch: signing in and what ends up in SharedPreferences, the order
 * of the input checks, and the forgot-password overlay that steps from e-mail to OTP to new
 * password. OTPs are read straight from the backend store with lastOtp, and each server reply is
 * awaited by polling the toast with waitUntil. The back button and the overlay's back arrow open a
 * dialog, which answer taps and whose message it returns for checking.
 */
package com.lorbevio.ludicorporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorbevio.ludicorporate.Activities.HomePageActivity;
import com.lorbevio.ludicorporate.Activities.LoginActivity;
import com.lorbevio.ludicorporate.Activities.SplashScreenActivity;
import com.lorbevio.ludicorporate.backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Log in; forgot password (request an OTP, resend it, verify it, set a new password). */
public class LoginTest extends JobTestBase {

    @Test
    public void logInStoresTheSessionAndOpensHome() throws Exception {
        launch();
        LoginActivity login = next(LoginActivity.class);
        // Start-up: the fix the host gives is stored; the push service's failed task leaves no token.
        giveLocationFix();
        SharedPreferences location = app.getSharedPreferences("LocationPreferences", 0);
        assertEquals(String.valueOf(LATITUDE), location.getString("latitude", null));
        assertEquals(String.valueOf(LONGITUDE), location.getString("longitude", null));
        assertEquals(LOCALITY, location.getString("location_name", null));
        assertEquals(LOCALITY, location.getString("detected_location", null));
        // PUSH_TOKEN is private and is read by reflection; the empty string shows that no token
        // was kept.
        Field pushToken = LoginActivity.class.getDeclaredField("PUSH_TOKEN");
        pushToken.setAccessible(true);
        assertEquals("", pushToken.get(login));

        logIn(login, EMAIL, PASSWORD);
        // The splash screen comes between login and home, and the login screen finishes.
        next(SplashScreenActivity.class);
        assertNotNull(next(HomePageActivity.class));
        assertTrue(login.isFinishing());
        SharedPreferences storage = app.getSharedPreferences("LoginStorage", 0);
        // The stored session token must map back to this account in the backend's sessions.
        Store.User user = backend.store().session(storage.getString("session_token", ""));
        assertEquals(EMAIL, user.email);
        assertEquals(user.name, storage.getString("name", null));
        assertEquals(user.mobile, storage.getString("mobile", null));
        assertEquals(EMAIL, storage.getString("email", null));
    }

    @Test
    public void loginChecksComeInTheCodesOrderAndAWrongPasswordShowsTheServersMessage() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        // Each attempt reports only the first failed check: blank e-mail, then missing password,
        // then e-mail format, so a malformed e-mail with no password reports the missing password.
        logIn(login, "  ", "");
        assertEquals("Please enter your email address", toast());
        logIn(login, "not an e-mail", "");
        assertEquals("Please enter your password", toast());
        logIn(login, "not an e-mail", PASSWORD);
        assertEquals("Invalid email address", toast());
        logIn(login, EMAIL, "Wrong@1234");
        waitUntil("the refusal", () -> "Invalid email or password".equals(toast()));
        assertFalse(login.isFinishing());
        // A refused login creates no session.
        assertTrue(backend.store().sessions.isEmpty());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatReplacesTheOldOne() {
        LoginActivity login = openForgotPassword();
        requestOtp(login, EMAIL);
        // The OTP is read from the store, which keeps the last code issued for the address.
        String otp = backend.store().lastOtp(EMAIL);
        assertNotNull(otp);
        assertEquals("OTP Verification", text(login, R.id.forgot_title));
        assertEquals(View.VISIBLE, login.findViewById(R.id.lineField).getVisibility());

        click(login, R.id.resend_title);
        waitUntil("the OTP to be sent again", () -> "OTP sent again".equals(toast()));
        // The resend link is hidden once used.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.resend_title).getVisibility());

        // The OTP is read again after the resend, so the test uses whichever code the store holds
        // last.
        verify(login, backend.store().lastOtp(EMAIL));
        type(login, R.id.reset_password_edit, "Fresh@5678");
        type(login, R.id.reset_password_confirm_edit, "Fresh@5678");
        click(login, R.id.reset_done_btn);
        waitUntil("the new password", () -> "Changed Successfully".equals(toast()));
        assertEquals("Fresh@5678", backend.store().userByEmail(EMAIL).password);
        // The code is removed from the store once the password has been changed.
        assertNull(backend.store().lastOtp(EMAIL));

        LoginActivity again = next(LoginActivity.class);
        assertTrue(login.isFinishing());
        // The old password must now be refused and the new one accepted.
        logIn(again, EMAIL, PASSWORD);
        waitUntil("the old password to be refused", () -> "Invalid email or password".equals(toast()));
        logIn(again, EMAIL, "Fresh@5678");
        assertNotNull(next(SplashScreenActivity.class));
    }

    @Test
    public void forgotPasswordChecksEachStep() {
        LoginActivity login = openForgotPassword();
        click(login, R.id.forgot_submit_btn);
        assertEquals("Please enter your email address", toast());
        type(login, R.id.forgot_username_edit, "nobody");
        click(login, R.id.forgot_submit_btn);
        assertEquals("Invalid email address", toast());
        type(login, R.id.forgot_username_edit, "nobody@brightfork.example");
        click(login, R.id.forgot_submit_btn);
        waitUntil("the unknown account", () -> "No account found for nobody@brightfork.example".equals(toast()));
        // The button still reads Submit, so the overlay stayed at the e-mail step after the
        // unknown account.
        assertEquals("Submit", text(login, R.id.forgot_submit_btn));

        requestOtp(login, EMAIL);
        String otp = backend.store().lastOtp(EMAIL);
        // Not every field filled: the OTP isn't complete.
        type(login, R.id.lineField, otp.substring(0, 3));
        click(login, R.id.forgot_submit_btn);
        assertEquals("Please enter the OTP", toast());
        // A full code that cannot match the real one: 0000, or 1111 when the real code is 0000.
        type(login, R.id.lineField, otp.equals("0000") ? "1111" : "0000");
        click(login, R.id.forgot_submit_btn);
        waitUntil("the OTP to be refused", () -> "Invalid OTP".equals(toast()));
        // A refused OTP does not add the new-password overlay.
        assertNull(login.findViewById(R.id.reset_password_rel));

        verify(login, otp);
        click(login, R.id.reset_done_btn);
        assertEquals("Please enter your new Password", toast());
        type(login, R.id.reset_password_edit, "Fresh@5678");
        // The trailing space makes the confirmation differ, so the two fields are compared without
        // trimming.
        type(login, R.id.reset_password_confirm_edit, "Fresh@5678 ");
        click(login, R.id.reset_done_btn);
        assertEquals("Passwords doesn't match", toast());
        // A mismatch leaves the stored password unchanged.
        assertEquals(PASSWORD, backend.store().userByEmail(EMAIL).password);

        // Back from the new-password step closes both overlays at once, without asking.
        login.onBackPressed();
        assertNull(login.findViewById(R.id.reset_password_rel));
        assertNull(login.findViewById(R.id.forgot_password_rel));
    }

    @Test
    public void backAsksBeforeLeavingTheOtpStepOrClosingTheApp() {
        LoginActivity login = openForgotPassword();
        click(login, R.id.forgot_password_back);
        // Cancelling keeps the forgot-password overlay in place.
        assertEquals("OTP verification is under progress.Do you still want to go back?", answer(DialogInterface.BUTTON_NEGATIVE));
        assertNotNull(login.findViewById(R.id.forgot_password_rel));
        click(login, R.id.forgot_password_back);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(login.findViewById(R.id.forgot_password_rel));

        login.onBackPressed();
        // On the plain login screen back asks before closing the app, and cancelling leaves it
        // running.
        assertEquals("Do you want to close the app?", answer(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(login.isFinishing());
        login.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());
    }

    /** From the launcher to the login screen, then taps "forgot password". */
    private LoginActivity openForgotPassword() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.forgot_pwd_link);
        return login;
    }

    /** Sends the e-mail from the forgot-password overlay and waits for the OTP step. */
    private void requestOtp(LoginActivity login, String email) {
        type(login, R.id.forgot_username_edit, email);
        click(login, R.id.forgot_submit_btn);
        waitUntil("the OTP step", () -> "Verify".equals(text(login, R.id.forgot_submit_btn)));
    }

    /** Types the OTP into the pin field, taps Verify and waits for the new-password step. */
    private void verify(LoginActivity login, String otp) {
        type(login, R.id.lineField, otp);
        click(login, R.id.forgot_submit_btn);
        waitUntil("the new-password step", () -> login.findViewById(R.id.reset_password_rel) != null);
    }

    /** Taps a button of the dialog on screen; returns the dialog's message. */
    private static String answer(int button) {
        // answer takes the most recent dialog and expects an androidx AlertDialog titled Warning.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Warning", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The message is read before the tap, since the dialog is dismissed afterwards.
        String message = message(dialog);
        dialog.getButton(button).performClick();
        idle();
        // Each button must dismiss the dialog.
        assertFalse(dialog.isShowing());
        return message;
    }
}
