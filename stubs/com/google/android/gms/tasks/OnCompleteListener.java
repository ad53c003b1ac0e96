/*
 * Stand-in for Google Play services tasks (used by the Cloud Firestore stand-in): a task that is
 * already complete; listeners run on the main thread.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
