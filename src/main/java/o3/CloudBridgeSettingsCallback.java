package o3;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager;

/**
 * Hands the settings response of the Conversions API gateway to the Facebook SDK.
 */
public class CloudBridgeSettingsCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
        AppEventsCAPIManager.INSTANCE.getCAPIGSettingsFromGraphResponse$facebook_core_release(response);
    }
}
