/*
 * Sends mail from the Mail page to a GreenMail SMTP server on a free port and checks what arrives.
 * startSmtp runs after AppTest's setup: it registers the account the app logs in with, points the
 * mail settings at the server, and opens the drawer screen on the Mail page. Each test fills the
 * three fields and taps send.
 */
package com.seltetix.awtech30.waterindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.seltetix.awtech30.waterindicator.nevigationdrawer.NavigationActivity;
import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Mail from the Mail page through a local GreenMail SMTP server. */
public class MailTest extends AppTest {
    private GreenMail greenMail;
    private NavigationActivity activity;

    @Before
    public void startSmtp() {
        greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        greenMail.start();
        // A password is stored below, so SendMail logs in, and GreenMail must accept this login
        // and password.
        greenMail.setUser("tank@example.com", "tank@example.com", "secret");
        setting(ApplicationConstant.MAIL_HOST, "127.0.0.1");
        setting(ApplicationConstant.MAIL_PORT, String.valueOf(greenMail.getSmtp().getPort()));
        setting(ApplicationConstant.MAIL_SENDER, "tank@example.com");
        setting(ApplicationConstant.MAIL_PASSWORD, "secret");
        activity = NavigationTest.openDrawerScreen();
        NavigationTest.choose(activity, R.id.nav_mail);
    }

    @After
    public void stopSmtp() {
        greenMail.stop();
    }

    private void send(String to, String subject, String body) {
        ((EditText) activity.findViewById(R.id.editTextTo)).setText(to);
        ((EditText) activity.findViewById(R.id.editTextSubject)).setText(subject);
        ((EditText) activity.findViewById(R.id.editTextBody)).setText(body);
        // Clearing earlier toasts makes showedToast see only this send's outcome; otherwise the
        // second mail would pass at once on the first one's toast.
        ShadowToast.reset();
        activity.findViewById(R.id.buttonSentMail).performClick();
    }

    @Test
    public void twoMailsArrive() throws Exception {
        for (int i = 1; i <= 2; i++) {
            // For i = 2 the subject is Level 2 and the body Tank is at 100%.
            send("user" + i + "@example.com", "Level " + i, "Tank is at " + i * 50 + "%");
            // Waiting for each send before starting the next keeps the received order equal to the
            // sending order, which the indexed checks below rely on.
            idleUntil(() -> ShadowToast.showedToast("Message Sent"));
        }
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(2, received.length);
        for (int i = 1; i <= 2; i++) {
            assertEquals("user" + i + "@example.com", received[i - 1].getAllRecipients()[0].toString());
            assertEquals("Level " + i, received[i - 1].getSubject());
            assertEquals("Tank is at " + i * 50 + "%", GreenMailUtil.getBody(received[i - 1]));
        }
    }

    @Test
    public void emptyFieldsAreToastedInOrderAndNothingIsSent() {
        send(" ", "", "");
        // No idling is needed: the field checks toast on the click itself, To first, then subject,
        // then body, and whitespace counts as empty.
        assertEquals("please enter To field", ShadowToast.getTextOfLatestToast());
        send("user@example.com", "", "");
        assertEquals("please enter subject field", ShadowToast.getTextOfLatestToast());
        send("user@example.com", "Level", " ");
        assertEquals("please enter body field", ShadowToast.getTextOfLatestToast());
        assertEquals(0, greenMail.getReceivedMessages().length);
    }

    @Test
    public void noSmtpServerToastsTheFailure() {
        // With the server stopped the connection fails, so SendMail ends false and toasts the
        // failure.
        greenMail.stop();
        send("user@example.com", "Level", "Tank is full");
        idleUntil(() -> ShadowToast.showedToast("Message sending failed"));
    }
}
