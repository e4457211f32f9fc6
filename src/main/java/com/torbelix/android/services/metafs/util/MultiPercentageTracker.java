/*
 * Combines per-key percentages into one weighted average and tells the caller when its rounded
 * value changes.
 */
package com.torbelix.android.services.metafs.util;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class MultiPercentageTracker<K>
{
	private final Map<K, Float> percentageMap = new HashMap<>();
	private long totalWeight = 0;
	private float precisePercentage = 0;
	private int roundedPercentage = -1;

	public boolean set(@NonNull K key, float percentage, long weight)
	{
		if (weight <= 0)
			weight = 1;
		Float last = percentageMap.put(key, percentage);
		if (last == null)
		{
			// first time we received an update, update the last percentage values by taking into consideration the new weight
			long newTotalWeight = totalWeight + weight;
			// Rescales the old average to the larger total before the new key's share is added.
			// Example: A at 50 with weight 1, then B at 0 with weight 3, gives 50×1/4 = 12.5,
			// rounded to 13.
			precisePercentage = (precisePercentage * (float)totalWeight) / (float)newTotalWeight;
			totalWeight = newTotalWeight;
			last = 0F;
		}
		precisePercentage += (float)weight * (percentage - last) / (float)totalWeight;
		int rounded = Math.round(precisePercentage);
		if (rounded == roundedPercentage)
			return false;
		roundedPercentage = rounded;
		return true;
	}

	public int getPercentage()
	{
		return roundedPercentage;
	}

	public int getCount()
	{
		return percentageMap.size();
	}
}
