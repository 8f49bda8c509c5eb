// Stand-in for the Google AdMob ad request, an ad service that is not rebuilt here.
package com.google.ads;

public class AdRequest {
}
