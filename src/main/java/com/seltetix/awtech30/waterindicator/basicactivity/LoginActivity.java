/*
 * Signs a user in. The login button posts the typed email and password as multipart fields to the
 * stored API base URL (or the default one) plus Constant.LOGIN_URL, while a progress dialog is
 * shown. The JSON reply is checked for a "success" status. On success, the first entry of "data"
 * supplies the token and name, which are kept in SharedPreference with a logged-in flag, and
 * NavigationActivity replaces this screen. The dialog lives in a static field that showLoader
 * creates and hideLoader dismisses, and the sign-up link opens SignupActivity.
 */
package com.seltetix.awtech30.waterindicator.basicactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.awtech30.waterindicator.R;
import com.seltetix.awtech30.waterindicator.commaninterface.Constant;
import com.seltetix.awtech30.waterindicator.model.ResponceBean;
import com.seltetix.awtech30.waterindicator.nevigationdrawer.NavigationActivity;
import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;
import com.seltetix.awtech30.waterindicator.utils.SharedPreference;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{
    String logname;
    String logpassword;
    
    EditText editTextusername;
    EditText editTextpasword;
    EditText editTextIpAddress;
    Button btnlogin;
    TextView tvsignup;
    String  name;
    /**
     * Static, so every instance of this activity shares one dialog reference; within this class
     * only showLoader and hideLoader assign it.
     */
    public static ProgressDialog progressdialog;
    private ResponceBean responceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        setTitle("Login");
        editTextusername= findViewById(R.id.Edit_username);
        editTextpasword= findViewById(R.id.Edit_password);
        btnlogin=findViewById(R.id.btnlogin);
        tvsignup=findViewById(R.id.tvSignUp);

        btnlogin.setOnClickListener(this);
        tvsignup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // The request is queued first and its reply arrives through the callback, which hides
            // the loader that showLoader puts up here.
            case R.id.btnlogin:
                insertLoginData();
                showLoader();
                break;
            case R.id.tvSignUp:
                startActivity(new Intent(this,SignupActivity.class));
                break;
        }
    }

    private void insertLoginData() {
        // The base URL is read from SharedPreference on each call, so a stored value replaces the
        // default; the fields are sent untrimmed.
        Ion.with(this)
                .load("POST", SharedPreference.getInstance(this).getString(ApplicationConstant.API_BASE_URL, "https://backend.example/api/") + Constant.LOGIN_URL)
                .setMultipartParameter("Email",editTextusername.getText().toString())
                .setMultipartParameter("Password",editTextpasword.getText().toString())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A failure hides the loader and shows a timeout toast; the block below still runs
                // if a result came back as well.
                if(e != null) {
                    hideLoader();
                    Toast.makeText(LoginActivity.this, "Timeout Error Occured", Toast.LENGTH_SHORT).show();
                }
                if(result != null){
                        try {
                            String token= "";
                            String name ="";
                            JSONObject obj=new JSONObject(result.toString());
                            // A missing "status" key throws here. The catch below hides the
                            // loader and tells the user that the login was denied.
                            if(obj.getString("status").equals("success"))
                            {
                                // With no "data" key, or an empty array, token and name stay empty
                                // strings and are still stored, along with the logged-in flag.
                                if (obj.has("data"))
                                {
                                JSONArray data=  obj.getJSONArray("data");
                                    // Only the first user object is read; a missing "Token" or
                                    // "Name" in it throws, and the catch reports that as a denied
                                    // login.
                                    if(data != null && data.length() > 0){
                                 JSONObject   user= data.getJSONObject(0);
                                        token=user.getString("Token");
                                        name = user.getString("Name");
                                    }
                                }
                                SharedPreference.getInstance(LoginActivity.this).setString(ApplicationConstant.TOKEN, token);
                                SharedPreference.getInstance(LoginActivity.this).setString(ApplicationConstant.NAME, name);
                                SharedPreference.getInstance(LoginActivity.this).setBoolean(ApplicationConstant.IS_LOGIN, true);
                                showToast("Login Successfully");
                                hideLoader();
                                // finish removes this screen from the back stack, so pressing back
                                // in NavigationActivity does not return to the login form.
                                Intent i=new Intent(LoginActivity.this,NavigationActivity.class);
                                startActivity(i);
                                finish();
                            }
                            else
                            {
                                hideLoader();
                                showToast("Login Denide\ncheck Username or Password");
                            }

                    } catch (Exception e1) {
                            hideLoader();
                            showToast("Login Denide\ncheck Username or Password");
                        e1.printStackTrace();
                    }
                }
            }
        });


    }
    /**
     * Builds a new dialog unless one is already showing, so repeated taps do not stack dialogs; a
     * dialog that exists but is not showing is replaced rather than reshown. Errors from show are
     * printed and ignored.
     */
    public void showLoader() {
        try {
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = new ProgressDialog(this);
                    progressdialog.setMessage("Please Wait....");
                    progressdialog.show();
                }
            } else {
                progressdialog = new ProgressDialog(this);
                progressdialog.setMessage("Please Wait....");
                progressdialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a showing dialog is dismissed and its reference cleared. A non-showing reference is left
     * for showLoader to replace.
     */
    public void hideLoader() {
        if (progressdialog != null && progressdialog.isShowing()) {
            progressdialog.dismiss();
            progressdialog = null;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    private void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
