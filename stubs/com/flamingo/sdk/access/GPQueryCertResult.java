// Stand-in for the GuoPan SDK: the real-name query's result.
package com.flamingo.sdk.access;

public class GPQueryCertResult {
}
