/*
 * Starts a download only once a vault tunnel is up when the VPN option is on, and starts it at
 * once when it is off. start opens the tunnel and either runs the downloader or defers it; tunnel
 * state callbacks and networkChanged then start, fail or notify it; finished resets the state and
 * closes the tunnel. The tunnelOpened flag pairs each open with one close, and all calls are
 * expected on the main thread.
 */
package com.torbelix.android.services.metafs.util;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.torbelix.android.services.mimic.IMimicManager;
import com.torbelix.android.services.mimic.IVaultManager;
import com.torbelix.android.services.mimic.MimicManager;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;

@MainThread
public class DownloadTunneller
	implements IMimicManager.MimicConnectionCallback
{
	private final Context context;
	private final int zoneId, locationId;
	private final boolean vpnOn;
	private final String logId;

	/**
	 * Set on open and cleared on close, so repeated opens or closes act only once against the
	 * vault manager.
	 */
	private boolean tunnelOpened;
	private IDownloader downloader;
	private State downloaderState = State.IDLE;

	public DownloadTunneller(Context context, int zoneId, int locationId, boolean vpnOn, String logId)
	{
		this.context = context;
		this.zoneId = zoneId;
		this.locationId = locationId;
		this.vpnOn = vpnOn;
		this.logId = logId;
	}

	public void start(@NonNull IDownloader downloader)
	{
		this.downloader = downloader;

		if (vpnOn)
		{
			// openTunnel is true only when the vault is already connected; otherwise the start
			// waits for a CONNECTED callback.
			if (openTunnel())
				safeStart();
			else if (downloaderState == State.IDLE)
				downloaderState = State.DEFERRED;
		}
		else
			safeStart();

	}

	public void finished()
	{
		downloaderState = State.IDLE;
		downloader = null;

		if (vpnOn)
			closeTunnel();
	}

	/**
	 * A reconnect reopens the tunnel for a deferred or running download; a disconnect closes it in
	 * any state and tells a running download.
	 */
	public void networkChanged(boolean connected)
	{
		if (!vpnOn)
			return;

		if (connected)
		{
			// openTunnel returns false while the tunnel is still open, so this only acts after an
			// earlier disconnect closed it.
			if (downloaderState != State.IDLE && openTunnel())
			{
				if (downloaderState == State.DEFERRED)
					safeStart();
				downloader.onTunnelChanged(true);
			}
		}

		else
		{
			closeTunnel();
			if (downloaderState == State.RUNNING)
				downloader.onTunnelChanged(false);
		}
	}

	@MainThread
	private boolean openTunnel()
	{
		if (tunnelOpened)
			return false;

		if (!NetworkStatusReceiver.isConnected(context))
			return false;

		tunnelOpened = true;

		IVaultManager vaultManager = MimicManager.forVault(zoneId, locationId);
		vaultManager.hasNoConsumers();
		vaultManager.registerCallback(this);
		vaultManager.connect(context, locationId, 0);

		// False while the connect is still in progress; the CONNECTED callback then starts the
		// download.
		return vaultManager.getCurrentState(locationId).isConnected();
	}

	@MainThread
	private void closeTunnel()
	{
		if (!tunnelOpened)
			return;

		tunnelOpened = false;

		IVaultManager vaultManager = MimicManager.forVault(zoneId, locationId);
		vaultManager.unregisterCallback(this);
		vaultManager.disconnect(locationId);
		// Tears the vault down only when the manager reports no consumers left.
		if (vaultManager.hasNoConsumers())
			MimicManager.tearDownForVault(zoneId, locationId);
	}

	@Override
	public void onMimicStateChanged(int mimicIndex, @NonNull IMimicManager.MimicState state)
	{
		switch(state)
		{
			case DISCONNECTING:
			// A drop before the download started fails it, since it was waiting on this tunnel.
			case DISCONNECTED: closeTunnel(); if (downloaderState == State.DEFERRED) downloader.fail(); break;
			case CONNECTED: safeStart(); break;
		}
		// On CONNECTED this runs right after safeStart, so a freshly started downloader also gets
		// onTunnelChanged(true).
		if (downloaderState == State.RUNNING)
			downloader.onTunnelChanged(state == IMimicManager.MimicState.CONNECTED);
	}

	@Override
	public void onMimicStatsUpdated(int mimicIndex, long bytesIn, long bytesOut)
	{}

	private void safeStart()
	{
		// Guards against a second start when both an immediate connect in start and a later
		// CONNECTED callback arrive.
		if (downloaderState == State.RUNNING)
			return;

		downloaderState = State.RUNNING;
		downloader.start();
	}

	public interface IDownloader
	{
		void start();
		void fail();
		void onTunnelChanged(boolean connected);
	}

	private enum State {IDLE, DEFERRED, RUNNING}
}
