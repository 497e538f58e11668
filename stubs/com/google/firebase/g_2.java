// Stand-in for Firebase: com.google.firebase.g_2.n(context) is the name com/pribevel/app/MyApplication calls
// FirebaseApp.initializeApp(context) by.
package com.google.firebase;

import android.content.Context;

public class g_2 {
    public static FirebaseApp n(Context context) {
        return FirebaseApp.initializeApp(context);
    }
}
