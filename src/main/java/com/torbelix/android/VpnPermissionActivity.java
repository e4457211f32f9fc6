/*
 * Obtains the system VPN permission and reports the outcome to OpenVPNService, together with the
 * intent that launched this activity, then finishes. A static flag marks a pending system dialog,
 * so a second instance started meanwhile closes at once. If permission was already granted, the
 * result is reported as OK without showing anything.
 */
package com.torbelix.android;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.torbelix.android.services.vpncenter.OpenVPNService;
import com.torbelix.android.util.TentaUtils;

public class VpnPermissionActivity extends AppCompatActivity {

	public static final int REQ_VPN_PERMISSION = 201;

	/**
	 * Static, so it is shared by every instance in the process; it is cleared when the dialog
	 * result arrives or when launching the dialog fails.
	 */
	private static boolean askingForPermission = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vpn_permission);

		if (savedInstanceState != null) {
			// A recreated activity is already waiting for the dialog result, so it must not prompt
			// again.
			return;
		}

		if (askingForPermission) {
			// Double activity instance
			finish();
			return;
		}

		// prepare returns null when the app already holds VPN permission, and otherwise returns
		// the intent for the consent dialog.
		Intent intent = VpnService.prepare(this);
		if (intent != null) {
			try {
				askingForPermission = true;
				startActivityForResult(intent, REQ_VPN_PERMISSION);
			} catch (Exception e) {
				Toast.makeText(this, R.string.vpn_not_supported, Toast.LENGTH_LONG).show();
				askingForPermission = false;

				// Proceed without VPN
				sendPermissionResult(Activity.RESULT_CANCELED, getIntent());
			}
		} else {
			// Already has permission
			sendPermissionResult(Activity.RESULT_OK, getIntent());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_VPN_PERMISSION) {
			askingForPermission = false;
			sendPermissionResult(resultCode, getIntent());
		} else {
			// Results for other request codes finish the activity without notifying the service.
			finish();
		}
	}

	private void sendPermissionResult(int resultCode, Intent origIntent) {
		OpenVPNService.onPermissionChecked(this, resultCode, origIntent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// TentaUtils handles the key first; the default handling runs only when it returns false.
		return TentaUtils.checkKeyEvent(this, keyCode, event) || super.onKeyDown(keyCode, event);
	}
}
