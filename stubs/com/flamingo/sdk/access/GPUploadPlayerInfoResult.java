// Stand-in for the GuoPan SDK: the player info upload's result.
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
}
