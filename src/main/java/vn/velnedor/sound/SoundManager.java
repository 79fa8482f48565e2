/*
 * Process-wide cache of short sounds over one static SoundPool. Callers get the instance from
 * getInstance, register each sound once with addSound by raw resource id or asset path, and later
 * play it by the same key. play looks the key up in a list of SoundObject entries and plays only
 * if the key was registered and the key_setting_sound preference is true, with true as the
 * default. All state is static, so every caller shares the pool, the list and the volume.
 * releaseSound frees the pool and clears the instance; the next getInstance builds a new pool, and
 * every sound must then be added again.
 */
package vn.velnedor.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import vn.velnedor.utils.SharedPreferencesUtils;

public class SoundManager {

	private final String TAG = SoundManager.class.getSimpleName();
	/**
	 * These are static, so they outlive any instance reference; the constructor recreates the pool
	 * and list only when the pool is null.
	 */
	private static SoundPool mSoundPool = null;
	private static ArrayList<SoundObject> mListSoundObjects = null;
	private static SoundManager mSingletonSoundMng = null;
	/**
	 * Most streams the pool can play at the same time.
	 */
	private final static int MAX_STREAM = 100;
	private final static int QUALITY = 0;
	private final static int NORMAL_PRIORITY = 1;
	/**
	 * Left and right volume passed to every play, from 0.0 to 1.0. It is static and releaseSound
	 * does not reset it, so a value set earlier still applies to a rebuilt pool.
	 */
	private static float mVolume = 1.0f;
	/**
	 * Preference key read on each play; when the key is absent, the default true lets sounds play.
	 */
	private static final String KEY_SETTING_SOUND = "key_setting_sound";

	/**
	 * Private, so instances come only from getInstance. The null check keeps an existing pool and
	 * list, which only releaseSound clears.
	 */
	private SoundManager() {
		if (mSoundPool == null) {
			mSoundPool = new SoundPool(MAX_STREAM, AudioManager.STREAM_MUSIC,
					QUALITY);
			mListSoundObjects = new ArrayList<SoundObject>();
		}

	}

	/**
	 * Creates the instance on the first call, or after releaseSound has nulled it; later calls
	 * return the same object.
	 */
	public static SoundManager getInstance() {
		if (mSingletonSoundMng == null) {
			mSingletonSoundMng = new SoundManager();
		}
		return mSingletonSoundMng;
	}

	/**
	 * Raises the device's music-stream volume by one step and shows the system volume UI. It
	 * leaves mVolume alone, which scales each play separately.
	 */
	public static void increaseVolume(Context mContext) {
		AudioManager audio = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * Lowers the music-stream volume by one step and shows the system volume UI.
	 */
	public static void decreaseVolume(Context mContext) {
		AudioManager audio = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * Registers a raw resource once; an id already in the list is skipped, so repeated calls never
	 * load it twice. SoundPool.load returns at once and decodes in the background, so a play right
	 * after this may be silent.
	 */
	public void addSound(Context mContext, int resId) {
		if (mSoundPool != null && mListSoundObjects != null) {
			SoundObject mCheckSoundObject = getSound(resId);
			if (mCheckSoundObject == null) {
				int mSoundId = mSoundPool.load(mContext, resId,
						NORMAL_PRIORITY);
				SoundObject mSoundObject = new SoundObject(resId, mSoundId);
				if (mSoundObject != null) {
					mListSoundObjects.add(mSoundObject);
				}
			}

		}

	}

	/**
	 * Same as the resource version, but keyed by a path inside the app's assets folder. Later play
	 * calls must pass that exact string to find the sound.
	 */
	public void addSound(Context mContext, String mNameResource) {
		if (mSoundPool != null && mListSoundObjects != null) {
			SoundObject mCheckSoundObject = getSound(mNameResource);
			if (mCheckSoundObject == null) {
				int mSoundId = 0;
				// On IOException nothing is added, so a later call with the same name tries again.
				// The pool keeps its own copy of the descriptor, so this one is closed after loading.
				try {
					AssetFileDescriptor mDescriptor = mContext.getResources()
							.getAssets().openFd(mNameResource);
					mSoundId = mSoundPool.load(mDescriptor, NORMAL_PRIORITY);
					mDescriptor.close();
					SoundObject mSoundObject = new SoundObject(mNameResource,
							mSoundId);
					mListSoundObjects.add(mSoundObject);
				} catch (IOException e) {
					Log.e(TAG, "ErrorWhenLoadSoundFromAsset");
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Linear search by resource id. Entries whose resId is -1 are skipped, so -1 never matches.
	 * Returns null when the pool has been released or nothing matches.
	 */
	private SoundObject getSound(int resId) {
		SoundObject mSoundObject = null;
		if (mSoundPool != null && mListSoundObjects != null) {
			int mSizeList = mListSoundObjects.size();
			if (mSizeList != 0) {
				for (int i = 0; i < mSizeList; i++) {
					mSoundObject = mListSoundObjects.get(i);
					if (mSoundObject.getResId() != -1
							&& resId == mSoundObject.getResId()) {
						return mSoundObject;
					}
				}
			} else {
				return null;
			}

		}

		return null;
	}

	private SoundObject getSound(String nameResource) {
		SoundObject mSoundObject = null;
		if (mSoundPool != null && mListSoundObjects != null) {
			int mSizeList = mListSoundObjects.size();
			if (mSizeList != 0) {
				for (int i = 0; i < mSizeList; i++) {
					mSoundObject = mListSoundObjects.get(i);
					// Entries without a name are skipped, so equals is never called on null. A
					// null name matches nothing.
					if (mSoundObject.getNameResource() != null
							&& mSoundObject.getNameResource().equals(nameResource)) {
						return mSoundObject;
					}
				}
			} else {
				return null;
			}

		}

		return null;
	}

	/**
	 * Plays an asset-keyed sound once at normal rate. An unregistered name and a false preference
	 * both do nothing. The preference is read on every call, so a settings change applies from the
	 * next sound.
	 */
	public void play(Context mContext, String soundname) {
		if (mSoundPool != null) {
			SoundObject mSoundObject = getSound(soundname);
			if (mSoundObject != null) {
				boolean isPlay = SharedPreferencesUtils.getBooleanSetting(mContext,
						KEY_SETTING_SOUND, true);
				if (isPlay) {
					/**
					 * loop = 0 plays the sound once; -1 would loop it forever
					 */
					mSoundPool.play(mSoundObject.getSoundId(), mVolume, mVolume,
							NORMAL_PRIORITY, 0, 1.0f);
				}
			}

		}

	}

	/**
	 * Same as play(Context, String) but with a playback rate; for example, 2.0 plays the sound in
	 * half the time, an octave higher.
	 */
	public void play(Context mContext, String soundname, float rate) {
		if (mSoundPool != null) {
			SoundObject mSoundObject = getSound(soundname);
			if (mSoundObject != null) {
				boolean isPlay = SharedPreferencesUtils.getBooleanSetting(mContext,
						KEY_SETTING_SOUND, true);
				if (isPlay) {
					/**
					 * loop = 0 plays the sound once; -1 would loop it forever.
					 * Rate ranges from 0.5 (slow) to 2.0 (fast), 1.0 is normal
					 */
					mSoundPool.play(mSoundObject.getSoundId(), mVolume, mVolume,
							NORMAL_PRIORITY, 0, rate);
				}

			}
		}
	}
	/**
	 * Resource-id version of the rate-taking play; the id must have been added with
	 * addSound(Context, int).
	 */
	public void play(Context mContext, int resId, float rate) {
		if (mSoundPool != null) {
			SoundObject mSoundObject = getSound(resId);
			if (mSoundObject != null) {
				boolean isPlay = SharedPreferencesUtils.getBooleanSetting(mContext,
						KEY_SETTING_SOUND, true);
				if (isPlay) {
					/**
					 * loop = 0 plays the sound once; -1 would loop it forever.
					 * Rate ranges from 0.5 (slow) to 2.0 (fast), 1.0 is normal
					 */
					mSoundPool.play(mSoundObject.getSoundId(), mVolume, mVolume,
							NORMAL_PRIORITY, 0, rate);
				}

			}
		}
	}
	/**
	 * Resource-id version of play at normal rate, gated by the same preference.
	 */
	public void play(Context mContext, int resId) {
		if (mSoundPool != null) {
			SoundObject mSoundObject = getSound(resId);
			if (mSoundObject != null) {
				boolean isPlay = SharedPreferencesUtils.getBooleanSetting(mContext,
						KEY_SETTING_SOUND, true);
				if (isPlay) {
					/**
					 * loop = 0 plays the sound once; -1 would loop it forever
					 */
					mSoundPool.play(mSoundObject.getSoundId(), mVolume, mVolume,
							NORMAL_PRIORITY, 0, 1.0f);
				}

			}

		}

	}

	/**
	 * The value is stored as given and used by later plays; streams already playing keep their
	 * volume.
	 */
	public void setVolume(float volume) {
		mVolume = volume;
	}

	/**
	 * Frees the pool's native resources and drops the list and the instance. Any SoundManager
	 * reference a caller still holds then sees a null pool, so its play and addSound calls do
	 * nothing until getInstance builds a new pool.
	 */
	public void releaseSound() {

		if (mSoundPool != null) {
			Log.d(TAG, "------>DadestroySOund");
			mSoundPool.release();
			mSoundPool = null;
		}
		if (mListSoundObjects != null) {
			Log.d(TAG, "------>DadestroySOundObject="
					+ mListSoundObjects.size());
			mListSoundObjects.clear();
			mListSoundObjects = null;
		}
		if (mSingletonSoundMng != null) {
			mSingletonSoundMng = null;
		}

	}

}
