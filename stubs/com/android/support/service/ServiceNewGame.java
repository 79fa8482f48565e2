// Stand-in for the maker's promotion service: a plain service that does nothing.
package com.android.support.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceNewGame extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
