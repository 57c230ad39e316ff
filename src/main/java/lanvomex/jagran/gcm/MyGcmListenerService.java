/*
 * Handles incoming push messages by reading "type", "title" and "data" from the payload and
 * posting a notification that opens a matching screen. The "id" type opens
 * NotificationOpenActivity with the data as "id", "update" opens WebviewActivity with it as
 * "data", and "launch" resets three static HomePageActivity flags and opens it. Other types post
 * nothing, and a missing type shows a toast instead. ShowNotification builds the notification with
 * a custom title layout and vibration taken from a stored preference.
 */
package lanvomex.jagran.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GcmListenerService;
import com.m2f.calendar.new12.HomePageActivity;
import com.m2f.calendar.new12.NotificationOpenActivity;
import com.m2f.calendar.new12.R;
import com.m2f.calendar.new12.WebviewActivity;

import java.util.Random;

import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.MyToast;

public class MyGcmListenerService extends GcmListenerService
{
	@Override
	public void onMessageReceived(String from, Bundle data) 
	{		
		sendNotification(data);	
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		super.unregisterReceiver(receiver);
	}

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter)
	{
		return super.registerReceiver(receiver, filter);
	}
	private void sendNotification(Bundle bundle)
	{
		String type	=null, gcmTitle	= null, gcmData = null;
		type = bundle.getString("type");
		gcmTitle = bundle.getString("title");
		gcmData = bundle.getString("data");
		// Logs the whole payload to standard output on every message.
		System.out.println(" \ntype : "+type+" title : "+gcmTitle+" data : "+gcmData);
		if (type != null)
		{	
			// Type matching ignores case, so "ID" and "Id" both take this branch.
			if(type.equalsIgnoreCase("id"))
			{			
				Intent intent = new Intent(this,NotificationOpenActivity.class);				
				intent.putExtra("id", gcmData);			
				ShowNotification(intent, gcmTitle);
			}	
			else if(type.equalsIgnoreCase("update"))
			{				
				Intent intent = new Intent(this,WebviewActivity.class);				
				intent.putExtra("data", gcmData);			
				ShowNotification(intent, gcmTitle);
			}
			else if(type.equalsIgnoreCase("launch"))
			{
				Intent intent = new Intent(this,HomePageActivity.class);		
				HomePageActivity.oneCallJson = false;
				HomePageActivity.otherHomeContent = false;
				HomePageActivity.dharmListExists = false;
				ShowNotification(intent, gcmTitle);
			} 			
		}
		else
		{
			MyToast.getToast(this, "no data!");
		}		
	}
	private void ShowNotification(Intent showIntent,String showGcmTitle)
	{
		try 
		{
			RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.widget);
			remoteViews.setTextViewText(R.id.title, showGcmTitle);	
			
			// CLEAR_TOP brings an existing instance of the target activity forward and finishes
			// activities above it, rather than stacking another copy.
			showIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The id falls in 0 to 99 and serves both as the notification id and as the request
			// code. Two messages that draw the same number replace each other's notification and
			// share one PendingIntent.
			int NOTIFICATION_ID = new Random().nextInt(100);
			// FLAG_ONE_SHOT lets this intent be sent only once. The id as request code keeps each
			// notification's own extras (intents differing only in extras share one PendingIntent).
			PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,showIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
			notificationBuilder.setContentText(showGcmTitle);			
			notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
			notificationBuilder.setAutoCancel(true);			
			String notification_vibrate = getSharedPreferences(Constant.MY_PREFERENCE_NAME,Context.MODE_PRIVATE).getString("notification_vibrate", "on");			
			// Settings stores "on" or an empty value (off); unset counts as on, as Settings shows it.
			if (notification_vibrate.length()!=0)
			{
				long[] pattern = {2};
				notificationBuilder.setVibrate(pattern);
			}
			else
			{
				notificationBuilder.setVibrate(null);
			}			
			Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			notificationBuilder.setSound(defaultSoundUri);
			notificationBuilder.setContentIntent(pendingIntent);
			notificationBuilder.setPriority(Notification.PRIORITY_MAX);
			Notification mNotification = notificationBuilder.build();
			// Replaces the built layout with remoteViews, which carries the title in the widget
			// layout's title view.
			mNotification.contentView = remoteViews;
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Any exception while building or posting is swallowed, so a failure posts nothing and
			// reports nothing.
			notificationManager.notify(NOTIFICATION_ID, mNotification);
		}
		catch (Exception e) 
		{
			
		}
	}
}
