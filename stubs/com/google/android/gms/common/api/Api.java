// Stand-in for Google Play services' Api: an API, taken and ignored by GoogleApiClient.Builder.
package com.google.android.gms.common.api;

public final class Api {
}
