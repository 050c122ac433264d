/*
 * Stores favourites in user.json under the user data directory that AppConfig reports. A read
 * parses the whole file into SimpleJsonUserData with the shared Gson and turns its entries into
 * model items through FavouriteContentItemAdapter. A write converts the items back, loads the
 * current data, replaces its favourites and rewrites the whole file. A missing, empty or
 * unreadable file reads as empty data.
 */
package nz.ac.alrirex.isdb.core.api.user;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.api.user.model.FavouriteContentItem;
import nz.ac.alrirex.isdb.core.api.user.model.FavouriteContentItemAdapter;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.util.ContentLoader;

public class SimpleJsonUserDataManager implements UserDataManager {

	static final String TAG = "TippleCore";
	public static final String USER_DATA_FILE = "user.json";

	@Override
	public List<ContentItem> listFavouriteContentItems() {
		FavouriteContentItemAdapter adapter = new FavouriteContentItemAdapter();
		List<FavouriteContentItem> favourites = getUserData().getFavouriteContentItems();
		return adapter.toModel(favourites);
	}

	@Override
	public void putFavouriteContentItems(List<ContentItem> favourites) {
		FavouriteContentItemAdapter adapter = new FavouriteContentItemAdapter();
		// The current data is read first, so the rewrite starts from what is on disk rather than
		// from a new object.
		SimpleJsonUserData data = getUserData();
		data.setFavouriteContentItems(adapter.fromModel(favourites));
		putUserData(data);
	}

	@NonNull
	public SimpleJsonUserData getUserData() {
		SimpleJsonUserData data;

		final File userDataFile = getUserDataFile();
		// A missing file gives empty data instead of an error.
		if( !userDataFile.exists() ) {
			data = new SimpleJsonUserData();
		} else {
			FileReader fileReader = null;
			try {

				fileReader = new FileReader(userDataFile);
				data = ContentLoader.getGson().fromJson(fileReader, SimpleJsonUserData.class);
				// An empty file parses to null and is treated as empty user data.
				if( data == null ) {
					data = new SimpleJsonUserData();
				}

			} catch (IOException e) {
				Log.e(TAG, "Error while reading asset " + userDataFile.getAbsolutePath(), e);
				// A read error is logged and gives empty data; the next write then replaces the
				// file with only the new favourites.
				data = new SimpleJsonUserData();
			} finally {
				if( fileReader != null ) {
					try {
						fileReader.close();
					} catch (IOException e) {
						// silent;
					}
				}
			}
		}
		return data;
	}

	/**
	 * Synchronized on this manager, so two writes through the same instance cannot interleave.
	 */
	public synchronized void putUserData(SimpleJsonUserData data) {
		Gson gson = ContentLoader.getGson();
		String json = gson.toJson(data);
		FileWriter fileWriter = null;

		try {
			// FileWriter without append truncates the file first, so each write replaces the whole
			// content; on IOException the error is logged and the change is lost.
			fileWriter = new FileWriter(getUserDataFile());
			fileWriter.write(json);
			fileWriter.flush();

		} catch (IOException e) {
			Log.e(TAG, "Error while reading asset " + getUserDataFile().getAbsolutePath(), e);
		} finally {
			if( fileWriter != null ) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					// silent;
				}
			}
		}

	}

	protected File getUserDataFile() {
		// The path is built on each call, so it follows whatever directory AppConfig reports at
		// that time.
		return new File(AppConfig.getInstance().getUserDataDirectory(), USER_DATA_FILE);
	}
}
