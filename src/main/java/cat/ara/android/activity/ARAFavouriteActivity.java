/*
 * Favourites list that reuses the list screen with its own row layout and empty-list message.
 */
package cat.ara.android.activity;

import cat.ara.android.R;
import cat.ara.android.services.ARAFavouriteManager;

public class ARAFavouriteActivity extends ARAListActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so favourites toggled in a detail screen appear on
        // return.
        fillAdapter(ARAFavouriteManager.getFavourites(this));
    }

    @Override
    protected int getAdapterLayout() {
        return R.layout.ara_list_favourite_item;
    }
    
    @Override
    protected void setNoItemsInList() {
        super.setNoItemsInList();
        getEmptyView().setText(R.string.empty_fav_list);
    }
}
