// Stand-in for the Go library behind the gomobile package selvovel: the phishing and malware list of
// Web Shield. The stand-in reads the list file as UTF-8 text, one domain a line ('#' starts a
// comment; a first line "#revision N" gives its revision), instead of the library's signed format.
// A URL or host is listed when its host or any parent domain of it is.
package gocore.selvovel;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import selvovel.PhishClient;

final class GoPhishList implements PhishClient {
    private Set<String> domains = new HashSet<>();
    private long revision;

    GoPhishList(String storage) throws Exception {
        String[] lines = new String(Files.readAllBytes(Paths.get(storage)), StandardCharsets.UTF_8).split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (i == 0 && line.startsWith("#revision ")) {
                revision = Long.parseLong(line.substring(10).trim());
            }
            if (line.isEmpty() || line.startsWith("#")) continue;
            domains.add(line.toLowerCase(Locale.ROOT));
        }
    }

    @Override
    public synchronized boolean contains(String domain) throws Exception {
        if (domains == null) throw new Exception("selvovel: client is closed");
        String host = domain.contains("://") ? new URI(domain).getHost() : domain;
        if (host == null) return false;
        host = host.toLowerCase(Locale.ROOT);
        while (true) {
            if (domains.contains(host)) return true;
            int dot = host.indexOf('.');
            if (dot < 0) return false;
            host = host.substring(dot + 1);
        }
    }

    @Override
    public synchronized void close() {
        domains = null;
    }

    @Override
    public long revision() {
        return revision;
    }

    @Override
    public boolean remoteLookup(String domain) throws Exception {
        throw new Exception("selvovel: remote lookups need the list server, which this stand-in does not reach");
    }
}
