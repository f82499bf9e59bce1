/*
 * Passes user lookups and inserts straight to a DatabaseHandler that is built once, from the given
 * context, in the constructor.
 */
package com.seltetix.awtech30.waterindicator.manager;

import android.content.Context;

import com.seltetix.awtech30.waterindicator.databasehandler.DatabaseHandler;
import com.seltetix.awtech30.waterindicator.model.SignupBean;

public class SignupLoginManager {
    private Context context;
    private DatabaseHandler db;

    public SignupLoginManager(Context context) {
        this.context = context;
        db = new DatabaseHandler(this.context);
    }

    public SignupBean getUser(SignupBean userBean) {

        return db.getUser(userBean);
    }
    public boolean adduser(SignupBean userBean) {

        return db.adduser(userBean);
    }
}
