// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid): plain, no push token is ever issued here.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** No token until the push service has registered the device, which never happens here. */
    public String getToken() {
        return null;
    }
}
