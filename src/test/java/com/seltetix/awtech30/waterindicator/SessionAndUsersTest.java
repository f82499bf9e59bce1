/*
 * Tests three parts of the app's account handling: LoginManager.login1 posting JSON credentials to
 * the server the tests run against, SignupLoginManager's local user table, and the token and
 * resource id kept by AppSession. login1 reports only through the CommonInterface registered
 * beforehand with setVolleyRequest, so the helper registers that callback, fires the request and
 * waits for the callback to fill a one-element array. The user-table test also reads the database
 * directly to check how the password was stored.
 */
package com.seltetix.awtech30.waterindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.seltetix.awtech30.waterindicator.basicactivity.LoginActivity;
import com.seltetix.awtech30.waterindicator.commaninterface.CommonInterface;
import com.seltetix.awtech30.waterindicator.commaninterface.CommonMethods;
import com.seltetix.awtech30.waterindicator.databasehandler.DatabaseHandler;
import com.seltetix.awtech30.waterindicator.manager.SignupLoginManager;
import com.seltetix.awtech30.waterindicator.model.AppSession;
import com.seltetix.awtech30.waterindicator.model.LoginManager;
import com.seltetix.awtech30.waterindicator.model.SignupBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** LoginManager's JSON login, the local user table and the session store. */
public class SessionAndUsersTest extends AppTest {

    /** Logs in through LoginManager.login1 and answers what it reported: "success TAG STATUS" or "error TAG". */
    private String login1(String email, String password) throws Exception {
        // A one-element array lets the anonymous callback hand its result back to this method; it
        // stays null until a callback fires, and that null is what the wait below polls.
        final String[] reported = new String[1];
        // Registers an activity and this callback on the LoginManager singleton before login1 is
        // called; the test reads the outcome only from this callback.
        LoginManager.getInstance().setVolleyRequest(Robolectric.buildActivity(LoginActivity.class).setup().get(), new CommonInterface() {
            @Override
            public void success(CommonMethods.ObjectStatus objectStatus, String tag) {
                reported[0] = "success " + tag + " " + objectStatus;
            }

            @Override
            public void error(String error, String tag) {
                reported[0] = "error " + tag;
            }
        });
        LoginManager.getInstance().login1(new JSONObject().put("Email", email).put("Password", password));
        // Waits through idleUntil until either callback has written, so the method returns only
        // once the request has been answered or has failed.
        idleUntil(() -> reported[0] != null);
        return reported[0];
    }

    @Test
    public void jsonLoginReportsSuccessOrTheError() throws Exception {
        // Registers the account with a form-encoded signup first, so the JSON login below has a
        // known e-mail and password; %40 is the URL-encoded @.
        send("POST", "api/user/signup", "application/x-www-form-urlencoded",
                "Name=Ann&Email=ann%40example.com&ThingSpeakID=1&Mobile=5550100&Password=secret");
        // A matching login is reported as success with tag login1 and status SUCCESS.
        assertEquals("success login1 SUCCESS", login1("ann@example.com", "secret"));
        // With the server stopped, the same request can't be answered, so the error callback fires
        // under the same tag.
        server.stop();
        assertEquals("error login1", login1("ann@example.com", "secret"));
    }

    /**
     * The name doubles as the username; the assertions below look users up by username and
     * password.
     */
    private static SignupBean user(String name, String password) {
        SignupBean user = new SignupBean();
        user.setName(name);
        user.setUsername(name);
        user.setPassword(password);
        return user;
    }

    @Test
    public void localUsersAreAddedOnceAndFoundByNameAndPassword() {
        SignupLoginManager manager = new SignupLoginManager(RuntimeEnvironment.getApplication());
        assertTrue(manager.adduser(user("ann", "one")));
        assertTrue(manager.adduser(user("bob", "two")));
        // A second add with a username already in the table is refused, so each username is stored
        // once.
        assertFalse(manager.adduser(user("ann", "one")));
        assertEquals("ann", manager.getUser(user("ann", "one")).getName());
        assertEquals("bob", manager.getUser(user("bob", "two")).getName());
        // The password must match exactly: a different password and one that differs only in case
        // both give null.
        assertNull(manager.getUser(user("ann", "two")));
        assertNull(manager.getUser(user("ann", "ONE")));
        // Reads userTable straight from the database to check that the stored password is not the
        // plain text the user gave.
        Cursor stored = new DatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT password FROM userTable WHERE username = ?", new String[]{"ann"});
        assertTrue(stored.moveToFirst());
        assertNotEquals("one", stored.getString(0));
        stored.close();
    }

    @Test
    public void sessionKeepsTokenAndResourceIdAcrossInstances() {
        // The token is set through one instance and the resource id statically; a fresh AppSession
        // built afterwards must leave both readable through the static getters.
        new AppSession(RuntimeEnvironment.getApplication()).setTokenValue("token-1");
        AppSession.setResourceIdValue("resource-7");
        new AppSession(RuntimeEnvironment.getApplication());
        assertEquals("token-1", AppSession.getTokenValue());
        assertEquals("resource-7", AppSession.getResourceIdValue());
    }
}
