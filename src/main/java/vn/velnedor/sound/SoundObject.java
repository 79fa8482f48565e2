/*
 * Pairs a loaded sound's id with the key it was loaded under. Which constructor was used tells
 * whether resId or nameResource is the real key.
 */
package vn.velnedor.sound;

/**
 * A loaded sound, keyed by resource id or by asset name (the other key is -1 or null).
 */
public class SoundObject {
	private int resId = -1;
	private String nameResource;
	private int soundId;

	public SoundObject(int resId, int soundId) {
		this.resId = resId;
		this.soundId = soundId;
	}

	public SoundObject(String nameResource, int soundId) {
		this.nameResource = nameResource;
		this.soundId = soundId;
	}

	public int getResId() {
		return resId;
	}

	public String getNameResource() {
		return nameResource;
	}

	public int getSoundId() {
		return soundId;
	}
}
