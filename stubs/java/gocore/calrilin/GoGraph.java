// Stand-in for the Go library behind the gomobile package calrilin: the autocomplete word graph.
// The stand-in reads a graph as a UTF-8 word list (gzip allowed): one word a line, optionally
// followed by a tab and its weight; a first line "#graph N" gives the graph version. A Dawg holds
// the words in order; a QuickDawg is its read-only form, searched by prefix; a QuickDawgCompact is
// the QuickDawg front-coded into three buffers: bufpre the length each word shares with the one
// before it, bufpost the rest of each word, bufrank the weights.
package gocore.calrilin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

final class GoGraph {
    /** The graph as parsed: word to weight, in order. */
    static final class Words {
        final TreeMap<String, Long> words = new TreeMap<>();
        long graphVersion = calrilin.Calrilin.GraphVersion;
    }

    /** The read-only graph: words in order and their weights. */
    static final class Quick {
        final String[] words;
        final long[] weights;

        Quick(Map<String, Long> map) {
            words = map.keySet().toArray(new String[0]);
            weights = new long[words.length];
            int i = 0;
            for (long w : map.values()) weights[i++] = w;
        }

        Quick(String[] words, long[] weights) {
            this.words = words;
            this.weights = weights;
        }

        /** Up to limit words starting with prefix, heaviest first, each followed by suffix. */
        String complete(String prefix, String suffix, long limit) {
            String p = prefix == null ? "" : prefix;
            int from = Arrays.binarySearch(words, p);
            if (from < 0) from = -from - 1;
            List<Integer> hits = new ArrayList<>();
            for (int i = from; i < words.length && words[i].startsWith(p); i++) hits.add(i);
            hits.sort((a, b) -> weights[a] != weights[b] ? Long.compare(weights[b], weights[a]) : words[a].compareTo(words[b]));
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < hits.size() && i < limit; i++) b.append(words[hits.get(i)]).append(suffix);
            return b.toString();
        }

        byte[][] compact() throws IOException {
            ByteArrayOutputStream pre = new ByteArrayOutputStream();
            ByteArrayOutputStream post = new ByteArrayOutputStream();
            ByteArrayOutputStream rank = new ByteArrayOutputStream();
            DataOutputStream preOut = new DataOutputStream(pre);
            DataOutputStream postOut = new DataOutputStream(post);
            DataOutputStream rankOut = new DataOutputStream(rank);
            String last = "";
            for (int i = 0; i < words.length; i++) {
                int shared = 0;
                while (shared < last.length() && shared < words[i].length() && last.charAt(shared) == words[i].charAt(shared)) shared++;
                preOut.writeInt(shared);
                postOut.writeUTF(words[i].substring(shared));
                rankOut.writeLong(weights[i]);
                last = words[i];
            }
            return new byte[][] {pre.toByteArray(), post.toByteArray(), rank.toByteArray()};
        }

        static Quick expand(byte[] pre, byte[] post, byte[] rank) throws IOException {
            if (pre == null || post == null || rank == null) throw new IOException(calrilin.Calrilin.DeserializationError);
            int n = pre.length / 4;
            if (rank.length != n * 8L) throw new IOException(calrilin.Calrilin.DeserializationError);
            DataInputStream preIn = new DataInputStream(new ByteArrayInputStream(pre));
            DataInputStream postIn = new DataInputStream(new ByteArrayInputStream(post));
            DataInputStream rankIn = new DataInputStream(new ByteArrayInputStream(rank));
            String[] words = new String[n];
            long[] weights = new long[n];
            String last = "";
            for (int i = 0; i < n; i++) {
                words[i] = last.substring(0, preIn.readInt()) + postIn.readUTF();
                weights[i] = rankIn.readLong();
                last = words[i];
            }
            return new Quick(words, weights);
        }
    }

    private GoGraph() {
    }

    static Words parse(byte[] data) throws IOException {
        if (data == null || data.length == 0) throw new IOException(calrilin.Calrilin.DeserializationError);
        if (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
                data = in.readAllBytes();
            }
        }
        Words g = new Words();
        String[] lines = new String(data, StandardCharsets.UTF_8).split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (i == 0 && line.startsWith("#graph ")) {
                g.graphVersion = Long.parseLong(line.substring(7).trim());
                continue;
            }
            if (line.isEmpty()) continue;
            int tab = line.indexOf('\t');
            String word = tab < 0 ? line : line.substring(0, tab);
            long weight = tab < 0 ? 1L : Long.parseLong(line.substring(tab + 1).trim());
            g.words.merge(word, weight, Math::max);
        }
        if (g.words.isEmpty()) throw new IOException(calrilin.Calrilin.DeserializationError);
        return g;
    }
}
