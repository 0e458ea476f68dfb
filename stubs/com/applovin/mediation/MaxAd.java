// Stand-in for AppLovin MAX's loaded-advert handle (ad service, not served): carries nothing.
package com.applovin.mediation;

public interface MaxAd {
}
