/*
 * Holds string resource ids whose values AdsClickLimit uses as preference keys for the click
 * count, cycle start time and strike count.
 */
package ads.fraud;

final public class FraudStringIds {
    //Don't touch these codes
    public static final int ads_fraud_strike_count_key = R.string.ads_fraud_strike_count_key;
    public static final int ads_fraud_limit_click_count_key = R.string.ads_fraud_limit_click_count_key;
    public static final int ads_fraud_limit_click_time_key = R.string.ads_fraud_limit_click_time_key;
    private FraudStringIds() {
    }
}
