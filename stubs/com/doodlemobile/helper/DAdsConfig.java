// Stand-in for the ad library's setting of one ad unit: its network and unit id.
package com.doodlemobile.helper;

public class DAdsConfig {
    final AdsType type;
    final String id;

    public DAdsConfig(AdsType type, String id) {
        this.type = type;
        this.id = id;
    }
}
