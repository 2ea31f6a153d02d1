// Stand-in for Firebase's instance ID, which no registry here serves: a token made on this device and kept
// for the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Never null, unlike Firebase's getToken.
     */
    public String getToken() {
        return token;
    }
}
