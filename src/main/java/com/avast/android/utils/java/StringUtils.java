package com.avast.android.utils.java;

import androidx.annotation.NonNull;

import java.text.Normalizer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Utility class for working with Strings.
 *
 */
public final class StringUtils {

    /**
     * Removes accents from given string.
     */
    public static String removeAccents(String in) {
        // NFD splits each accented letter into its base letter and combining marks, which the
        // regex then strips, e.g. "café" becomes "cafe". Letters with no decomposition are kept as
        // they are.
        if (in == null) {
            return null;
        }
        // Remove the accents
        return (Normalizer.normalize(in, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", ""));
    }


    /**
     * Joins an array of objects with a delimiter (comma, colon etc.)
     *
     * @param objects   an array of objects or strings which are joined to a single output using the delimiter string.
     * @param delimiter A delimiter that is inserted within or around the string that is the output of this method. For
     *                  example, it can contain a `\n` sequence.
     * @return String that is a result of joining. Nulls are ignored - no "null" string is inserted in the string.
     */
    public static String join(Object[] objects, CharSequence delimiter) {
        if (objects == null || objects.length == 0) {
            return "";
        }
        // Every non-null element is followed by the delimiter and the trailing one is cut off,
        // e.g. {"a", null, "b"} with ", " gives "a, b"; all-null input gives "".
        StringBuilder result = new StringBuilder();
        for (Object object : objects) {
            if (object != null) {
                result.append(object);
                result.append(delimiter);
            }
        }
        // nothing is appended when all elements are null
        if (result.length() > 0) {
            result.delete(result.length() - delimiter.length(), result.length());
        }
        return result.toString();
    }


    /**
     * Joins an array of ints with a delimiter (comma, colon etc.)
     *
     * @param ints      an array of ints which are joined to a single output using the delimiter string.
     * @param delimiter A delimiter that is inserted within or around the string that is the output of this method. For
     *                  example, it can contain a `\n` sequence.
     * @return String that is a result of joining.
     */
    public static String join(int[] ints, CharSequence delimiter) {
        if (ints == null || ints.length == 0) {
            return "";
        }
        // No length check is needed before the delete: a non-empty array always appends at least
        // one value and delimiter, e.g. {1, 2} with "-" gives "1-2".
        StringBuilder result = new StringBuilder();
        for (int i : ints) {
            result.append(i);
            result.append(delimiter);
        }

        // delete the last delimiter character (as it is useless trailing)
        result.delete(result.length() - delimiter.length(), result.length());

        return result.toString();
    }

    /**
     * Joins an iterable object with a delimiter (comma, colon etc.)
     *
     * @param collection an iterable object which is joined to a single output using the delimiter string.
     * @param delimiter  A delimiter that is inserted within or around the string that is the output of this method. For
     *                   example, it can contain a `\n` sequence.
     * @return String that is a result of joining. Nulls are ignored - no "null" string is inserted in the string.
     */
    public static String join(Iterable collection, CharSequence delimiter) {
        // The iterable is iterated twice, once here to test emptiness and once below, so it must
        // support repeated iteration.
        if (collection == null || !collection.iterator().hasNext()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (Object object : collection) {
            if (object != null) {
                result.append(object);
                result.append(delimiter);
            }
        }
        // nothing is appended when all elements are null
        if (result.length() > 0) {
            result.delete(result.length() - delimiter.length(), result.length());
        }
        return result.toString();
    }


    /**
     * Splits a string into an array of integers with a given delimiter.
     *
     * @param string    A string with delimited integers.
     * @param delimiter A delimiter that the string is split by. For example, it may contain a `\n` sequence.
     * @return An array of integers.
     */
    public static int[] split2ArrayOfInt(String string, String delimiter) {
        // A null string throws. The delimiter is a regular expression, so characters like "|" or
        // "." need escaping. Trailing empty parts are dropped, but an empty inner part, as in
        // "1,,2", makes parseInt throw NumberFormatException.
        if (string.length() == 0) {
            return new int[0];
        }
        String[] values = string.split(delimiter);
        int[] ints = new int[values.length];
        int index = 0;
        for (String value : values) {
            ints[index++] = Integer.parseInt(value);
        }
        return ints;
    }

    /**
     * Splits a string into a set of strings with a given delimiter.
     *
     * @param string    A string with delimited substrings.
     * @param delimiter A delimiter that the string is split by. For example, it may contain a `\n` sequence.
     * @return A set of strings.
     */
    public static Set<String> split2SetOfString(String string, String delimiter) {
        if (string.length() == 0) {
            return new HashSet();
        }
        // Duplicates collapse and order is lost. As in split2ArrayOfInt, the delimiter is a regex
        // and trailing empty parts are dropped.
        String[] values = string.split(delimiter);
        Set<String> set = new HashSet();
        Collections.addAll(set, values);
        return set;
    }

    /**
     * Capitalizes first letter in passed string.
     */
    public static String capitalizeFirstLetter(@NonNull String str) {
        if (str.isEmpty()) {
            return str;
        } else {
            return Character.toUpperCase(str.charAt(0)) + str.substring(1);
        }
    }

    /**
     * <p>Concatenates elements together with a delimiter of your choosing between each element. Unlike join, a delimiter
     * within given elements is escaped with '\' character.</p>
     *
     * <p>Use with {@link #parseWithDelimiter} method to get back concatenated elements.</p>
     *
     * <p>NOTE: this method differs from {@link #join} in the way it escapes delimiters in elements.</p>
     *
     * @param delimiter  Delimiter to use.
     * @param elements   Strings to concatenate.
     * @return Delimited string or an empty string if an empty vararg array is passed as elements.
     */
    public static String concatWithDelimiter(String delimiter, String... elements) {
        if (elements.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // The delimiter is matched literally to find occurrences, and the replacement puts one
        // backslash before each, e.g. (",", "a,b", "c") gives "a\,b,c". Backslashes already in an
        // element are copied unchanged. Null elements throw.
        for (int i = 0; i < elements.length; i++) {
            if (i > 0) {
                result.append(delimiter);
            }
            // escape delimiters in elements
            result.append(elements[i].replace(delimiter, "\\" + delimiter));
        }
        return result.toString();
    }

    /**
     * <p>Parses given string and returns parsed elements.</p>
     *
     * <p>Delimiter technique used is described in documentation of {@link #concatWithDelimiter} method.</p>
     *
     * @param delimiter  Delimiter to use.
     * @param elements   Elements to parse from the value.
     * @return Parsed elements.
     */
    public static String[] parseWithDelimiter(String delimiter, String elements) {
        // split only on delimiters not preceded by a '\'
        String[] result = elements.split("(?<!\\\\)" + Pattern.quote(delimiter), -1);
        // The -1 limit above keeps trailing empty parts, so "a," yields {"a", ""}. The loop turns
        // each escaped delimiter back into a plain one, e.g. "a\,b,c" gives {"a,b", "c"}. An empty
        // input yields one empty element.
        for (int i = 0; i < result.length; i++) {
            result[i] = result[i].replace("\\" + delimiter, delimiter);
        }
        return result;
    }


}
