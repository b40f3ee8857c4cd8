// Stands in for the Aliyun short-video SDK's EffectFilter (not on Maven Central): a filter, named by its folder.
package com.aliyun.struct.effect;

import java.io.File;

public class EffectFilter {
    private final String path;

    public EffectFilter(String path) {
        this.path = path;
    }

    public String getName() {
        return path == null ? null : new File(path).getName();
    }
}
