// Stand-in for the Google Mobile Ads SDK: no ads, no network. The status of a start-up that did nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
