/*
 * Java handle for a Go object reached through go.Seq, exposing the native calls testM and search,
 * both of which may throw, and carrying no Java-side state beyond its reference number.
 */
package ublock;

import go.Seq;

import java.util.Arrays;

public final class UBlockHelper implements Seq.Proxy {
  static {
    Ublock.touch();
  }

  private final int refnum;

  public UBlockHelper(int refnum) {
    this.refnum = refnum;
    Seq.trackGoRef(refnum, this);
  }

  public UBlockHelper() {
    this.refnum = __New();
    Seq.trackGoRef(refnum, this);
  }

  private static native int __New();

  @Override
  public boolean equals(Object o) {
    if (o == null || !(o instanceof UBlockHelper)) {
      return false;
    }
    UBlockHelper that = (UBlockHelper) o;
    // No fields are compared, so any two UBlockHelper instances are equal, and hashCode is always
    // Arrays.hashCode of an empty array, which is 1.
    return true;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{});
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("UBlockHelper").append("{");
    return b.append("}").toString();
  }

  public native long testM(String url, String typ, String acturl) throws Exception;

  public native boolean search(String query) throws Exception;

  @Override
  public final int incRefnum() {
    Seq.incGoRef(refnum, this);
    return refnum;
  }

}
