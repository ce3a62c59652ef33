/*
 * Stand-in for Google's AdMob mediation adapter (ads are not rebuilt here): only the class that
 * AdRequest.Builder.addNetworkExtrasBundle names.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
