/*
 * Shows one list built from several feed modules (front page, photos, weather and news sections),
 * chosen and ordered by the saved home configuration. onPostCreate registers each module once in a
 * map keyed by its name. Each onResume, unless a load is running, refills the adapter with the
 * enabled modules in configured order and starts their downloads. The adapter calls modulesUpdated
 * once every module has reported, which updates the date header and ends the loading state.
 */
package cat.ara.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import cat.ara.android.R;
import cat.ara.android.listadapter.ARAHomeModuleAdapter;
import cat.ara.android.model.ARAHomeConfigModule;
import cat.ara.android.modules.ARAHomeModule;
import cat.ara.android.modules.ARAHomeModuleMeteo;
import cat.ara.android.modules.ARAHomeModulePhotos;
import cat.ara.android.modules.IARAHomeModulesListener;
import cat.ara.android.services.ARAHomeConfigManager;
import cat.ara.android.services.ARAURLFreshnessManager;
import cat.ara.android.utils.ARAConstants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.robotmedia.utils.DateUtils;

/**
 * 	
 * Activity to show selected items
 *
 */
public class ARAMesDestacatActivity extends ARAListActivity implements IARAHomeModulesListener {

	/**
	 * Every module this screen can show, keyed by the same string the home configuration uses as
	 * the module name.
	 */
	private Map<String, ARAHomeModule> allModules;

	/**
	 * Lives in the parent's navigation bar rather than in this activity's layout, so visibility is
	 * toggled on resume and pause.
	 */
	private ImageButton configButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lookup goes through getParent(), so this activity expects to run embedded in a
		// parent activity that holds the navigation bar.
		configButton = (ImageButton) getParent().findViewById(R.id.navigation_bar_config_button);
		configButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getParent(), ARAHomeConfigActivity.class);
				getParent().startActivity(intent);
			}
		});
	}
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The adapter renders the modules' rows, handles their clicks and calls back
		// modulesUpdated once all modules have delivered data.
		ARAHomeModuleAdapter adapter = new ARAHomeModuleAdapter(this, R.layout.ara_list_item);
		adapter.setModulesListener(this);
		setAdapter(adapter);
		getListView().setOnItemClickListener(adapter);
		allModules = new HashMap<String, ARAHomeModule>();
		// Titled with one string but keyed by R.string.portada, the name the configuration uses
		// for it; unlike the other modules its header does not link anywhere.
		ARAHomeModule module = new ARAHomeModule(this.getParent(), getString(R.string.portada_ara_cat), R.layout.ara_list_item);
		module.setHeaderLinkable(false);
		module.setNumberOfRows(6);
		module.setNumberOfItems(5);
		module.setSource("http://www.newsfeed.example/iphone/contents.xml");
		allModules.put(getString(R.string.portada), module);
		module = new ARAHomeModulePhotos(this.getParent(), getString(R.string.fotos), R.layout.ara_home_module_photos);
		module.setHeaderLinkable(true);
		module.setNumberOfRows(2);
		module.setNumberOfItems(10);
		module.setSource("http://www.newsfeed.example/iphone/fotogaleries.xml");
		allModules.put(getString(R.string.fotos), module);
		module = new ARAHomeModuleMeteo(this.getParent(), getString(R.string.meteo), R.layout.ara_home_module_meteo);
		module.setHeaderLinkable(true);
		module.setNumberOfRows(2);
		module.setNumberOfItems(10);
		module.setSource("http://s3.newsfeed.example/meteo/rss.php");
		allModules.put(getString(R.string.meteo), module);
		module = new ARAHomeModule(this.getParent(), getString(R.string.politica), R.layout.ara_list_item);
		module.setHeaderLinkable(true);
		module.setNumberOfRows(4);
		module.setNumberOfItems(3);
		module.setSource("http://www.newsfeed.example/iphone/politica/contents.xml");
		allModules.put(getString(R.string.politica), module);
		module = new ARAHomeModule(this.getParent(), getString(R.string.mon), R.layout.ara_list_item);
		module.setHeaderLinkable(true);
		module.setNumberOfRows(4);
		module.setNumberOfItems(3);
		module.setSource("http://www.newsfeed.example/iphone/mon/contents.xml");
		allModules.put(getString(R.string.mon), module);
		module = new ARAHomeModule(this.getParent(), getString(R.string.societat), R.layout.ara_list_item);
		module.setHeaderLinkable(true);
		module.setNumberOfRows(4);
		module.setNumberOfItems(3);
		module.setSource("http://www.newsfeed.example/iphone/societat/contents.xml");
		allModules.put(getString(R.string.societat), module);
		module = new ARAHomeModule(this.getParent(), getString(R.string.cultura), R.layout.ara_list_item);
		module.setHeaderLinkable(true);
		module.setNumberOfRows(4);
		module.setNumberOfItems(3);
		module.setSource("http://www.newsfeed.example/iphone/cultura/contents.xml");
		allModules.put(getString(R.string.cultura), module);
		module = new ARAHomeModule(this.getParent(), getString(R.string.economia), R.layout.ara_list_item);
		module.setHeaderLinkable(true);
		module.setNumberOfRows(4);
		module.setNumberOfItems(3);
		module.setSource("http://www.newsfeed.example/iphone/economia/contents.xml");
		allModules.put(getString(R.string.economia), module);
		module = new ARAHomeModule(this.getParent(), getString(R.string.esports), R.layout.ara_list_item);
		module.setHeaderLinkable(true);
		module.setNumberOfRows(4);
		module.setNumberOfItems(3);
		module.setSource("http://www.newsfeed.example/iphone/esports/contents.xml");
		allModules.put(getString(R.string.esports), module);
		module = new ARAHomeModule(this.getParent(), getString(R.string.comunicacio), R.layout.ara_list_item);
		module.setHeaderLinkable(true);
		module.setNumberOfRows(4);
		module.setNumberOfItems(3);
		module.setSource("http://www.newsfeed.example/iphone/comunicacio/contents.xml");
		allModules.put(getString(R.string.comunicacio), module);
		module = new ARAHomeModule(this.getParent(), getString(R.string.xarxes), R.layout.ara_list_item);
		module.setHeaderLinkable(true);
		module.setNumberOfRows(4);
		module.setNumberOfItems(3);
		module.setSource("http://www.newsfeed.example/iphone/xarxes/contents.xml");
		allModules.put(getString(R.string.xarxes), module);
	}

	@Override
	public void onResume() {		
		super.onResume();
		// Rebuilding is skipped while loading so modules already fetching stay attached; otherwise
		// configuration changes made elsewhere take effect here.
		if(!isLoading()){
			((ARAHomeModuleAdapter)getAdapter()).clear();
			// Modules are added in the order the configuration manager returns them, which becomes
			// the on-screen order; each enabled name must be a key of allModules.
			for (ARAHomeConfigModule modConfig : ARAHomeConfigManager.getModules(this)) {
				if (modConfig.isEnabled()) {
					((ARAHomeModuleAdapter)getAdapter()).addModule(allModules.get(modConfig.getName()));
				}
			}
			// True when at least one module started a download; only then does the screen enter
			// its loading state.
			if (((ARAHomeModuleAdapter)getAdapter()).startLoading()){
				startLoading();
			}
		}
		configButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		configButton.setVisibility(View.GONE);
	}

	@Override
	public void modulesUpdated() {
		// Uses the last refresh recorded for the front-page feed URL with its limit parameter;
		// with no record or no header view the text stays unchanged.
		Date date = ARAURLFreshnessManager.getLastRefreshDateForUrl(this, "http://www.newsfeed.example/iphone/contents.xml?limit=5");
		if(date != null && getDateHeaderTextView() != null){
			String dateStr = DateUtils.stringFromDate(date,ARAConstants.DATE_FORMAT);
			getDateHeaderTextView().setText(dateStr);
		}
		// An empty combined list shows the no-items state instead of just ending the loading
		// indicator.
		if(getAdapter().getCount() == 0){
			setNoItemsInList();
		}else{
			stopLoading();
		}
	}
}
