/*
 * Immutable settings snapshot: whether a banner ad is shown, the ad unit id for it, and the
 * currency label used with prices.
 */
package com.quick.cashnew.model;

/**
 * The backend's app settings, loaded once at start into ApiConstants.settingsCache.
 */
public class AppSettings {

    private boolean bannerAd;
    private String bannerAdId, currency;

    public AppSettings(boolean bannerAd, String bannerAdId, String currency) {
        this.bannerAd = bannerAd;
        this.bannerAdId = bannerAdId;
        this.currency = currency;
    }

    public boolean isBannerAd() {
        return bannerAd;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getCurrency() {
        return currency;
    }
}
