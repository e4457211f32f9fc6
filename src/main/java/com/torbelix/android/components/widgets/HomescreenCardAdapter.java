/*
 * Builds the home screen's card list for a RecyclerView and binds each row. buildList merges the
 * cached speed dials, an "add" placeholder tile, the visible static cards and the dynamic cards,
 * then sorts them into the single `list` the adapter serves. Each card's layout resource doubles
 * as its view type, so onCreateViewHolder inflates that layout directly and ViewHolder.bind picks
 * its setup from it. User actions are sent to a CardClickListener, while rows are removed from
 * `list` locally. Editing mode is entered by buildSpeedDialEditorList, which shows only speed
 * dials. While it is on, buildList only caches its input; finishEditingMode turns it off and
 * rebuilds from that cache.
 */
package com.torbelix.android.components.widgets;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torbelix.android.R;
import com.torbelix.android.foreground.StaticCardData;
import com.torbelix.android.metafs.bitmap.TentaImageModel;
import com.torbelix.android.repo.main.CardsBridge;
import com.torbelix.android.repo.main.models.ACardModel;
import com.torbelix.android.repo.main.models.Bookmark;
import com.torbelix.android.repo.main.models.DynamicCard;
import com.torbelix.android.repo.main.models.SpeedDial;
import com.torbelix.android.utils.AppExecutor;
import com.torbelix.android.utils.FaviconUtils;
import com.torbelix.android.utils.TentaUtils;
import com.torbelix.android.utils.bitmap.BitmapLoader;
import com.torbelix.android.utils.bitmap.RemoteImageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class HomescreenCardAdapter extends RecyclerView.Adapter<HomescreenCardAdapter.ViewHolder>
{
	private final LayoutInflater inflater;
	/**
	 * While true, buildList only caches its arguments, and bind gives speed dial rows
	 * touch-to-select and a remove button instead of click and long-click.
	 */
	private boolean editingMode;
	
	/**
	 * Rows currently served to the RecyclerView, indexed by adapter position. It is replaced by
	 * setData and changed in place by moveItem, addItem, removeItem and card dismissal.
	 */
	private final ArrayList<ACardModel> list = new ArrayList<>();
	
	/**
	 * Filled only by buildSpeedDialEditorList; speedDials and dynamicCards hold the last non-null
	 * input to buildList and are what finishEditingMode rebuilds from.
	 */
	private final ArrayList<SpeedDial> allSpeedDials = new ArrayList<>();
	private final ArrayList<SpeedDial> speedDials = new ArrayList<>();
	private final ArrayList<DynamicCard> dynamicCards = new ArrayList<>();
	
	private CardClickListener listener;
	
	public HomescreenCardAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// getItemId returns each card's own id, so rows keep their identity across
		// notifyDataSetChanged.
		this.setHasStableIds(true);
	}
	
	public boolean isInEditingMode() {
		return editingMode;
	}
	
	public void finishEditingMode(Context context) {
		editingMode = false;
		// Copies are passed because buildList clears speedDials before addAll; passing the field
		// itself would clear it and then add nothing.
		buildList(context, new ArrayList<>(speedDials), new ArrayList<>(dynamicCards), true);
	}
	
	/**
	 * A null list keeps the previously cached one, e.g. buildList(ctx, null, newCards, true)
	 * replaces only the dynamic cards.
	 */
	public void buildList(Context context, List<SpeedDial> bookmarks, List<DynamicCard> cards, boolean notify) {
		if(bookmarks != null) {
			speedDials.clear();
			speedDials.addAll(bookmarks);
		}
		if(cards != null) {
			dynamicCards.clear();
			dynamicCards.addAll(cards);
		}
		// Returning here keeps the editor's list on screen; the cached data is shown once
		// finishEditingMode calls back in.
		if(editingMode) {
			return;
		}
		ArrayList<ACardModel> tmpList = new ArrayList<>();
		
		for(int i = 0; i < speedDials.size(); i++) {
			SpeedDial item = speedDials.get(i);
			if(item == null) continue;
			// Each speed dial is wrapped in a SpeedDialCard that carries its id, the row layout
			// (which becomes the view type) and its sort value.
			StaticCardData d = new StaticCardData.SpeedDialCard(item.getId(), R.layout.speeddial_item, item.getSort());
			d.setSpeedDial(item);
			tmpList.add(d);
		}
		// The placeholder uses a fixed id, so its stable id is the same on every rebuild; bind
		// routes its clicks to onSpeedDialPlaceHolderClicked.
		tmpList.add(new StaticCardData.SpeedDialCard(29000L, R.layout.speeddial_item_add, 29000));
		
		StaticCardData[] statics = {
				null,
				new StaticCardData.LoveTentaCardData().load(context)
		};
		
		// Null slots in the array are skipped.
		for(StaticCardData sc : statics) {
			if (sc == null) continue;
			
			// A static card whose shouldHide throws is silently left out rather than shown.
			try {
				if (!sc.shouldHide(context)) {
					tmpList.add(sc);
				}
			} catch (Exception ignored) { }
		}
		
		// All three kinds are sorted together, so final positions come from CARD_COMPARATOR, not
		// insertion order.
		tmpList.addAll(dynamicCards);
		
		Collections.sort(tmpList, CARD_COMPARATOR);
		// With notify false the caller is responsible for notifying the RecyclerView.
		setData(tmpList, notify);
	}
	
	/**
	 * Sets editingMode before building, so later buildList calls only cache. The list holds only
	 * speed dials, with no placeholder, static or dynamic cards, and it always notifies.
	 */
	public void buildSpeedDialEditorList(Context context, List<SpeedDial> bookmarks) {
		editingMode = true;
		
		allSpeedDials.clear();
		if(bookmarks != null) {
			allSpeedDials.addAll(bookmarks);
		}
		ArrayList<ACardModel> tmpList = new ArrayList<>();
		
		for(int i = 0; i < allSpeedDials.size(); i++) {
			SpeedDial item = allSpeedDials.get(i);
			if(item == null) continue;
			StaticCardData d = new StaticCardData.SpeedDialCard(item.getId(), R.layout.speeddial_item, item.getSort());
			d.setSpeedDial(item);
			tmpList.add(d);
		}
		
		Collections.sort(tmpList, CARD_COMPARATOR);
		setData(tmpList, true);
	}
	
	public void setCardClickListener(CardClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
		View view = inflater.inflate(layout, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ACardModel item = getItem(position);
		if(item != null) {
			holder.bind(item);
		}
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}
	
	@Override
	public long getItemId(int position) {
		ACardModel item = getItem(position);
		// Positions out of range map to id 0.
		return item == null? 0 : item.getId();
	}
	
	@Override
	public int getItemViewType(int position) {
		ACardModel item = getItem(position);
		return item == null? 0 : item.getLayoutResource();
	}
	
	/**
	 * Returns null for any position outside the list instead of throwing; callers check for null.
	 */
	public ACardModel getItem(int position) {
		try {
			return list.get(position);
		} catch(Exception x) {
			return null;
		}
	}
	
	/**
	 * Remove then insert. For example, moving 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A]. Only
	 * the in-memory list changes.
	 */
	public void moveItem(int from, int to) {
		list.add(to, list.remove(from));
		notifyItemMoved(from, to);
	}
	
	public void addItem(int position, StaticCardData item) {
		list.add(position, item);
		notifyItemInserted(position);
	}
	
	public ACardModel removeItem(int position) {
		ACardModel item = list.remove(position);
		notifyItemRemoved(position);
		return item;
	}
	
	/**
	 * The elements are copied into the field, so the caller's list can be reused without affecting
	 * the adapter.
	 */
	private void setData(ArrayList<ACardModel> list, boolean notify) {
		this.list.clear();
		this.list.addAll(list);
		if(notify) notifyDataSetChanged();
	}
	
	/**
	 * Order is unread before read, then higher priority first, then newer creation time first,
	 * then lower id first.
	 */
	private static final Comparator<ACardModel> CARD_COMPARATOR = new Comparator<ACardModel>() {
		@Override
		public int compare(ACardModel card1, ACardModel card2) {
			if(card1.isRead() != card2.isRead()) {
				return card1.isRead() ? 1 : -1; // read cards go last
			} else { // compare priorities
				// Example: priorities 5 and 2 give ret = 2 - 5 = -3, so -1 is returned and the
				// priority-5 card comes first.
				long ret = card2.getPriority() - card1.getPriority();
				if(ret != 0) return ret < 0 ? -1 : 1;
				else if(!Objects.equals(card1.getCreationTime(), card2.getCreationTime())) {
					return TentaUtils.compareLongs(card2.getCreationTime().getTime(), card1.getCreationTime().getTime());
				} else {
					return TentaUtils.compareLongs(card1.getId(), card2.getId());
				}
			}
		}
	};
	
	/**
	 * Views are looked up by id once. Any of them may be null when the inflated layout lacks it,
	 * so the code checks the ones that vary.
	 */
	public final class ViewHolder extends RecyclerView.ViewHolder
	{
		public final CardView container;
		final AppCompatImageView favicon;
		public final TextView title;
		public final TextView content;
		final Button btnAction;
		final View btnClose;
		
		private final AppCompatImageView headerImage;
		private final ImageView largeIcon;
		
		private ACardModel currentItem;
		
		public ViewHolder(View itemView) {
			super(itemView);
			
			container = itemView.findViewById(R.id.container);
			favicon = itemView.findViewById(R.id.favicon);
			title = itemView.findViewById(R.id.txt_title);
			content = itemView.findViewById(R.id.txt_content);
			btnAction = itemView.findViewById(R.id.btn_action);
			View mBtnMenu = itemView.findViewById(R.id.btn_menu);
			if(mBtnMenu != null) {
				// INVISIBLE hides the menu button but keeps its space in the layout.
				mBtnMenu.setVisibility(View.INVISIBLE);
			}
			btnClose = itemView.findViewById(R.id.btn_close);
			
			headerImage = itemView.findViewById(R.id.img_header);
			
			largeIcon = itemView.findViewById(R.id.large_icon);
		}
		
		/**
		 * Dispatches on the view type. Holders are recycled across types and modes, so each branch
		 * resets the listeners and state another bind may have left.
		 */
		public void bind(ACardModel item) {
			currentItem = item;
			Context ctx = itemView.getContext();
			
			if(getItemViewType() == R.layout.speeddial_item) {
				View btnRemove = itemView.findViewById(R.id.btn_remove);
				// Only SpeedDialCard rows use this layout, so the cast holds for them.
				Bookmark b = ((StaticCardData) item).getSpeedDial().getBookmark();
				
				// Falls back to the URL when the title is blank.
				final String label = StringUtils.isBlank(b.getTitle()) ? b.getUrl() : b.getTitle();
				title.setText(label);
				
				FaviconUtils.load(b, favicon);
				
				final ColorStateList normal_tint = ctx.getResources().getColorStateList(R.color.bgtint_speed_dial);
				
				if(!editingMode) {
					// Clears the editing-mode touch listener this holder may have kept from an
					// earlier bind.
					itemView.setOnTouchListener(null);
					
					itemView.setOnClickListener((v) -> {
						if(listener != null) listener.onSpeedDialCardClicked(b);
					});
					
					itemView.setLongClickable(true);
					
					itemView.setOnLongClickListener((v) -> {
						if(listener != null) listener.onSpeedDialLongClicked(this);
						return true;
					});
					
					favicon.setElevation(0);
					btnRemove.setVisibility(View.GONE);
					btnRemove.setOnClickListener(null);
					
					favicon.setBackgroundTintList(normal_tint);
					
				} else {
					itemView.setOnClickListener(null);
					
					// ACTION_DOWN reports the row as selected and consumes the event. Every other
					// action returns false, so it passes on.
					itemView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {
							if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
								if(listener != null) {
									listener.onSpeedDialSelected(ViewHolder.this);
								}
								return true;
							}
							
							return false;
						}
					});
					
					itemView.setOnLongClickListener(null);
					int eMax = ctx.getResources().getDimensionPixelSize(R.dimen.elevation_high);
					favicon.setElevation(eMax);
					btnRemove.setElevation(eMax);
					btnRemove.setVisibility(View.VISIBLE);
					
					btnRemove.setOnClickListener((v) -> {
						// NO_POSITION means the holder is no longer tied to a row, so the tap is
						// ignored.
						final int p = getAdapterPosition();
						if(p == RecyclerView.NO_POSITION) return;
						StaticCardData itm = (StaticCardData) item;
						// The row leaves the adapter list first; the listener then gets the
						// removed card and its former position.
						removeItem(p);
						listener.onSpeedDialRemoved(itm, p);
					});
					
					// ColorStateList.valueOf applies one color to every state, so state-dependent
					// tint changes are dropped while editing.
					favicon.setBackgroundTintList(ColorStateList.valueOf(normal_tint.getDefaultColor()));
				}
				
				
			} else if(getItemViewType() == R.layout.speeddial_item_add) {
				itemView.setOnClickListener((v) -> {
					if(listener != null) {
						listener.onSpeedDialPlaceHolderClicked((StaticCardData) item);
					}
				});
				
			} else if(item instanceof StaticCardData) {
				setupStaticCard(ctx, (StaticCardData) currentItem);
				
			} else {
				// Anything not a StaticCardData is treated as a DynamicCard.
				setupDynamicCard(ctx, (DynamicCard) currentItem);
			}
		}
		
		private void setupStaticCard(Context context, StaticCardData data) {
			Resources r = context.getResources();
			boolean single = data.getPageCount() == 1;
			
			container.setCardBackgroundColor(r.getColor(data.isRead() ? R.color.grey_light : R.color.color_surface));
			setText(this.title, data.getTitle(context));
			setText(this.content, new SpannableString(Html.fromHtml(data.getContent(context))));
			setText(this.btnAction, data.getAction(context));
			
			if(btnClose != null) {
				// The close button shows only on unread, single-page cards.
				btnClose.setVisibility(!single || data.isRead() ? View.GONE : View.VISIBLE);
				btnClose.setOnClickListener((v) -> {
					// The position is read before any change so the right row is removed
					// afterwards.
					final int adapterPos = getAdapterPosition();
					data.setProgress(context, data.getPageCount()); // save as read
					if(listener != null) {
						listener.onHomescreenCardDismissed(data);
					}
					onCloseCardClicked(context, data, adapterPos);
				});
			}
			
			final View.OnClickListener action = (v) -> {
				// Only when the listener returns true and the card has one page is its progress
				// set to 1, which equals its page count, and the row removed.
				if(listener != null && listener.onHomescreenCardClicked(data, v.getId())) {
					if(data.getPageCount() == 1) {
						final int adapterPos = getAdapterPosition();
						data.setProgress(context, 1);
						onCloseCardClicked(context, data, adapterPos);
					}
				}
			};
			
			this.container.setOnClickListener(action);
			if(this.btnAction != null) {
				this.btnAction.setOnClickListener(action);
			}
			
			View learnMoreButton = this.container.findViewById(R.id.btn_learnmore);
			if(learnMoreButton != null) {
				learnMoreButton.setOnClickListener(action);
			}
		}
		
		private void setupDynamicCard(Context context, DynamicCard data) {
			setText(this.title, data.getTitle());
			setText(this.content, data.getContent() == null ? null
					: new SpannableString(Html.fromHtml(data.getContent())));
			setText(this.btnAction, data.getAction());
			
			Resources r = context.getResources();
			// Unread cards take all colors from the card data; read cards get fixed neutral
			// colors. Both branches set the same properties so a recycled holder keeps no colors
			// from its previous card.
			if(!data.isRead()) {
				this.container.setCardBackgroundColor(data.getMainBg());
				
				if(data.getBackgroundGradient() != null) {
					// The gradient goes on the container's first child; a color of 0 clears any
					// gradient left from a previous bind.
					this.container.getChildAt(0).setBackground(data.getBackgroundGradient().toDrawable());
				} else {
					this.container.getChildAt(0).setBackgroundColor(0);
				}
				
				this.title.setTextColor(data.getTitleFg());
				this.content.setTextColor(data.getContentFg());
				
				this.btnAction.setTextColor(data.getActionFg());
				ViewCompat.setBackgroundTintList(this.btnAction, ColorStateList.valueOf(data.getActionBg()));
				
				if(this.btnClose instanceof ImageButton) {
					((ImageButton) this.btnClose).setImageTintList(ColorStateList.valueOf(data.getCloseFg()));
				}
				
			} else {
				this.container.setCardBackgroundColor(r.getColor(R.color.fg_lgrey_on_dark));
				this.container.getChildAt(0).setBackgroundColor(0);
				
				this.title.setTextColor(r.getColor(R.color.fg_black));
				this.content.setTextColor(r.getColor(R.color.fg_black));
				
				this.btnAction.setTextColor(r.getColor(R.color.fg_black));
				ViewCompat.setBackgroundTintList(this.btnAction, null);
				
				if(this.btnClose instanceof ImageButton) {
					((ImageButton) this.btnClose).setImageTintList(null);
				}
			}
			
			// On load failure the header is hidden and the title gets its right padding back; on
			// success that padding is 0.
			if(!StringUtils.isEmpty(data.getHeaderImageUrl())) {
				this.headerImage.setVisibility(View.VISIBLE);
				Glide.with(context)
						.load(new RemoteImageModel(data.getHeaderImageUrl()))
						.addListener(new RequestListener<Drawable>() {
							@Override
							public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
								headerImage.setVisibility(View.GONE);
								// setup padding
								title.setPadding(title.getPaddingLeft(), title.getPaddingTop(),
										r.getDimensionPixelSize(R.dimen.card_padding_horizontal),
										title.getPaddingBottom());
								// Returning true means Glide does not hand the failure on to the
								// target.
								return true;
							}
							
							@Override
							public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
								headerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
								// setup padding
								title.setPadding(title.getPaddingLeft(), title.getPaddingTop(),
										0,
										title.getPaddingBottom());
								// Returning false lets Glide put the drawable into headerImage.
								return false;
							}
						}).into(headerImage);
			} else {
				this.headerImage.setVisibility(View.GONE);
				// setup padding
				this.title.setPadding(this.title.getPaddingLeft(), this.title.getPaddingTop(),
						r.getDimensionPixelSize(R.dimen.card_padding_horizontal),
						this.title.getPaddingBottom());
			}
			
			// The small icon becomes the title's start drawable and the large icon fills
			// largeIcon; CardImageLoadedListener chooses which by view type.
			BitmapLoader.load(context, data.getIconUrlSmall(), TentaImageModel.SupportedType.SOMETHING_ELSE_REMOTE, new CardImageLoadedListener(this.title));
			BitmapLoader.load(context, data.getIconUrlLarge(), TentaImageModel.SupportedType.SOMETHING_ELSE_REMOTE, new CardImageLoadedListener(this.largeIcon));
			
			if(btnClose != null) {
				btnClose.setVisibility(!data.isRead() ? View.VISIBLE : View.GONE);
				btnClose.setOnClickListener((v) -> {
					final int adapterPos = getAdapterPosition();
					
					// The read flag is stored through CardsBridge before the row is dropped.
					CardsBridge.setRead(data.getId(), true);
					
					onCloseCardClicked(v.getContext(), data, adapterPos);
				});
			}
			
			final View.OnClickListener action = (v) -> {
				// Nothing happens without a listener. Otherwise the card is marked read, its row
				// removed and its notification cancelled. The id is cast to int, which keeps only
				// the low 32 bits.
				if(listener != null) {
					final int adapterPos = getAdapterPosition();
					
					CardsBridge.setRead(data.getId(), true);
					
					onCloseCardClicked(v.getContext(), data, adapterPos);
					
					NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					if(nm != null) {
						nm.cancel((int) data.getId());
					}
					
					String url = data.getActionUrl();
					
					// Deeplinks open through an implicit intent. FLAG_ACTIVITY_NEW_TASK lets it
					// start from a non-Activity context. Other URLs go to the listener.
					if(data.isDeeplink()) {
						Intent i = new Intent();
						i.setData(Uri.parse(url));
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
						
					} else {
						listener.onSpeedDialCardClicked(url);
					}
				}
			};
			
			this.container.setOnClickListener(action);
			if(this.btnAction != null) {
				this.btnAction.setOnClickListener(action);
			}
		}
		
		/**
		 * Removes by the captured position; an index out of range, such as NO_POSITION (-1),
		 * throws and is swallowed, so nothing changes.
		 */
		private void onCloseCardClicked(Context c, ACardModel item, int index) {
			try {
				list.remove(index);
				notifyItemRemoved(index);
			} catch(Exception ignored) {}
		}
		
		/**
		 * Null text hides the view; a null view, absent from some layouts, is skipped.
		 */
		private void setText(TextView view, CharSequence text) {
			if(view == null) return;
			
			view.setText(text);
			view.setVisibility(text == null ? View.GONE : View.VISIBLE);
		}
		
		public final ACardModel getCurrentItem() { return currentItem; }
		
		/**
		 * Posts every view change to AppExecutor's main-thread executor, since views must be
		 * changed on the main thread.
		 */
		private class CardImageLoadedListener implements BitmapLoader.BitmapLoadedListener
		{
			private final View view;
			
			private CardImageLoadedListener(View view) {
				this.view = view;
			}
			
			@Override
			public void onBitmapLoaded(String id, Bitmap bitmap) {
				AppExecutor.mainThread().execute(() -> {
					if(view instanceof ImageView) {
						((ImageView) view).setImageBitmap(bitmap);
						view.setVisibility(View.VISIBLE);
					} else if(view instanceof TextView) {
						BitmapDrawable icon = new BitmapDrawable(view.getResources(), bitmap);
						((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
					}
				});
			}
			
			@Override
			public void onBitmapFailed(String id) {
				AppExecutor.mainThread().execute(() -> {
					if(view instanceof ImageView) {
						// On failure an ImageView is hidden and a TextView loses its compound
						// drawables, where 0 means no drawable.
						view.setVisibility(View.GONE);
					} else if(view instanceof TextView) {
						((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
					}
				});
			}
		}
	}
	
	/**
	 * Receives every user action the rows produce; the adapter holds at most one, set through
	 * setCardClickListener.
	 */
	public interface CardClickListener {
		boolean onHomescreenCardClicked(StaticCardData data, int field);
		void onHomescreenCardDismissed(StaticCardData data);
		
		void onSpeedDialCardClicked(String url);
		void onSpeedDialCardClicked(Bookmark data);
		void onSpeedDialLongClicked(ViewHolder view);
		void onSpeedDialSelected(ViewHolder view);
		void onSpeedDialRemoved(StaticCardData data, int position);
		
		void onSpeedDialPlaceHolderClicked(StaticCardData data);
	}
}
