/*
 * Asks the user for VPN permission through the system dialog, reports the outcome to
 * MimicVpnService and then finishes. The static permissionRequested flag stops a second launch
 * from opening another dialog while one is still pending.
 */
package com.torbelix.android.mimic

import com.torbelix.android.utils.Logger
import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.torbelix.android.logic.R

class VpnPermissionActivity : AppCompatActivity()
{
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for the permission request clears the flag and forwards the user's result
        // code; results for other requests just finish the activity.
        if (requestCode == REQ_VPN_PERMISSION)
        {
            permissionRequested = false
            MimicVpnService.onPermissionChecked(this, resultCode)
            finish()
        }
        else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vpn_permission)

        // A recreated activity returns early so the dialog is not requested again.
        if (savedInstanceState != null) return

        if (permissionRequested)
        {
            finish()
        }
        else
        {
            // prepare returns null when permission is already granted, and that case is reported
            // as RESULT_OK without showing a dialog.
            val i = VpnService.prepare(this)
            if (i != null)
            {
                try
                {
                    permissionRequested = true
                    startActivityForResult(i, REQ_VPN_PERMISSION)
                }
                catch (e: Exception)
                {
                    Logger.i { "some devices (custom rom?) don't have the VPN module in their system image!" }
                    Toast.makeText(this, R.string.vpn_not_supported, Toast.LENGTH_LONG).show()
                    // Clears the flag so a later attempt can request permission again.
                    permissionRequested = false
                    MimicVpnService.onPermissionChecked(this, Activity.RESULT_CANCELED)
                    finish()
                }

            } else
            {
                MimicVpnService.onPermissionChecked(this, Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object
    {
        const val REQ_VPN_PERMISSION = 201
        var permissionRequested = false
    }
}
