/*
 * Least-recently-used cache. mObjectAges orders keys from newest to oldest use, get and put both
 * move a key to the front, and put evicts the oldest key once mObjectAges grows past mCapacity.
 */
package net.robotmedia.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCache<K, V> {

	private int mCapacity;
	private Map<K, V> mObjects;
	private List<K> mObjectAges;
	
	protected DataCache() {}
	
	public DataCache(int capacity) {
		this.mCapacity = capacity;
		this.mObjectAges = new ArrayList<K>();
		this.mObjects = new HashMap<K, V>();
	}
	
	public V get(K key) {
		V value = null;
		int ageIndex = mObjectAges.indexOf(key);
		if (ageIndex != -1) {
			if (ageIndex != 0) {
				mObjectAges.remove(ageIndex);
				mObjectAges.add(0, key);
			}
			value = mObjects.get(key);
		}
		return value;
	}
	
	/**
	 * Example with capacity 2: put A, then put B gives [B, A]; get A gives [A, B]; put C gives [C,
	 * A, B], which is over capacity, so B is evicted. Putting the front key again only replaces
	 * its value.
	 */
	public void put(K key, V value) {
		int ageIndex = mObjectAges.indexOf(key);
		if (ageIndex != 0) {
			if (ageIndex != -1) {
				mObjectAges.remove(ageIndex);
			}
			mObjectAges.add(0, key);
			if (mObjectAges.size() > mCapacity) {
				K oldestKey = mObjectAges.get(mObjectAges.size() - 1);
				mObjects.remove(oldestKey);
				mObjectAges.remove(oldestKey);
			}
		}
		mObjects.put(key, value);
	}
}
