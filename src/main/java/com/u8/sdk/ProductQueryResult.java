package com.u8.sdk;

/**
 * A product of a product query, as U8InitListener.onProductQueryResult hands it on; no channel here makes one.
 */
public class ProductQueryResult {
}
