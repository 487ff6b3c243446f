/*
 * Turns integer message codes into callbacks on the owning AirAD's listener, on the thread of the
 * Looper this Handler is bound to. Codes 1 to 3 report setup and ad loading, 4 to 8 the banner's
 * show, click and dismiss steps, and 9 to 13 the content page's show, load and dismiss steps.
 * Unknown codes are ignored.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class AdEventHandler extends Handler {

    final AirAD owner;

    AdEventHandler(AirAD owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The listener is read when each message arrives, so a listener set after a message was
        // posted still receives it. Messages that arrive while it is null are dropped.
        if (owner.airADListener != null) {
            switch (msg.what) {
                case 1:
                    owner.airADListener.onAirADFailed();
                    break;
                case 2:
                    owner.airADListener.onAdReceived();
                    break;
                case 3:
                    owner.airADListener.onAdReceivedFailed();
                    break;
                case 4:
                    owner.airADListener.onAdBannerWillShow();
                    break;
                case 5:
                    owner.airADListener.onAdBannerDidShow();
                    break;
                case 6:
                    owner.airADListener.onAdBannerClicked();
                    break;
                case 7:
                    owner.airADListener.onAdBannerWillDismiss();
                    break;
                case 8:
                    owner.airADListener.onAdBannerDidDismiss();
                    break;
                case 9:
                    owner.airADListener.onAdContentWillShow();
                    break;
                case 10:
                    owner.airADListener.onAdContentDidShow();
                    break;
                case 11:
                    owner.airADListener.onAdContentLoadFinished();
                    break;
                case 12:
                    owner.airADListener.onAdContentWillDismiss();
                    break;
                case 13:
                    owner.airADListener.onAdContentDidDismiss();
                    break;
            }
        }
    }
}
