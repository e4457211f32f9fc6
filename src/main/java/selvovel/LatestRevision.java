/*
 * Java handle to a native object holding two longs, a revision and an oldest patch revision, which
 * are read and written only through native accessors. Both constructors register refnum with Seq
 * against this instance: the no-arg one first creates the native object with __New, and the other
 * adopts an existing refnum. equals, hashCode and toString fetch both values through native calls
 * each time, so two handles to different native objects are equal whenever their current values
 * match.
 */
package selvovel;

import go.Seq;

import java.util.Arrays;

public final class LatestRevision implements Seq.Proxy {
	static {
		// Runs Selvovel's static initializer first, so its native setup is done before any
		// native method here is called.
		Selvovel.touch();
	}

	private final int refnum;

	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public LatestRevision() {
		refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	public LatestRevision(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	public final native long getRevision();
	public final native void setRevision(long v);
	public final native long getOldestPatchRev();
	public final native void setOldestPatchRev(long v);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof LatestRevision)) {
			return false;
		}
		LatestRevision that = (LatestRevision) o;
		if (this.getRevision() != that.getRevision()) {
			return false;
		}
		if (this.getOldestPatchRev() != that.getOldestPatchRev()) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		return Arrays.hashCode(new Object[] {getRevision(), getOldestPatchRev()});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("LatestRevision").append("{");
		b.append("Revision:").append(getRevision()).append(",");
		b.append("OldestPatchRev:").append(getOldestPatchRev()).append(",");
		return b.append("}").toString();
	}
}
