/*
 * Resolves paths in the app's private "dex" and "outdex" directories and copies the asset of the
 * same name into the "dex" directory; getDir creates each directory if it is absent.
 */
package com.zenravex.sdkall.frame.dex;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DexFileHelper {
	public static String getOutDexPath(Context ctx){
		File dir = ctx.getDir("outdex", Context.MODE_PRIVATE);
		return dir.getAbsolutePath();
	}
	
	public static String getDexFilePath(Context ctx,String dexName){
		File dir = ctx.getDir("dex", Context.MODE_PRIVATE);
		File file = new File(dir,dexName);
		return file.getAbsolutePath();
	}
	
	public static void copyAssetToDex(Context ctx,String dexName){
		File f = new File(ctx.getDir("dex", Context.MODE_PRIVATE),dexName);
		
		// Both streams close automatically; the asset is opened before the output file, so a
		// missing asset leaves no file, while a write failure is only printed and can leave a
		// partial one.
		try (BufferedInputStream in = new BufferedInputStream(ctx.getAssets().open(dexName));
				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f))) {
			byte[] buffer = new byte[8192];
			int length = -1;
			// read returns -1 at end of stream, which ends the loop; the buffer only bounds the
			// size of each chunk.
			while ((length = in.read(buffer, 0, 8192)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
