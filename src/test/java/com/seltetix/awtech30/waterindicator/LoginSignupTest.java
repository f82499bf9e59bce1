/*
 * Drives the real login and sign-up screens through their buttons. It then checks what the server
 * stored and what the app did next: its toasts, the next activity, and the name and token saved in
 * settings. Every network step is asynchronous, so each test first waits with idleUntil on a
 * finishing activity, a toast or the server's state.
 */
package com.seltetix.awtech30.waterindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.seltetix.awtech30.waterindicator.basicactivity.LoginActivity;
import com.seltetix.awtech30.waterindicator.basicactivity.SignupActivity;
import com.seltetix.awtech30.waterindicator.nevigationdrawer.NavigationActivity;
import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Signing up and logging in against the server stand-in. */
public class LoginSignupTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the sign-up form, opened by the login form's sign-up text, and answers it unsent. */
    private static SignupActivity signupForm(String name, String email, String password) {
        // The sign-up screen is started from the intent the login screen actually fires, so the
        // link between the two screens is covered too.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvSignUp).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, next).setup().get();
        // Only name, email and password vary; the other fields get fixed valid values, so a test
        // can blank a single field to exercise validation.
        type(signup, R.id.etname, name);
        type(signup, R.id.etphone, "5550100");
        type(signup, R.id.etUsername, email);
        type(signup, R.id.etpassword, password);
        type(signup, R.id.etAddress, "1 Main St");
        type(signup, R.id.etcity, "Springfield");
        type(signup, R.id.etchannelNumber, "235602");
        return signup;
    }

    private static SignupActivity signUp(String name, String email, String password) {
        SignupActivity signup = signupForm(name, email, password);
        signup.findViewById(R.id.btnsignup).performClick();
        return signup;
    }

    /**
     * Builds a fresh LoginActivity on each call and only clicks; callers wait for the outcome.
     */
    static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.Edit_username, email);
        type(login, R.id.Edit_password, password);
        login.findViewById(R.id.btnlogin).performClick();
        return login;
    }

    @Test
    public void twoUsersSignUpAndLandOnTheLoginForm() {
        for (String email : new String[]{"ann@example.com", "bob@example.com"}) {
            SignupActivity signup = signUp("User " + email, email, "secret");
            // A finishing sign-up screen signals that the server answered, so the toast and the
            // next activity are checked only after it.
            idleUntil(signup::isFinishing);
            assertEquals("Data Insterted Successfully", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
            assertEquals("User " + email, server.user(email).get("Name"));
        }
    }

    @Test
    public void signupWithAnEmptyFieldToastsItAndSendsNothing() {
        SignupActivity signup = signupForm("Carl", "carl@example.com", "secret");
        // A city of one space must be rejected just like an empty one, and nothing may reach the
        // server.
        type(signup, R.id.etcity, " ");
        signup.findViewById(R.id.btnsignup).performClick();
        idleUntil(() -> "Please enter Valid  city and state".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.user("carl@example.com"));
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void rightPasswordStoresTheTokenAndOpensTheDrawerScreen() {
        signUp("Ann", "ann@example.com", "secret");
        // The login has to wait until the server holds the account, because signUp returns before
        // its request is answered.
        idleUntil(() -> server.user("ann@example.com") != null);
        LoginActivity login = logIn("ann@example.com", "secret");
        idleUntil(login::isFinishing);
        assertEquals(NavigationActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ann", setting(ApplicationConstant.NAME));
        // A successful login saves the user's name and a token in settings; only the token's
        // length is checked.
        assertEquals(36, setting(ApplicationConstant.TOKEN).length());
    }

    @Test
    public void wrongPasswordIsDenied() {
        signUp("Ann", "ann@example.com", "secret");
        idleUntil(() -> server.user("ann@example.com") != null);
        logIn("ann@example.com", "wrong");
        idleUntil(() -> "Login Denide\ncheck Username or Password".equals(ShadowToast.getTextOfLatestToast()));
        // A denied login must leave the token unset, which setting reports as null.
        assertNull(setting(ApplicationConstant.TOKEN));
    }

    @Test
    public void noServerToastsTheTimeout() {
        // With nothing listening the request fails, so the app must show its timeout toast and
        // leave no progress dialog on screen.
        server.stop();
        logIn("ann@example.com", "secret");
        idleUntil(() -> "Timeout Error Occured".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LoginActivity.progressdialog == null || !LoginActivity.progressdialog.isShowing());
    }
}
