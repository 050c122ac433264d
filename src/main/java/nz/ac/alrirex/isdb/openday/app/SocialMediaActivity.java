/*
 * Shows a screen of social media buttons whose layout is assumed to route clicks to onClick. Each
 * known view id maps to a profile URL and a label. A match is logged as a click-through event and
 * then opened in a browser.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import nz.ac.alrirex.isdb.core.app.DrawerActivity;
import nz.ac.alrirex.isdb.openday.R;

/**
 * Display links to associated social media profiles.
 */
public class SocialMediaActivity extends DrawerActivity implements View.OnClickListener {

	// ############################ Superclass methods
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getContentViewId() {
		return R.layout.activity_social_media;
	}

	// ############################ Interface methods
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Both values stay null for unknown view ids.
		String targetUrl = null;
		String label = null;
		
		if (viewId == R.id.snapchat) {
			targetUrl = "https://www.snapchat.com/add/exampleuniversity";
			label = "Snapchat";
		} else if (viewId == R.id.facebook) {
			targetUrl = "https://www.facebook.com/ExampleUniversity";
			label = "Facebook";
		} else if (viewId == R.id.instagram) {
			targetUrl = "https://www.instagram.com/exampleuniversity";
			label = "Instagram";
		}
		
		// Clicks on any other view are ignored, with nothing tracked and no intent started.
		if (targetUrl != null) {
			trackEvent("SocialMedia", "ClickThrough", label);
			
			// ACTION_VIEW with an https URI lets the system pick a browser or a matching app.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
			startActivity(browserIntent);
		}
	}
	
	// ############################ Superclass methods

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getTrackScreenName() {
		return "FollowUs";
	}
}
