// Stand-in for the AdMob SDK's ad request: it carries nothing, since the stand-in AdView loads no ad.
package com.google.ads;

/**
 * No setters, unlike the SDK's request.
 */
public class AdRequest {
}
