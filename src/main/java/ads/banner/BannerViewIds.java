/*
 * Collects the resource ids of the four banner views that BaseAdsActivity.onCreate looks up; a
 * layout lacking any of them makes that onCreate throw.
 */
package ads.banner;

final public class BannerViewIds {
    /**
     * Require id/adLoading
     * Require id/ad_view_container
     */
    //Don't touch these codes
    public static final int adLoading = R.id.adLoading;
    public static final int adViewContainer = R.id.ad_view_container;
    public static final int adContainer = R.id.adContainer;
    public static final int adContainerWrapper = R.id.adContainerWrapper;

    private BannerViewIds() {
    }
}
