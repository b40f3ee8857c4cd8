// Stand-in for the mogoroom runtime's deploy callback.
package com.mogoroom.partner.rnlibrary.runtime.deploy;

public interface MGDeployFlow {
    void onComplete();

    void onError();
}
