/*
 * Drives the resistor screen through its radio groups and menu and checks the texts it shows. It
 * covers the defaults, which columns each band count shows, the value and range computed from
 * chosen colours, the shared drawables behind swatches and band images, and the store link with
 * its web fallback.
 */
package com.galbedex.resistorcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;

public class MainScreenTest extends AppTestBase {

    // Colour rows: 0 black ... 4 yellow, 7 violet, 10 gold
    public static void choose(RadioGroup group, int row) {
        // Clicking a RadioButton checks it and fires its group's change listener; a blank slot,
        // which is no RadioButton, changes nothing.
        group.getChildAt(row).performClick();
    }

    /**
     * Runs before every test, so the grouping commas and decimal points in the expected strings
     * match.
     */
    @Before
    public void fixLocale() {
        // The texts follow the default locale
        Locale.setDefault(Locale.US);
    }

    @Test
    public void screenOpensWithDefaults() {
        MainActivity activity = startMainActivity();
        // Three bands with nothing chosen give 0 Ω and the three-band tolerance of 20%, so the
        // range collapses to 0 ~ 0.
        assertEquals("0.00 Ω ±20.00%", activity.valueText.getText().toString());
        assertEquals("(0.00 Ω ~ 0.00 Ω)", activity.rangeText.getText().toString());
        RadioButton checked = activity.findViewById(activity.bandCountGroup.getCheckedRadioButtonId());
        // The first band count, 3, is checked at start.
        assertEquals("3", checked.getText().toString());
        assertEquals(4, activity.bandCountGroup.getChildCount());
        // Digit columns hold the ten colours black to white; band4Group, the multiplier column,
        // holds all twelve.
        assertEquals(10, activity.band1Group.getChildCount());
        assertEquals(12, activity.band4Group.getChildCount());
    }

    @Test
    public void bandCountShowsAndHidesColumns() {
        MainActivity activity = startMainActivity();
        // Row 3 is six bands: the coefficient column appears, its black default gives
        // TEMP_COEFFS[0] = 250 ppm/K, and the tolerance reads 1%.
        choose(activity.bandCountGroup, 3);
        assertEquals(View.VISIBLE, activity.band6Group.getVisibility());
        assertEquals(View.VISIBLE, activity.tempCoeffLabel.getVisibility());
        assertEquals("0.00 Ω ±1.00% 250 ppm/K", activity.valueText.getText().toString());

        // Back to three bands: the fifth and sixth columns turn INVISIBLE, keeping their space,
        // while band3Image is GONE and the tolerance returns to 20%.
        choose(activity.bandCountGroup, 0);
        assertEquals(View.INVISIBLE, activity.band5Group.getVisibility());
        assertEquals(View.INVISIBLE, activity.band6Group.getVisibility());
        assertEquals(View.GONE, activity.band3Image.getVisibility());
        assertEquals("0.00 Ω ±20.00%", activity.valueText.getText().toString());
    }

    @Test
    public void coloursGiveValueAndRange() {
        MainActivity activity = startMainActivity();
        // Four bands: yellow digit 4, violet digit 7, red multiplier 100, gold tolerance 5%.
        choose(activity.bandCountGroup, 1);
        choose(activity.band1Group, 4);
        choose(activity.band2Group, 7);
        choose(activity.band4Group, 2);
        choose(activity.band5Group, 10);
        // 47 x 100 = 4700 Ω, and 5% of that is 235, so the range runs from 4700 - 235 = 4465 to
        // 4700 + 235 = 4935.
        assertEquals("4,700.00 Ω ±5.00%", activity.valueText.getText().toString());
        assertEquals("(4,465.00 Ω ~ 4,935.00 Ω)", activity.rangeText.getText().toString());
        // Each swatch and band image draws its own copy of the chosen colour
        View yellow = activity.band1Group.getChildAt(4);
        View gold = activity.band5Group.getChildAt(10);
        // A drawable's callback is the view it is set on, so each view holding itself as the
        // callback shows that no drawable instance is shared between views.
        assertSame(yellow, yellow.getBackground().getCallback());
        assertSame(gold, gold.getBackground().getCallback());
        assertSame(activity.band1Image, activity.band1Image.getDrawable().getCallback());
        // Equal constant state shows that the band image and the chosen swatch come from the same
        // drawable resource.
        assertSame(yellow.getBackground().getConstantState(),
                activity.band1Image.getDrawable().getConstantState());
        assertSame(gold.getBackground().getConstantState(),
                activity.band5Image.getDrawable().getConstantState());

        // Five bands read three digits: 4-7-1 x100
        choose(activity.bandCountGroup, 2);
        // Row 1 of band3Group is brown, digit 1, so the value becomes 471 x 100 = 47,100 Ω.
        choose(activity.band3Group, 1);
        assertEquals("47,100.00 Ω ±5.00%", activity.valueText.getText().toString());

        // Black has no tolerance: its slot is blank and can't be chosen
        choose(activity.band5Group, 0);
        assertFalse(activity.band5Group.getChildAt(0) instanceof RadioButton);
        // The value keeps the last valid tolerance, gold's 5%.
        assertEquals("47,100.00 Ω ±5.00%", activity.valueText.getText().toString());
    }

    @Test
    public void menuOpensStorePageAndHomeGoesBack() {
        MainActivity activity = startMainActivity();
        ShadowActivity shadow = shadowOf(activity);
        // With no resolve check in force, the market: link is started directly.
        shadow.clickMenuItem(R.id.mnitRating);
        assertEquals(Uri.parse("market://details?id=com.example.resistorcalculator"),
                shadow.getNextStartedActivity().getData());

        // Without a store app the web page opens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.resistorcalculator"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL resolves, to this made-up browser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadow.clickMenuItem(R.id.mnitRating);
        assertEquals(web.getData(), shadow.getNextStartedActivity().getData());

        // The home button finishes the screen.
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
