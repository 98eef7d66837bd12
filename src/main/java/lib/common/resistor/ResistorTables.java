/*
 * Lookup tables that turn a colour's row index into its digit, multiplier, tolerance or
 * temperature coefficient, and into the drawable that paints it. Every drawable table is
 * MULTIPLIER_DRAWABLES or a prefix of it, so index i names the same colour in every table, and a
 * column with fewer colours simply stops earlier.
 */
package lib.common.resistor;

import com.galbedex.resistorcalculator.R;

import java.util.Arrays;

/**
 * The resistor colour code. Every table runs in one colour order (black, brown, red, orange,
 * yellow, green, blue, violet, grey, white, gold, silver), so that the columns line up row by row,
 * and each *_DRAWABLES array is as long as its values.
 */
public final class ResistorTables {
    /**
     * Selectable band totals; index 0 is three bands, matching the BandType order.
     */
    public static final int[] BAND_COUNTS = {3, 4, 5, 6};

    public static final int[] MULTIPLIER_DRAWABLES = {R.drawable.band_black, R.drawable.band_brown,
            R.drawable.band_red, R.drawable.band_orange, R.drawable.band_yellow, R.drawable.band_green,
            R.drawable.band_blue, R.drawable.band_violet, R.drawable.band_grey, R.drawable.band_white,
            R.drawable.band_gold, R.drawable.band_silver};
    /**
     * Indexed like MULTIPLIER_DRAWABLES: red at index 2 gives 100 and gold at index 10 gives 0.1,
     * so digits 4 and 7 with a red multiplier read 47 x 100 = 4700.
     */
    public static final float[] MULTIPLIERS = {1f, 10f, 100f, 1e3f, 1e4f, 1e5f, 1e6f, 1e7f, 1e8f, 1e9f,
            0.1f, 0.01f};

    // Black to white
    public static final int[] COLOR_VALUES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * The first ten drawables, black through white, so row i of the digit columns shows digit
     * COLOR_VALUES[i].
     */
    public static final int[] COLOR_DRAWABLES = Arrays.copyOf(MULTIPLIER_DRAWABLES, 10);

    // Percent; -1 marks a colour with no tolerance (a blank slot in the column)
    public static final float[] TOLERANCES = {-1f, 1f, 2f, -1f, -1f, 0.5f, 0.25f, 0.1f, 0.05f, -1f,
            5f, 10f};
    /**
     * The same array object, not a copy: a write to either array shows in both.
     */
    public static final int[] TOLERANCE_DRAWABLES = MULTIPLIER_DRAWABLES;

    // ppm/K, black to grey
    public static final int[] TEMP_COEFFS = {250, 100, 50, 15, 25, 20, 10, 5, 1};
    /**
     * The first nine drawables, black through grey, one for each TEMP_COEFFS entry.
     */
    public static final int[] TEMP_COEFF_DRAWABLES = Arrays.copyOf(MULTIPLIER_DRAWABLES, 9);

    /**
     * Private, so the tables are used only through their static fields.
     */
    private ResistorTables() {
    }
}
