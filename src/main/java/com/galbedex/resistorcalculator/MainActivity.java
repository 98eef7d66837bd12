/*
 * Runs a resistor colour-code calculator screen. onCreate finds the views and then fills radio
 * groups with buttons built from the ResistorTables arrays: band count, three digit columns,
 * multiplier, tolerance and temperature coefficient. Each button's listener writes its value into
 * the single BandSelection returned by getSelection(), swaps the colour on the matching band image
 * and calls updateResult. updateResult rebuilds the value text and the min–max range. The
 * band-count buttons also show or hide columns and labels and set the selection type. The checks
 * at the end of onCreate fire these listeners, which stores every default and computes the first
 * result.
 */
package com.galbedex.resistorcalculator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import ads.banner.BaseBannerActivity;
import lib.common.resistor.BandSelection;
import lib.common.resistor.BandType;
import lib.common.resistor.ResistorTables;

public class MainActivity extends BaseBannerActivity {

    /**
     * Preview images of the resistor body, one per band, each showing the colour currently chosen
     * for that band.
     */
    public ImageView band1Image, band2Image, band3Image, band4Image, band5Image, band6Image;

    public RadioGroup bandCountGroup, band1Group, band2Group, band3Group, band4Group, band5Group, band6Group;

    public BandSelection selection;

    public TextView valueText, rangeText, sign3Label, toleranceLabel, tempCoeffLabel;

    public View space3View, space33View;
    /**
     * Ids of the generated buttons that get checked by default at the end of onCreate, recorded
     * while the groups are built.
     */
    public int threeBandId, band1ColorId, band2ColorId, band3ColorId,
            band4DefaultId, band5DefaultId, band6DefaultId;

    /**
     * Index shared by the building loops in onCreate to pick the drawable that matches the current
     * value; each loop resets it to -1 and increments it before use, so the first entry reads
     * index 0.
     */
    public int colorIndex = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getResources().getDrawable(R.drawable.radio);

        valueText = findViewById(R.id.tvResistorValue);
        rangeText = findViewById(R.id.tvResistorValueRange);
        bandCountGroup = findViewById(R.id.rdogNumBand);
        sign3Label = findViewById(R.id.tvSign3);
        toleranceLabel = findViewById(R.id.tvTolerance);
        tempCoeffLabel = findViewById(R.id.tvTempCoeff);
        band1Group = findViewById(R.id.rdogBand1);
        band2Group = findViewById(R.id.rdogBand2);
        band3Group = findViewById(R.id.rdogBand3);
        band4Group = findViewById(R.id.rdogBand4);
        band5Group = findViewById(R.id.rdogBand5);
        band6Group = findViewById(R.id.rdogBand6);
        band1Image = findViewById(R.id.imvBand1);
        band2Image = findViewById(R.id.imvBand2);
        band3Image = findViewById(R.id.imvBand3);
        band4Image = findViewById(R.id.imvBand4);
        band5Image = findViewById(R.id.imvBand5);
        band6Image = findViewById(R.id.imvBand6);
        space3View = findViewById(R.id.space3);
        space33View = findViewById(R.id.space33);
        //Create band count radio buttons
        for(final int numBand : ResistorTables.BAND_COUNTS) {
            // One button per entry of BAND_COUNTS, labelled with the count itself.
            RadioButton bandCountButton = new RadioButton(this);
            bandCountButton.setText(numBand+"");
            // In a RadioGroup, the previously checked button also reports a change with b false;
            // only the newly checked one (b true) does any work.
            bandCountButton.setOnCheckedChangeListener((compoundButton, b) -> {
                if(b) { //band count changed
                    // Every optional view is hidden first and each case then shows only what its
                    // band count needs, so views from an earlier choice never linger.
                    band3Image.setVisibility(View.INVISIBLE);
                    band4Image.setVisibility(View.INVISIBLE);
                    band5Image.setVisibility(View.INVISIBLE);
                    band6Image.setVisibility(View.INVISIBLE);
                    band3Group.setVisibility(View.INVISIBLE);
                    band4Group.setVisibility(View.INVISIBLE);
                    band5Group.setVisibility(View.INVISIBLE);
                    band6Group.setVisibility(View.INVISIBLE);
                    space3View.setVisibility(View.INVISIBLE);
                    // INVISIBLE keeps a view's room in the layout, while GONE removes it; space33
                    // is taken out unless the 3- or 4-band case brings it back.
                    space33View.setVisibility(View.GONE);
                    sign3Label.setVisibility(View.INVISIBLE);
                    toleranceLabel.setVisibility(View.INVISIBLE);
                    tempCoeffLabel.setVisibility(View.INVISIBLE);

                    switch (numBand) {
                        case 3:
                            // With 3 or 4 bands the third digit image is removed and the spacers
                            // swap (space3 gone, space33 shown), closing up the third digit's
                            // position.
                            band3Image.setVisibility(View.GONE);
                            space3View.setVisibility(View.GONE);
                            space33View.setVisibility(View.VISIBLE);
                            band4Image.setVisibility(View.VISIBLE);
                            band3Group.setVisibility(View.INVISIBLE); //remove band 3 selection
                            band4Group.setVisibility(View.VISIBLE);
                            // The 3-band case leaves the tolerance column and label hidden,
                            // because updateResult uses a fixed tolerance for this type.
                            getSelection().type = BandType.TYPE_3_BAND;
                            break;
                        case 4:
                            band3Image.setVisibility(View.GONE);
                            space3View.setVisibility(View.GONE);
                            space33View.setVisibility(View.VISIBLE);
                            band4Image.setVisibility(View.VISIBLE);
                            band5Image.setVisibility(View.VISIBLE);
                            band4Group.setVisibility(View.VISIBLE);
                            band5Group.setVisibility(View.VISIBLE);//band select group visible
                            toleranceLabel.setVisibility(View.VISIBLE);
                            getSelection().type = BandType.TYPE_4_BAND;
                            break;
                        // Band 6 stays hidden for 5 bands, and updateResult reads the temperature
                        // coefficient only for the 6-band type.
                        case 5:
                            space3View.setVisibility(View.VISIBLE);
                            band5Image.setVisibility(View.VISIBLE);
                            band4Image.setVisibility(View.VISIBLE);
                            band3Image.setVisibility(View.VISIBLE);
                            band3Group.setVisibility(View.VISIBLE);
                            band4Group.setVisibility(View.VISIBLE);//band select group visible
                            band5Group.setVisibility(View.VISIBLE);
                            sign3Label.setVisibility(View.VISIBLE);
                            toleranceLabel.setVisibility(View.VISIBLE);
                            getSelection().type = BandType.TYPE_5_BAND;
                            break;
                        case 6:
                            space3View.setVisibility(View.VISIBLE);
                            band3Image.setVisibility(View.VISIBLE);
                            band4Image.setVisibility(View.VISIBLE);
                            band5Image.setVisibility(View.VISIBLE);
                            band6Image.setVisibility(View.VISIBLE);
                            band3Group.setVisibility(View.VISIBLE);
                            band4Group.setVisibility(View.VISIBLE);
                            band5Group.setVisibility(View.VISIBLE);
                            band6Group.setVisibility(View.VISIBLE);
                            sign3Label.setVisibility(View.VISIBLE);
                            toleranceLabel.setVisibility(View.VISIBLE);
                            tempCoeffLabel.setVisibility(View.VISIBLE);
                            getSelection().type = BandType.TYPE_6_BAND;
                            break;
                    }
                    // Recomputes with the new type using the digit, multiplier and tolerance
                    // values already stored, so switching counts keeps earlier colour choices.
                    updateResult();
                }
            });
            // A RadioGroup gives a child without an id a generated one when it is added, so
            // getId() is read only after addView.
            bandCountGroup.addView(bandCountButton);
            if(numBand == 3) { //3 band resistor
                threeBandId = bandCountButton.getId();
            }
        }

        //Add 1,2,3 band colors
        colorIndex = -1; //reset index
        // Each colour value gets one button in each of the three digit columns; COLOR_DRAWABLES is
        // read at the same index, so it needs at least as many entries as COLOR_VALUES.
        for(final int colorValue : ResistorTables.COLOR_VALUES) {
            colorIndex++;
            final Drawable color = getResources().getDrawable(ResistorTables.COLOR_DRAWABLES[colorIndex]);
            RadioButton rdo1Band = new RadioButton(this,null, R.attr.radioButtonStyle);
            RadioButton rdo2Band = new RadioButton(this,null, R.attr.radioButtonStyle);
            RadioButton rdo3Band = new RadioButton(this,null, R.attr.radioButtonStyle);
            // All three columns share one value and one colour, each button with its own copy of
            // the drawable. The band number tells onBandColorChecked which field and image to
            // update.
            rdo1Band.setOnCheckedChangeListener((compoundButton, b) -> onBandColorChecked(b,1, colorValue, color));
            rdo2Band.setOnCheckedChangeListener((compoundButton, b) -> onBandColorChecked(b,2, colorValue, color));
            rdo3Band.setOnCheckedChangeListener((compoundButton, b) -> onBandColorChecked(b,3, colorValue, color));
            rdo1Band.setBackground(color);
            rdo2Band.setBackground(color.getConstantState().newDrawable());
            rdo3Band.setBackground(color.getConstantState().newDrawable());
            // The layout params cast below exist only after addView, when the group (a
            // LinearLayout subclass) supplies them; the top margin of 4 is in pixels.
            band1Group.addView(rdo1Band);
            band2Group.addView(rdo2Band);
            band3Group.addView(rdo3Band);
            ((LinearLayout.LayoutParams)rdo1Band.getLayoutParams()).topMargin = 4;
            ((LinearLayout.LayoutParams)rdo2Band.getLayoutParams()).topMargin = 4;
            ((LinearLayout.LayoutParams)rdo3Band.getLayoutParams()).topMargin = 4;

            // Digit value 0 is the default for all three columns.
            if(colorValue == 0) { //select 0 default
                band1ColorId = rdo1Band.getId();
                band2ColorId = rdo2Band.getId();
                band3ColorId = rdo3Band.getId();
            }
        }

        colorIndex = -1; //reset index
        // One button per multiplier, paired by index with MULTIPLIER_DRAWABLES.
        for(final float multiplier : ResistorTables.MULTIPLIERS) {
            colorIndex++;
            final Drawable color = getResources().getDrawable(ResistorTables.MULTIPLIER_DRAWABLES[colorIndex]);
            RadioButton rdo4Band = new RadioButton(this,null, R.attr.radioButtonStyle);
            rdo4Band.setOnCheckedChangeListener((compoundButton, b) -> {
                if(b) {
                    // A fresh drawable from the constant state keeps the image's copy separate
                    // from the button background using the same colour.
                    band4Image.setImageDrawable(color.getConstantState().newDrawable());  //change color
                    getSelection().multiplier = multiplier; //setup selection
                    updateResult();
                }
            });
            rdo4Band.setBackground(color);
            band4Group.addView(rdo4Band);
            ((LinearLayout.LayoutParams)rdo4Band.getLayoutParams()).topMargin = 4;
            // Exact float comparison picks the ×1 entry as the default.
            if(multiplier == 1) { //select x1 default
                band4DefaultId = rdo4Band.getId();
            }
        }

        colorIndex = -1; //reset index
        for(final float tolerance : ResistorTables.TOLERANCES) {
            colorIndex++;
            final Drawable color = getResources().getDrawable(ResistorTables.TOLERANCE_DRAWABLES[colorIndex]);
            // A tolerance of -1 marks a blank slot: an uncheckable Space with the same background
            // takes its place so the column stays aligned with the others.
            if(tolerance != -1) { //No-blank
                RadioButton rdo5Band = new RadioButton(this, null, R.attr.radioButtonStyle);
                rdo5Band.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        band5Image.setImageDrawable(color.getConstantState().newDrawable());  //change color
                        getSelection().tolerance = tolerance; //setup selection
                        updateResult();
                    }
                });
                rdo5Band.setBackground(color);
                band5Group.addView(rdo5Band);
                ((LinearLayout.LayoutParams)rdo5Band.getLayoutParams()).topMargin = 4;
                // The 1% entry is the default.
                if (tolerance == 1) { //select 1% default
                    band5DefaultId = rdo5Band.getId();
                }
            }else { //BLANK.
                Space blankSpace = new Space(this);
                blankSpace.setBackground(color);
                band5Group.addView(blankSpace);
                ((LinearLayout.LayoutParams)blankSpace.getLayoutParams()).topMargin = 4;
            }
        }

        colorIndex = -1; //reset index
        // One button per temperature coefficient, paired by index with TEMP_COEFF_DRAWABLES.
        for(final int tempCoeff : ResistorTables.TEMP_COEFFS) {
            colorIndex++;
            final Drawable color = getResources().getDrawable(ResistorTables.TEMP_COEFF_DRAWABLES[colorIndex]);
            RadioButton rdo6Band = new RadioButton(this, null, R.attr.radioButtonStyle);
            rdo6Band.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    band6Image.setImageDrawable(color.getConstantState().newDrawable());  //change color
                    getSelection().temperatureCoefficient = tempCoeff; //setup selection
                    updateResult();
                }
            });
            rdo6Band.setBackground(color);
            band6Group.addView(rdo6Band);
            ((LinearLayout.LayoutParams)rdo6Band.getLayoutParams()).topMargin = 4;
            // The 250 entry is the default.
            if (tempCoeff == 250) { //select 250 default
                band6DefaultId = rdo6Band.getId();
            }
        }
        // Each check fires that button's listener, so these lines store the defaults into the
        // selection in this order and recompute the result after each one.
        bandCountGroup.check(threeBandId); //select first(3-band) default value
        band1Group.check(band1ColorId); //select 0 default value for first
        band2Group.check(band2ColorId); //select 0 default value for second
        band3Group.check(band3ColorId);
        band4Group.check(band4DefaultId);
        band5Group.check(band5DefaultId);
        band6Group.check(band6DefaultId);
    }//onCreate

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home/up button acts like a back press.
                getOnBackPressedDispatcher().onBackPressed();
                return true;
            case R.id.mnitRating:
                // Passes a fixed package name to openStorePage.
                openStorePage("com.example.resistorcalculator");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the nominal resistance from the stored selection and writes it, with its tolerance
     * and range, to the two text views. Example: 4-band, digits 4 and 7, multiplier 100, tolerance
     * 5 gives 4700 Ω, range 4465 to 4935 Ω.
     */
    public final void updateResult() {
        int resistorValue = 0;
        double maxRange, minRange;
        // -1 means no temperature coefficient to show; only the 6-band case replaces it.
        float tolerance = 0, multiplier = 0, temperatureCoefficient = -1;
        String resText = "";
        switch (getSelection().type) {
            case TYPE_3_BAND:
                // Digits are joined as decimal text, so band1 4 and band2 7 give "47", and a third
                // digit 0 in the 5- and 6-band cases gives "470".
                resText = "" + getSelection().band1 + getSelection().band2;
                multiplier = getSelection().multiplier;
                tolerance = 20; //3-band resistors have a fixed 20% tolerance
                break;
            case TYPE_4_BAND:
                resText = "" + getSelection().band1 + getSelection().band2;
                multiplier = getSelection().multiplier;
                tolerance = getSelection().tolerance;
                break;
            case TYPE_5_BAND:
                resText = "" + getSelection().band1 + getSelection().band2 + getSelection().band3;
                multiplier = getSelection().multiplier;
                tolerance = getSelection().tolerance;
                break;
            case TYPE_6_BAND:
                resText = "" + getSelection().band1 + getSelection().band2 + getSelection().band3;
                multiplier = getSelection().multiplier;
                tolerance = getSelection().tolerance;
                temperatureCoefficient = getSelection().temperatureCoefficient;
                break;
        }
        // Leading zeros drop out here: "04" parses to 4.
        resistorValue = Integer.valueOf(resText);
        // Widened to double before multiplying, e.g. 47 × 100.0 = 4700.0.
        double result = resistorValue * (double) multiplier;
        // With tolerance 5: max = 4700 × 105 / 100 = 4935 and min = 4700 × 95 / 100 = 4465.
        maxRange = result * (100 + tolerance) / 100; //max range of resistor
        minRange = result * (100 - tolerance) / 100; //min range of resistor
        StringBuilder valueBuilder = new StringBuilder();
        // String.format uses the default locale, so grouping and decimal marks follow the device,
        // e.g. "4,700.00 Ω".
        valueBuilder.append(String.format("%,.2f Ω", result));
        // The doubled percent sign prints a literal %, giving e.g. " ±5.00%".
        valueBuilder.append(String.format(" ±%.2f%%", tolerance));
        if(temperatureCoefficient != -1) { //if there is
            // The coefficient, stored as a float here, prints with no decimals, e.g. "250 ppm/K".
            String coeffText = String.format("%.0f ppm/K", temperatureCoefficient);
            valueBuilder.append(" ").append(coeffText);
        }
        valueText.setText(valueBuilder.toString()); //update value
        rangeText.setText(String.format("(%,.2f Ω ~ %,.2f Ω)", minRange, maxRange));
    }

    /**
     * Shared handler for the three digit columns; band selects which image and field to change. It
     * acts only on checked true, so unchecking the old button in a group does nothing.
     */
    public final void onBandColorChecked(boolean checked, int band, int colorValue, Drawable color) {
        if(checked) {
            switch (band) {
                case 1:
                    band1Image.setImageDrawable(color.getConstantState().newDrawable());  //change color
                    getSelection().band1 = colorValue;
                    break;
                case 2:
                    band2Image.setImageDrawable(color.getConstantState().newDrawable());  //change color
                    getSelection().band2 = colorValue;
                    break;
                case 3:
                    band3Image.setImageDrawable(color.getConstantState().newDrawable());  //change color
                    getSelection().band3 = colorValue;
                    break;
            }
            // Runs for any band number once checked, even one that matched no case and changed
            // nothing.
            updateResult(); //update result
        }
    }

    /**
     * Tries the market: scheme first and falls back to the Play Store web address if no activity
     * can handle it; if neither can be opened, nothing happens.
     */
    @Override
    public void openStorePage(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the rating menu whose item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.rating, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Creates the selection on first use, so the first listener call during onCreate makes it.
     * Code that reads the public field directly instead of calling this can still see null.
     */
    public final BandSelection getSelection() {
        if(selection == null) {
            selection = new BandSelection();
        }
        return selection;
    }
}
