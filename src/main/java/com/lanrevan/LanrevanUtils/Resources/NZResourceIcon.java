package com.lanrevan.LanrevanUtils.Resources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Size;

import com.lanrevan.LanrevanUtils.Resources.model.Event;
import com.lanrevan.LanrevanUtils.Resources.model.Resource;
import com.lanrevan.LanrevanUtils.Resources.model.ResourceProviderModel;
import com.lanrevan.LanrevanUtils.Resources.model.ResourceTypeCheckingException;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.lang.ref.WeakReference;

import lombok.SneakyThrows;

import utils.AndroidUtils;

/**
 * if this resourceIcon showing a resourceName that was not already available at the time the icon has been loaded
 * the icon will be updated as soon as the resource if ready.
 * that is the default behaviour with which this icon works when you create it without using plain constructor.
 * ie. by using iconWithName or the constructor passing the fetch-once arg also.
 */

public class NZResourceIcon extends NZIcon {
	private final static String TAG = "NZ.NZResourceIcon";
	private boolean shouldWatch4Changes;
	private Context context;
	private String resourceIconName;
	private DisposableObserver<ResourceProviderModel> resourceWatchDisposable;
	private DisposableSingleObserver<Resource> resourceFetchOnceDisposable;

	public static Size getDefaultDrawableSize() {
		return NZIcon.getDefaultDrawableSize();
	}

	/**
	 * Passes false, so this icon takes the loadResourceWithObservation path, and later
	 * setIcon(String) calls keep using that path.
	 */
	public static NZResourceIcon iconWithName(Context context, String resourceIconName) {
		NZResourceIcon icon = new NZResourceIcon(context, resourceIconName, false);
		return icon;
	}

	/**
	 * if the resource is not available on the ncs store, a default placeholder icon will be used.
	 */
	public static Drawable getDrawableIfReady(Context context, String resourceIconName, Size size) {
		try {
			// Falls back to the resource named NZIconPlaceholder; returns null when neither is
			// ready or the type check throws.
			NZResourceProvider resourcesService = NZResourceProvider.getInstance();
			Resource resourceIcon = resourcesService.getResourceIfReady(resourceIconName, Resource.Type.Icon);
			if (resourceIcon == null) {
				resourceIcon = resourcesService.getResourceIfReady("NZIconPlaceholder", Resource.Type.Icon);
			}
			if (resourceIcon != null) {
				return NZIcon.getDrawable(context, resourceIcon.readFile(), size);
			} else {
				Log.e(TAG, "getDrawableIfReady: Res not found: " + resourceIconName + " and no resource found with name: NZIconPlaceholder for fallback");
				return null;
			}
		} catch (ResourceTypeCheckingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * if the resource is not available on the ncs store, a default placeholder icon will be used.
	 */
	public static Drawable getDrawableIfReady(Context context, String resourceIconName) {
		return getDrawableIfReady(context, resourceIconName, getDefaultDrawableSize());
	}

	public static void setDefaultDrawableSize(Size DEFAULT_ICON_SIZE) {
		NZIcon.setDefaultDrawableSize(DEFAULT_ICON_SIZE);
	}
	public NZResourceIcon(Context context) {
		super(context);
		this.initialize(context, null, false);
	}
	public NZResourceIcon(Context context, String resourceName, boolean isFetchOnce) {
		super(context);
		this.initialize(context, resourceName, isFetchOnce);
	}

	public NZResourceIcon(Context context, String resourceName, int defStyleAttr, boolean isFetchOnce) {
		super(context);
		this.initialize(context, resourceName, isFetchOnce);
	}

	@Override
	public void clearIcon() {
		// The watch subscription and any pending fetch-once task are cancelled here. Resetting
		// resourceIconName lets the same name be loaded again afterwards.
		if (resourceWatchDisposable!=null && !resourceWatchDisposable.isDisposed()) {
			resourceWatchDisposable.dispose();
		}
		disposeCurrentFetchOnceTask();
		resourceIconName = null;
		super.clearIcon();
	}
	
	@SneakyThrows
	@Override
	public void finalize() {
		super.finalize();
		if (resourceWatchDisposable!=null && !resourceWatchDisposable.isDisposed()) {
			resourceWatchDisposable.dispose();
		}
		if (resourceFetchOnceDisposable != null && !resourceFetchOnceDisposable.isDisposed()) {
			resourceFetchOnceDisposable.dispose();
		}
	}

	public void handleResourceRemoval() {
		// Clears the image only. resourceIconName is kept, so setting the same name again returns
		// early.
		super.setIcon(null);
	}

	/**
	 * A model update changes only the fill color; the icon bytes are not read again.
	 */
	public void handleResourseModelUpdate(Resource resource) {
		setDefaultFillColor(resource);
	}

	private void initialize(Context context, String resourceIconName, boolean isFetchOnce) {
		this.context = context;
		// The chosen mode is stored in shouldWatch4Changes so that setIcon(String) later takes the
		// same path.
		if (!isFetchOnce) {
			this.shouldWatch4Changes = true;
			loadResourceWithObservation(context, resourceIconName);
		} else {
			this.shouldWatch4Changes = false;
			loadResourceOnce(context, resourceIconName);
		}
	}

	private void disposeCurrentFetchOnceTask() {
		if (resourceFetchOnceDisposable!=null && !resourceFetchOnceDisposable.isDisposed()) {
			resourceFetchOnceDisposable.dispose();
		}
	}

	private static ResourceProviderModel toResourceProviderModel(Resource resource) {
		return new ResourceProviderModel(Event.EventType.RESOURCE, resource, null);
	}

	private synchronized void loadResourceOnce(Context context, String resourceIconName) {
		// Only a null name cancels a pending fetch; the empty check below then returns without
		// touching the stored name.
		if (resourceIconName==null) disposeCurrentFetchOnceTask();
		if (!AndroidUtils.isNotEmpty(resourceIconName)) return;
		// The same name as last time is a no-op, so repeated calls do not refetch.
		if (this.resourceIconName != null && this.resourceIconName.equals(resourceIconName)) return;
		// A new name cancels the previous pending fetch, so a late result for the old name cannot
		// render over the new one.
		disposeCurrentFetchOnceTask();
		try {
			// A ready resource renders at once on the calling thread; otherwise it is fetched
			// asynchronously.
			Resource resource = NZResourceProvider.getInstance().getResourceIfReady(resourceIconName, Resource.Type.Icon);
			if (resource != null) {
				renderResource(resource);
			} else {
				Single<Resource> fetchTask = NZResourceProvider.getInstance().fetchResource(resourceIconName, Resource.Type.Icon);
				DisposableSingleObserver<Resource> fetchObserver = new DisposableSingleObserver<Resource>() {
					@Override
					public final void onSuccess(Resource resource) {
						// The fetch result is posted to the UI thread before rendering.
						AndroidUtils.runOnUiThread(() -> {
							renderResource(resource);
						});
					}

					@Override
					public final void onError(Throwable e) {
						Log.e(TAG, e.getMessage());
						e.printStackTrace();
					}
				};
				fetchTask.subscribe(fetchObserver);
				// Kept so that disposeCurrentFetchOnceTask and finalize can cancel it.
				this.resourceFetchOnceDisposable = fetchObserver;
			}
		} catch (ResourceTypeCheckingException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		// Recorded even when the type check threw, so a retry with the same name returns early at
		// the check above.
		this.resourceIconName = resourceIconName;
	}

	private synchronized void loadResourceWithObservation(Context context, String resourceIconName) {
		// An empty name returns without cancelling the current watch.
		if (!AndroidUtils.isNotEmpty(resourceIconName)) return;
		if (this.resourceIconName != null && this.resourceIconName.equals(resourceIconName)) return;
		// The old watch is cancelled first, so events for the previous name stop reaching this
		// icon.
		if (resourceWatchDisposable!=null && !resourceWatchDisposable.isDisposed()) {
			resourceWatchDisposable.dispose();
		}
		// the icon is kept weakly, so it does not lead to memory leaks when the icon is destroyed like leaking the context as well.
		WeakReference<NZResourceIcon> iconRef = new WeakReference<>(this);
		// Joins the one-time fetch, wrapped as a RESOURCE model, with the change events for the
		// same name; this is the same chain as resourceWithWatchEnabled.
		Observable<ResourceProviderModel> publisher = NZResourceProvider.getInstance().fetchResource(resourceIconName, Resource.Type.Icon).toObservable().map(NZResourceIcon::toResourceProviderModel).concatWith(NZResourceProvider.getInstance().resourceObservable(resourceIconName));
		DisposableObserver<ResourceProviderModel> watchObserver = newWatchObserver(iconRef);
		((Observable<ResourceProviderModel>)publisher).subscribe(watchObserver);
		resourceWatchDisposable = watchObserver;
		this.resourceIconName = resourceIconName;
	}

	private static DisposableObserver<ResourceProviderModel> newWatchObserver(WeakReference<NZResourceIcon> iconRef) {
		return new DisposableObserver<ResourceProviderModel> () {
			@Override
			public final void onNext(ResourceProviderModel modelObject) {
				// Once the icon has been collected, the observer disposes itself so the
				// subscription does not outlive it.
				NZResourceIcon icon = iconRef.get();
				if (icon == null) {
					if (!isDisposed()) {
						dispose();
					}
					return;
				}
				// Every event type is handed to the UI thread; the strong icon reference lives
				// only inside this callback.
				switch(modelObject.getType()) {
					case RESOURCE:
						AndroidUtils.runOnUiThread(() -> {
							icon.renderResource(modelObject.getResource());
						});
						break;
					case RESOURCEMODELUPDATE:
						AndroidUtils.runOnUiThread(() -> {
							icon.handleResourseModelUpdate(modelObject.getResource());
						});
						break;
					case RESOURCEREMOVAL:
						AndroidUtils.runOnUiThread(() -> {
							icon.handleResourceRemoval();
						});
						break;
						
				}
			}

			@Override
			public final void onError(Throwable e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			}

			@Override
			public void onComplete() {
			}
		};
	}

	@Override
	public byte[] placeHolderIcon() {
		try {
			Resource resourceIcon = NZResourceProvider.getInstance().getResourceIfReady("NZIconPlaceholder", Resource.Type.Icon);
			if (resourceIcon != null) {
				return resourceIcon.readFile();
			}
		} catch (ResourceTypeCheckingException e) {
			Log.e("NZResourceIcon", "could not find NZIconPlaceholder! falling back to the default hardcoded NZIcon's placeholder");
			e.printStackTrace();
		}
		return super.placeHolderIcon();
	}

	public void renderResource(Resource resource) {
		byte[] resourceContent = resource.readFile();
		// The color is set before the bytes, so the icon is drawn with this resource's fill.
		setDefaultFillColor(resource);
		setIcon(resourceContent);
	}

	private void setDefaultFillColor(Resource resource) {
		//currently the returned resource for the icon may lack the color attribute
		//checking for null value for color attribute so passing fall back color will work for the time being.
		boolean assigned = false;
		String bgColor = resource.getAttribute("color");
		if (AndroidUtils.isNotEmpty(bgColor)) {
			// Values such as "#FF0000" become "FF0000". Eight characters are parsed as ARGB and
			// six as RGB. Any other length gives black.
			if (bgColor.charAt(0) == '#') bgColor = bgColor.substring(1);

			try {
				if (bgColor.length()==8) {
					setDefaultFillColor(AndroidUtils.parseArgbHex(bgColor));
				}else if (bgColor.length()==6) {
					setDefaultFillColor(Color.parseColor("#"+bgColor.toUpperCase()));//if it's a single color even if it's of length 6 than it should be valid hex code
				}else{
					setDefaultFillColor(Color.BLACK);
				}
				assigned = true;
			} catch (Exception e) {
				Log.e("NZResourceIcon", "Cannot parse value the default color on the NCS for this icon"+resource);
				assigned = false;
			}
		}

		// A missing, empty or unparsable color attribute also falls back to black.
		if (!assigned) {
			setDefaultFillColor(Color.BLACK);
		}
	}
	public void setIcon(String resourceIconName) {
		// The mode is fixed at construction and cannot change afterwards.
		if (shouldWatch4Changes) {
			loadResourceWithObservation(context, resourceIconName);
		} else {
			loadResourceOnce(context, resourceIconName);
		}
	}


}
