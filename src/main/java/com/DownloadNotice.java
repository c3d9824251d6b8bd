/*
 * Shows a long toast with one of two Base64-encoded messages, chosen by the device's default
 * locale country. Two boolean flags in the private "check" preferences count the first two calls
 * to showNotice.
 */
package com;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import java.util.Locale;

public class DownloadNotice {

    // The toast appears only from the third call on; the first two calls just set the flags.
    public static void showNotice(Context context) {
        // Absent flags read as false, so on a fresh install the first call takes the outer else
        // branch.
        boolean isVisitedOnce = context.getSharedPreferences("check", Context.MODE_PRIVATE).getBoolean(firstKey, false);
        if (isVisitedOnce) {
            boolean isToastShow =
                    context.getSharedPreferences("check", Context.MODE_PRIVATE).getBoolean(secondKey, false);
            if (isToastShow) {
                String toast = !isTargetCountry() ? defaultMessage : targetCountryMessage;
                Toast.makeText(context, new String(Base64.decode(toast.getBytes(), Base64.DEFAULT)),
                               Toast.LENGTH_LONG).show();
            } else {
                context.getSharedPreferences("check", Context.MODE_PRIVATE).edit().putBoolean(secondKey, true).apply();
            }
        } else {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            context.getSharedPreferences("check", Context.MODE_PRIVATE).edit().putBoolean(firstKey, true).apply();
        }

    }

    private static boolean isTargetCountry() {
        String country = Locale.getDefault().getCountry();
        // Country codes compare without regard to case, and an empty country matches neither code.
        return "ru".equalsIgnoreCase(country) || "ua".equalsIgnoreCase(country);
    }

    public static String decodeBase64(String encoded) {
        // Bytes become text in the platform default charset, and malformed input makes
        // Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(encoded.getBytes(), Base64.DEFAULT));
    }

    private static final String defaultMessage = "RG93bmxvYWRlZCBmcm9tINCwbmRy0L7QtdC1ZC5zdG9yZQ";

    private static final String targetCountryMessage = "0KHQumHRh9Cw0L3QviDRgSB3d3cu0LBuZHLQvtC10LVkLnJ1Lg";

    /**
     * Marks that the first call has happened; secondKey marks the second.
     */
    private static final String firstKey = "checke_" + "FmJlNKpcsGpTAN1";

    private static final String secondKey = "checke_" + "FmJlNKpcsGpTAN2";

}
