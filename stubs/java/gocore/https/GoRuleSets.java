// Stand-in for the Go library behind the gomobile package https: HTTPS-Everywhere rule sets. The
// stand-in reads the rule sets as EFF publishes them in XML (<ruleset> with <target host>,
// <exclusion pattern> and <rule from to>, one or many in a file) and applies them with the regexp
// engine the app sets for the matcher package.
package gocore.https;

import gocore.matcher.ShadowMatcher;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import matcher.Regexp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class GoRuleSets {
    private static final class RuleSet {
        final List<String> targets = new ArrayList<>();
        final List<String> exclusions = new ArrayList<>();
        final List<String[]> rules = new ArrayList<>();
    }

    private final List<RuleSet> ruleSets = new ArrayList<>();

    static GoRuleSets decode(byte[] data) throws Exception {
        String xml = new String(data, "UTF-8").replaceFirst("^\\s*<\\?xml[^>]*\\?>", "");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(("<rulesets>" + xml + "</rulesets>").getBytes("UTF-8")));
        GoRuleSets sets = new GoRuleSets();
        NodeList nodes = doc.getElementsByTagName("ruleset");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element el = (Element) nodes.item(i);
            if (el.hasAttribute("default_off") || el.hasAttribute("platform")) continue;
            RuleSet set = new RuleSet();
            NodeList targets = el.getElementsByTagName("target");
            for (int j = 0; j < targets.getLength(); j++) {
                set.targets.add(((Element) targets.item(j)).getAttribute("host").toLowerCase(Locale.ROOT));
            }
            NodeList exclusions = el.getElementsByTagName("exclusion");
            for (int j = 0; j < exclusions.getLength(); j++) {
                set.exclusions.add(((Element) exclusions.item(j)).getAttribute("pattern"));
            }
            NodeList rules = el.getElementsByTagName("rule");
            for (int j = 0; j < rules.getLength(); j++) {
                Element r = (Element) rules.item(j);
                set.rules.add(new String[] {r.getAttribute("from"), r.getAttribute("to")});
            }
            if (!set.targets.isEmpty() && !set.rules.isEmpty()) sets.ruleSets.add(set);
        }
        if (sets.ruleSets.isEmpty()) throw new Exception("https: no rule set in " + data.length + " bytes");
        return sets;
    }

    private static boolean targets(String target, String host) {
        if (target.startsWith("*.")) return host.endsWith(target.substring(1));
        if (target.endsWith(".*")) return host.startsWith(target.substring(0, target.length() - 1));
        return host.equals(target);
    }

    /** The URL rewritten by the first rule of a rule set for its host that matches it, else the URL. */
    String tryRewrite(String url) throws Exception {
        String host = new URI(url).getHost();
        if (host == null) return url;
        host = host.toLowerCase(Locale.ROOT);
        for (RuleSet set : ruleSets) {
            boolean forHost = false;
            for (String t : set.targets) forHost |= targets(t, host);
            if (!forHost) continue;
            for (String ex : set.exclusions) {
                if (ShadowMatcher.compile(ex, false).search(url) != null) return url;
            }
            for (String[] rule : set.rules) {
                Regexp from = ShadowMatcher.compile(rule[0], false);
                if (from.search(url) != null) return from.replace(url, rule[1]);
            }
        }
        return url;
    }
}
