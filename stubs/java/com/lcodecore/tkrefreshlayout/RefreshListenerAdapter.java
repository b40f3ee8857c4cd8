// Stands in for lcodecore's RefreshListenerAdapter (not on Maven Central): what a TwinklingRefreshLayout asks of its user.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
