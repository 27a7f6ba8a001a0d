package com.facebook.ads;

/**
 * Stand-in for the second ad service's full-screen ad. The app only declares it.
 */
public class InterstitialAd {
}
