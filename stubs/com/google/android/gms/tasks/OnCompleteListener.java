// Stand-in for the push service's task listener (plain stand-in, see FirebaseMessaging).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
