/*
 * Flips CFConstant.isUSServer and checks that AppConfig's hosts follow it, while the update URL
 * keeps the same address in both regions.
 */
package com.jaldedex.childfolio;

import static org.junit.Assert.assertEquals;

import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.util.CFConstant;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class AppConfigTest {

    /**
     * Puts the static flag back to the China region, so later tests in this process start from it.
     */
    @After
    public void backToChina() {
        CFConstant.isUSServer = false;
    }

    @Test
    public void theRegionFlagPicksEveryHostButTheUpdateUrl() {
        CFConstant.isUSServer = false;
        assertEquals("https://api.service-cn.example", AppConfig.getBaseHost());
        assertEquals("https://lsapi.service-cn.example", AppConfig.getLSHost());
        CFConstant.isUSServer = true;
        assertEquals("https://api.service-us.example", AppConfig.getBaseHost());
        assertEquals("https://message.service-us.example", AppConfig.getMessageHost());
        assertEquals("https://momentapi.service-cn.example/AppCheckVersion/GetLastVersion", AppConfig.getUpdateAppUrl());
    }
}
