// Stand-in for the on-device IDE's log reader, which hands the app's log to that IDE.
// That IDE is not here: it forwards nothing and lets the caller go on.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
	public static void onContext(Context context, String idePackage) {
	}
}
