/*
 * Tests the SoundManager singleton against Robolectric's SoundPool shadow: a resource is loaded
 * once, play sends nothing for sounds never added or while the sound setting is off, a given rate
 * reaches the pool, and after releaseSound nothing plays until sounds are added again. The pool
 * and the sound list are static fields read by reflection, so release runs before and after each
 * test to begin and end in an empty state.
 */
package vn.velnedor.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import vn.hungden.englisheveryday.R;
import vn.velnedor.utils.SharedPreferencesUtils;

/** Job 18: SoundManager loads once, honours the sound setting, and plays nothing after release. */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void release() {
		SoundManager.getInstance().releaseSound();
	}

	/**
	 * Reads the static field on every call instead of keeping it, so each check sees the pool in
	 * use at that moment.
	 */
	private static ShadowSoundPool pool() {
		return shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundManager.class, "mSoundPool"));
	}

	@Test
	public void addsOnceAndPlaysByIdHonouringTheSetting() {
		SoundManager sm = SoundManager.getInstance();
		// Adding the same resource twice keeps one entry, as the size check below shows.
		sm.addSound(ctx, R.raw.correct);
		sm.addSound(ctx, R.raw.correct);
		// an unknown asset name fails to open: nothing is added, nothing plays
		sm.addSound(ctx, "no_such_sound.wav");
		sm.play(ctx, "no_such_sound.wav");
		List<?> sounds = ReflectionHelpers.getStaticField(SoundManager.class, "mListSoundObjects");
		assertEquals(1, sounds.size());

		// wrong was never added, so playing it reaches the pool not at all.
		sm.play(ctx, R.raw.wrong);
		assertFalse(pool().wasResourcePlayed(R.raw.wrong));
		// With key_setting_sound false, both play overloads stay silent for a sound that was
		// added.
		SharedPreferencesUtils.saveBooleanSetting(ctx, "key_setting_sound", false);
		sm.play(ctx, R.raw.correct);
		sm.play(ctx, R.raw.correct, 2f);
		assertFalse(pool().wasResourcePlayed(R.raw.correct));
		SharedPreferencesUtils.saveBooleanSetting(ctx, "key_setting_sound", true);
		// With the setting back on, exactly one playback is recorded and it carries the given rate
		// of 0.5.
		sm.play(ctx, R.raw.correct, 0.5f);
		assertEquals(1, pool().getResourcePlaybacks(R.raw.correct).size());
		assertEquals(0.5f, pool().getResourcePlaybacks(R.raw.correct).get(0).rate, 0f);
	}

	@Test
	public void afterReleaseNothingPlaysUntilAddedAgain() {
		SoundManager old = SoundManager.getInstance();
		old.addSound(ctx, R.raw.correct);
		// Adds and plays through the reference taken before release; the assert below shows none
		// of this reaches the pool that the fresh getInstance uses.
		old.releaseSound();
		old.addSound(ctx, R.raw.correct);
		old.play(ctx, R.raw.correct);

		SoundManager sm = SoundManager.getInstance();
		sm.play(ctx, R.raw.correct);
		assertFalse(pool().wasResourcePlayed(R.raw.correct));
		sm.addSound(ctx, R.raw.correct);
		sm.play(ctx, R.raw.correct);
		assertTrue(pool().wasResourcePlayed(R.raw.correct));
	}
}
