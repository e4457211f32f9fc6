/*
 * Describes the fixed home-screen cards: each card has a layout resource, optional string resource
 * ids for title, content, action and footer, and a page progress counter. A card counts as read
 * when progress equals pageCount. Loading, setting progress and unparcelling all turn that into
 * INACTIVE, and otherwise ACTIVE. save stores progress per card id through GlobalProps and load
 * reads it back, while the nested subclasses fix ids, layouts and texts and add their own rules in
 * shouldHide. Cards also travel through a Parcel, with continueParcelling and the private
 * constructor handling fields in the same order.
 */
package com.torbelix.android.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.torbelix.android.R;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

import java.util.Locale;

/**
 * Data for static cards.
 */

public class StaticCardData extends ACardData<StaticCardData> {
	public static final int SD_PLACEHOLDER_ID = 29000;

	/**
	 * Card ids count down from the welcome card: 29999 welcome, 29998 improve, 29997 LoveTenta,
	 * 29996 version and 29995 experience; compareTo sorts by these ids, so changing one changes
	 * the order.
	 */
	public static final int CARD_ID_WELCOME = 29999;
	public static final int CARD_ID_IMPROVE = CARD_ID_WELCOME - 1;
	public static final int CARD_ID_VERSION = CARD_ID_IMPROVE - 2;
	public static final int CARD_ID_LOVETENTA = CARD_ID_IMPROVE - 1;
	public static final int CARD_ID_EXPERIENCE = CARD_ID_IMPROVE - 3;

	@SuppressWarnings("WeakerAccess")
	public static final Parcelable.Creator<StaticCardData> CREATOR = new Parcelable.Creator<StaticCardData>() {
		@Override
		public StaticCardData createFromParcel(Parcel in) {
			return new StaticCardData(in);
		}

		@Override
		public StaticCardData[] newArray(int size) {
			return new StaticCardData[size];
		}
	};
	/**
	 * Layout resource id reported by getLayoutResource; final, so it is set only by the
	 * constructors.
	 */
	@LayoutRes
	private final int layoutResource;
	private SpeedDial speedDial = null;
	/**
	 * Number of pages, compared with progress by isRead; subclasses set pageCount and tutorialId
	 * directly in their constructors or in load.
	 */
	int pageCount = 1, tutorialId;
	protected int progress = 0;
	/**
	 * String resource ids where 0 means no text, and the getters then return null instead of
	 * calling getString.
	 */
	@StringRes protected int title, content, action, footer;


	/**
	 * Starts with pageCount 1 and progress 0, so a new card is unread until load or setProgress
	 * changes it; state is not set here.
	 */
	public StaticCardData(int id, @LayoutRes int layout) {
		this.type = ITentaData.Type.STATICCARD_DATA;
		this.id = id;
		this.layoutResource = layout;
	}

	@SuppressWarnings("ConstantConditions")
	private StaticCardData(Parcel in) {
		super(in);
		this.layoutResource = in.readInt();
		if (in.readByte() == 1)
			speedDial = in.readParcelable(getClass().getClassLoader());
		tutorialId = in.readInt();
		pageCount = in.readInt();
		progress = in.readInt();
		title = in.readInt();
		content = in.readInt();
		action = in.readInt();
		footer = in.readInt();
		setState(isRead() ? ITentaData.State.INACTIVE : ITentaData.State.ACTIVE);
	}

	@Override
	public long getCreationTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Only exact equality counts: with pageCount 2, progress 0 or 1 is unread and 2 is read, and a
	 * progress above pageCount is not read either.
	 */
	public boolean isRead() {
		return pageCount == progress;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Does nothing when the value is unchanged, so repeated calls don't write to GlobalProps; the
	 * new value is saved before the state is recomputed.
	 */
	public void setProgress(@NonNull Context ctx, int progress) {
		if (this.progress != progress) {
			this.progress = progress;
			save(ctx);

			this.state = isRead() ? ITentaData.State.INACTIVE : ITentaData.State.ACTIVE;
		}
	}

	public StaticCardData load(@NonNull Context ctx) {
		// The current field is the default, so a card with no stored entry keeps its value; for id
		// 29996 the key is homescreen.card.progress.29996, and Locale.US keeps the number in ASCII
		// digits.
		progress = GlobalProps.getInt(ctx, String.format(Locale.US, GPROP_CARD_PROGRESS_TEMPLATE, id), progress);
		setState(isRead() ? ITentaData.State.INACTIVE : ITentaData.State.ACTIVE);
		return this;
	}

	private static final String GPROP_CARD_PROGRESS_TEMPLATE = "homescreen.card.progress.%d";

	public void save(@NonNull Context ctx) {
		GlobalProps.put(ctx, String.format(Locale.US, GPROP_CARD_PROGRESS_TEMPLATE, id), progress);
	}

	public SpeedDial getSpeedDial() {
		return speedDial;
	}

	public void setSpeedDial(SpeedDial item) {
		speedDial = item;
	}

	public int getTutorialId() {
		return tutorialId;
	}

	public String getTitle(@NonNull Context ctx) {
		return title == 0 ? null : ctx.getString(title);
	}

	public String getContent(@NonNull Context ctx) {
		return content == 0 ? null : ctx.getString(content);
	}

	public String getAction(@NonNull Context ctx) {
		return action == 0 ? null : ctx.getString(action);
	}

	public String getFooter(@NonNull Context ctx) {
		return footer == 0 ? null : ctx.getString(footer);
	}

	/**
	 * The base rule hides a card only once it is read; subclasses call this first and then add
	 * their own conditions.
	 */
	public boolean shouldHide(@NonNull Context ctx) {
		return isRead();
	}

	@Override
	protected void continueParcelling(Parcel dest, int flags) {
		super.continueParcelling(dest, flags);
		dest.writeInt(layoutResource);
		// Presence flag read back by the Parcel constructor; the fields must stay in the same
		// order on both sides.
		dest.writeByte((byte) (speedDial == null ? 0 : 1));
		if (speedDial != null)
			dest.writeParcelable(speedDial, 0);
		dest.writeInt(tutorialId);
		dest.writeInt(pageCount);
		dest.writeInt(progress);
		dest.writeInt(title);
		dest.writeInt(content);
		dest.writeInt(action);
		dest.writeInt(footer);
	}

	@Override
	public boolean equals(Object o) {
		// Matches any ATentaData of the same type and id; a null or non-ATentaData argument throws
		// inside the try and gives false.
		boolean result = false;
		try {
			result = ((ATentaData) o).type.equals(type) && ((ATentaData) o).id == id;
		} catch (Exception ignored) {
		}

		return result;
	}

	public void setId(int cardId) {
		id = cardId;
	}

	@LayoutRes
	public int getLayoutResource() {
		return layoutResource;
	}

	public void setState(ITentaData.State state) {
		this.state = state;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("StaticCardData : ");
		sb.append("id=").append(id);
		sb.append(", priority=").append(getPriority());
		sb.append(" | ").append(this.priorityPeriod);
		sb.append(", state=").append(state);
		sb.append(", layoutResource=").append(layoutResource);
		sb.append(", speedDial=").append(speedDial == null ? null : speedDial.getBookmark().getTitle());
		sb.append(", pageCount=").append(pageCount);
		sb.append(", progress=").append(progress);
		sb.append(", title='").append(title).append('\'');
		sb.append(", content='").append(content).append('\'');
		sb.append(", action='").append(action).append('\'');
		sb.append(", footer='").append(footer).append('\'');
		sb.append('}');
		return sb.toString();
	}

	@Override
	public int compareTo(@NonNull StaticCardData o) {
		// Orders by ascending id; the ids in this file are near 29000, so the subtraction stays
		// far from int overflow.
		return this.id - o.id;
	}

	public static final class ExperieceCardData extends StaticCardData {
		public static final String URL_LEARN_MORE = "https://vendor.example/user-experience-program";

		@SuppressWarnings("ConstantConditions")
		public ExperieceCardData() {
			super(CARD_ID_EXPERIENCE, R.layout.homescreen_card_experience);
			title = R.string.dlg_title_share_experience;
			content = R.string.dlg_body_share_experience;
			action = R.string.okay;
		}

		@Override
		public boolean shouldHide(@NonNull Context ctx) {
			if (super.shouldHide(ctx))
				return true;
			else {
				final DataManager manager = DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, ctx);
				return manager.getBoolean("tenta-app.share-interaction", Boolean.toString(false));
			}
		}
	}

	public static final class LoveTentaCardData extends StaticCardData {
		private static final int MIN_STARTCOUNT = 6;
		/**
		 * Three days in milliseconds, 259,200,000, which still fits an int.
		 */
		private static final int MIN_TIMEDELAY = 3 * 24 * 3600 * 1000;

		@SuppressWarnings("ConstantConditions")
		public LoveTentaCardData() {
			super(CARD_ID_LOVETENTA, R.layout.homescreen_card_lovetenta);
			title = R.string.homescreen_card_lovetenta_title;
			content = R.string.homescreen_card_lovetenta_content;
			action = R.string.homescreen_card_lovetenta_action_ok;
		}

		@Override
		public boolean shouldHide(@NonNull Context ctx) {
			if (super.shouldHide(ctx))
				return true;
			else {
				// A missing install time defaults to now, giving an age of 0, so then only the
				// start count can reveal the card. Example: 5 starts and an install four days ago
				// (345,600,000 ms) shows it, since that age exceeds the delay.
				final long TIME = System.currentTimeMillis();
				final long installed = GlobalProps.getLong(ctx, "tenta-app.installed", TIME);
				final long startCount = GlobalProps.getLong(ctx, "tenta-app.startCount", 0);

				// Hidden until the app was started often enough or installed long enough ago
				return !(startCount >= MIN_STARTCOUNT || (TIME - installed) > MIN_TIMEDELAY);
			}
		}
	}

	public static final class ImproveTentaCardData extends StaticCardData {
		private static final int MIN_STARTCOUNT = 2;
		private static final int MIN_TIMEDELAY = 2 * 24 * 3600 * 1000;

		@SuppressWarnings("ConstantConditions")
		public ImproveTentaCardData() {
			super(CARD_ID_IMPROVE, R.layout.homescreen_card_improve);
			title = R.string.homescreen_card_improve_title;
			content = R.string.homescreen_card_improve_content;
			action = R.string.homescreen_card_improve_action;
		}

		@Override
		public String getTitle(@NonNull Context ctx) {
			// Passes a fixed string literal as the format argument of the title resource.
			return title == 0 ? null : ctx.getString(title, "3.1.2");
		}

		@Override
		public long getPriority() {
			// One below the base priority, while VersionCardData is one above, so both differ from
			// plain cards by a fixed step.
			return super.getPriority() - 1L;
		}

		@Override
		public boolean shouldHide(@NonNull Context ctx) {
			if (super.shouldHide(ctx))
				return true;
			else {
				// Same rule as LoveTentaCardData, but 2 starts or two days (172,800,000 ms) are
				// enough to show the card.
				final long TIME = System.currentTimeMillis();
				final long installed = GlobalProps.getLong(ctx, "tenta-app.installed", TIME);
				final long startCount = GlobalProps.getLong(ctx, "tenta-app.startCount", 0);

				// Hidden until the app was started often enough or installed long enough ago
				return !(startCount >= MIN_STARTCOUNT || (TIME - installed) > MIN_TIMEDELAY);
			}
		}
	}

	public static final class VersionCardData extends StaticCardData {

		@SuppressWarnings("ConstantConditions")
		public VersionCardData() {
			super(CARD_ID_VERSION, R.layout.homescreen_card_version);
			// Two pages, so the card stays unread until progress reaches 2.
			pageCount = 2;
		}

		@Override
		public String getTitle(@NonNull Context ctx) {
			// Built from literals only; neither the context nor the title resource is used.
			return String.format(Locale.US, "Browser v%s / r%s %s %s", "3.1.2", 2122, "ga",
					"arm64");
		}

		@Override
		public String getContent(@NonNull Context ctx) {
			// Keeps only the first 8 characters of the long literal.
			return String.format(Locale.US, "%s &bull; %s", "HEAD",
					"710c963b981c3a57be8f983e88d4ca0baab3a930".substring(0, 8));
		}

		@Override
		public long getPriority() {
			return super.getPriority() + 1L;
		}
	}

	public static final class WelcomeCardData extends StaticCardData {
		@StringRes private int nextStepRes;

		public WelcomeCardData() {
			super(CARD_ID_WELCOME, R.layout.homescreen_card_tour_welcome);
			this.tutorialId = 1;
			this.title = R.string.homescreen_card_welcome_title;
			this.content = R.string.homescreen_card_welcome_content;
			this.action = R.string.homescreen_card_welcome_action;
			this.footer = R.string.homescreen_card_welcome_footer;
		}

		@Override
		@SuppressWarnings("ConstantConditions")
		public WelcomeCardData load(@NonNull Context context) {
			// Load stats from tutorial
			TutorialData tutorialInfo = TutorialData.getData(context, tutorialId);
			// Progress and page count come from the tutorial's completed and total counts rather
			// than GlobalProps, so isRead turns true once every tutorial step is done.
			progress = tutorialInfo.getCompletedCount();
			pageCount = tutorialInfo.getTotalCount();
			// 0 marks that the tutorial has no next card, and getFooter then returns null.
			nextStepRes = tutorialInfo.getNextCard() != null ? tutorialInfo.getNextCard().getTitle() : 0;
			this.state = isRead() ? ITentaData.State.INACTIVE : ITentaData.State.ACTIVE;
			return this;
		}

		/**
		 * A no-op, because load derives progress from tutorial data; setProgress still changes the
		 * field in memory.
		 */
		@Override
		public void save(@NonNull Context ctx) {
		}

		@Override
		public String getFooter(@NonNull Context ctx) {
			// Formats the footer with the next step's title; both resources must be non-zero,
			// otherwise no footer is shown.
			return (footer != 0 && nextStepRes != 0) ? ctx.getString(footer, ctx.getString(nextStepRes)) : null;
		}
	}

	public static final class SpeedDialCard extends StaticCardData {
		public SpeedDialCard(int id, @LayoutRes int layout, int priority) {
			super(id, layout);

			this.priorityPeriod = priority;
		}

		@Override
		public long getPriority() {
			// Inverts the stored value: priority 0 gives Long.MAX_VALUE and priority 5 gives
			// Long.MAX_VALUE - 5, so a smaller argument gives a larger result.
			return Long.MAX_VALUE - priorityPeriod;
		}
	}
}
