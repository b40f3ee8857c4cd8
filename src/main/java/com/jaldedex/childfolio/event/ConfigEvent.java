package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.Config;

/**
 * A class's privacy settings, edited on the settings screen.
 */
public class ConfigEvent {
    public Config config;

    public ConfigEvent(Config config) {
        this.config = config;
    }
}
