/*
 * Pairs a date string with a barcode string as public fields.
 */
package com.gardalio.barcode.helper;

public class HistoryRow {
    public String date;
    public String barcode;
}
