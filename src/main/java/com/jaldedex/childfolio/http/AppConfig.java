/*
 * Supplies the base URL for each backend service area the app calls. Every getter first asks
 * standIn with its own port offset. If the childfolio.server system property is set, that address
 * wins; otherwise CFConstant.isUSServer picks between the US and CN host. Nothing is cached, so
 * both the property and the flag are read again on each lookup.
 */
package com.jaldedex.childfolio.http;

import com.jaldedex.childfolio.util.CFConstant;

public class AppConfig {
    /**
     * With -Dchildfolio.server=http://HOST:PORT (read on each call) every host is that address with
     * the port plus the host's offset, in the order below (the stand-in server, stubs/server);
     * without it, null.
     */
    private static String standIn(int portOffset) {
        String server = System.getProperty("childfolio.server");
        if (server == null || server.isEmpty()) return null;
        java.net.URI uri = java.net.URI.create(server);
        return uri.getScheme() + "://" + uri.getHost() + ":" + ((uri.getPort() < 0 ? 8700 : uri.getPort()) + portOffset);
    }

    //基础接口地址
    public static String getBaseHost() {
        // Offset 0 keeps the property's own port for the base host, so the plain server address
        // maps here.
        String standIn = standIn(0); if (standIn != null) return standIn;
        if(CFConstant.isUSServer) {
            return "https://api.service-us.example";
        }else {
            return "https://api.service-cn.example";
        }
    }

    //课程相关接口地址
    public static String getLessonHost() {
        String standIn = standIn(1); if (standIn != null) return standIn;
        if(CFConstant.isUSServer) {
            return "https://lessonmobile.service-us.example";
        }else {
            return "https://lessonmobile.service-cn.example";
        }
    }

    //studio 相关接口地址
    public static String getStudioHost() {
        String standIn = standIn(2); if (standIn != null) return standIn;
        if(CFConstant.isUSServer) {
            return "https://studioapi.service-us.example";
        }else {
            return "https://studioapi.service-cn.example";
        }
    }

    //LS 相关接口地址
    public static String getLSHost() {
        String standIn = standIn(3); if (standIn != null) return standIn;
        if(CFConstant.isUSServer) {
            return "https://lsapi.service-us.example";
        }else {
            return "https://lsapi.service-cn.example";
        }
    }

    //社区相关接口地址
    public static String getCommunityHost() {
        String standIn = standIn(4); if (standIn != null) return standIn;
        if(CFConstant.isUSServer) {
            return "https://community.service-us.example";
        }else {
            return "https://community.service-cn.example";
        }
    }

    //moment 相关接口地址
    public static String getMomentHost() {
        String standIn = standIn(5); if (standIn != null) return standIn;
        if(CFConstant.isUSServer) {
            return "https://momentapi.service-us.example";
        }else {
            return "https://momentapi.service-cn.example";
        }
    }

    //gateway 相关接口地址
    public static String getGatewayHost() {
        String standIn = standIn(6); if (standIn != null) return standIn;
        if(CFConstant.isUSServer) {
            return "https://gateway.service-us.example";
        }else {
            return "https://gateway.service-cn.example";
        }
    }

    //message 相关接口地址
    public static String getMessageHost() {
        String standIn = standIn(7); if (standIn != null) return standIn;
        if(CFConstant.isUSServer) {
            return "https://message.service-us.example";
        }else {
            return "https://message.service-cn.example";
        }
    }

    //检查更新接口地址
    public static String getUpdateAppUrl() {
        // Shares offset 5 with getMomentHost, so both resolve to the same port. Without the
        // property, this returns the CN moment host whatever value isUSServer has.
        String standIn = standIn(5); if (standIn != null) return standIn + "/AppCheckVersion/GetLastVersion";
        return "https://momentapi.service-cn.example/AppCheckVersion/GetLastVersion";
    }
}
