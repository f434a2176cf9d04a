// Stand-in du SDK de pubs de Google (non servi ici) : l'interstitiel, chargé dès qu'on le demande ;
// show() n'affiche rien et le note au journal.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private boolean charge;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        charge = true;
        Log.i("Ads", "InterstitialAd.loadAd " + adUnitId + " " + request.testDevice);
    }

    public boolean isLoaded() {
        return charge;
    }

    public void show() {
        Log.i("Ads", "InterstitialAd.show");
    }
}
