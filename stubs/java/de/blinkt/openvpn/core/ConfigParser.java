// Stand-in for ics-openvpn's ConfigParser (de.blinkt.openvpn.core), which no registry serves: reads an OpenVPN
// config (options a line, # and ; comments, <tag>...</tag> inline blocks) and puts it into a profile.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ConfigParser {

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String reason) {
            super(reason);
        }
    }

    private final List<String> lines = new ArrayList<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        lines.clear();
        BufferedReader br = new BufferedReader(reader);
        String openBlock = null;
        String line;
        while ((line = br.readLine()) != null) {
            String trimmed = line.trim();
            if (openBlock != null) {
                // Inside an inline block every line is kept as it is, up to the closing tag.
                lines.add(line);
                if (trimmed.equals("</" + openBlock + ">")) {
                    openBlock = null;
                }
                continue;
            }
            if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith(";")) {
                continue;
            }
            if (trimmed.startsWith("</")) {
                throw new ConfigParseError("closing tag without an opening one: " + trimmed);
            }
            if (trimmed.startsWith("<") && trimmed.endsWith(">")) {
                openBlock = trimmed.substring(1, trimmed.length() - 1);
            }
            lines.add(trimmed);
        }
        if (openBlock != null) {
            throw new ConfigParseError("no closing tag for <" + openBlock + ">");
        }
    }

    /**
     * Puts the parsed config into the profile and hands it back.
     */
    public VpnProfile convertProfile(VpnProfile profile) {
        StringBuilder config = new StringBuilder();
        for (String line : lines) {
            config.append(line).append('\n');
        }
        profile.mCustomConfigOptions = config.toString();
        return profile;
    }
}
