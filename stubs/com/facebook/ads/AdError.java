// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members the app calls.
// The stand-in ads never fail, so no error is ever made.
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        return "";
    }
}
