// Stand-in for Google Play services' GoogleApiClient: connects at once for one local player and reports onConnected on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {
	/** Test hook: the connection hint the next successful connect hands to onConnected (as a notification launch would), then cleared. */
	public static Bundle nextConnectionHint;

	private final ConnectionCallbacks callbacks;
	private boolean connecting, connected;

	GoogleApiClient(ConnectionCallbacks callbacks) { this.callbacks = callbacks; }

	public void connect() {
		if (connecting || connected) return;
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override public void run() {
				if (!connecting) return;
				connecting = false;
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

		public Builder(Context context) { }

		public Builder addApi(Api api) { return this; }

		public Builder addScope(Scope scope) { return this; }

		public Builder addConnectionCallbacks(ConnectionCallbacks c) { callbacks = c; return this; }

		/** The local connection never fails, so the listener is never called. */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) { return this; }

		public GoogleApiClient build() { return new GoogleApiClient(callbacks); }
	}
}
