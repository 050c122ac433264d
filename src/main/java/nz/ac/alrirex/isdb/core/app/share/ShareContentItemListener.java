package nz.ac.alrirex.isdb.core.app.share;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.design.ShareOverlayProvider;
import nz.ac.alrirex.isdb.core.util.ImageUtils;
import nz.ac.alrirex.isdb.core.util.SystemUtils;

/**
 * OnClickListener that shows a list of applications to be shared
 */
public class ShareContentItemListener implements View.OnClickListener
{
	static final String TAG = "TippleCore";

	/**
	 * Only activities with these names are listed. FACEBOOK, TWITTER, INSTAGRAM and GMAIL must
	 * match these entries, or the switch in ActionSendClickListener falls through to shareDefault.
	 */
	static final List<String> WANTED_ACTIVITIES = Arrays.asList(
			"com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias",
			"com.twitter.android.composer.ComposerActivity",
			"com.google.android.gm.ComposeActivityGmail",
			"com.instagram.android.activity.ShareHandlerActivity"
	);

	static final String FACEBOOK = "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias";
	static final String TWITTER = "com.twitter.android.composer.ComposerActivity";
	static final String INSTAGRAM = "com.instagram.android.activity.ShareHandlerActivity";
	static final String GMAIL = "com.google.android.gm.ComposeActivityGmail";

	/** Subject of the sharing content. */
	private String subject;
	/** Url of the sharing image. */
	private String imageUrl;
	private boolean addOverlay = true;

	/** Expanded state of the message panel. */
	boolean expanded = false;

	private final Activity activity;
	private final LinearLayout menu;

	/** Intent for sharing. */
	private Intent sendIntent;

	/** Resolved activities for the sharing intent. */
	List<ResolveInfo> resolveInfos;

	private final ShareDialog shareDialog;

	private final ShareOverlayProvider overlayProvider;

	/** Click listener called when an item of this list is clicked. */
	private View.OnClickListener sendClickListener;

	/**
	 * Create a new instance of the listener
	 * @param activity
	 * @param subject
	 * @param imageUrl
	 */
	public ShareContentItemListener(Activity activity, String subject, String imageUrl)
	{
		this(activity);
		this.subject = subject;
		this.imageUrl = imageUrl;
	}

	/**
	 * Create an empty instance of the listener.
	 * @param activity
	 */
	public ShareContentItemListener(final Activity activity)
	{
		this.activity = activity;

		// Create the intent for sharing
		this.sendIntent = new Intent(Intent.ACTION_SEND);
		// This MIME type limits which activities queryIntentActivities returns. prepareImage
		// writes a JPEG to match it.
		sendIntent.setType("image/jpeg");

		// Menu drop down list
		this.menu = (LinearLayout) activity.findViewById(R.id.share_menu);

		this.shareDialog = new ShareDialog(activity);

		this.overlayProvider = new ShareOverlayProvider(activity.getAssets());
	}

	@Override
	public void onClick(View v)
	{
		// Click on the "Share" item
		if(expanded)
			menu.setVisibility(View.GONE);
		else {
			// The entries are rebuilt on every opening, but from the cached list of activities.
			this.populateMenu();
			menu.setVisibility(View.VISIBLE);
		}

		this.expanded = !expanded; // Set to another value
	}

	/**
	 * Populate the menu with menu items according to the {@link #resolveInfos}
	 * and icons offered by the App Manager.
	 */
	protected void populateMenu()
	{
		menu.removeAllViews();
		PackageManager packageManager =     activity.getPackageManager();

		List<ResolveInfo> validResolveInfos = this.getValidResolveInfos();

		for (int i = 0; i < validResolveInfos.size(); i++) {
			// Create a menu item for each valid activity

			ResolveInfo info = validResolveInfos.get(i);
			ApplicationInfo applicationInfo =  info.activityInfo.applicationInfo;

			LayoutInflater inflater = activity.getLayoutInflater();
			LinearLayout entry = (LinearLayout) inflater.inflate(R.layout.item_share_menu, null);
			entry.setOnClickListener(new ActionSendClickListener());
			// The tag is the position in validResolveInfos, which is the same list object as
			// resolveInfos. ActionSendClickListener reads resolveInfos by this index.
			entry.setTag(i);

			TextView nameView = (TextView) entry.findViewById(R.id.name);
			nameView.setText(applicationInfo.loadLabel(packageManager).toString());

			ImageView iconView = (ImageView) entry.findViewById(R.id.icon);
			Drawable icon = applicationInfo.loadIcon(packageManager);
			iconView.setImageDrawable(icon);

			menu.addView(entry);
		}
	}

	protected List<ResolveInfo> getValidResolveInfos()
	{
		// The query runs only once per listener, so later app installs or connectivity changes are
		// not reflected.
		if(resolveInfos == null) {
			resolveInfos = new ArrayList<>(5);

			// Get a list of applications on the devices that can be opened with a "share" intent
			PackageManager packageManager = activity.getPackageManager();
			List<ResolveInfo> activities = packageManager.queryIntentActivities(sendIntent, 0);

			// Select the wanted apps
			for(ResolveInfo resolveInfo : activities) {
				if(isWantedApp(resolveInfo)) {
					resolveInfos.add(resolveInfo);
				}
			}
		}

		return resolveInfos;
	}

	/**
	 * Determines whether the application info is wanted.
	 * @param resolveInfo
	 * @return
	 */
	protected boolean isWantedApp(ResolveInfo resolveInfo)
	{
		String name = (resolveInfo != null && resolveInfo.activityInfo != null) ? resolveInfo.activityInfo.name : null;
		// Facebook is listed only if the device is online when the list is first built.
		return WANTED_ACTIVITIES.contains(name) && (!FACEBOOK.equals(name) || SystemUtils.hasInternetConnection(this.activity));
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public boolean isAddOverlay()
	{
		return addOverlay;
	}

	public void setAddOverlay(boolean addOverlay)
	{
		this.addOverlay = addOverlay;
	}

	/**
	 * Determines whether the menu is expanded.
	 * @return
	 */
	public boolean isExpanded()
	{
		return expanded;
	}

	public void setSendClickListener(View.OnClickListener clickListener)
	{
		this.sendClickListener = clickListener;
	}

	/**
	 * OnClickListener that starts an intent when the user selects a share menu item.
	 */
	public class ActionSendClickListener implements View.OnClickListener
	{
		/** Padding of the image bitmap and the overlay bitmap. */
		static final float OVERLAY_PADDING = 30f;

		// Title of the shared image on the Media Store
		static final String SHARE_IMAGE_TITLE = "SharedImage";

		@Override
		public void onClick(View view)
		{
			// resolveInfos is non-null here, because entries only exist after populateMenu has
			// filled it.
			int which = (int) view.getTag();
			ResolveInfo info = resolveInfos.get(which);

			// Special implementations for specific share activities
			switch(info.activityInfo.name) {
				case FACEBOOK:
					this.shareFacebook();
					break;
				case TWITTER:
					this.shareTwitter(info);
					break;
				case INSTAGRAM:
					this.shareInstagram(info);
					break;
				case GMAIL:
					this.shareGmail(info);
					break;
				default:
					this.shareDefault(info);
					break;
			}

			// Close the menu
			menu.setVisibility(View.GONE);
			expanded = false;

			// Call extra listener
			if(sendClickListener != null) {
				sendClickListener.onClick(view);
			}
		}

		/**
		 * Shares content on Facebook.
		 */
		protected void shareFacebook()
		{
			if(!SystemUtils.hasInternetConnection(activity))
				Toast.makeText(activity, "Internet connection required for sharing an image on Facebook.", Toast.LENGTH_LONG).show();
			else {
				SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
				Bitmap imageBitmap = this.getImageBitmap();

				// If there is no bitmap available, use the default share image
				if(imageBitmap == null)
					imageBitmap = this.getDefaultShareImage();

				// If neither image loads, the dialog is shown with no photo.
				if(imageBitmap != null) {
					SharePhoto photo = new SharePhoto.Builder()
							.setCaption(getSubject())
							.setBitmap(imageBitmap)
							.build();
					contentBuilder.addPhoto(photo);
				}

				// The Facebook path uses the SDK dialog instead of sendIntent, so no EXTRA_STREAM
				// is attached.
				shareDialog.show(contentBuilder.build());
			}
		}

		/**
		 * Shares an image on Twitter.
		 * @param info
		 */
		protected void shareTwitter(ResolveInfo info)
		{
			// These extras are set on the shared sendIntent and stay on it for later shares.
			String text = String.format("%s\nHere is the %s.", getShareText(), getSubject());
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			this.startShareActivity(info);
		}

		/**
		 * Shares an image on Instagram.
		 * @param info
		 */
		protected void shareInstagram(ResolveInfo info)
		{
			String text = String.format("%s\nHere is the %s.", getShareText(), getSubject());
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			this.startShareActivity(info);
		}

		/**
		 * Shares the image using Gmail.
		 * @param info
		 */
		protected void shareGmail(ResolveInfo info)
		{
			// shareDefault sets EXTRA_SUBJECT again with the same value.
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getSubject());
			sendIntent.putExtra(Intent.EXTRA_TEXT, getShareText());

			this.shareDefault(info);
		}

		/**
		 * Shares the image using a generic subject and share text.
		 * @param info
		 */
		protected void shareDefault(ResolveInfo info)
		{
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getSubject());
			this.startShareActivity(info);
		}

		/**
		 * Launches the picked activity for image sharing.
		 * @param info
		 */
		protected void startShareActivity(ResolveInfo info)
		{
			// An explicit component opens the chosen app directly, with no system chooser.
			sendIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

			// When imageUrl is null, or its image cannot be saved, there is no EXTRA_STREAM, and
			// only the extras are sent.
			Uri imageUri = this.prepareImage();
			if(imageUri != null)
				sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			else
				sendIntent.removeExtra(Intent.EXTRA_STREAM);

			activity.startActivity(sendIntent);
		}

		/**
		 * Gets the text to be shared along with the image.
		 * @return
		 */
		protected String getShareText()
		{
			return activity.getString(R.string.share_text);
		}

		/**
		 * Copies the image bitmap to the MediaStore and returns its URI.
		 * @return
		 */
		protected Uri prepareImage()
		{
			Uri output = null;

			if(imageUrl != null) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, SHARE_IMAGE_TITLE);
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

				// Tell the media scanner about the new file so that it is immediately available to the user.
				output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

				if (output == null) {
					Log.e(TAG, "Error while getting URI from media store");
				} else {
					OutputStream outputStream = null;
					try {
						outputStream = activity.getContentResolver().openOutputStream(output);

						Bitmap image = this.getImageBitmap();
						// Quality 100 is the highest JPEG setting. Any exception while writing, as
						// for an image that could not be loaded, is logged, and the inserted entry
						// is deleted, so no image is shared.
						image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					} catch (Exception e) {
						Log.e(TAG, "Error while creating shared image at " + output, e);
						activity.getContentResolver().delete(output, null, null);
						output = null;
					} finally {
						// Close the stream
						if(outputStream != null) {
							try {
								outputStream.close();
							} catch (IOException ignore) {
								// Silently ignore the error
							}
						}
					}
				}
			}

			return output;
		}

		/**
		 * Downloads the image bitmap and adds its overlay to the bottom of the image bitmap.
		 * @return
		 */
		protected Bitmap getImageBitmap()
		{
			Bitmap bitmap = null;

			if(imageUrl != null) {
				// loadImageSync blocks until the image is loaded. It runs here from a click
				// handler, so on the UI thread.
				bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);

				if(bitmap == null) {

				}
				// Add the image overlay
				else if(isAddOverlay()) {
					// Without an overlay image, the main bitmap is returned unchanged.
					Bitmap overlay = ImageLoader.getInstance().loadImageSync(overlayProvider.getDefaultImageUrl());
					if(overlay != null) {
						int mainHeight = bitmap.getHeight();
						int mainWidth = bitmap.getWidth();

						Bitmap overlayResized;

						// If the overlay is larger than the main image, resize the overlay
						if(mainHeight < overlay.getHeight() || mainWidth < overlay.getWidth()) {
							// Resize the overlay image to 1/15 the height of the main image
							overlayResized = ImageUtils.resize(overlay, mainWidth, mainHeight / 15);
							// The original is recycled only when a resized copy replaces it.
							// Otherwise it is drawn directly.
							overlay.recycle();
						} else
							overlayResized = overlay;

						float overlayX = OVERLAY_PADDING;
						// Places the overlay at the bottom-left with 30 px padding. For a 900-high
						// image and a 60-high overlay, y = 900 - 60 - 30 = 810.
						float overlayY =  mainHeight - overlayResized.getHeight() - OVERLAY_PADDING;

						// Draw the overlay onto the main bitmap
						bitmap = ImageUtils.overlayBitmaps(bitmap, overlayResized, overlayX, overlayY);
					}
				}
			}

			return bitmap;
		}

		/**
		 * Gets the default image to be used for sharing.
		 * @return
		 */
		protected Bitmap getDefaultShareImage()
		{
			// Get the resources
			Resources resources = activity.getResources();
			// Used only by shareFacebook, as a fallback when no image could be loaded.
			return BitmapFactory.decodeResource(resources, R.drawable.dflt_share_image);
		}
	}
}
