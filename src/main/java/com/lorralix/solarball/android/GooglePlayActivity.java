/*
 * Keeps a Google Play Services client for Plus, Games and Drive tied to the activity lifecycle: it
 * connects in onStart behind a non-cancelable progress dialog and disconnects in onStop. Code that
 * needs the connection goes through runWhenConnected. That method runs the callback at once if
 * connected, or queues it, and only the first queued callback opens a reconnect dialog.
 * onConnected releases the queue as successes. Failures either start a resolution with request
 * code 1001 or show an error dialog, and cancelling or dismissing either one releases the queue as
 * failures. resolvingError blocks overlapping resolutions and survives activity recreation.
 */
package com.lorralix.solarball.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import java.util.ArrayList;

/**
 * Activity with support for Google Play Services.
 * Implements connection, reconnection etc
 */

public class GooglePlayActivity extends AndroidApplication
		implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Built in onCreate; package-private so the nested error dialog and subclasses reach the same
	 * client.
	 */
	GoogleApiClient apiClient;
	private ProgressDialog progressDialog;

	/**
	 * Callbacks waiting for a connection; created in onCreate and emptied only by flushPending.
	 */
	private ArrayList<PendingCallback> pendingCallbacks;
	/**
	 * True while a resolution activity or error dialog is showing; onConnectionFailed ignores
	 * failures while it is set.
	 */
	boolean resolvingError;
	// local helper interfaces

	interface PendingCallback {
		/** Operation completed successfully */
		void onSuccess();

		/** Operation failed */
		void onFailure();
	}

	public interface ConnectCallback {
		/** Connected to service */
		void onSuccess();

		/** Connection failed */
		void onFailure();
	}

	// private methods

	private void connectClient() {
		// Shown before connecting; onConnected, onConnectionFailed or disconnectClient dismiss it.
		progressDialog.show();
		apiClient.connect();
	}

	private void disconnectClient() {
		progressDialog.dismiss();
		apiClient.disconnect();
	}

	/** Hook for activity results that are not handled here. */
	protected void handleResult(int arg0, int arg1, Intent arg2) {

	}

	/** Run the callback when connected to Play Services.
	 * Show reconnect dialog if not connected */
	protected final void runWhenConnected(final ConnectCallback callback) {
		runOnUiThread(new Runnable() {
			@Override public final void run() {
				if (!apiClient.isConnected()) {
					// Checked before adding, so only the first waiting callback opens the dialog;
					// later ones join the queue and are released by the same flush.
					boolean empty = pendingCallbacks.isEmpty();
					pendingCallbacks.add(new PendingCallback() {
						@Override
						public final void onSuccess() {
							callback.onSuccess();
						}

						@Override
						public final void onFailure() {
							callback.onFailure();
						}
					});
					if (!empty) {
						return;
					}
					AlertDialog.Builder d = new AlertDialog.Builder(GooglePlayActivity.this);
					d.setMessage(R.string.reconnect_play_services);
					d.setPositiveButton(R.string.reconnect, new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int which) {
							connectClient();
						}
					});
					d.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int which) {
							flushPending(false);
						}
					});
					// Without a choice, dismissing would flush nothing, and the non-empty queue
					// would stop any later call from reopening the dialog.
					d.setCancelable(false);
					d.create().show();
				} else {
					// Already connected: runs directly on the UI thread without queueing.
					callback.onSuccess();
				}
			}
		});
	}

	final void flushPending(boolean success) {
		// Copied and cleared before calling, so a callback that calls runWhenConnected again lands
		// in a fresh queue instead of the list being iterated.
		PendingCallback[] l = pendingCallbacks.toArray(new PendingCallback[pendingCallbacks.size()]);
		pendingCallbacks.clear();
		for (PendingCallback u : l) {
			if (u != null) {
				if (success) {
					u.onSuccess();
				} else {
					u.onFailure();
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// request code used while resolving connection errors
			case 1001: {
				// The resolution is over whatever the result, so later failures may be resolved
				// again.
				resolvingError = false;
				if (resultCode != RESULT_OK) {
					flushPending(false);
				} else if (!apiClient.isConnecting() && !apiClient.isConnected()) {
					connectClient();
				}
				break;
			}

			default:
				// the games activity asks for a reconnect
				if (resultCode == 10001) {
					// The client is dropped and the subclass sees RESULT_CANCELED instead of that
					// code.
					disconnectClient();
					resultCode = RESULT_CANCELED;
				}
				handleResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		progressDialog.dismiss();
		Toast.makeText(this, R.string.google_play_services_connected, Toast.LENGTH_LONG).show();
		// Runs every callback queued while disconnected.
		flushPending(true);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		progressDialog.dismiss();
		if (!resolvingError) {
			if (connectionResult.hasResolution()) {
				try {
					resolvingError = true;
					// Set before starting so a failure reported meanwhile is ignored; the outcome
					// arrives in onActivityResult under 1001.
					connectionResult.startResolutionForResult(this, 1001);
				} catch (IntentSender.SendIntentException e) {
					// The resolution could not be launched, so a plain connect is tried again.
					connectClient();
				}
			} else {
				// there is no resolution, show error
				ErrorDialogFragment f = new ErrorDialogFragment();
				Bundle args = new Bundle();
				// The error code travels in the fragment arguments so the dialog can be rebuilt
				// from them.
				args.putInt("dialog_error", connectionResult.getErrorCode());
				f.setArguments(args);
				f.show(getFragmentManager(), "errorDialog");
				resolvingError = true;
			}
		}
	}

	/* Shows the Play Services error dialog and resets the resolving state
	 * of the activity when dismissed.
	 */
	public static final class ErrorDialogFragment extends DialogFragment {

		public ErrorDialogFragment() { }

		@Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
			// Uses request code 1001 too, so a resolution launched from this dialog returns
			// through the same onActivityResult branch.
			return GooglePlayServicesUtil.getErrorDialog(getArguments().getInt("dialog_error"), getActivity(), 1001);
		}

		@Override
		public final void onDismiss(DialogInterface dialog) {
			// Assumes the hosting activity is a GooglePlayActivity.
			GooglePlayActivity googlePlay = (GooglePlayActivity) getActivity();
			googlePlay.resolvingError = false;
			// Dismissal counts as failure for every queued callback.
			googlePlay.flushPending(false);
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
		// Only informs the user; queued callbacks keep waiting for onConnected.
		Toast.makeText(this, R.string.google_play_services_disconnected, Toast.LENGTH_LONG).show();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pendingCallbacks = new ArrayList<PendingCallback>();
		ProgressDialog progress = new ProgressDialog(this);
		progress.setIndeterminate(true);
		progress.setMessage(getString(R.string.google_play_services_connecting));
		progress.setCancelable(false);
		progressDialog = progress;
		apiClient = new GoogleApiClient.Builder(this)
				.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();

		// Restores the flag so a resolution already under way is not started a second time after
		// recreation.
		if (savedInstanceState != null) {
			resolvingError = savedInstanceState.getBoolean("resolving_error", false);
		}
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("resolving_error", resolvingError);
	}

	@Override protected void onStart() {
		super.onStart();
		connectClient();
	}

	@Override protected void onStop() {
		// Disconnects before the superclass stops.
		disconnectClient();
		super.onStop();
	}
}
