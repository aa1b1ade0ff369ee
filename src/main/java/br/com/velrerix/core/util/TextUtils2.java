/*
 * Two static checks that differ only in whether blank text counts as text.
 */
package br.com.velrerix.core.util;

/** Null-safe text checks. */
public class TextUtils2 {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean hasText(String text) {
        // Unlike isNotEmpty, this gives false for whitespace-only text such as "  ".
        return text != null && !text.trim().isEmpty();
    }
}
