// Stand-in for the GuoPan SDK: the certification window's result.
package com.flamingo.sdk.access;

public class GPOpenCertWindowResult {
}
