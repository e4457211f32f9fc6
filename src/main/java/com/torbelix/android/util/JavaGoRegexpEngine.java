/*
 * Adapts Java regular expressions, through the named-group Pattern and Matcher of
 * com.google.code.regexp, to the Engine, Regexp and Match interfaces of the matcher library. setup
 * installs the engine, and compile wraps a pattern. The flag getters return
 * java.util.regex.Pattern constants, which compile takes back and casts to int. A Match wraps a
 * live matcher, so next moves every group accessor on to the following hit.
 */
package com.torbelix.android.util;

import android.support.annotation.NonNull;

import java.util.regex.Pattern;

public class JavaGoRegexpEngine implements matcher.Engine {
	/**
	 * Installs this engine as the regular expression engine of the Go matcher library.
	 */
	public static void setup() {
		matcher.Matcher.setReEngine(new JavaGoRegexpEngine());
	}

	@Override
	public matcher.Regexp compile(java.lang.String s, long f) {
		return new JavaGoRegexp(s, f);
	}

	@Override
	public String quote(String s) {
		return Pattern.quote(s);
	}

	@Override
	public long flagCaseInsensitive() {
		return Pattern.CASE_INSENSITIVE;
	}

	@Override
	public long flagDotAll() {
		return Pattern.DOTALL;
	}

	@Override
	public long flagExtended() {
		return Pattern.COMMENTS;
	}

	@Override
	public long flagMultiline() {
		return Pattern.MULTILINE;
	}

	@Override
	public long flagUnicode() {
		return Pattern.UNICODE_CASE;
	}

	private static class JavaGoRegexpMatch implements matcher.Match {
		final com.google.code.regexp.Matcher jmatcher;

		private JavaGoRegexpMatch(com.google.code.regexp.Matcher jmatcher) {
			this.jmatcher = jmatcher;
		}

		@Override
		public String groupByIdx(long i) {
			return jmatcher.group((int) i);
		}

		@Override
		public String groupByName(String name) {
			return jmatcher.group(name);
		}

		@Override
		public boolean groupPresentByIdx(long i) {
			// A group that took no part in the current match returns null, which reads as absent.
			return jmatcher.group((int) i) != null;
		}

		@Override
		public boolean groupPresentByName(String name) {
			return jmatcher.group(name) != null;
		}

		@Override
		public long groups() {
			return jmatcher.groupCount();
		}

		@Override
		public boolean next() {
			return jmatcher.find();
		}
	}

	private static class JavaGoRegexp implements matcher.Regexp {
		private final com.google.code.regexp.Pattern pattern;

		private JavaGoRegexp(String regexp, long f) {
			pattern = com.google.code.regexp.Pattern.compile(regexp, (int) f);
		}

		@Override
		public String replace(String s, String repl) {
			// The replacement goes through the pattern's replaceProperties once, then
			// appendEvaluated expands it for each match; text between and after matches is copied
			// unchanged.
			String expandedRepl = pattern.replaceProperties(repl);
			final com.google.code.regexp.Matcher m = pattern.matcher(s);

			StringBuilder sb = new StringBuilder(s.length());
			int pos = 0;

			while (m.find()) {
				sb.append(s, pos, m.start());
				appendEvaluated(m, sb, expandedRepl);
				pos = m.end();
			}

			if (pos < s.length())
				sb.append(s, pos, s.length());

			return sb.toString();
		}

		/**
		 * Expands $n and ${name} references: with group 1 "X", "a$1b" gives "aXb". Only one digit
		 * is read, so "$12" gives group 1 followed by "2". A backslash makes the next character
		 * literal, so "\$" gives "$", and a $ before any other character is dropped.
		 */
		private static void appendEvaluated(@NonNull com.google.code.regexp.Matcher matcher,
																				@NonNull StringBuilder sb, String replacement) {
			boolean doGroup = false, escape = false, dollar = false;
			String b;
			int c, grpStartIdx = -1;

			for (int idx = 0; idx < replacement.length(); idx++) {
				c = replacement.charAt(idx);
				if (c == '\\' && !escape) {
					escape = true;
					continue;
				}
				if (c == '$' && !escape) {
					dollar = true;
					continue;
				}
				if (c >= '0' && c <= '9' && dollar) {
					b = matcher.group(c - '0');
					if (b != null) sb.append(b);
					dollar = false;
					continue;
				}
				if (c == '{' && dollar) {
					doGroup = true;
					grpStartIdx = idx;
					continue;
				}
				if (c == '}' && dollar && doGroup) {
					b = matcher.group(replacement.substring(grpStartIdx + 1, idx));
					if (b != null) sb.append(b);
					doGroup = dollar = false;
					continue;
				}
				// characters of a group name are skipped until its closing brace
				if (dollar && doGroup)
					continue;
				sb.append((char) c);
				dollar = doGroup = escape = false;
			}
			// An unclosed ${ or a trailing backslash ends in an exception.
			if (doGroup)
				throw new IllegalArgumentException(
						"Missing ending brace '}' from replacement string");

			if (escape)
				throw new ArrayIndexOutOfBoundsException(replacement.length());
		}

		@Override
		public String replaceFunc(String repl, matcher.Replacer rfn) {
			// Here repl is the text being searched, and the adapter shares the matcher, so rfn
			// always sees the current match.
			final com.google.code.regexp.Matcher m = pattern.matcher(repl);
			final JavaGoRegexpMatch adapter = new JavaGoRegexpMatch(m);

			final StringBuilder sb = new StringBuilder(repl.length());
			int pos = 0;

			while (m.find()) {
				sb.append(repl, pos, m.start());
				sb.append(rfn.replacement(adapter));
				pos = m.end();
			}

			return sb.append(repl, pos, repl.length()).toString();
		}

		@Override
		public matcher.Match search(String s) {
			final com.google.code.regexp.Matcher m = pattern.matcher(s);
			// Returns null when nothing matches; otherwise the match already sits on its first
			// hit.
			if (m.find())
				return new JavaGoRegexpMatch(m);
			return null;
		}
	}
}
