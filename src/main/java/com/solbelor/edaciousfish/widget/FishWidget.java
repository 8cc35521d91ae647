/*
 * Home-screen widget whose button opens MainMenu. On each update it inflates the widget layout,
 * attaches an immutable PendingIntent that starts MainMenu, and pushes the views through the fixed
 * ComponentName rather than through the given ids.
 */
package com.solbelor.edaciousfish.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solbelor.edaciousfish.MainMenu;
import com.solbelor.edaciousfish.R;

public class FishWidget extends AppWidgetProvider {
	static final ComponentName widgetComponent = new ComponentName(
			"com.solbelor.edaciousfish", FishWidget.class.getName());

	@Override
	public void onUpdate(final Context context,
			final AppWidgetManager appWidgetManager,
			final int[] appWidgetIds) {
		final RemoteViews views = new RemoteViews(
				context.getPackageName(), R.layout.widget);

		final Intent intent = new Intent(context, MainMenu.class);
		// NEW_TASK is needed because the activity is started from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(
				context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

		views.setOnClickPendingIntent(R.id.btn, pendingIntent);

		// Updating by component applies the same views to every instance of this provider, so
		// appWidgetIds goes unused.
		AppWidgetManager.getInstance(context).updateAppWidget(
				widgetComponent, views);

	}
}
