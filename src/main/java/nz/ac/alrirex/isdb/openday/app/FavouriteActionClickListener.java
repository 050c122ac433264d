/*
 * Flips an item's favourite state through the user client and redraws the clicked icon.
 * toggleFavouriteIcon is also called on its own to show the initial state.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import nz.ac.alrirex.isdb.core.api.user.UserApiClient;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.openday.R;

public class FavouriteActionClickListener implements View.OnClickListener {

    private ContentItem contentItem;
    private UserApiClient userApiClient;

    public FavouriteActionClickListener(ContentItem contentItem, UserApiClient userApiClient) {
        this.contentItem = contentItem;
        this.userApiClient = userApiClient;
    }

    @Override
    public void onClick(View view) {
        boolean isFavouriteOn;
        // The state is read from the client at click time rather than cached, so it stays correct
        // when other screens change it.
        if (userApiClient.isFavouriteContentItem(contentItem)) {
            userApiClient.removeFavouriteContentItem(contentItem);
            isFavouriteOn = false;

        } else {
            userApiClient.addFavouriteContentItem(contentItem);
            isFavouriteOn = true;
        }

        // The clicked view is redrawn to match the new state.
        toggleFavouriteIcon(view, isFavouriteOn);
    }

    public void toggleFavouriteIcon(View view, boolean isFavouriteOn) {
        // Views that are not ImageViews are left unchanged.
        if (view instanceof ImageView) {
            Context context = view.getContext();
            ImageView actionIcon = (ImageView) view;
            if (isFavouriteOn) {
                actionIcon.setImageResource(R.drawable.ic_favourite_on);
                // The content description changes along with the icon, so accessibility services
                // announce the current state.
                actionIcon.setContentDescription(context.getString(R.string.favourite_on));

            } else {
                actionIcon.setImageResource(R.drawable.ic_favourite_off);
                actionIcon.setContentDescription(context.getString(R.string.favourite_off));
            }
        }
    }

}
