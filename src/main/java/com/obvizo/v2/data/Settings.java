/*
 * Holds the parsed settings document in one static field and answers every query by walking a path
 * from it. root and section pick the start under gbsettings, walk follows the remaining keys, and
 * a small converter turns the found value into the getter's type. load may be called again to
 * replace the document; until one succeeds, every getter returns its default. Missing keys, wrong
 * node types and JSON null all end as null in walk, so each default comes from the converter,
 * except where a getter passes its own.
 */
package com.obvizo.v2.data;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obvizo.v2.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Static getters over the settings document. A getter's name is its path: gbsettings.root.… or
 * gbsettings.sections[sectionId].…, an index reading element i of the array named before it.
 * Colours are colour strings, opacities fractions from 0 to 1, sizes in sp, aligns and types the
 * names of the SettingsConstants values. A missing value gives its type's plain default.
 */
public class Settings {

    /**
     * Starts empty, so getters called before load return defaults instead of failing.
     */
    private static JSONObject sDocument = new JSONObject();

    /** Replaces the document with the JSON read from the stream. */
    public static void load(InputStream in) throws IOException, JSONException {
        // The field is assigned only after parsing succeeds, so a failed load keeps the previous
        // document.
        sDocument = new JSONObject(Utils.readStream(in));
    }

    // Root

    public static String getGbsettingsRootHomesection() { return string(root("homesection")); }

    /**
     * SoundCloudListClassic joins it with /users/ and the section's user to form its request urls.
     */
    public static String getGbsettingsRootSoundcloudApiurl() { return string(root("soundcloud", "apiurl")); }

    /** -1 when no height is set: the cell keeps its layout's height. */
    public static int getGbsettingsRootLittlemenuCellheight() { Object v = root("littlemenu", "cellheight"); return v == null ? -1 : integer(v); }

    public static boolean getGbsettingsRootTypoIsrtl() { return bool(root("typo", "isrtl")); }

    /**
     * Example: index 2 reads gbsettings.root.typo.sectionparams[2].color; an index past the
     * array's end gives 0.
     */
    public static int getGbsettingsRootTypoSectionparamsColor(int i) { return color(root("typo", "sectionparams", i, "color")); }

    public static int getGbsettingsRootTypoTextfontColor() { return color(root("typo", "textfont", "color")); }

    public static int getGbsettingsRootTypoTextfontSize() { return integer(root("typo", "textfont", "size")); }

    public static String getGbsettingsRootTypoTextfontUrl() { return string(root("typo", "textfont", "url")); }

    // Sections

    public static String getGbsettingsSectionsTitle(String id) { return string(section(id, "title")); }

    /**
     * SimpleNavbarFragment compares it against "soundcloud", "grid", "unegrid" and "visuels";
     * anything else, including null, picks the typo list.
     */
    public static String getGbsettingsSectionsTemplate(String id) { return string(section(id, "template")); }

    /**
     * True only for JSON true; passed to the list adapters.
     */
    public static boolean getGbsettingsSectionsColormode(String id) { return bool(section(id, "colormode")); }

    public static String getGbsettingsSectionsSoundcloudUser(String id) { return string(section(id, "soundcloud", "user")); }

    public static String[] getGbsettingsSectionsTargets(String id) {
        Object value = section(id, "targets");
        // A missing or non-array value gives an empty array, so callers get length 0, never null.
        JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
        String[] targets = new String[array.length()];
        for (int i = 0; i < targets.length; i++) {
            // optString converts each element to a string, so a number 7 becomes "7".
            targets[i] = array.optString(i);
        }
        return targets;
    }

    public static int getGbsettingsSectionsBandbackgroundcolor(String id) { return color(section(id, "bandbackgroundcolor")); }

    /**
     * Returned as stored; the value is not clamped to 0..1.
     */
    public static float getGbsettingsSectionsBandbackgroundopacity(String id) { return fraction(section(id, "bandbackgroundopacity")); }

    public static int getGbsettingsSectionsBordercolor(String id) { return color(section(id, "bordercolor")); }

    /**
     * Unlike the other enum getters, a missing value gives null here.
     */
    public static SettingsConstants.CategoryTemplate getGbsettingsSectionsCategoriesTemplate(String id) { return enumValue(SettingsConstants.CategoryTemplate.class, section(id, "categories", "template"), null); }

    public static float getGbsettingsSectionsCellbackgroundopacity(String id) { return fraction(section(id, "cellbackgroundopacity")); }

    public static String getGbsettingsSectionsDefaultthumbImageUrl(String id) { return string(section(id, "defaultthumb", "image", "url")); }

    public static String getGbsettingsSectionsIconImageImageUrl(String id) { return string(section(id, "icon", "image", "image", "url")); }

    public static int getGbsettingsSectionsIsplayingiconbackgroundcolor(String id) { return color(section(id, "isplayingiconbackgroundcolor")); }

    public static int getGbsettingsSectionsIsplayingiconcolor(String id) { return color(section(id, "isplayingiconcolor")); }

    public static boolean getGbsettingsSectionsIsrtl(String id) { return bool(section(id, "isrtl")); }

    public static int getGbsettingsSectionsListbackgroundcolor(String id) { return color(section(id, "listbackgroundcolor")); }

    public static float getGbsettingsSectionsListbackgroundopacity(String id) { return fraction(section(id, "listbackgroundopacity")); }

    public static int getGbsettingsSectionsOverlayColor(String id) { return color(section(id, "overlay", "color")); }

    public static float getGbsettingsSectionsOverlayOpacity(String id) { return fraction(section(id, "overlay", "opacity")); }

    public static int getGbsettingsSectionsSectionparamsCellbackgroundcolor(String id, int i) { return color(section(id, "sectionparams", i, "cellbackgroundcolor")); }

    public static String getGbsettingsSectionsSectionparamsCellbackgroundimageImageUrl(String id, int i) { return string(section(id, "sectionparams", i, "cellbackgroundimage", "image", "url")); }

    public static int getGbsettingsSectionsSectionparamsIconcolor(String id, int i) { return color(section(id, "sectionparams", i, "iconcolor")); }

    public static String getGbsettingsSectionsSectionparamsIconpersoImageurl(String id, int i) { return string(section(id, "sectionparams", i, "iconperso", "imageurl")); }

    public static String getGbsettingsSectionsSectionparamsIcontextureImageurl(String id, int i) { return string(section(id, "sectionparams", i, "icontexture", "imageurl")); }

    public static int getGbsettingsSectionsSectionparamsTitlecolor(String id, int i) { return color(section(id, "sectionparams", i, "titlecolor")); }

    public static int getGbsettingsSectionsSeparatorcolor(String id) { return color(section(id, "separatorcolor")); }

    public static SettingsConstants.SeparatorType getGbsettingsSectionsSeparatortype(String id) { return enumValue(SettingsConstants.SeparatorType.class, section(id, "separatortype"), SettingsConstants.SeparatorType.PLAIN); }

    public static boolean getGbsettingsSectionsShowband(String id) { return bool(section(id, "showband")); }

    public static boolean getGbsettingsSectionsShowblur(String id) { return bool(section(id, "showblur")); }

    public static boolean getGbsettingsSectionsShowicon(String id) { return bool(section(id, "showicon")); }

    public static boolean getGbsettingsSectionsShowinfos(String id) { return bool(section(id, "showinfos")); }

    public static boolean getGbsettingsSectionsShowoverlay(String id) { return bool(section(id, "showoverlay")); }

    public static boolean getGbsettingsSectionsShowthumb(String id) { return bool(section(id, "showthumb")); }

    public static boolean getGbsettingsSectionsShowtitle(String id) { return bool(section(id, "showtitle")); }

    public static int getGbsettingsSectionsSubsectionsCount(String id) { return integer(section(id, "subsections", "count")); }

    public static boolean getGbsettingsSectionsSubsectionsEnabled(String id) { return bool(section(id, "subsections", "enabled")); }

    public static int getGbsettingsSectionsSubtitlefontColor(String id) { return color(section(id, "subtitlefont", "color")); }

    public static int getGbsettingsSectionsSubtitlefontSize(String id) { return integer(section(id, "subtitlefont", "size")); }

    public static String getGbsettingsSectionsSubtitlefontUrl(String id) { return string(section(id, "subtitlefont", "url")); }

    public static SettingsConstants.ThumbPosition getGbsettingsSectionsThumbposition(String id) { return enumValue(SettingsConstants.ThumbPosition.class, section(id, "thumbposition"), SettingsConstants.ThumbPosition.LEFT); }

    public static int getGbsettingsSectionsTitlefontColor(String id) { return color(section(id, "titlefont", "color")); }

    public static int getGbsettingsSectionsTitlefontSize(String id) { return integer(section(id, "titlefont", "size")); }

    public static String getGbsettingsSectionsTitlefontUrl(String id) { return string(section(id, "titlefont", "url")); }

    public static SettingsConstants.HorizontalAlign getGbsettingsSectionsTitlehorizontalalign(String id) { return enumValue(SettingsConstants.HorizontalAlign.class, section(id, "titlehorizontalalign"), SettingsConstants.HorizontalAlign.LEFT); }

    public static SettingsConstants.VerticalAlign getGbsettingsSectionsTitleverticalalign(String id) { return enumValue(SettingsConstants.VerticalAlign.class, section(id, "titleverticalalign"), SettingsConstants.VerticalAlign.BOTTOM); }

    // Path walking and conversions

    private static Object root(Object... path) {
        // gbsettings.root is the start and path continues from there, e.g. root("typo",
        // "textfont", "size") reads gbsettings.root.typo.textfont.size.
        return walk(sDocument.optJSONObject("gbsettings"), "root", path);
    }

    private static Object section(String id, Object... path) {
        JSONObject gbsettings = sDocument.optJSONObject("gbsettings");
        // A missing sections object or id gives null from walk; a null id is also caught there.
        return walk(gbsettings == null ? null : gbsettings.optJSONObject("sections"), id, path);
    }

    /** Follows first, then each key (a name in an object, an index in an array); null where the path ends. */
    private static Object walk(Object node, String first, Object[] path) {
        // The first key is looked up only in an object; any other start, including null, ends the
        // walk.
        node = node instanceof JSONObject && first != null ? ((JSONObject) node).opt(first) : null;
        for (Object key : path) {
            // Keys must match the node. A String key on an array or an Integer key on an object
            // ends the walk with null, e.g. sectionparams given as an object rather than an array.
            if (node instanceof JSONObject && key instanceof String) {
                node = ((JSONObject) node).opt((String) key);
            } else if (node instanceof JSONArray && key instanceof Integer) {
                node = ((JSONArray) node).opt((Integer) key);
            } else {
                return null;
            }
        }
        // A JSON null at the end of the path counts as missing; one in the middle ends the walk at
        // the next key's type check.
        return node == JSONObject.NULL ? null : node;
    }

    private static String string(Object value) {
        // Any value becomes its text: a number 3 gives "3", a nested object its JSON text.
        return value == null ? null : value.toString();
    }

    private static int integer(Object value) {
        // intValue truncates, so 12.7 gives 12; a numeric string such as "12" is not a Number and
        // gives 0.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static float fraction(Object value) {
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    private static boolean bool(Object value) {
        // Only JSON true gives true; the string "true" or the number 1 gives false.
        return Boolean.TRUE.equals(value);
    }

    private static int color(Object value) {
        // parseColor accepts #RRGGBB, #AARRGGBB and the colour names it knows, and throws
        // IllegalArgumentException for other strings; a non-string gives 0, transparent black.
        return value instanceof String ? Color.parseColor((String) value) : 0;
    }

    private static <E extends Enum<E>> E enumValue(Class<E> type, Object value, E missing) {
        // Names are upper-cased with Locale.ROOT before lookup, so "center" matches CENTER; a name
        // not in the enum makes valueOf throw IllegalArgumentException.
        return value == null ? missing : Enum.valueOf(type, value.toString().toUpperCase(Locale.ROOT));
    }
}
