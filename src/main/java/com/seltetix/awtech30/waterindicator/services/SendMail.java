/*
 * Sends one plain-text mail off the UI thread. onPreExecute shows a progress dialog, and
 * doInBackground reads the sender, password, host and port from the shared settings and talks to
 * the SMTP server. onPostExecute runs back on the UI thread, dismisses the dialog and toasts the
 * boolean outcome. As with any AsyncTask, each instance can be executed only once.
 */
package com.seltetix.awtech30.waterindicator.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;
import com.seltetix.awtech30.waterindicator.utils.SharedPreference;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one mail in the background through the SMTP server that the mail settings name, with a
 * progress dialog while it runs and a toast when it is sent or has failed.
 */
public class SendMail extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final String email;
    private final String subject;
    private final String message;
    private ProgressDialog progressDialog;

    public SendMail(Context context, String email, String subject, String message) {
        this.context = context;
        this.email = email;
        this.subject = subject;
        this.message = message;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Neither indeterminate nor cancelable, so the user cannot dismiss it; only onPostExecute
        // does.
        progressDialog = ProgressDialog.show(context, "Sending message", "Please wait...", false, false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Read at send time rather than in the constructor, so settings changed before execute
        // still apply.
        SharedPreference settings = SharedPreference.getInstance(context);
        String sender = settings.getString(ApplicationConstant.MAIL_SENDER, "");
        String password = settings.getString(ApplicationConstant.MAIL_PASSWORD, "");
        Properties props = new Properties();
        // With no stored host or port this falls back to port 25 on localhost.
        props.put("mail.smtp.host", settings.getString(ApplicationConstant.MAIL_HOST, "localhost"));
        props.put("mail.smtp.port", settings.getString(ApplicationConstant.MAIL_PORT, "25"));
        props.put("mail.smtp.starttls.enable", "true");
        // Both timeouts are 10 seconds, so an unreachable server ends the task with false instead
        // of hanging it.
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "10000");
        try {
            MimeMessage mimeMessage = new MimeMessage(Session.getInstance(props));
            // A malformed sender or recipient throws AddressException, which is a
            // MessagingException, so it also ends as false.
            mimeMessage.setFrom(new InternetAddress(sender));
            mimeMessage.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            mimeMessage.setSubject(subject);
            mimeMessage.setText(message);
            // An empty stored password sends without logging in; otherwise the sender address is
            // also the SMTP user name.
            if (password.isEmpty()) {
                Transport.send(mimeMessage);
            } else {
                Transport.send(mimeMessage, sender, password);
            }
            return true;
        } catch (MessagingException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        super.onPostExecute(sent);
        progressDialog.dismiss();
        Toast.makeText(context, sent ? "Message Sent" : "Message sending failed", Toast.LENGTH_LONG).show();
    }
}
