// Stands in for Umeng share's SHARE_MEDIA (not on Maven Central): the share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
