// Stand-in for the Go library behind the gomobile package ublock: the ad-block filter engine. The
// stand-in reads a filter list in the Adblock Plus / uBlock Origin text syntax (UTF-8, gzip
// allowed) instead of the library's own compiled form: network filters with ||, |, *, ^ and
// /regex/ patterns, @@ exceptions and the options script, image, stylesheet, xmlhttprequest,
// subdocument, document, font, media, websocket, ping, other (~ negates), third-party, domain=,
// important and redirect=. A request of no type ("", as the app asks) passes every type option.
// Cosmetic (##) filters and comments are skipped.
package gocore.ublock;

import com.google.common.net.InternetDomainName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

final class GoFilterList {
    static final long ACTION_ALLOW = 1L;
    static final long ACTION_BLOCK = 2L;
    static final long ACTION_REDIRECT = 3L;

    private static final class Filter {
        Pattern pattern;
        boolean exception;
        boolean important;
        boolean redirect;
        Boolean thirdParty;
        final Set<String> types = new HashSet<>();
        final Set<String> notTypes = new HashSet<>();
        final List<String> domains = new ArrayList<>();
        final List<String> notDomains = new ArrayList<>();
    }

    private final List<Filter> filters = new ArrayList<>();

    static GoFilterList deserialize(byte[] data) throws Exception {
        if (data == null || data.length == 0) throw new Exception("ublock: empty filter list");
        // Gzip input is recognised only by its two magic bytes 0x1f 0x8b; anything else is read as
        // plain text.
        if (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
            data = gunzip(data);
        }
        GoFilterList list = new GoFilterList();
        for (String line : new String(data, StandardCharsets.UTF_8).split("\r?\n")) {
            list.add(line.trim());
        }
        if (list.filters.isEmpty()) throw new Exception("ublock: no network filter in " + data.length + " bytes");
        return list;
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static String normalType(String t) {
        switch (t) {
            case "sub_frame": return "subdocument";
            case "main_frame": return "document";
            case "xhr": return "xmlhttprequest";
            case "css": return "stylesheet";
            default: return t;
        }
    }

    private void add(String line) {
        if (line.isEmpty() || line.startsWith("!") || line.startsWith("[") || line.contains("##")
                || line.contains("#@#") || line.contains("#?#") || line.contains("#$#")) {
            return;
        }
        Filter f = new Filter();
        if (line.startsWith("@@")) {
            f.exception = true;
            line = line.substring(2);
        }
        String pattern = line;
        // The last '$' splits pattern from options, so an earlier '$' stays in the pattern; a line
        // that both starts and ends with '/' is kept whole as a regex with no options.
        int dollar = line.lastIndexOf('$');
        if (dollar >= 0 && !(line.startsWith("/") && line.endsWith("/"))) {
            pattern = line.substring(0, dollar);
            for (String opt : line.substring(dollar + 1).toLowerCase(Locale.ROOT).split(",")) {
                if (!option(f, opt.trim())) return;
            }
        }
        if (pattern.length() > 1 && pattern.startsWith("/") && pattern.endsWith("/")) {
            f.pattern = Pattern.compile(pattern.substring(1, pattern.length() - 1), Pattern.CASE_INSENSITIVE);
        } else {
            f.pattern = Pattern.compile(toRegex(pattern), Pattern.CASE_INSENSITIVE);
        }
        filters.add(f);
    }

    /** False for an option this engine cannot honour: the filter is then left out, as uBlock does. */
    private static boolean option(Filter f, String opt) {
        boolean not = opt.startsWith("~");
        String name = not ? opt.substring(1) : opt;
        switch (name) {
            case "third-party": case "3p": f.thirdParty = !not; return true;
            case "first-party": case "1p": f.thirdParty = not; return true;
            case "important": f.important = true; return true;
            case "script": case "image": case "stylesheet": case "css": case "xmlhttprequest": case "xhr":
            case "subdocument": case "sub_frame": case "document": case "font": case "media":
            case "websocket": case "ping": case "other": case "object":
                (not ? f.notTypes : f.types).add(normalType(name));
                return true;
            default:
                if (name.startsWith("domain=")) {
                    for (String d : name.substring(7).split("\\|")) {
                        if (d.startsWith("~")) f.notDomains.add(d.substring(1)); else f.domains.add(d);
                    }
                    return true;
                }
                if (name.startsWith("redirect=") || name.startsWith("redirect-rule=")) {
                    f.redirect = true;
                    return true;
                }
                return false;
        }
    }

    private static String toRegex(String p) {
        StringBuilder re = new StringBuilder();
        int i = 0;
        if (p.startsWith("||")) {
            re.append("^[a-z][a-z0-9+.-]*://([^/?#]*\\.)?");
            i = 2;
        } else if (p.startsWith("|")) {
            re.append('^');
            i = 1;
        }
        boolean endAnchor = p.length() > i && p.endsWith("|");
        int end = endAnchor ? p.length() - 1 : p.length();
        for (; i < end; i++) {
            char c = p.charAt(i);
            if (c == '*') re.append(".*");
            else if (c == '^') re.append("(?:[^\\w.%-]|$)");
            else re.append(Pattern.quote(String.valueOf(c)));
        }
        if (endAnchor) re.append('$');
        return re.toString();
    }

    private static String host(String url) {
        try {
            String h = new URI(url).getHost();
            return h == null ? "" : h.toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }

    private static String site(String host) {
        try {
            return InternetDomainName.from(host).topPrivateDomain().toString();
        } catch (Exception e) {
            return host;
        }
    }

    private static boolean inDomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private static boolean matches(Filter f, String url, String type, String originHost, boolean thirdParty) {
        if (f.thirdParty != null && f.thirdParty != thirdParty) return false;
        if (!type.isEmpty() && !f.types.isEmpty() && !f.types.contains(type)) return false;
        if (f.notTypes.contains(type)) return false;
        if (!f.domains.isEmpty()) {
            boolean any = false;
            for (String d : f.domains) any |= inDomain(originHost, d);
            if (!any) return false;
        }
        for (String d : f.notDomains) if (inDomain(originHost, d)) return false;
        return f.pattern.matcher(url).find();
    }

    /** ACTION_BLOCK or ACTION_REDIRECT when a filter blocks the request and no exception lets it through. */
    long test(String url, String type, String origin) {
        // A null type counts as "other"; an empty type stays empty and so matches filters whatever
        // their listed types.
        String t = normalType(type == null ? "other" : type.toLowerCase(Locale.ROOT));
        String originHost = host(origin == null ? "" : origin);
        String urlHost = host(url);
        // Third-party means the registrable domains from Guava's public suffix list differ; with
        // no origin host every request counts as first-party, and a host Guava rejects is compared
        // whole.
        boolean thirdParty = !originHost.isEmpty() && !site(urlHost).equals(site(originHost));
        Filter block = null;
        boolean excepted = false;
        // The first matching blocking filter is kept unless a later important one matches; any
        // matching exception allows the request unless the kept filter is important.
        for (Filter f : filters) {
            if (!matches(f, url, t, originHost, thirdParty)) continue;
            if (f.exception) excepted = true;
            else if (block == null || (f.important && !block.important)) block = f;
        }
        if (block == null || (excepted && !block.important)) return ACTION_ALLOW;
        return block.redirect ? ACTION_REDIRECT : ACTION_BLOCK;
    }
}
