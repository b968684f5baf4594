// Stand-in for the ad library's banner listener; the project only passes it on.
package com.doodlemobile.helper;

public interface DoodleAdsMaxAmazonListener {
}
