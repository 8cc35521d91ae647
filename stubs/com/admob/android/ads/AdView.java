/*
 * Stand-in for the ad service's AdView (com.admob.android.ads), which can't be had: a plain view
 * that holds the ad's place in the game_view layout. It shows no ads.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
