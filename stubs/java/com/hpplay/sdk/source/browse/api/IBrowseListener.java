// Stand-in for the Hpplay Lelink casting service's search callback: state 1 found, -1 failed.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int state, List<LelinkServiceInfo> list);
}
