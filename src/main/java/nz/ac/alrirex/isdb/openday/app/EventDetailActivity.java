/*
 * Event detail screen that adds a favourite toggle after the base actions.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.widget.ImageButton;

import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.api.user.UserApiClient;
import nz.ac.alrirex.isdb.openday.R;

public class EventDetailActivity extends nz.ac.alrirex.isdb.core.app.EventDetailActivity {

    /**
     * Left empty, so this screen configures no features of its own.
     */
    @Override
    protected void configureFeatures() {
    }

    @Override
    protected void setupActions() {
        // The base actions are set up before the favourite action is added.
        super.setupActions();
        setupFavouriteAction();
    }

    private void setupFavouriteAction() {
        UserApiClient userClient = ApiClientFactory.getInstance().getUserApiClient(this);
        FavouriteActionClickListener actionClickListener = new FavouriteActionClickListener(getPoi(), userClient);
        // The action is added with the "on" icon and then corrected at once to the item's actual
        // favourite state.
        ImageButton actionIcon = getDetailViewAdapter().addAction(R.drawable.ic_favourite_on, actionClickListener);
        actionClickListener.toggleFavouriteIcon(actionIcon, userClient.isFavouriteContentItem(getPoi()));
    }

}
