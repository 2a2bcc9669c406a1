// Stand-in for the push service's instance id (out of reach here): the task always fails.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * There is no push service here, so getInstanceId() gives a failed task and the caller's own failure
 * branch runs.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {}

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        // Unlike Firebase, whose task completes with an id and token.
        return Tasks.forException(new IllegalStateException("No push service here: no instance id to give"));
    }
}
