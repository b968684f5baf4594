// Stand-in for the ad library's banner settings; the project makes none.
package com.doodlemobile.helper;

public class BannerConfig {
}
