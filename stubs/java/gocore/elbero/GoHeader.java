// Stand-in for the Go library behind the gomobile package elbero: an HTTP header (canonical keys,
// several values per key), the Go side of elbero.HttpHeader.
package gocore.elbero;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class GoHeader {
    final Map<String, List<String>> values = new TreeMap<>();

    static String canonical(String key) {
        StringBuilder b = new StringBuilder(key.length());
        boolean upper = true;
        for (char c : key.toCharArray()) {
            b.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
            upper = c == '-';
        }
        return b.toString();
    }

    synchronized void add(String key, String value) {
        values.computeIfAbsent(canonical(key), k -> new ArrayList<>()).add(value);
    }

    synchronized void set(String key, String value) {
        List<String> l = new ArrayList<>();
        l.add(value);
        values.put(canonical(key), l);
    }

    synchronized String string() {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, List<String>> e : values.entrySet()) {
            for (String v : e.getValue()) b.append(e.getKey()).append(": ").append(v).append("\r\n");
        }
        return b.toString();
    }
}
