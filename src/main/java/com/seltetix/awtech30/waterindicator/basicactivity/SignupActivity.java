/*
 * Registers a new account. The sign-up button runs Validate, and only when every field is filled
 * does instertSignupData post the form to the stored API base URL (or the default) plus
 * Constant.SIGNUP_URL. The JSON reply is checked for a "success" status; on success LoginActivity
 * is opened, the form is cleared and this screen finishes. Every outcome is reported to the user
 * through showToast, which uses the context field captured at construction.
 */
package com.seltetix.awtech30.waterindicator.basicactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.seltetix.awtech30.waterindicator.R;
import com.seltetix.awtech30.waterindicator.commaninterface.Constant;
import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;
import com.seltetix.awtech30.waterindicator.utils.SharedPreference;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity{

    /**
     * Set to the activity itself when the instance is created; showToast uses it as the toast
     * context.
     */
    Context context=this;
    EditText editTextname;
    EditText editTextphone;
    EditText editTextusername;
    EditText editTextpassword;
    EditText editTextaddress;
    EditText editTextcity;
    EditText editTextchannelnumber;


    Button btnSignUp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_signup);
        setTitle("Sign Up");
        findviews();
         btnSignUp.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(Validate()){
                instertSignupData();
                 }
             }
         });
    }

    /**
     * Must run after setContentView, since the ids are looked up in the layout it inflates;
     * onCreate calls it before attaching the click listener, which uses btnSignUp.
     */
    private void findviews() {
        editTextname = findViewById(R.id.etname);
        editTextphone = findViewById(R.id.etphone);
        editTextusername = findViewById(R.id.etUsername);
        editTextpassword = findViewById(R.id.etpassword);
        editTextaddress = findViewById(R.id.etAddress);
        editTextcity = findViewById(R.id.etcity);
        editTextchannelnumber = findViewById(R.id.etchannelNumber);
        btnSignUp=findViewById(R.id.btnsignup);
    }

    /**
     * Checks the seven fields in form order and stops at the first blank one, showing its message
     * and returning false. For example, a name of three spaces trims to length 0, so the name
     * toast appears and the phone field is not checked. Returns true only when all seven hold
     * non-space text; the checks use trimmed text, but nothing is trimmed in place.
     */
    public boolean Validate() {
        boolean valid = false;
        if (editTextname.getText().toString().trim().length() == 0)
            showToast("please enter Valid Name");
        else if (editTextphone.getText().toString().trim().length() == 0)
            showToast("Please enter Valid Phone Number");
        else if (editTextusername.getText().toString().trim().length() == 0)
            showToast("Please enter Valid user Name");
        else if (editTextpassword.getText().toString().trim().length() == 0)
            showToast("Please enter Valid  Password");
        else if (editTextaddress.getText().toString().trim().length() == 0)
            showToast("Please enter Valid Address");
        else if (editTextcity.getText().toString().trim().length() == 0)
            showToast("Please enter Valid  city and state");
        else if (editTextchannelnumber.getText().toString().trim().length() == 0)
            showToast("Please enter Valid  Server channel Number");
        else
            valid = true;
        return valid;
    }
    /**
     * Sends five fields: the username goes as Email, the channel number as ThingSpeakID and the
     * phone as Mobile. Address and city are validated but not included in the request.
     */
    private void instertSignupData() {
        Ion.with(this)
                .load("POST", SharedPreference.getInstance(this).getString(ApplicationConstant.API_BASE_URL, "https://backend.example/api/") + Constant.SIGNUP_URL)
                .setMultipartParameter("Name",editTextname.getText().toString())
                .setMultipartParameter("Email",editTextusername.getText().toString())
                .setMultipartParameter("ThingSpeakID",editTextchannelnumber.getText().toString())
                .setMultipartParameter("Mobile",editTextphone.getText().toString())
                .setMultipartParameter("Password",editTextpassword.getText().toString())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A failure shows a connection toast only; this screen uses no dialog, so nothing
                // needs hiding.
                if(e != null) {
                    showToast("Timeout Error Occured\nCheck Internet connection");
                }
                if(result != null){
                    try {
                        JSONObject obj=new JSONObject(result.toString());
                        // A missing "status" key throws here; the catch below reports the
                        // error.
                        if(obj.getString("status").equals("success")){
                            showToast("Data Insterted Successfully");
                            // LoginActivity is started before clearData and finish, so the new
                            // screen is queued while this one empties its fields and closes.
                            Intent i=new Intent(SignupActivity.this,LoginActivity.class);
                            startActivity(i);
                            clearData();
                            finish();
                        }
                        else
                        {
                            showToast("ERROR OCCURED");
                        }
                    } catch (Exception e1) {
                        showToast("ERROR OCCURED");
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Empties each of the seven editable fields in place, address and city included.
     */
    private void clearData() {
        editTextname.getText().clear();
        editTextphone.getText().clear();
        editTextusername.getText().clear();
        editTextpassword.getText().clear();
        editTextaddress.getText().clear();
        editTextcity.getText().clear();
        editTextchannelnumber.getText().clear();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    private void showToast(String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
