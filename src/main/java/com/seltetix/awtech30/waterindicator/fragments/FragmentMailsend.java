/*
 * Mail compose screen with to, subject and body fields. Tapping send runs validate, which checks
 * the fields in that order and shows a toast for the first empty one. Only when all three hold
 * non-blank text are the trimmed values passed to a new SendMail, which is then executed.
 */
package com.seltetix.awtech30.waterindicator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.awtech30.waterindicator.R;
import com.seltetix.awtech30.waterindicator.nevigationdrawer.NavigationActivity;
import com.seltetix.awtech30.waterindicator.services.SendMail;

public class FragmentMailsend extends Fragment implements View.OnClickListener{
    public static final String TAG = FragmentMailsend.class.getSimpleName();
    private Context context;
    TextView editTextTo;
    EditText  editTextBody , editTextSubject;
    Button buttonSentMail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NavigationActivity.textViewToolbar.setText("Mail Send");
        View  view = inflater.inflate(R.layout.mailsend, container, false);
        editTextTo = view.findViewById(R.id.editTextTo);
        editTextBody = view.findViewById(R.id.editTextBody);
        editTextSubject = view.findViewById(R.id.editTextSubject);
        buttonSentMail = view.findViewById(R.id.buttonSentMail);
        buttonSentMail.setOnClickListener(this);
        return view;
    }

    /**
     * trim makes whitespace-only input count as empty. Checking stops at the first failing field,
     * so each tap shows at most one toast.
     */
    private boolean validate(){
        boolean status = false;
        if(editTextTo.getText().toString().trim().length() == 0){
            showToast("please enter To field");
        }else if(editTextSubject.getText().toString().trim().length() == 0){
            showToast("please enter subject field");
        }else if(editTextBody.getText().toString().trim().length() == 0){
            showToast("please enter body field");
        }else {
            status = true;
        }
        return  status;
    }

    private void showToast(String msg){
        // Uses the context saved in onAttach, so it needs the fragment to be attached.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonSentMail:
                if(validate()){
                    // The values are trimmed again, matching what validate checked.
                    String mailto = editTextTo.getText().toString().trim();
                    String subject = editTextSubject.getText().toString().trim();
                    String body = editTextBody.getText().toString().trim();
                    // A new SendMail is built for every send, using the values just validated.
                    SendMail m = new SendMail(context, mailto, subject, body);
                    m.execute();
                }

                break;
        }
    }
}
