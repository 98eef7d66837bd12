/*
 * Plain mutable holder with public fields and no checks of its own, so nothing here keeps the
 * values within the tables' ranges.
 */
package lib.common.resistor;

/**
 * The colours chosen on each band, as values.
 */
public class BandSelection {
    public BandType type;
    public int band1, band2, band3;
    public float multiplier;
    public float tolerance;
    public int temperatureCoefficient;
}
