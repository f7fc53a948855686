// Stand-in for Google Play services' Scope: an OAuth scope, taken and ignored by GoogleApiClient.Builder.
package com.google.android.gms.common.api;

public final class Scope {
}
