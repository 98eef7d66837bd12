/*
 * Limits ad clicks per time cycle, keeping the click count, cycle start time and strike count
 * through PrefHelper so they persist across launches. saveClickTime runs when an ad opens an
 * overlay: once the window has passed it starts a new cycle, otherwise it adds one click.
 * checkClickFraud, run at activity creation and when an ad closes, reports fraud only when the
 * count has reached maxClickCount within the window, then increments the strike count and calls
 * fraudCallback. init must run after PrefHelper.init and before any check.
 */
package ads.fraud;

import android.content.Context;
import android.util.Log;

import lib.ads.callback.LongCallback;

import java.util.Calendar;
import java.util.TimeZone;

public class AdsClickLimit {

    public static AdsClickLimit instance;

    public long maxClickCount;
    public long timeWindow;
    public boolean enabled;
    public boolean debug;
    public LongCallback<Long> fraudCallback;

    /**
     * With the check disabled both flags stay true, so the result is true. Example with max 2 and
     * window 30 s: a cycle starting at 100 s with two clicks gives, at 120 s, 2 not below 2 and 20
     * below 30, so fraud and false; at 130 s the window has passed and the result is true.
     */
    public static boolean checkClickFraud(Context context) {
        boolean isClickCountFewerThanLimit = true;
        boolean isTimeWindowPassed = true;
        if (getInstance().enabled) {
            getInstance().logFraudMessage("Fraud check is enabled");
            isClickCountFewerThanLimit = getClickLimitCount(context) < getInstance().maxClickCount;
            isTimeWindowPassed = getInstance().isTimeWindowPassed(context);
        } else {
            getInstance().logFraudMessage("Fraud check is disabled");
        }
        if (!(isClickCountFewerThanLimit || isTimeWindowPassed)) {
            getInstance().logFraudMessage("clickFraudCheck: Fraud click detected!!!!!!");
            long strikeCount = getFraudStrikeCount(context) + 1;
            putFraudStrikeCount(context, strikeCount);
            // An unset callback or one that throws is caught here, so the result is still false.
            try {
                getInstance().logFraudMessage("Fraud callback!");
                getInstance().fraudCallback.callback(strikeCount);
            } catch (Exception ignore) {
                // Do nothing
            }
            return false;
        }
        return true;
    }

    /**
     * Returns 0 when no count has been stored yet.
     */
    private static long getClickLimitCount(Context context) {
        String clickFraudKey = context.getString(FraudStringIds.ads_fraud_limit_click_count_key);
        return PrefHelper.getInstance().getLong(clickFraudKey, 0L);
    }

    private static void saveClickCount(Context context, long count) {
        String clickFraudKey = context.getString(FraudStringIds.ads_fraud_limit_click_count_key);
        PrefHelper.getInstance().putLong(clickFraudKey, count);
    }

    private static long getClickLimitTime(Context context) {
        String timeFraudKey = context.getString(FraudStringIds.ads_fraud_limit_click_time_key);
        return PrefHelper.getInstance().getLong(timeFraudKey, 0L);
    }

    private static void putClickLimitTime(Context context, long value) {
        String timeFraudKey = context.getString(FraudStringIds.ads_fraud_limit_click_time_key);
        PrefHelper.getInstance().putLong(timeFraudKey, value);
    }

    private static long getFraudStrikeCount(Context context) {
        String fraudStrikeKey = context.getString(FraudStringIds.ads_fraud_strike_count_key);
        return PrefHelper.getInstance().getLong(fraudStrikeKey, 0L);
    }

    private static void putFraudStrikeCount(Context context, long strikeCount) {
        String fraudStrikeKey = context.getString(FraudStringIds.ads_fraud_strike_count_key);
        PrefHelper.getInstance().putLong(fraudStrikeKey, strikeCount);
    }

    /**
     * PrefHelper.getInstance throwing is turned into a message about call order.
     */
    public static AdsClickLimit init() {
        try {
            PrefHelper.getInstance();
        } catch (Exception e) {
            throw new RuntimeException("You have to call PrefHelper.init(application, storeName) before AdsClickLimit.init()!!!");
        }
        if (instance == null) {
            instance = new AdsClickLimit();
        }
        // Defaults: at most 2 clicks per 30-second cycle, check on, logging off
        getInstance().setMaxClickCount(2L);
        getInstance().setTimeWindow(30L);
        getInstance().enabled = true;
        getInstance().debug = false;
        return getInstance();
    }

    public final boolean isTimeWindowPassed(Context context) {
        // With no stored start time the value is 0, so the first call sees the window as passed.
        return (nowSeconds() - getClickLimitTime(context)) >= timeWindow;
    }

    public static AdsClickLimit getInstance() {
        if (instance == null) {
            throw new RuntimeException("You have to call AdsClickLimit.init() first!!!");
        }
        return instance;
    }

    public static long nowSeconds() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis() / 1000;
    }

    public static void saveClickTime(Context context) {
        getInstance().logDebug("saveClickTime: " + nowSeconds());
        long newClickCount;
        // Starting a new cycle also clears the strike count.
        if (getInstance().isTimeWindowPassed(context)) {
            getInstance().logDebug("saveClickTime: save first click of new cycle");
            putFraudStrikeCount(context, 0);
            putClickLimitTime(context, nowSeconds());
            newClickCount = 1;
        } else {
            getInstance().logDebug("saveClickTime: increase click of cycle");
            newClickCount = getClickLimitCount(context) + 1;
        }
        saveClickCount(context, newClickCount);
    }

    public void logDebug(String msg) {
        if (getInstance().debug) {
            Log.d("HMTAdsLimit", msg);
        }

    }

    /**
     * Setters return the singleton for chaining; the window is in seconds, matching nowSeconds.
     */
    public AdsClickLimit setTimeWindow(long timeWindow) {
        this.timeWindow = timeWindow;
        return getInstance();
    }


    public AdsClickLimit setMaxClickCount(long maxClickCount) {
        this.maxClickCount = maxClickCount;
        return getInstance();
    }

    public AdsClickLimit setCallback(LongCallback<Long> fraudCallback) {
        this.fraudCallback = fraudCallback;
        return getInstance();
    }

    public void logFraudMessage(String msg) {
        getInstance().logDebug("clickFraudCheck: ==============================================");
        getInstance().logDebug(msg);
        getInstance().logDebug("clickFraudCheck: ==============================================");
    }
}
