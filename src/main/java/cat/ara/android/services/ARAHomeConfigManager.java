/*
 * Keeps the ordered list of home modules, each with an enabled flag. The list is loaded once into
 * a static field from shared preferences and saved back as a JSON array after each change. When
 * nothing usable is stored, eleven default modules are built from string resources in a fixed
 * order. Every public method calls ensureModules first, and toggles and moves change the list in
 * place before the whole list is written back.
 */
package cat.ara.android.services;

import android.content.Context;
import android.content.SharedPreferences;

import cat.ara.android.R;
import cat.ara.android.model.ARAHomeConfigModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ARAHomeConfigManager {
	
	/**
	 * Keys for each stored module object, for example {"name": ..., "enabled": true}.
	 */
	public final static String JSON_NAME				= "name";
	public final static String JSON_ENABLED				= "enabled";
	
	private final static String CONFIG_NAME 			= "cat.ara.android.services.ARAHomeConfigManager";
	private final static String CONFIG_MODULES_KEY 		= "modules";
	
	private static List<ARAHomeConfigModule> modules;
	
	/**
	 * Appends to the current list, so it must run only right after modules was freshly created and
	 * is still empty.
	 */
	private static void populateModules( Context context ){
		modules.add( new ARAHomeConfigModule( context.getString( R.string.portada) ) );
		modules.add( new ARAHomeConfigModule( context.getString( R.string.fotos) ) );
		modules.add( new ARAHomeConfigModule( context.getString( R.string.meteo) ) );
		modules.add( new ARAHomeConfigModule( context.getString( R.string.politica) ) );
		modules.add( new ARAHomeConfigModule( context.getString( R.string.mon) ) );
		modules.add( new ARAHomeConfigModule( context.getString( R.string.societat) ) );
		modules.add( new ARAHomeConfigModule( context.getString( R.string.cultura) ) );
		modules.add( new ARAHomeConfigModule( context.getString( R.string.economia) ) );
		modules.add( new ARAHomeConfigModule( context.getString( R.string.esports) ) );
		modules.add( new ARAHomeConfigModule( context.getString( R.string.comunicacio) ) );
		modules.add( new ARAHomeConfigModule( context.getString( R.string.xarxes) ) );
	}
	
	private static void ensureModules( Context context ){
		if( modules == null ){
			modules = new ArrayList<ARAHomeConfigModule>();

			// An absent preference reads as the empty string, which leads to the defaults, as an
			// exact "[]" does.
			String json = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(CONFIG_MODULES_KEY, "");
			if (!"".equals(json) && !"[]".equals(json)) {
				try {
					JSONArray modulesJArray = new JSONArray(json);
					// Handles an array that is empty but not written exactly as "[]", for example
					// "[ ]".
					if (modulesJArray.length() == 0) {
						populateModules(context);
					} else {
						// Parse JSON array to modules array
						JSONObject moduleJObject;
						for (int i = 0; i < modulesJArray.length(); i++) {
							moduleJObject = modulesJArray.getJSONObject(i);
							// getString and getBoolean throw on a missing or wrong-typed key; the
							// catch then keeps whatever was added before the failure, which may be
							// an empty list.
							modules.add(new ARAHomeConfigModule(moduleJObject.getString(JSON_NAME), moduleJObject.getBoolean(JSON_ENABLED)));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				populateModules(context);
			}
		}
	}
	
	private static void saveModules( Context context ){
		// Loads the list first so the loop below has one to write even if nothing was read before.
		ensureModules( context );
		SharedPreferences settings = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		JSONArray modulesJArray = new JSONArray();
		JSONObject modJObject;
		for (ARAHomeConfigModule m : modules) {
			modJObject = new JSONObject();
			try {
				modJObject.put(JSON_NAME, m.getName());
				modJObject.put(JSON_ENABLED, m.isEnabled());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			modulesJArray.put(modJObject);
		}
		editor.putString(CONFIG_MODULES_KEY, modulesJArray.toString());
		// The serialized array replaces the whole previous value, and commit writes it before
		// returning.
		editor.commit();
	}
	
	public static List<ARAHomeConfigModule> getModules( Context context ){
		ensureModules( context );
		return modules;
	}
	
	public static void toggleModuleAtIndex( Context context, int index ){
		ensureModules( context );
		// The index must be within the list, since get throws otherwise.
		ARAHomeConfigModule module = modules.get( index );
		if( module != null ){
			module.setEnabled( !module.isEnabled() );
		}
		saveModules( context );
	}
	
	/**
	 * Sets the flag rather than flipping it, so two calls with the same value leave the same
	 * state.
	 */
	public static void toggleModuleAtIndex( Context context, int index, boolean enable ){
		ensureModules( context );
		ARAHomeConfigModule module = modules.get( index );
		if( module != null ){
			module.setEnabled( enable );
		}
		saveModules( context );
	}
	
	public static void moveModuleAtIndex( Context context, int index, boolean up ){
		ensureModules( context );
		// Example: index 3 moving up gives 2, so the modules at 2 and 3 swap places; index 0
		// moving up gives -1, and nothing is moved or saved.
		int newIndex = ( up )? index - 1: index + 1;
		// Only the target index is checked; index itself must already be within the list.
		if( newIndex >= 0 && newIndex < modules.size() ){
			Collections.swap( modules, index, newIndex );
			saveModules( context );
		}
	}
}
