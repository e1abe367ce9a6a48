package com.google.ads.mediation.admob;

/**
 * Stand-in for the ads SDK's AdMob adapter; requests name it as the key of their extras.
 */
public class AdMobAdapter {
}
