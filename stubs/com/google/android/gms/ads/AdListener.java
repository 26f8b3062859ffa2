/*
 * Stand-in for AdMob's AdListener: a plain stand-in with the members this app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
