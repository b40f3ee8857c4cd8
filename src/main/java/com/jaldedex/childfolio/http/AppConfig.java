package com.jaldedex.childfolio.http;

import com.jaldedex.childfolio.util.CFConstant;

/**
 * Every host except the update URL is chosen by CFConstant.isUSServer, read on each call, so
 * changing the flag affects the next lookup.
 */
public class AppConfig {
    //基础接口地址
    public static String getBaseHost() {
        // Hosts have no trailing slash; paths appended by callers must start with "/".
        if(CFConstant.isUSServer) {
            return "https://api.service-us.example";
        }else {
            return "https://api.service-cn.example";
        }
    }

    //课程相关接口地址
    public static String getLessonHost() {
        if(CFConstant.isUSServer) {
            return "https://lessonmobile.service-us.example";
        }else {
            return "https://lessonmobile.service-cn.example";
        }
    }

    //studio 相关接口地址
    public static String getStudioHost() {
        if(CFConstant.isUSServer) {
            return "https://studioapi.service-us.example";
        }else {
            return "https://studioapi.service-cn.example";
        }
    }

    //LS 相关接口地址
    public static String getLSHost() {
        if(CFConstant.isUSServer) {
            return "https://lsapi.service-us.example";
        }else {
            return "https://lsapi.service-cn.example";
        }
    }

    //社区相关接口地址
    public static String getCommunityHost() {
        if(CFConstant.isUSServer) {
            return "https://community.service-us.example";
        }else {
            return "https://community.service-cn.example";
        }
    }

    //moment 相关接口地址
    public static String getMomentHost() {
        if(CFConstant.isUSServer) {
            return "https://momentapi.service-us.example";
        }else {
            return "https://momentapi.service-cn.example";
        }
    }

    //gateway 相关接口地址
    public static String getGatewayHost() {
        if(CFConstant.isUSServer) {
            return "https://gateway.service-us.example";
        }else {
            return "https://gateway.service-cn.example";
        }
    }

    //message 相关接口地址
    public static String getMessageHost() {
        if(CFConstant.isUSServer) {
            return "https://message.service-us.example";
        }else {
            return "https://message.service-cn.example";
        }
    }

    //检查更新接口地址
    public static String getUpdateAppUrl() {
        // This URL ignores isUSServer and always points at the CN moment host.
        return "https://momentapi.service-cn.example/AppCheckVersion/GetLastVersion";
    }
}
