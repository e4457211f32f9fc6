/*
 * Shows a dialog with a zone's extension statistics and a switch that turns ad blocking on or off
 * for that zone. newInstance stores the zone and the blocked-ad and HTTPS-rewrite counts in the
 * arguments. onCreateDialog formats those counts into text and reads the ADS flag from the zone's
 * SmartIncognito value to set the switch. Toggling the switch writes the new flags through a
 * DBContext, updates the subtitle and records an interaction event.
 */
package com.torbelix.android.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.components.settings.SmartIncognito;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.Zone;
import com.torbelix.android.util.InteractionUtils;

public class ExtensionsDialog extends DialogFragment {
	private static final String KEY_ZONE = "ED.Zone";
	private static final String KEY_HTTPSREWRITE_COUNT = "ED.HttpsRewriteCount";
	private static final String KEY_ADBLOCK_COUNT = "ED.AdblockCount";

	public static ExtensionsDialog newInstance(@NonNull Zone zone, int adblockCount, int httpsRewriteCount) {
		ExtensionsDialog ed = new ExtensionsDialog();
		Bundle args = new Bundle();
		args.putParcelable(KEY_ZONE, zone);
		args.putInt(KEY_ADBLOCK_COUNT, adblockCount);
		args.putInt(KEY_HTTPSREWRITE_COUNT, httpsRewriteCount);
		ed.setArguments(args);
		return ed;
	}

	@NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Context context = getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.browser_extension_dialog, null);
		final Zone zone = getArguments().getParcelable(KEY_ZONE);

		TextView tv;
		tv = (TextView)view.findViewById(R.id.ext_statistics);
		tv.setText(getString(R.string.extension_upgrade_https_everywhere, getArguments().getInt(KEY_HTTPSREWRITE_COUNT, 0)));

		final Switch ads_swt = (Switch)view.findViewById(R.id.adblock_sw);
		final TextView ads_tv = (TextView)view.findViewById(R.id.adblock_subtitle);
		// The switch and subtitle start from the zone's stored ADS flag. The listener is attached
		// afterwards, so this initial setChecked neither writes anything back nor records an
		// interaction.
		if (SmartIncognito.isON(zone.getSmartIncognito(), SmartIncognito.ADS)) {
			ads_swt.setChecked(true);
			ads_tv.setText(R.string.extension_subtitle_adblock_enabled);
		}
		else {
			ads_swt.setChecked(false);
			ads_tv.setText(R.string.extension_subtitle_adblock_disabled);
		}
		tv = (TextView)view.findViewById(R.id.adblock_statistics);
		tv.setText(getString(R.string.extension_blocked_ads_adblock, getArguments().getInt(KEY_ADBLOCK_COUNT, 0)));
		ads_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DBContext dbCtx = new DBContext(context, null);
				// setValue derives new flags with the ADS entry set to 1 when checked and 0 when
				// unchecked. The zone stores them through a new DBContext on every toggle.
				zone.setSmartIncognito(dbCtx, SmartIncognito.setValue(zone.getSmartIncognito(), SmartIncognito.ADS, isChecked ? 1 : 0));
				if (isChecked) {
					ads_swt.setChecked(true);
					ads_tv.setText(R.string.extension_subtitle_adblock_enabled);
				}
				else {
					ads_swt.setChecked(false);
					ads_tv.setText(R.string.extension_subtitle_adblock_disabled);
				}
				// Each toggle is logged as an on or off event for the zone's ad blocking.
				InteractionUtils.record(isChecked ? InteractionUtils.IT.ZONE_ADBLOCK_ON : InteractionUtils.IT.ZONE_ADBLOCK_OFF, context);
			}
		});

		// The positive button has no listener, so it only dismisses the dialog; by then the toggle
		// has already been saved.
		return new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.TentaTheme_DialogDarkBG)).setCancelable(true)
				.setTitle(R.string.extension_dialog_title)
				.setView(view)
				.setPositiveButton(R.string.close, null)
				.show();
	}
}
