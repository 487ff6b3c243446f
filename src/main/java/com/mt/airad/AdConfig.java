/*
 * Holds ad state shared across the process: static bitmaps and flags, plus one lazily created
 * instance that keeps a stack of AirAD hosts and a queue of ad-data maps. Callers push an AirAD
 * when a screen shows it and pop it when that screen leaves, and peekActivity reads the top. Ad
 * maps are taken from the front of the queue in the order they were set. HttpRequester and
 * AdRequestBuilder read the endpoint strings, image names and timeouts from this instance.
 */
package com.mt.airad;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AdConfig {

    /**
     * Created on the first getInstance call. getInstance does no locking.
     */
    private static AdConfig instance = null;
    protected static Bitmap closeIcon;
    protected static Bitmap bannerBackground;
    protected static Bitmap bannerForeground;
    protected static Bitmap adCorner;
    protected static String currentAdId = null;
    protected static String currentLink = null;
    protected static boolean isAutoStart = false;
    protected static boolean isLoaded = false;
    protected static int defaultTimeout = 20000;
    protected static float alphaThreshold = 0.5f;
    protected static boolean hasClosed = false;
    protected static boolean inTransition = false;
    /**
     * Stack of AirAD hosts with the top at the end of the list.
     */
    private ArrayList activityStack = new ArrayList();

    /**
     * HttpRequester passes these values through DataCodec.decode before posting to them.
     */
    protected final String onlineUrl = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTsAlr8d8U7mM=";
    protected final String longLatUrl = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTtAgNfSJrXwOfNsEYmx4x_w==";
    protected final String locationUrl = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTtAgNfSJrXwMjlUd0zZ7BTAjldlM56kJ7";
    protected final String adUrl = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTrDrSGf-LNX8=";
    protected final String bannerShowUrl = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQT_tuBtBw0dU7UW3rCFqLK0g==";
    protected final String adShowUrl = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTnvQwvzqbC3oI5XZTOepCew==";
    protected final String adShowFinishedUrl = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTrgLfKsKBJDb-ECj5LVLgYw==";
    protected List dataQueue = null;
    protected boolean isInitialized = false;
    protected HashMap adData = null;
    protected String storageDir = ".airAD/1.2.5/";

    /**
     * Keys looked up in the URL map given to HttpRequester.downloadImages, which fetches them in
     * this order.
     */
    protected final String[] imageNames = new String[] {"close", "banner_bg", "banner_fg", "ad_conner"};

    protected int loadTimeout = 15000;
    protected int connectTimeout = 8000;
    protected int socketTimeout = 10000;

    AdConfig() {
    }

    protected static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }

        return instance;
    }

    /**
     * Returns the top entry without removing it, or null when the stack is empty.
     */
    protected AirAD peekActivity() {
        if (activityStack.size() == 0) {
            return null;
        }

        return (AirAD) activityStack.get(activityStack.size() - 1);
    }

    protected void setDataQueue(List data) {
        this.dataQueue = data;
    }

    /**
     * Returns true when a new entry was added and false when the top was replaced. Example: with
     * [A of MainActivity], pushing B of MainActivity replaces A and returns false, while pushing C
     * of another class appends it and returns true.
     */
    protected boolean pushActivity(AirAD currentAirAD) {
        boolean needRelease = true;
        int stackSize = activityStack.size();

        if (stackSize != 0 && ((AirAD) activityStack.get(stackSize - 1)).activity.getLocalClassName().equals(currentAirAD.activity.getLocalClassName())) {
            activityStack.set(stackSize - 1, currentAirAD);
            needRelease = false;
        } else {
            activityStack.add(currentAirAD);
        }

        return needRelease;
    }

    /**
     * Returns true only if entries remain after the removal. It returns false both when the stack
     * was already empty and when the last entry was just removed.
     */
    protected boolean popActivity() {
        if (activityStack.size() == 0) {
            return false;
        }

        activityStack.remove(activityStack.size() - 1);

        if (activityStack.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    protected void clearActivities() {
        activityStack.clear();
    }

    /**
     * A queue that was never set reads as empty, because it is created here. Entries leave
     * first-in, first-out from index 0.
     */
    protected HashMap pollAdData() {
        if (dataQueue == null) {
            dataQueue = new ArrayList();
        }

        if (dataQueue.size() == 0) {
            return null;
        }

        return (HashMap) dataQueue.remove(0);
    }

}
