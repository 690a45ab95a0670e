/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: it keeps
 * the members this app calls and never loads an ad.
 */
package com.facebook.ads;

public class AdError {
}
