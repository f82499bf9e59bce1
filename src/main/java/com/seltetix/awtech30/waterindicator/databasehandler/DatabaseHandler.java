/*
 * Keeps local user accounts in one SQLite table, with passwords stored as salted PBKDF2 hashes.
 * adduser refuses a username that already has a row; otherwise it inserts the values built by
 * getContentObject, which draws a fresh random salt for each user. getUser looks the username up
 * and fills a SignupBean only when passwordMatches re-hashes the given password with the stored
 * salt and gets the stored string back. In every other case getUser returns null.
 */
package com.seltetix.awtech30.waterindicator.databasehandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.seltetix.awtech30.waterindicator.model.SignupBean;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DatabaseHandler  extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "userlogins";
    /**
     * Raising this number makes onUpgrade drop the table, which loses all stored users.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_TABLE_NAME  = "userTable";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME  = "name";

    private static final String KEY_MOBILE = "mobileno";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_CITY = "city";
    private static final String KEY_STATE = "state";
    String pass;
    private SignupBean userBean;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // id is INTEGER PRIMARY KEY, so SQLite assigns it on insert because getContentObject never
        // sets it. username has no UNIQUE constraint, so the only duplicate check is the one in
        // adduser.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE_NAME + "(" + KEY_ID + " INTEGER PRIMARY KEY ,"+ KEY_NAME + " TEXT, " + KEY_MOBILE + " TEXT, " + KEY_USERNAME + " TEXT,"+ KEY_PASSWORD + " TEXT, " + KEY_ADDRESS + " TEXT, " + KEY_CITY  + " TEXT, " + KEY_STATE  + "  TEXT"+")";
        sqLiteDatabase.execSQL(CREATE_CONTACTS_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // The table is dropped rather than migrated, so every row is discarded before onCreate
        // rebuilds an empty table.
        String DROP_CONTACTS_TABLE = "DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME;
        sqLiteDatabase.execSQL(DROP_CONTACTS_TABLE);

        onCreate(sqLiteDatabase);

    }

    /**
     * Returns true only when no row has this username and the insert succeeds. A duplicate
     * username or a failed insert gives false.
     */
    public boolean adduser(SignupBean userbean)
    {
       boolean result =true;
        SQLiteDatabase dbWritable = this.getWritableDatabase();
        SQLiteDatabase dbReadble = this.getReadableDatabase();
        String query = "SELECT * FROM " + DATABASE_TABLE_NAME + " WHERE " + KEY_USERNAME + " = ?";

        // String.valueOf turns a null username into the text "null", so the query always gets a
        // non-null argument.
        Cursor cursor = dbReadble.rawQuery(query, new String[]{String.valueOf(userbean.getUsername())});
        if(cursor.getCount() <= 0)
        {

            // insert returns the new row id, or -1 on failure.
            if(dbWritable.insert(DATABASE_TABLE_NAME, null, getContentObject(userbean)) != -1)
            {
            }
            else {
                result=false;
            }
        }else {
            result=false;
        }
        cursor.close();
        return  result;
    }

    /**
     * Matches on username only, then checks the password against the stored hash. Returns null
     * when there is no such row or the password does not match.
     */
    public  SignupBean getUser(SignupBean userbean)
    {
        SignupBean user = null;
        SQLiteDatabase dbReadble = this.getReadableDatabase();
        String query = "SELECT * FROM " + DATABASE_TABLE_NAME + " WHERE " + KEY_USERNAME + " = ?";

        Cursor cursor = dbReadble.rawQuery(query, new String[]{String.valueOf(userbean.getUsername())});
        // moveToFirst must succeed before the stored password is read, so an unknown username
        // skips the hash check and leaves user null.
        if(cursor.moveToFirst() && passwordMatches(userbean.getPassword(), cursor.getString(cursor.getColumnIndex(KEY_PASSWORD))))
        {
            user = new SignupBean();
            // The cursor is rewound, and each row overwrites the same bean. If several rows shared
            // a username, the last row's values would be kept.
            if (cursor.moveToFirst()) {
                do {
                    user.setUsername(cursor.getString(cursor.getColumnIndex(KEY_USERNAME)));
                    // The bean receives the stored salt:hash string, not the plain password.
                    user.setPassword(cursor.getString(cursor.getColumnIndex(KEY_PASSWORD)));
                    user.setMobileno(cursor.getString(cursor.getColumnIndex(KEY_MOBILE)));
                    user.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                    user.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                    user.setAddress(cursor.getString(cursor.getColumnIndex(KEY_ADDRESS)));
                    user.setCity(cursor.getString(cursor.getColumnIndex(KEY_CITY)));
                    user.setState(cursor.getString(cursor.getColumnIndex(KEY_STATE)));


                } while (cursor.moveToNext());
            }
            dbReadble.close();
        }
        cursor.close();
        return user;

    }

    /**
     * Maps bean fields to columns. id is left out so the database assigns it.
     */
    private ContentValues getContentObject(SignupBean userbean)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, userbean.getName());
        values.put(KEY_MOBILE, userbean.getMobileno());
        values.put(KEY_USERNAME, userbean.getUsername());
        // Sixteen fresh random bytes on every call, so two users with the same password get
        // different stored strings.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        values.put(KEY_PASSWORD, hashPassword(userbean.getPassword(), salt));
        values.put(KEY_ADDRESS, userbean.getAddress());
        values.put(KEY_CITY, userbean.getCity());
        values.put(KEY_STATE, userbean.getState());

        return  values;

    }

    /**
     * The password column holds "salt:hash" in Base64, the hash being PBKDF2 of the password and the
     * salt, so the password itself is not stored.
     */
    private static String hashPassword(String password, byte[] salt) {
        try {
            // Uses 10000 iterations and a 256-bit key; changing either makes every existing stored
            // password stop matching. String.valueOf hashes a null password as the text "null"
            // instead of failing.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(String.valueOf(password).toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm cannot be handled here, so it is rethrown as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The part of the stored value before ':' is the Base64 salt, and it is decoded back into the
     * bytes used at signup.
     */
    private static boolean passwordMatches(String password, String stored) {
        byte[] salt = Base64.decode(stored.split(":")[0], Base64.NO_WRAP);
        // Both sides are complete salt:hash strings with the same salt prefix, so they are equal
        // exactly when the PBKDF2 hashes are equal.
        return MessageDigest.isEqual(stored.getBytes(), hashPassword(password, salt).getBytes());
    }

}
