/*
 * Collects content URI triggers in a HashSet. Each trigger is a URI plus a flag for whether
 * descendant URIs also fire. Because a set is used, equality and hashing of the whole collection
 * depend only on which distinct triggers it holds. getTriggers hands back that set itself rather
 * than a copy.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ContentUriTriggers {
	/**
	 * Duplicates collapse: adding the same URI with the same flag twice leaves a count of 1, while
	 * the same URI with true and then false gives 2.
	 */
	private final Set<ContentUriTriggers.Trigger> triggers = new HashSet<>();

	public ContentUriTriggers() {
	}

	public void addTrigger(@NonNull Uri uri, boolean triggerForDescendants) {
		ContentUriTriggers.Trigger trigger = new ContentUriTriggers.Trigger(uri, triggerForDescendants);
		this.triggers.add(trigger);
	}

	@NonNull
	public Set<ContentUriTriggers.Trigger> getTriggers() {
		return this.triggers;
	}

	public int getTriggerCount() {
		return this.triggers.size();
	}

	public boolean equals(Object o) {
		if(this == o) {
			return true;
		} else if(o != null && ContentUriTriggers.class == o.getClass()) {
			ContentUriTriggers that = (ContentUriTriggers)o;
			// Insertion order plays no part, as set equality compares membership only.
			return this.triggers.equals(that.triggers);
		} else {
			return false;
		}
	}

	public int hashCode() {
		return this.triggers.hashCode();
	}

	public static final class Trigger {
		@NonNull
		private final Uri uri;
		private final boolean triggerForDescendants;

		public Trigger(@NonNull Uri uri, boolean triggerForDescendants) {
			this.uri = uri;
			this.triggerForDescendants = triggerForDescendants;
		}

		@NonNull
		public Uri getUri() {
			return this.uri;
		}

		public boolean isTriggerForDescendants() {
			return this.triggerForDescendants;
		}

		public boolean equals(Object o) {
			if(this == o) {
				return true;
			} else if(o != null && ContentUriTriggers.Trigger.class == o.getClass()) {
				ContentUriTriggers.Trigger trigger = (ContentUriTriggers.Trigger)o;
				// Both fields must match; when the flags differ the URI comparison is skipped.
				return this.triggerForDescendants != trigger.triggerForDescendants?false:this.uri.equals(trigger.uri);
			} else {
				return false;
			}
		}

		public int hashCode() {
			int result = this.uri.hashCode();
			// For equal URIs the hash differs by exactly 1 between the two flags: a URI hash h
			// gives 31h+1 for true and 31h for false.
			result = 31 * result + (this.triggerForDescendants?1:0);
			return result;
		}
	}
}
