package com.lll.commonlibrary.net;

/**
 * The network layer's settings: the base URL the Retrofit clients are built with, and whether
 * they log requests and responses.
 */
public class NetConfig {
    public static String BASE_URL = "";
    public static boolean SHOW_NET_LOG = false;
}
