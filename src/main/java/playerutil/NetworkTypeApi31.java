/*
 * On SDK 31 and above tells 4G (5) from 5G non-standalone (10) through the telephony display info.
 */
package playerutil;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import support.MainExecutors;

public final class NetworkTypeApi31 {
    /** Reports the next display info once; 5 when listening is refused. */
    public static void register(Context context, NetworkTypeObserver observer) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyCallback callback = new DisplayInfoCallback(telephonyManager, observer);
        try {
            // The direct executor runs onDisplayInfoChanged in place, on whichever thread the
            // telephony service calls back on, so the observer is updated from that thread.
            telephonyManager.registerTelephonyCallback(MainExecutors.direct(), callback);
        } catch (SecurityException refused) {
            // When the platform refuses the registration, the type falls back to 5 at once and no
            // callback stays registered.
            observer.updateNetworkType(5);
        }
    }

    static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        final TelephonyManager telephonyManager;
        final NetworkTypeObserver observer;

        DisplayInfoCallback(TelephonyManager telephonyManager, NetworkTypeObserver observer) {
            this.telephonyManager = telephonyManager;
            this.observer = observer;
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
            int overrideType = displayInfo.getOverrideNetworkType();
            // Both NR override types count as 5G non-standalone; any other override, including
            // none, reports 5.
            boolean nonStandalone = overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                    || overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
            this.observer.updateNetworkType(nonStandalone ? 10 : 5);
            // Unregistering after the first report makes each register call a one-shot query, so
            // later display changes go unseen until register runs again.
            this.telephonyManager.unregisterTelephonyCallback(this);
        }
    }
}
