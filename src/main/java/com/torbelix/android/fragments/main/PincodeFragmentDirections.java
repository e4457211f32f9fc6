/*
 * Gives the pin-code screen a directions object that follows the action_pin_to_oblivion action and
 * carries no arguments.
 */
package com.torbelix.android.fragments.main;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.torbelix.android.R;

public class PincodeFragmentDirections {
  private PincodeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPinToOblivion() {
    return new ActionOnlyNavDirections(R.id.action_pin_to_oblivion);
  }
}
