/*
 * Resolves asset paths to handles inside the main APK expansion file (OBB), a zip found at
 * obbPath. The zip is opened on the first lookup, so the activity can be built before the game
 * loads anything.
 */
package com.lorralix.solarball.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.badlogic.gdx.files.FileHandle;
import com.lorralix.solarball.level.LoaderContext;
import com.lorralix.solarball.scene.GameException;

import java.io.IOException;
import java.util.zip.ZipFile;

public final class ObbExpansionSource implements LoaderContext {
	public final String obbPath;
	private ZipFile obb;

	public ObbExpansionSource(Context context) {
		String packageName = context.getPackageName();
		int versionCode;
		try {
			versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new GameException(e);
		}
		obbPath = Environment.getExternalStorageDirectory() + "/Android/obb/" + packageName + "/main." + versionCode + "." + packageName + ".obb";
	}

	@Override
	public FileHandle resolve(String path) {
		if (obb == null) {
			try {
				obb = new ZipFile(obbPath);
			} catch (IOException e) {
				throw new GameException(e);
			}
		}
		return new FileHandle(obb, path);
	}
}
