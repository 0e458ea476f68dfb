// Stand-in for Cauly's advert settings (ad service, not served): holds the app code.
package com.fsn.cauly;

public class CaulyAdInfo {
    final String appCode;

    CaulyAdInfo(String appCode) {
        this.appCode = appCode;
    }
}
