/*
 * Header row for a month section. It formats the Long section key as a Date in epoch milliseconds,
 * using the pattern "MMM, yyyy" in the default locale.
 */
package com.torbelix.android.fragments.vault;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MonthSectionViewHolder extends MediaListAdapter.SectionViewHolder {

   public MonthSectionViewHolder(View view) {
      super(view);
   }

   @Override
   public String getSectionTitle(Long sectionId) {
      return new SimpleDateFormat("MMM, yyyy", Locale.getDefault()).format(new Date(sectionId));
   }

}
