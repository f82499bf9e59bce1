/*
 * Stand-in for Firebase's instance id service, which can't be reached here: getToken() gives one
 * id, made once per run, where the service would hand out the device's push token.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike Firebase, whose getToken() gives null until a token has been made.
     */
    public String getToken() {
        return token;
    }
}
