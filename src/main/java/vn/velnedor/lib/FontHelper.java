/*
 * Loads typefaces from the app's assets and sets them on text views, keeping up to 12 loaded fonts
 * in a cache shared by the whole process. getInstance(Context) must run once before the
 * no-argument getInstance, which throws otherwise. getTypeface is the single load path: a cache
 * miss creates the typeface from the asset path and stores it under that path.
 */
package vn.velnedor.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.widget.EditText;
import android.widget.TextView;

public class FontHelper {
    private static FontHelper instance;
    private static Context context;

    private static LruCache<String, Typeface> typefaces = new LruCache<String, Typeface>(12);

    public static FontHelper getInstance() {
        if (instance == null) {
            throw new RuntimeException("FontHelper instance not initialized yet!");
        }
        return instance;
    }
    
    public static FontHelper getInstance(Context ctx){
        if (instance == null) {
            instance = new FontHelper();
            // Keeps the application context, so no activity is held by the static field. Later
            // calls ignore their context argument.
            context = ctx.getApplicationContext();
        }
        
        return instance;
    }
    
    public void applyFont(TextView view, String fontPath) {
        view.setTypeface(getTypeface(fontPath));
    }
    
    public void applyFont(EditText view, String fontPath) {
        view.setTypeface(getTypeface(fontPath));
    }

    public Typeface getTypeface(String fontPath) {
        Typeface typeface = typefaces.get(fontPath);
        if (typeface == null) {
            AssetManager assets = context.getAssets();
            typeface = Typeface.createFromAsset(assets, fontPath);
            typefaces.put(fontPath, typeface);
        }
        return typeface;
    }
}
