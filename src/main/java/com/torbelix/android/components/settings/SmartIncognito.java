/*
 * Packs several incognito settings into one int of flags. Each constant names a bit field by its
 * lowest bit and its mask, and static helpers read or write that field. Single-bit fields below
 * bit 4 are switched with setON, while wider fields are written with setValue and read with
 * getValue. The nested Preset enum maps whole flag words to named choices through a shared,
 * mutable table, so Preset.get can overwrite the CUSTOM entry and reset restores it.
 */
package com.torbelix.android.components.settings;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;

import com.torbelix.android.R;

public enum SmartIncognito
{
	VPN(0, 0x00000001), // VPN Incognito: 1 - on, 0 - off
	TRACK(1, 0x00000002),
	TABS(2, 0x00000004),
	ADS(3, 0x00000008),
	/**
	 * Four bits, 4 to 7, holding values 0 to 15.
	 */
	SEARCH_ENGINE(4, 0x000000F0),
	/**
	 * Ten bits, 8 to 17, holding values 0 to 1023.
	 */
	DNS(8, 0x0003FF00);
	
	public static boolean isON(final int flags, final SmartIncognito receiver)
	{
		// True if any bit in the mask is set, so for a wide field it means a non-zero value.
		return (flags & receiver.mask) != 0;
	}
	
	public static int setON(final int flags, final SmartIncognito receiver, final boolean on)
	{
		// Only VPN, TRACK, TABS and ADS start below bit 4; the other fields need setValue.
		if(receiver.startBit >= 4){ throw new RuntimeException("only lower 4 bits should be toggled ON/OFF!"); }
		return on ? (flags | receiver.mask) : (flags & ~receiver.mask);
	}
	
	public static int getValue(final int flags, final SmartIncognito receiver)
	{
		// For example, flags 0x35 with SEARCH_ENGINE give 0x30 >> 4 = 3.
		return (flags & receiver.mask) >> receiver.startBit;
	}
	
	public static int setValue(final int flags, final SmartIncognito receiver, final int value)
	{
		// Clears the field, then ORs in the shifted value cut to the mask. For example,
		// SEARCH_ENGINE with 3 puts 0x30 in bits 4 to 7, while 17 keeps only its low four bits,
		// giving 1.
		return ((flags & ~receiver.mask) | ((value << receiver.startBit) & receiver.mask));
	}
	
	private SmartIncognito(final int startBit, final int mask)
	{
		this.startBit = startBit;
		this.mask = mask;
	}
	
	private final int startBit;
	private final int mask;
	
	public enum Preset
	{
		STANDARD(R.id.smart_incognito_value_standard, R.string.smart_incognito_value_standard),
		MAXIMUM(R.id.smart_incognito_value_maximum, R.string.smart_incognito_value_maximum),
		CHROME(R.id.smart_incognito_value_chrome, R.string.smart_incognito_value_chrome),
		CUSTOM(R.id.smart_incognito_value_custom, R.string.smart_incognito_value_custom);
		
		@IdRes
		public final int buttonId;
		@StringRes
		public final int titleRes;
		
		Preset(@IdRes final int buttonId, @StringRes final int titleRes)
		{
			this.buttonId = buttonId;
			this.titleRes = titleRes;
		}
		
		private final static int chrome = 514;
		private final static int standard = 1595;
		private final static int maximum = 319;
		
		// ORDINAL CORRESPONDING: STANDARD, MAXIMUM, CHROME, CUSTOM
		private static final int [] presets = {
			Preset.standard,
			Preset.maximum,
			Preset.chrome,
			Preset.standard
		};
		
		/**
		 * Reads the shared table, so CUSTOM's word depends on the last unmatched Preset.get or
		 * reset.
		 */
		public int get()
		{
			return presets[ordinal()];
		}
		
		public static Preset get(final int val)
		{
			// Presets are checked in declaration order. CUSTOM starts with STANDARD's word, so
			// that word always resolves to STANDARD. A word matching none is stored as CUSTOM's
			// word before CUSTOM is returned, and a later call with that word matches CUSTOM
			// directly.
			for (final Preset p : values())
			{
				if(p.get() == val)
					return p;
			}
			presets[CUSTOM.ordinal()] = val;
			return CUSTOM;
		}
		
		public static Preset forId(@IdRes final int buttonId)
		{
			for (final Preset p : values())
			{
				if(p.buttonId == buttonId)
					return p;
			}
			// Unknown button ids fall back to CUSTOM.
			return CUSTOM;
		}
		
		/**
		 * Restores all four entries, discarding any word that Preset.get stored.
		 */
		public static void reset()
		{
			presets[STANDARD.ordinal()] = standard;
			presets[MAXIMUM.ordinal()] = maximum;
			presets[CHROME.ordinal()] = chrome;
			presets[CUSTOM.ordinal()] = standard; // .. default value
		}
	}
}
