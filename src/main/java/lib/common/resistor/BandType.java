/*
 * The four band counts, in the same order as BAND_COUNTS {3, 4, 5, 6}.
 */
package lib.common.resistor;

public enum BandType {
    TYPE_3_BAND, TYPE_4_BAND, TYPE_5_BAND, TYPE_6_BAND
}
