/*
 * Home-screen widget whose image opens RamadanSplashActivity when tapped.
 */
package com.quaderio.happyramadanphotoframes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class RamadanWidgetActivity extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.ramadan_widget);

        // Uses request code 0 and flags 0. Every id in appWidgetIds receives the same views with
        // this click intent.
        remoteViews.setOnClickPendingIntent(R.id.image, PendingIntent
                .getActivity(context, 0, new Intent(context,
                        RamadanSplashActivity.class), 0));

        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
