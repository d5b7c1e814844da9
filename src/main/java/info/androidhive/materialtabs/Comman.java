/*
 * Holds the addresses that requests are built from. Every field is set when a Comman is
 * constructed, so a system property set before construction changes that instance and all the
 * addresses derived from it.
 */
package info.androidhive.materialtabs;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Server addresses. Each one can be pointed elsewhere with a Java system property of the same
 * name, for example -DBaseUrl=http://127.0.0.1:8080.
 */
public class Comman {
    public String BaseUrl = System.getProperty("BaseUrl", "http://127.0.0.1");
    public String ExchangeUrl = System.getProperty("ExchangeUrl", "https://www.betfair.com");
    public String SportsUrl = System.getProperty("SportsUrl", "http://sports.betfair.com");
    // price endpoints of exchange 1 and exchange 2
    public String uUrl = ExchangeUrl + "/exchange/uk/prices";
    /**
     * Both price endpoints are joined from ExchangeUrl at construction, so overriding ExchangeUrl
     * moves both; assigning ExchangeUrl afterwards leaves them as they were.
     */
    public String aUrl = ExchangeUrl + "/exchange/aus/prices";

    public static AdRequest AdMobs(Context context) {
        return new AdRequest.Builder().build();
    }
}
