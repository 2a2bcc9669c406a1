// Stand-in for the push service's instance id (out of reach here): the result type LoginActivity reads.
package com.google.firebase.iid;

public interface InstanceIdResult {

    /**
     * The library's interface also has getId().
     */
    String getToken();
}
