/*
 * Immutable, serializable counts for an operation over several items, with value equality so two
 * reports holding the same numbers compare equal.
 */
package com.torbelix.android.services.metafs;

import java.io.Serializable;

public class MetaFsMultiProgress implements Serializable {
	
	public final int succeeded;
	public final int failed;
	public final int total;
	public final int percentage;
	
	public MetaFsMultiProgress(int succeeded, int failed, int total, int percentage) {
		
		this.succeeded = succeeded;
		this.failed = failed;
		this.total = total;
		this.percentage = percentage;
	}
	
	@Override
	public String toString() {
		
		// %% prints a literal percent sign, e.g. 3, 1, 5, 80 gives "[ok=3, notok=1, total=5,
		// 80%]".
		return String.format("[ok=%d, notok=%d, total=%d, %d%%]", succeeded, failed, total, percentage);
	}
	
	@Override
	public boolean equals(Object o) {
		
		if(this == o) return true;
		if((o == null) || (getClass() != o.getClass())) return false;
		
		final MetaFsMultiProgress that = (MetaFsMultiProgress) o;
		if(this.succeeded != that.succeeded) return false;
		if(this.failed != that.failed) return false;
		if(this.total != that.total) return false;
		return this.percentage == that.percentage;
	}
	
	/**
	 * Mixes the same four fields that equals compares, so equal objects get equal hashes.
	 */
	@Override
	public int hashCode() {
		
		int result = this.succeeded;
		result = 31 * result + this.failed;
		result = 31 * result + this.total;
		result = 31 * result + this.percentage;
		return result;
	}
}
