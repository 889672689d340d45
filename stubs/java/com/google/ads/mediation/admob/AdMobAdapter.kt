// Stand-in for Google Mobile Ads' AdMob adapter class (not served here): the key of its extras.
package com.google.ads.mediation.admob

/**
 * Empty here, unlike the real mediation adapter.
 */
class AdMobAdapter
