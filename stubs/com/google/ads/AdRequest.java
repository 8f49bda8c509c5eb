package com.google.ads;

/**
 * Stand-in for the Google AdMob ad request, an ad service that is not rebuilt here.
 */
public class AdRequest {
}
