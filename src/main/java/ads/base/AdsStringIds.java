/*
 * Gathers string resource ids for the AdMob app and unit ids and for the ad start moment, all read
 * through getString by BaseAdsActivity.
 */
package ads.base;

final public class AdsStringIds {
    //Don't touch these codes
    public static final int live_admob_unit_id = R.string.live_admob_unit_id;
    public static final int live_admob_application_id = R.string.live_admob_application_id;

    //Don't add any things here
    public static final int test_admob_application_id = R.string.test_admob_application_id;
    public static final int test_admob_unit_id = R.string.test_admob_unit_id;

    /**
     * BaseAdsActivity joins date, time and zone with single spaces, in that order, and parses the
     * result with the pattern string below.
     */
    public static final int ads_ready_date = R.string.ads_ready_date;
    public static final int ads_ready_date_gmt_pattern = R.string.ads_ready_date_gmt_pattern;
    public static final int ads_ready_time = R.string.ads_ready_time;
    public static final int ads_ready_zone = R.string.ads_ready_zone;



    private AdsStringIds() {

    }
}
