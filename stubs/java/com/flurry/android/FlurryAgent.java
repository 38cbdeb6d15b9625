/*
 * Stand-in for the Flurry analytics service, which can't be had here: the sessions are not
 * reported anywhere, so both calls do nothing and may come unpaired.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent
{
    public static void onStartSession(Context context, String apiKey)
    {
    }

    public static void onEndSession(Context context)
    {
    }
}
