// Stand-in for the ad library's ad formats; the project names none.
package com.doodlemobile.helper;

public enum AdFormatType {
}
