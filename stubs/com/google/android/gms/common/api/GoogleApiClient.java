// Stand-in for Google Play services' GoogleApiClient: connects for one local player on the main looper, reporting onConnected, or
// onConnectionFailed while the player is signed out (SIGN_IN_REQUIRED, resolved by the sign-in screen) or a failure is set.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {
	/** Test hook: the connection hint the next successful connect hands to onConnected (as a notification launch would), then cleared. */
	public static Bundle nextConnectionHint;
	/** Test hook: whether the local player is signed in to Play Games (signed in by default). */
	public static boolean signedIn = true;
	/** Test hook: an error code every connect fails with (such as ConnectionResult.SERVICE_MISSING), 0 = none. */
	public static int connectionError;

	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connecting, connected;

	GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect() {
		if (connecting || connected) return;
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override public void run() {
				if (!connecting) return;
				connecting = false;
				int error = connectionError != 0 ? connectionError : signedIn ? 0 : ConnectionResult.SIGN_IN_REQUIRED;
				if (error != 0) {
					if (failedListener != null) failedListener.onConnectionFailed(new ConnectionResult(error));
					return;
				}
				connected = true;
				Bundle hint = nextConnectionHint;
				nextConnectionHint = null;
				if (callbacks != null) callbacks.onConnected(hint);
			}
		});
	}

	public void disconnect() { connecting = connected = false; }

	public boolean isConnected() { return connected; }

	public boolean isConnecting() { return connecting; }

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) { }

		public Builder addApi(Api api) { return this; }

		public Builder addScope(Scope scope) { return this; }

		public Builder addConnectionCallbacks(ConnectionCallbacks c) { callbacks = c; return this; }

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) { failedListener = l; return this; }

		public GoogleApiClient build() { return new GoogleApiClient(callbacks, failedListener); }
	}
}
