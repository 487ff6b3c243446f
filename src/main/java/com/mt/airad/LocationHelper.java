/*
 * Finds the device position and turns it into ad request parameters, with reportLocation as the
 * entry point. With fine-location permission it takes the last known GPS or network fix, or else
 * asks a web location service about the current GSM or CDMA cell tower, and then reverse-geocodes
 * the point over HTTP. Longitude and latitude go to AdRequestBuilder.fetchLongLat, and the same
 * map, extended with three address parts, goes to fetchLocation and into AdConfig.adData. The
 * first fix is stored in PreferenceStore under "LO" and "LA", and later fixes within
 * alphaThreshold of the stored point are dropped. Every HTTP request blocks the calling thread.
 */
package com.mt.airad;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class that acquires the user's physical address via GPS or Cell tower.<p>
 * The AdRequestBuilder instance then passes those parameters on.
 */
class LocationHelper {
    private Activity activity;
    private LocationManager locationManager;
    private AdRequestBuilder reporter;
    private PreferenceStore   prefs;
    private HttpPost httpPost = null;
    /**
     * True until the first fix is reported; it decides whether a fix is stored as the reference
     * point or compared against it.
     */
    private boolean  firstLocation = true;
    private AdConfig manager;
    
    
    /**
     * Reads airAD.activity, so it needs an AirAD whose activity is already set.
     */
    protected LocationHelper(AirAD airAD) {
        activity        = airAD.activity;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        reporter        = new AdRequestBuilder(airAD);
        prefs           = PreferenceStore.getInstance(activity);
        manager         = AdConfig.getInstance();
    }

    /**
     * Fetches location parameters based on GSM towers<p>
     * {@link getCdmaLocation}
     * 
     * @param manager
     * @return The Location
     * @throws JSONException
     */
    private Location getGsmLocation(TelephonyManager manager) throws JSONException {
        // The cast relies on getCellLocation having checked that the phone type is GSM; null means
        // no current cell is known.
        GsmCellLocation gsmCellLocation = (GsmCellLocation)manager.getCellLocation();
        if (gsmCellLocation == null)
            return null;
        
        CellInfo cellInfo = new CellInfo(this);
        cellInfo.cellId = gsmCellLocation.getCid();
        cellInfo.locationAreaCode = gsmCellLocation.getLac();
        // getCellLocation has ensured that the SIM operator code has at least five characters. The
        // first three become the country code and the next two the network code, so "31026" gives
        // "310" and "26".
        cellInfo.mobileCountryCode = manager.getSimOperator().substring(0, 3);
        cellInfo.mobileNetworkCode = manager.getSimOperator().substring(3, 5);
        return requestLocation(buildCellJson(cellInfo).toString());
    }

    /**
     * Requests the location for the given cell tower request from the Google location service.
     * 
     * @param json
     * @return
     */
    private Location requestLocation(String json) {
        // Returns null on any status other than 200 and on protocol, I/O or JSON errors, which are
        // swallowed; the client is shut down after those cases.
        Location location = null;
        HttpPost post = new HttpPost("http://www.google.com/loc/json");
        DefaultHttpClient client = new DefaultHttpClient();
        HttpResponse response;
        try {
            post.setEntity(new StringEntity(json));
        	// The response carries a location object with latitude, longitude and accuracy.
            response = client.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                String returnJson = EntityUtils.toString(response.getEntity());
                JSONObject object = new JSONObject(returnJson);
                object = (JSONObject) object.get("location");
                location = new Location(LocationManager.NETWORK_PROVIDER);
                // The numbers are read as double, so an integer value is accepted too.
                location.setLatitude(object.getDouble("latitude"));
                location.setLongitude(object.getDouble("longitude"));
                // Accuracy goes through toString and then parseFloat, so both numeric and string
                // values are accepted.
                location.setAccuracy(Float.parseFloat(object.get("accuracy").toString()));
                location.setTime(System.currentTimeMillis());
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        }
        client.getConnectionManager().shutdown();
        return location;
    }
    
    /**
     * Generates a JSONObject value which is an instance of CellInfo.
     * This method is a built-in method which is called in getGsmLocation(), 
     * or getCdmaLocation(), and the results are the parameter of requestLocation()
     * 
     * @param cellInfo
     * @return
     * @throws JSONException
     */
    private JSONObject buildCellJson(CellInfo cellInfo) throws JSONException {
        // Builds a request body that describes a single tower; the home codes repeat the current
        // ones.
        JSONObject object = new JSONObject();
        JSONObject towerObject = null;
        JSONArray array = new JSONArray();
        towerObject = new JSONObject();
        
        towerObject.put("cell_id", cellInfo.cellId);
        towerObject.put("location_area_code", cellInfo.locationAreaCode);
        towerObject.put("mobile_country_code", cellInfo.mobileCountryCode);
        towerObject.put("mobile_network_code", cellInfo.mobileNetworkCode);
        // Age, signal strength and timing advance are fixed values, not readings taken from the
        // device.
        towerObject.put("age", 0);
        towerObject.put("signal_strength", -60);
        towerObject.put("timing_advance", 5555);
        array.put(towerObject);
        object.put("version", "1.1.0");
        object.put("host", "maps.google.com");
        object.put("home_mobile_country_code", cellInfo.mobileCountryCode);
        object.put("home_mobile_network_code", cellInfo.mobileNetworkCode);
        object.put("request_address", true);
        // Only getCdmaLocation sets radioType, so GSM requests carry no radio_type key.
        if (cellInfo.radioType != null) {
            object.put("radio_type", "cdma");
        }
        // Country code "460" selects zh_CN addresses; every other code, null included, selects
        // en_US.
        if ("460".equals(cellInfo.mobileCountryCode))
            object.put("address_language", "zh_CN");
        else
            object.put("address_language", "en_US");
        object.put("cell_towers", array);
        return object;
    }

    /**
     * Fetches location parameters based on CDMA towers<p>
     * {@link getGsmLocation}
     * @param manager
     * @return
     * @throws JSONException
     */
    private Location getCdmaLocation(TelephonyManager manager) throws JSONException {
        // Below SDK level 5 no CDMA lookup is made and null is returned.
        if (Build.VERSION.SDK_INT >= 5) {
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) manager.getCellLocation();
            if (cdmaCellLocation == null)
                return null;
            CellInfo cellInfo = new CellInfo(this);
            // CDMA ids fill the GSM-named slots: base station id as cell id, network id as area
            // code and system id as network code. The country code still comes from the SIM
            // operator.
            cellInfo.cellId = cdmaCellLocation.getBaseStationId();
            cellInfo.locationAreaCode = cdmaCellLocation.getNetworkId();
            cellInfo.mobileCountryCode = manager.getSimOperator().substring(0, 3);
            cellInfo.mobileNetworkCode = String.valueOf(cdmaCellLocation.getSystemId());
            cellInfo.radioType = "cdma";
            return requestLocation(buildCellJson(cellInfo).toString());
        }
        return null;
    }

    /**
     * Fetches a JSON object from the given URL; null on failure or a status other than 200.<p>
     * {@link geocodeAddress}
     * @param http
     * @return
     */
    private JSONObject getJson(String http) {
        JSONObject json = null;
        HttpGet get = new HttpGet(http);
        HttpResponse response;
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                String returnJson = EntityUtils.toString(response.getEntity());
                json = new JSONObject(returnJson);
            }
        } catch (ClientProtocolException e) {
       } catch (IOException e) {
        } catch (JSONException e) {
        }
        client.getConnectionManager().shutdown();
      return json;
    }
    
    private boolean hasFineLocationPermission() {
	  return DeviceInfo.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION");	
    }

    /**
     * Get the last known GPS or network location.
     * 
     */
    private Location getLastKnownLocation() {
        // Looks the service up again, replacing the one from the constructor; a null result means
        // no fix.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return null;
        Location location = null;
        try {
            // GPS wins when it is enabled and has a fix, and the network provider is asked only
            // when GPS yields nothing. An exception keeps whatever was found before it, possibly
            // null.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception e) { }
        return location;
    }

    /**
     * Get the location from the current GSM or CDMA cell.<p>
     * @return
     */
    private Location getCellLocation() {
        // Any exception in the lookup, including one thrown from the GSM or CDMA helpers, makes
        // this return null.
        try {
        	// READ_PHONE_STATE required permission
        	if (!DeviceInfo.hasPermission(activity, "android.permission.READ_PHONE_STATE"))
        	   return null;
        	
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null)
                return null;
            String operatorCode = manager.getSimOperator();
            // Five characters are needed because the helpers cut the country code from the first
            // three characters, and the GSM helper cuts the network code from the next two.
            if (operatorCode == null || operatorCode.equals("") || operatorCode.length() < 5)
                return null;
            // Phone types other than GSM or CDMA yield no location.
            if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
                return getGsmLocation(manager);
            else if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
                return getCdmaLocation(manager);
            else
                return null;
        } catch (Exception e) { }
        return null;
    }
    
    /**
     * Passes the user's location parameters to the request builder.
     */
    protected void reportLocation() {
	  Location location = null;
	  HashMap<String, String> params = new HashMap<String, String>();

	  // If the ACCESS_FINE_LOCATION permission is granted
	  // proceed with obtaining location via GPS or Cell.
	  // Return no location parameters otherwise
      if (hasFineLocationPermission()) {
    	 // A cell lookup is made only when no last known fix exists.
    	 location = getLastKnownLocation();
    	 if (location == null) {
    		 location = getCellLocation();
    	 }
      	
      } else {
      	  // Without the permission nothing is reported and adData is left unchanged.
      	  return;
      }
      
      // If the location is obtained, pass it on.
	  if (location != null)  {
	     // Later fixes are reported only if they moved at least alphaThreshold from the stored
	     // point; the first fix always goes through.
	     if (!firstLocation) { 						 
		   if (isLocationUnchanged(location))
               return;
         } else {
           firstLocation = false;
           // The first fix is stored so that later fixes are compared against it.
           prefs.putValue("LO", (float) location.getLongitude());
           prefs.putValue("LA", (float) location.getLatitude());
         }

		 // The coordinates are sent on their own before the slower geocoding request, and the same
		 // map is then extended with the address parts.
		 params.put("LO", Double.toString(location.getLongitude()));
		 params.put("LA", Double.toString(location.getLatitude()));
		 reporter.fetchLongLat(params);
		 
	     // geocodeAddress always returns three elements, with "0" wherever no name was found, so
	     // the indexes below stay in range.
	     String addresses[] = geocodeAddress(location);
		 params.put("P", addresses[0]);
		 params.put("C", addresses[1]);
		 params.put("A", addresses[2]);
		 
		// Cache the location parameters
		 manager.adData = params;
         // By now the map holds LO, LA, P, C and A.
         reporter.fetchLocation(params);		 

	  }
    }

    /**
     * Checks if the user's position is roughly the same as the last remembered
     * @param location
     * @return
     */
    protected boolean isLocationUnchanged(Location location) {
        // Compares float-rounded coordinates with the stored pair, and only a move of at least
        // alphaThreshold on either axis replaces it. Example with a threshold of 0.01: a stored
        // longitude of 116.40 and a new one of 116.405 differ by 0.005. If latitude also moved
        // less than 0.01, the fix counts as unchanged and the stored pair is kept, so slow drift
        // is measured from the last stored point.
        float lo = (float) location.getLongitude();
        float la = (float) location.getLatitude();
        if (Math.abs(prefs.getFloat("LO") - lo) < manager.alphaThreshold &&
            Math.abs(prefs.getFloat("LA") - la) < manager.alphaThreshold) {
          return true;
        }
        
        prefs.putValue("LO", lo);
        prefs.putValue("LA", la);
        return false;
    }

    /**
     * Reverse-geocodes the point into three names, each defaulting to "0". Any exception keeps
     * whatever slots were filled before it, so an empty result list leaves all three defaults.
     */
    protected String[] geocodeAddress(Location location) {
        String[] addresses = null;
        JSONObject json = null;
        addresses = new String[] { "0", "0", "0" };
        try {
            String http = "http://maps.google.com/maps/api/geocode/json?latlng=" + location.getLatitude() + "," + location.getLongitude() + "&sensor=true&language=en";
            json = getJson(http);
            if (json != null && json.getString("status").equals("OK")) {
                List<String> types = Arrays.asList(new String[] { "administrative_area_level_1", "locality", "sublocality" });
                int count = 0;
                JSONArray results = json.getJSONArray("results");
                int len = results.length();

                JSONArray address_components = null;
                // The last address component of the last result decides the branch. Unless its
                // long name is "China", that name alone fills the first slot and the other two
                // stay "0".
                address_components = results.getJSONObject(len - 1).getJSONArray("address_components");

                String lastWord = address_components.getJSONObject(address_components.length() - 1).getString("long_name");
                if (!lastWord.equals("China"))
                    addresses[0] = lastWord;
                else {
                    // Otherwise up to four results are scanned from the end until three slots are
                    // filled. Each result whose first type is one of the three listed gives the
                    // long name of its first component, in scan order. Example: with six results,
                    // indexes 5, 4, 3 and 2 are checked; if 5 and 3 match, they fill slots 0 and 1
                    // and slot 2 stays "0".
                    for (int i = 0; i < Math.min(len, 4) && count < 3; i++) {
                        JSONObject result = results.getJSONObject(len - i - 1);
                        JSONArray typeList = result.getJSONArray("types");
                        if (types.contains(typeList.getString(0))) {
                            JSONArray address_component = results.getJSONObject(len - i - 1).getJSONArray("address_components");
                            addresses[count] = address_component.getJSONObject(0).getString("long_name");
                            count++;
                        }
                    }
                }
            }
        } catch (Exception e) { }
        return addresses;
    }

}
