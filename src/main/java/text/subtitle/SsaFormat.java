/*
 * Reads an SSA Format line into the column indices of start, end, style and text, plus the column
 * count. Start, end and text are required; style may stay INDEX_UNSET.
 */
package text.subtitle;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.base.Ascii;

public final class SsaFormat {

	public final int start;
	public final int end;
	public final int style;
	public final int text;
	public final int fieldCount;

	public SsaFormat(int start, int end, int style, int text, int fieldCount) {
		this.start = start;
		this.end = end;
		this.style = style;
		this.text = text;
		this.fieldCount = fieldCount;
	}

	@Nullable
	public static SsaFormat parse(String formatLine) {
		// A line lacking the prefix throws IllegalArgumentException instead of returning null.
		Assertions.checkArgument(formatLine.startsWith("Format:"));
		String[] infoValues = TextUtils.split(formatLine.substring("Format:".length()), ",");
		int start = C.INDEX_UNSET;
		int end = C.INDEX_UNSET;
		int style = C.INDEX_UNSET;
		int text = C.INDEX_UNSET;
		for (int i = 0; i < infoValues.length; i++) {
			// Keys are trimmed and lowercased: in "Format: Layer, Start, End, Style, Text", Start
			// is index 1, and a repeated key keeps its last index.
			String key = Ascii.toLowerCase(infoValues[i].trim());
			switch (key) {
				case "start": {
					start = i;
					break;
				}
				case "end": {
					end = i;
					break;
				}
				case "text": {
					text = i;
					break;
				}
				case "style": {
					style = i;
					break;
				}
				default:
					break;
			}
		}
		if (start != C.INDEX_UNSET && end != C.INDEX_UNSET && text != C.INDEX_UNSET) {
			// The example gives start 1, end 2, style 3, text 4 and fieldCount 5, a count that
			// includes unknown columns.
			return new SsaFormat(start, end, style, text, infoValues.length);
		} else {
			return null;
		}
	}
}
