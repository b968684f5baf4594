// Stand-in for the ad library's ad network names.
package com.doodlemobile.helper;

public enum AdsType {
    Admob
}
