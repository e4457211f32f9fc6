/*
 * Orders boxed Long values smallest first by casting both arguments and deferring to
 * TentaUtils.compareLongs.
 */
package com.torbelix.android.fragments.vault;

import com.torbelix.android.utils.TentaUtils;

import java.util.Comparator;

public final class AscendingLongComparator implements Comparator {

   @Override
   public int compare(Object o1, Object o2) {
      return TentaUtils.compareLongs((Long) o1, (Long) o2);
   }
}
