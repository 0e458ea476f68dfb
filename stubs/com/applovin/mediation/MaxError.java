// Stand-in for AppLovin MAX's load/display error (ad service, not served).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
