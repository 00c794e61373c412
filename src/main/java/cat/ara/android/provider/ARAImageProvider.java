/*
 * Supplies a drawable for an image URL through the base data provider, decoding downloaded streams
 * and caching the result under the URL. Expiry checks stay off, so an image is downloaded only
 * when the cache has none.
 */
package cat.ara.android.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cat.ara.android.services.ARAResourceManager;

import java.io.InputStream;

public class ARAImageProvider extends ARADataProvider<Drawable> {

	public ARAImageProvider(Context context) {
		super(context);
	}

	@Override
	protected Drawable process(InputStream inputStream) {
		Drawable d = null;
		try{
			d = Drawable.createFromStream(inputStream, getUrl());
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}
		return d;
	}

	@Override
	protected Drawable getFromCache() {
		return ARAResourceManager.getImage(getContext(), getUrl());
	}
	
	@Override
	protected void storeOnCache(Drawable data) {
		ARAResourceManager.storeImage(getContext(), getUrl(), data);		
	}

}
