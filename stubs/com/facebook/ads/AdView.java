package com.facebook.ads;

/**
 * Stand-in for the second ad service's banner. The app only declares it.
 */
public class AdView {
}
