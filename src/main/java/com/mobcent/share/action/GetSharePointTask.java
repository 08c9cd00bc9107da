/*
 * Background task that hits the share-points URL and discards the reply, opening the stream and
 * closing it at once.
 */
package com.mobcent.share.action;

import android.os.AsyncTask;
import android.util.Log;

import com.mobcent.share.model.SharePointsModel;

import java.net.URL;

public class GetSharePointTask extends AsyncTask<Void, Void, Void> {
	private SharePointsModel model;

	public GetSharePointTask(SharePointsModel model) {
		this.model = model;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// A null model or URL, or any network error, is caught and only logged.
		try {
			new URL(model.getUrl()).openStream().close();
		} catch (Exception e) {
			Log.e("GetSharePointTask", "share points", e);
		}
		return null;
	}
}
