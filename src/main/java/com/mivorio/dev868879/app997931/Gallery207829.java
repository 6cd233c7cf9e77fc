/*
 * Shows a grid of image assets bundled with the app as square thumbnails, opens a detail screen
 * when one is tapped, and offers a long-press menu to set the full image as wallpaper or share it.
 * A thumbnail's adapter position indexes the thumbnail array in GalleryAdapter and also the
 * full-image array in getAssetPath. For wallpaper, onContextItemSelected checks the storage
 * permission, then setWallpaper copies the asset to public storage, registers it with the media
 * store and offers an "attach data" chooser, or writes the asset straight to WallpaperManager. The
 * wallpaperPending flag is shared with WallpaperReceiver, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.mivorio.dev868879.app997931;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery207829 extends MivorioActivity implements ItemClickListener {
    /**
     * Static so the static nested ThumbnailHolder can read it; it gates the share menu entry and
     * the share handling in onContextItemSelected.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once, when the class is initialised, and read by setWallpaper, the context menu
     * and ThumbnailHolder.
     */
    private static boolean wallpaperEnabled = !WallpaperUtils.isWallpaperDisabled();

    /**
     * True only while a direct WallpaperManager write is in progress, so WallpaperReceiver toasts
     * success just for writes made here; the chooser path never sets it.
     */
    private boolean wallpaperPending = false;

    /**
     * Used by isParentReachable.
     */
    private static MivorioActivity.ParentChecker activityHelper = new MivorioActivity.ParentChecker();

    /**
     * -1 marks the theme as not yet resolved; onCreate resolves it only in that case.
     */
    int themeId = -1;

    /**
     * Final so the same receiver object that onCreate registers is the one onDestroy unregisters.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private int lastSelectedPosition = -1;
    

    /**
     * Thumbnail edge length and column count, both in pixels or columns computed from the display
     * in onCreate.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Fixed at 1, so onCreate always builds a grid and adds grid spacing.
     */
    private int layoutType = 1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    
    GalleryAdapter adapter;
    
    /**
     * Runs on the main thread from the context menu or the permission result; position must be
     * valid for the full-image array used by getAssetPath.
     */
    private void setWallpaper(int position) {
    	//If wallpapers are disabled, don't set the wallpaper
        if (!wallpaperEnabled) {
        	return;
        }

        // On older devices, set the wallpaper directly through the WallpaperManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isSetAsSupported()) {
            String assetSource = getAssetPath(position);
            // An empty path means the full-image array has a blank entry at this position, and
            // nothing is done.
            if (assetSource != "") {
                try {
                    // Set before setStream, so the ACTION_WALLPAPER_CHANGED broadcast that the
                    // write causes finds the flag already true.
                    this.wallpaperPending = true;
                    AssetManager am = this.getResources().getAssets();
                    InputStream inputStream = am.open(assetSource);

                    try {
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(inputStream);
                    } finally {
                        // The asset stream is closed even when setStream throws.
                        inputStream.close();
                    }

                    getActivityTitleForAnalytics();
                } catch (IOException ioe) {
                    // Cleared so a later wallpaper change made elsewhere is not reported as a
                    // success here.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        	return;
        }

        // Always true at this point, because the method returned above when wallpapers are
        // disabled.
        if (wallpaperEnabled) {
            String assetSource = getAssetPath(position);
            if (assetSource != "") {
            	// Each call copies the asset under a fresh unique name, so repeated attempts leave
            	// several files in the Pictures folder.
            	Uri wallpaperUri = copyAssetToStorage(position, wallpaperEnabled);
                File wallpaperFile = new File(wallpaperUri.getPath());
            	String filePath = wallpaperFile.getAbsolutePath();

                Uri imageUri = null;

                // Look up the copied image in the media store
                String[] proj = {MediaStore.Images.Media._ID};
                // Matches the row whose file path column equals the copy's absolute path. A copy
                // made a moment ago may not be indexed yet, so the else branch inserts the row
                // itself.
                String where = MediaStore.Images.Media.DATA + "=? ";
                String[] whereArgs = {filePath};
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        proj, where, whereArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // For example, a row with _ID 42 yields the external images content URI with
                    // "/42" appended.
                    imageUri = Uri.withAppendedPath(baseUri, String.valueOf(imageId));
                } else if (wallpaperFile.exists()) {
                    // Add the image to the system gallery if necessary
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                // The cursor is closed whichever branch ran, including when the query found no
                // row.
                if (cursor != null) {
                    cursor.close();
                }

                // The URI stays null when the file is neither indexed nor present, for instance
                // after a failed copy was deleted, and then nothing is shown.
                if (imageUri != null) {

                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(imageUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    // The receiving app gets read and write access to the content URI only through
                    // these grant flags.
                    int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    wallpaperIntent.addFlags(flags);
                    Intent chosenWallpaperIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));

                    chosenWallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                	getActivityTitleForAnalytics();
                    // startActivity throws ActivityNotFoundException when no activity can take the
                    // chooser intent.
                    try {
                        this.startActivity(chosenWallpaperIntent);
                    } catch (ActivityNotFoundException anfe) {
                        // No activity handles the chooser; use the fallback if it is enabled
                        if (WallpaperFallback.isFallbackEnabled()) {
                            WallpaperFallback.showFallback(this);
                        } else {
                            // If fallback isn't allowed, set the wallpaper using the WallpaperManager
                            // anyway
                            try {
                                // Repeats the direct write used on older devices; any
                                // NullPointerException from it is swallowed.
                                if (assetSource != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        AssetManager am = this.getResources().getAssets();
                                        InputStream inputStream = am.open(assetSource);

                                        try {
                                            WallpaperManager wpm = WallpaperManager.getInstance(this);
                                            wpm.setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }

                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // Give up silently
                            }
                        }
                    }
                }
            }
        }
    }
    
    private Uri copyAssetToStorage(int position, boolean isWallpaper) {
    	Uri copiedUri = null;
    	String wallpaperSource = getAssetPath(position);
    	if (wallpaperSource != "") {
    		Uri original = Uri.parse(wallpaperSource);
    		
    		String filePath = null;
    		if (original != null) {
    			File wallpaperFile = null;
    			
    			String originalFilename = original.getLastPathSegment();
    			// The extension keeps its leading dot, so "sunset.png" gives ".png". Every asset
    			// name must contain a dot, since lastIndexOf returning -1 makes substring throw.
    			String originalExtension = originalFilename.substring(originalFilename.lastIndexOf("."));

    			String filePrefix = "image";
    			String fileExtension = ".jpg";
    			// The only caller passes true. With false, the whole name becomes the prefix, so
    			// "a.png" would be copied as "a.png.png".
    			if (isWallpaper) {
    				filePrefix = "wallpaper";
    				if (originalFilename != null && !"".equals(originalFilename)) {
    					fileExtension = originalExtension = originalFilename.substring(originalFilename.lastIndexOf("."));    					
    				} else {
        				fileExtension = ".jpg";
    				}
    			} else if (originalFilename != null && !"".equals(originalFilename)) {
    				filePrefix = originalFilename;
    				fileExtension = originalExtension;
    			}
    			
    			File storagePath = null;
    			// getExternalStoragePublicDirectory needs API 8; older devices build the same
    			// Pictures path from the storage root.
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
    				storagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Native Wallpapers 2020");
    			} else {
    				storagePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Native Wallpapers 2020");
    			}

    			// The folder and any missing parents are created on first use.
    			if (!storagePath.exists()){
                    storagePath.mkdirs();
                } 
    			    			
    			String baseFolder = storagePath.getAbsolutePath();
    			if (baseFolder != null) {
    				filePath = uniqueFileUri(baseFolder, filePrefix, fileExtension);
    			}
    			
    			if (filePath != null) {
    				copiedUri = Uri.parse(filePath);
    				if (copiedUri != null) {
    					wallpaperFile = new File(copiedUri.getPath());
    	    		} else {
    	    			wallpaperFile = null;
    	    		}
    			}

    			if (wallpaperFile != null) {
					try {
						AssetManager am = getResources().getAssets();
						// openFd only works for assets stored uncompressed in the package; a
						// compressed asset raises FileNotFoundException, which the catch below
						// handles.
						AssetFileDescriptor fd = am.openFd(wallpaperSource);
						
						copyStream(fd, wallpaperFile);
						// The scan broadcast asks the media scanner to index the new file, so
						// setWallpaper's later query may find it.
						final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copiedUri);
						sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so the caller finds no file to offer.
						wallpaperFile.delete();
					}
    			}
    		}
    	}

    	// Returns null when the asset path is empty. On an IOException the URI is still returned,
    	// but no file stands at it.
    	return copiedUri;
    }
    
    /**
     * Tries prefix + extension, then prefix1, prefix2 and so on; with wallpaper.jpg and
     * wallpaper1.jpg present the result is wallpaper2.jpg.
     */
    private static String uniqueFileUri(String imagePath, String filePrefix, String fileExtension) {
		String retVal = filePrefix + fileExtension;
        int count = 0;
        File file = new File(imagePath, retVal);
        while (file.exists()) {
            count++;
            retVal = filePrefix + count + fileExtension;
            file = new File(imagePath, retVal);
        }
		
		return "file://" + imagePath + File.separator + retVal;
	}        
    
    /**
     * Streams the asset in 8 KB chunks into storageFile, creating or truncating it. Errors are
     * printed and rethrown, so the caller can delete a partial file.
     */
    private static void copyStream(AssetFileDescriptor afd, File storageFile) throws IOException {
        InputStream input = null;
        OutputStream output = null;

        try {
        	byte[] buffer = new byte[8192];

        	input = new BufferedInputStream(afd.createInputStream());
        	output = new BufferedOutputStream(new FileOutputStream(storageFile));

        	int read;
        	while((read = input.read(buffer)) != -1) {
        		// Only the bytes filled by this read are written, since the last chunk is usually
        		// shorter than the buffer.
        		output.write(buffer, 0, read);
        	}
        } catch (IOException e) {
        	e.printStackTrace();
        	throw e;
        } finally {
        	// Both streams are closed on success and on failure; a failure while closing is
        	// printed and rethrown too.
        	try {
        		if (input != null) {
        			input.close();
        		}

        		if (output != null) {
        			output.close();
        		}
        	} catch (IOException e) {
        		e.printStackTrace();
        		throw e;
        	}
        }
       
    }
    
    /**
     * Builds the asset path of the full image from the photo_files array. An empty entry gives "",
     * and a position beyond the array throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int position) {
    	String assetSource = "";
    	Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Gallery207829_photo_files);
        if (!"".equals(photoFiles[position])) {
        	assetSource = "Gallery207829/gallery_997931_868879_207829/" + photoFiles[position];
        }
        
        return assetSource;
    }

    /**
     * Inner, not static, so it can read and clear the activity's wallpaperPending; each direct
     * write therefore gets at most one success toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * Keeps the chosen position across the asynchronous permission request, which
     * onRequestPermissionsResult reads back.
     */
    private int pendingPosition;

    /**
     * Set to 2 before the rationale dialog, whose listener reads it when the user confirms.
     */
    int permissionRequestCode;

    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	// Code 2 is the one used by the wallpaper menu action. Only the first result is checked
    	// because one permission is requested, and a denial or an empty result (a cancelled
    	// request) does nothing.
    	switch(requestCode) {
    		case 2:
    			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
    				setWallpaper(pendingPosition);
    			}
    			break;
    		default:
    			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    			break;
    	}
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item id carries the adapter position (see onCreateContextMenu), and the group
        // id selects the action. getAdapterPosition returns NO_POSITION for an unbound holder, and
        // that case goes to the superclass.
        int position = item.getItemId();
        
        if (position == RecyclerView.NO_POSITION) {
        	// This item does not have a position
        	return super.onContextItemSelected(item);
        }

        // Group ids come from onCreateContextMenu. Group 2 is never added there and only consumes
        // the item.
        switch (item.getGroupId()) {
            case 1:
                // Set as wallpaper, asking for storage permission first
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this,
                            "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // True when the user has denied before without choosing not to be asked
                        // again. The dialog then requests the permission only on the positive
                        // button, because both buttons share the listener.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (which != DialogInterface.BUTTON_POSITIVE) {
                                        return;
                                    }
                                    ActivityCompat.requestPermissions(Gallery207829.this,
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            // Returning true consumes the item; the wallpaper is set later from
                            // onRequestPermissionsResult if the permission is granted.
                            return true;
                        }
                        ActivityCompat.requestPermissions(this,
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        return true;
                    }
                    // The permission is already held, so the wallpaper is set at once.
                    setWallpaper(pendingPosition);
                }
                break;
            case 2:
                break;
            case 3:
                // Share the image through the asset provider
                if (shareEnabled) {
                    Intent shareIntent = null;
                    // The stream is a content URI on the app's asset provider with the asset path
                    // appended. The type is always declared as image/jpeg, whatever the file's
                    // extension.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");
                    String assetSource = getAssetPath(position);
                    if (assetSource != "") {
                        sendIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.mivorio.dev868879.app997931.provider.FileAssetProvider/" + assetSource));
                        shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                    }
                    // With an empty asset path no chooser is built, and control falls to the final
                    // return true.
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        return true;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
 
        // A handled group consumes the item even when its feature was disabled and nothing
        // happened.
        return true;
     }

    /**
     * Static adapter holding no reference to the activity beyond the listener it is given. It
     * draws thumbnails from the photo_index_files array through ImageCache, one item per entry.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
    	private final LayoutInflater inflater;
    	Resources resources;
        private int thumbnailSize;
        private ItemClickListener itemClickListener;
        String[] photoFiles;
        /**
         * The thumbnail array is separate from the full-image array read by getAssetPath, so both
         * are indexed by the same position.
         */
        int photoFilesArrayId = R.array.Gallery207829_photo_index_files;

        private ImageCache imageCache = null;
        /**
         * Forwards taps and builds the long-press menu. The adapter position it reports becomes
         * the menu item id, which onContextItemSelected reads back.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            
            private ItemClickListener clickListener;

            public ThumbnailHolder(View itemView, int thumbnailSizeInner, ItemClickListener clickListenerInner) {
                super(itemView);
                clickListener = clickListenerInner;
                itemView.setOnClickListener(this);
                
                // Without either action the long-press menu is never registered, so a long press
                // shows nothing.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes the thumbnail a square of thumbnailSizeInner pixels on each side.
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSizeInner, thumbnailSizeInner);
                    thumbnail.setLayoutParams(layoutParams);	
                }
            }

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// During layout changes this can be RecyclerView.NO_POSITION (-1), and it is
					// passed on unchanged.
					int position = getAdapterPosition();
	                clickListener.onItemClick(position);
	            }
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				// Group 1 is "set as wallpaper", group 3 is "share"
				if (wallpaperEnabled) {
					// The item id carries the position, and the group id picks the action.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				
		        if (shareEnabled) {
		        	menu.add(3, position, 0, R.string.photo_context_menu_share);
		        }
			}
        }

        /**
         * Reads the thumbnail array once, so the item count stays fixed for the adapter's life.
         */
        public GalleryAdapter(Context context, int thumbnailSizeInner, ItemClickListener clickListenerInner) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            thumbnailSize = thumbnailSizeInner;
            itemClickListener = clickListenerInner;
        }
        
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }
 
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
            // Binding is skipped when the inflated layout has no thumbnail view.
            if (thumbnailHolder == null || thumbnailHolder.thumbnail == null) {
            	return;
            }
            
            String assetSource = "Gallery207829/gallery_997931_868879_207829/" + photoFiles[position];
            ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail, assetSource);
            // The tag holds the asset path while a load may be pending and is cleared when the
            // cache returns a drawable at once, so a non-null tag means the image is still
            // awaited.
            thumbnailHolder.thumbnail.setTag(assetSource);
            
            // On null the view keeps its previous drawable, and only the callback, which holds
            // this view and path, can fill it.
            BitmapDrawable bitmap = imageCache.loadDrawable(assetSource, callback);
            if (bitmap != null) {
            	thumbnailHolder.thumbnail.setImageDrawable(bitmap);
            	thumbnailHolder.thumbnail.setTag(null);
            }
        }
       
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Not attached to the parent here, because RecyclerView attaches item views itself.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            
            return new ThumbnailHolder(view, thumbnailSize, itemClickListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

	@Override
	public final void onItemClick(int position) {
		// The detail activity is looked up by name at runtime. If the class is missing, the
		// exception is ignored and the tap does nothing.
		String detailName = "com.mivorio.dev868879.app997931.Gallery207829_Content";
		
        try {
			Class<?> cls = Class.forName(detailName);
			Intent iBrowse = new Intent(Gallery207829.this, cls);
			iBrowse.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the tapped position under "index_position".
			iBrowse.putExtra("index_position", position);
			Navigator.start(Gallery207829.this, iBrowse);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery207829_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
    
	/**
     * Setup the data for the grid, and associate its adapter to the grid view.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The receiver is registered before the layout is set up, and onDestroy unregisters it.
        super.onCreate(savedInstanceState);

        // Listen for wallpaper changes so a successful set wallpaper operation can be reported
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // Determine the theme we're going to be using
        if (themeId == -1) {
	        	themeId = ThemeResolver.resolveTheme(this);
        }
 
        setToolbarTitle(R.string.Gallery207829_activity_title);
        
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // The tile is a third of the shorter display side. On a 1080x1920 display it is 360,
            // which gives 3 columns of 360 pixels.
            int minTileWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            int tileCount = display.getWidth() / minTileWidth;
            // The count is rounded up so tiles shrink to fill the width rather than leave a gap.
            // On 1920x1080, 1920/360 is 5.33, so 6 columns of 320 pixels.
            if (tileCount < ((double)display.getWidth()/(double)minTileWidth)) {
                tileCount++;
            }

            thumbnailSize = display.getWidth() / tileCount;
            columnCount = tileCount;

            recyclerView.setHasFixedSize(true);

            // Layout type 1 is a grid, 0 is a list
            switch (layoutType) {
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            
            recyclerView.setLayoutManager(layoutManager);
            // The activity itself is the click listener, so taps reach onItemClick.
            adapter = new GalleryAdapter(this, thumbnailSize, this);
            
            if (layoutType == 1){
                // Spacing is added only to the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            
            recyclerView.setAdapter(adapter);
        }
        
        // The same ad container is filled again in onDelayedAdLoad.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);        
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Clean up the activity
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Unregister the wallpaper receiver
        unregisterReceiver(wallpaperReceiver);
    }
    

    /**
     * Process the menu choices from the options menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to the superclass.
        switch(item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected boolean isParentReachable() {
        // Passes this activity and the "material" key to the shared static checker.
        return activityHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
