/*
 * Declares an empty, final class with no fields or methods.
 */
package com.gardalio.barcode.adapter;

public final class HistoryAdapter$$ExternalSyntheticApiModelOutline0 {
}
