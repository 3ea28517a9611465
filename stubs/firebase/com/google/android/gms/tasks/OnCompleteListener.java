// Stand-in for Google Play services' tasks API: the listener the app hands to Task.addOnCompleteListener.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
