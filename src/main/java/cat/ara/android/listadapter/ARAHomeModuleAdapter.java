/*
 * Joins several home modules into one list: positions are mapped onto modules by summing their row
 * counts in order, and each module draws and handles its own rows. Callers clear, add modules,
 * then call startLoading. dataReady hands each result to the module whose source matches the URL,
 * and once as many results as modules have arrived it tells the listener and redraws.
 */
package cat.ara.android.listadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cat.ara.android.R;
import cat.ara.android.activity.ARAActivity;
import cat.ara.android.activity.ARADetailActivity;
import cat.ara.android.modules.ARAHomeModule;
import cat.ara.android.modules.IARAHomeModulesListener;
import cat.ara.android.provider.IARADataProviderListener;
import cat.ara.android.utils.ARAConstants;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.feed.FeedItem;

/**
 * 	
 * Adapter for home configurable modules
 *
 */
public class ARAHomeModuleAdapter extends ArrayAdapter<FeedItem> implements AdapterView.OnItemClickListener, IARADataProviderListener<List<FeedItem>> {

	private IARAHomeModulesListener modulesListener;
	private int modulesLoaded = 0;
	private boolean modulesUpdated = false;

	private List<ARAHomeModule> modules = new ArrayList<ARAHomeModule>();

	public ARAHomeModuleAdapter(Context context, int resource) {
		super(context, resource);				
	}

	/**
	 * Only the last module added shows the blue footer; the previous last one loses it.
	 */
	public void addModule(ARAHomeModule module){
		module.setDataListener(this);
		if(modules.size()>0) {
			modules.get(modules.size()-1).setShowBlueFooter(false);
		}
		module.setShowBlueFooter(true);
		modules.add(module);
	}

	/**
	 * Start to download data
	 * @return true if loading is needed
	 */
	public boolean startLoading(){
		modulesLoaded = 0;
		modulesUpdated = false;
		boolean loading = false;
		for (ARAHomeModule m : modules) {
			// The non-short-circuit OR makes every module start even after one has returned true.
			loading |= m.startLoading();
		}
		return loading;
	}

	@Override
	public void clear() {		
		super.clear();
		modules = new ArrayList<ARAHomeModule>(); 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Rows with id -1 open the info screen. Other positions drop by one first; with modules of
		// 6, 2 and 4 rows, click 8 becomes 7, the running count exceeds it at 8 on the second
		// module, and that module gets index 7 - 6 = 1.
		if(id != -1){
			position--;
			ARAHomeModule module = null;
			int count = 0;
			for(ARAHomeModule m : modules){
				count += m.getCount();
				if(count > position){
					module = m;
					count -= m.getCount();
					break;
				}
			}
			if(module != null){
				module.onItemClick(v, position - count);
			}	
		}else{
			Intent intent = new Intent();
			intent.setClass(this.getContext(), ARADetailActivity.class);
			intent.putExtra(ARAConstants.INTENT_TITLE, getContext().getString(R.string.info));
			intent.putExtra(ARAConstants.INTENT_TYPE, ARAActivity.TYPE_INFO);
			getContext().startActivity(intent);
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		for(ARAHomeModule m : modules){
			count += m.getCount();
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ARAHomeModule module = null;
		int count = 0;
		for(ARAHomeModule m : modules){
			count += m.getCount();
			if(count > position){
				module = m;
				count -= m.getCount();
				break;
			}
		}
		return module != null ? module.getView(position - count, convertView) : null;
	}

	@Override
	public void dataReady(final List<FeedItem> feedItems, final String url, boolean fromCache) {
		((Activity)getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Every callback counts toward completion, including ones with an empty url or no
				// matching module.
				modulesLoaded++;
				if(!TextUtils.isEmpty(url)){
					for(ARAHomeModule m : modules){
						// Compared case-insensitively with each module's source; only the first
						// match receives the items.
						if(url.equalsIgnoreCase(m.getSource())){
							modulesUpdated |= m.setFeedItems(feedItems);
							break;
						}
					}
				}
				if(modulesLoaded >= modules.size()){
					if(modulesListener != null){
						modulesListener.modulesUpdated();
					}
					notifyDataSetChanged();
				}
			}
		});
	}

	public IARAHomeModulesListener getModulesListener() {
		return modulesListener;
	}

	public void setModulesListener(IARAHomeModulesListener modulesListener) {
		this.modulesListener = modulesListener;
	}

}
