/*
 * Orders boxed Long values largest first by negating the TentaUtils.compareLongs result for the
 * two cast arguments.
 */
package com.torbelix.android.fragments.vault;

import com.torbelix.android.utils.TentaUtils;

import java.util.Comparator;

public final class DescendingLongComparator implements Comparator {

   @Override
   public int compare(Object o1, Object o2) {
      return -TentaUtils.compareLongs((Long) o1, (Long) o2);
   }
}
