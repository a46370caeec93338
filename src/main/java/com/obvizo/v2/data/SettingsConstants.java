/*
 * The enum names double as the accepted setting strings, which Settings upper-cases before
 * matching; a string outside them throws when read.
 */
package com.obvizo.v2.data;

/**
 * The enumerated values of the settings document; Settings reads them from their names.
 */
public class SettingsConstants {

    public enum VerticalAlign { TOP, CENTER, BOTTOM }

    public enum HorizontalAlign { LEFT, CENTER, RIGHT }

    public enum SeparatorType { PLAIN }

    public enum ThumbPosition { LEFT, RIGHT }

    public enum CategoryTemplate { CIRCLEBAND, PAGER }
}
