package com.u8.sdk;

/**
 * An order of a single pay, as U8InitListener.onSinglePayResult hands it on; no channel here makes one.
 */
public class U8Order {
}
