/*
 * Drives the collapsing part of the app bar. It inflates its own layout, then finds the app bar,
 * address bar and scrolling content by id in the window's root view, and reconfigures them
 * whenever the screen target changes. setTarget is the main entry point: it decides which pieces
 * are visible and whether the settings area holding the VPN card is open, swaps in coordinator
 * behaviors for the address bar and content, and sets the scroll flags. toggleSettings and
 * toggleFreeze later adjust the same shared state (target, showSettings, addressHeight), and
 * ensureViews fetches the outside views lazily before use. The target and settings flag survive
 * state saving through SavedState.
 */
package com.torbelix.android.components.appbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.transition.ChangeBounds;
import android.support.transition.ChangeScroll;
import android.support.transition.ChangeTransform;
import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.torbelix.android.MemberButton;
import com.torbelix.android.R;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.client.model.Deal;
import com.torbelix.android.components.addressbar.AddressBar;
import com.torbelix.android.components.addressbar.VpnIndicator;
import com.torbelix.android.components.appbar.behaviors.AddressBarBehavior;
import com.torbelix.android.components.appbar.behaviors.ScrollingContentBehavior;
import com.torbelix.android.components.settings.VpnCard;
import com.torbelix.android.data.Zone;
import com.torbelix.android.util.StateListDrawables;

public class AppBarContent extends CollapsingToolbarLayout {

  private TentaAppBar appBar;
  private AppbarTarget target;

  /**
   * Whether the settings area is shown in place of the toolbar placeholder; starts true.
   */
  private boolean showSettings = true;

  /**
   * Ids of views found in the root view, not in this layout; each falls back to a fixed id when
   * the XML attribute is missing.
   */
  @IdRes private int appBarId;
  @IdRes private int addressId;
  @IdRes private int scrollingContentId;

  private final View toolbarPlaceholder, span;
  private final RelativeLayout settingsContent;
  private final AppCompatImageView dealButton;

  private AddressBar addressBar;
  private ViewGroup scrollingContent;

  /**
   * Address bar height in pixels, read in initViews; while it is zero the content padding is zero
   * and the placeholder resize in toggleSettings is skipped.
   */
  private int addressHeight;

  final VpnCard vpnCard;
  private final Button toolbarButton;
  private final MemberButton memberButton;

  public AppBarContent(Context context) {
    this(context, null);
  }

  public AppBarContent(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AppBarContent(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.appbar_content, this);
    // The styleable is read by index: 0 is the address id, 1 the app bar id, 2 the scrolling
    // content id.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppBarContent, defStyleAttr, 0);
    appBarId = ta.getResourceId(1, R.id.top_app_bar);
    addressId = ta.getResourceId(0, R.id.address);
    scrollingContentId = ta.getResourceId(2, R.id.fragment_content);
    ta.recycle();

    toolbarPlaceholder = findViewById(R.id.toolbar_placeholder);
    settingsContent = findViewById(R.id.settings_content);
    vpnCard = findViewById(R.id.vpn_card);

    toolbarButton = findViewById(R.id.btn_appbar);
    memberButton = findViewById(R.id.btn_member);
    dealButton = findViewById(R.id.btn_deal);

    span = findViewById(R.id.collapsing_bar_span);

    setDuplicateParentStateEnabled(true);
    init(context);
  }

  @Override
  @Nullable
  protected Parcelable onSaveInstanceState() {
    Parcelable parcelable = super.onSaveInstanceState();
    // -1 records that no target has been set yet.
    final int targetOrdinal = target == null ? -1 : target.ordinal();
    return new SavedState(parcelable, targetOrdinal, showSettings);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }
    final SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    // A negative ordinal restores as no target and HOME's ordinal as HOME; any other ordinal
    // restores as BROWSER, including those of ZONE_SETTINGS, TABS and LOCATIONS.
    target = savedState.targetOrdinal < 0 ? null : savedState.targetOrdinal == AppbarTarget.HOME.ordinal() ? AppbarTarget.HOME : AppbarTarget.BROWSER;
    showSettings = savedState.showSettings;
  }

  private void init(@NonNull Context context) {
    toolbarButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_menu_vpncard_24px), null, null, null);
    dealButton.setImageDrawable(StateListDrawables.getDealButtonDrawable(context));
  }


  /**
   * The lookup starts from the root view because the app bar and its siblings live outside this
   * layout. initViews also clears the target, so the next setTarget runs in full rather than
   * returning early.
   */
  void reset(@NonNull ViewGroup root) {
    initViews((ViewGroup) root.getRootView());
  }

  private void initViews(@NonNull ViewGroup root) {
    target = null;
    appBar = root.findViewById(appBarId);
    addressBar = root.findViewById(addressId);
    scrollingContent = root.findViewById(scrollingContentId);

    addressHeight = getResources().getDimensionPixelSize(R.dimen.addressbar_height);
    // Refreshes the toolbar label and the card from the card's own active zone.
    setZone(vpnCard.getActiveZone());
  }

  /**
   * Looks the views up again only while one of them is missing; once found they are kept until the
   * next reset.
   */
  private void ensureViews() {
    if (appBar == null || addressBar == null || scrollingContent == null) {
      initViews((ViewGroup) getRootView());
    }
  }


  public AppbarTarget getTarget() {
    return target;
  }

  public void setTarget(final AppbarTarget target) {
    // Setting the current target again does nothing.
    if (this.target == target) {
      return;
    }
    // These flags compare the old and new targets, so they must be computed before this.target is
    // overwritten.
    final boolean fromOrToHome = this.target == AppbarTarget.HOME || target == AppbarTarget.HOME,
        fromToSettings = this.target == AppbarTarget.ZONE_SETTINGS;
    final boolean touchesSettings = fromToSettings || target == AppbarTarget.ZONE_SETTINGS;
    final boolean touchesTabs = this.target == AppbarTarget.TABS || target == AppbarTarget.TABS;
    final boolean touchesLocations = target == AppbarTarget.LOCATIONS;

    ensureViews();
    this.target = target;
    addressBar.getEditor().clearFocus();
    appBar.setEnabled(true);
    // HOME is the only target that reaches the default branch, which resets the address bar
    // offset, clears the address and zeroes the ad count.
    switch (target) {
      case ZONE_SETTINGS:
      case TABS:
      case LOCATIONS:
      case BROWSER:
        break;
      default:
        addressBar.setTranslationY(0f);
        addressBar.getEditor().setAddress("");
        vpnCard.setAdCount(0);
        break;
    }

    // Example: BROWSER to TABS gives hideVpnCard true, so the card hides and the settings area
    // opens if it was closed. HOME to BROWSER gives hideVpnCard false, so the card shows and an
    // open settings area closes.
    if (touchesTabs || fromOrToHome || touchesLocations) {
      final boolean targetIsHome = this.target == AppbarTarget.HOME, targetIsTabs = this.target == AppbarTarget.TABS;
      final boolean hideVpnCard = !fromToSettings && (targetIsHome || targetIsTabs || touchesLocations);
      vpnCard.setVisibility(hideVpnCard ? View.GONE : View.VISIBLE);

      if (hideVpnCard && !showSettings) {
        toggleSettings(true, false);
      } else if (!hideVpnCard && showSettings && target == AppbarTarget.BROWSER) {
        toggleSettings(false, false);
      }
    }

    // Entering ZONE_SETTINGS forces the settings area open, and leaving it for BROWSER closes it;
    // leaving it for any other target keeps it as it is.
    if (touchesSettings) {
      final boolean settingsSelected = this.target == AppbarTarget.ZONE_SETTINGS;
      if (settingsSelected && !showSettings) {
        toggleSettings(true, false);
      } else if (!settingsSelected && showSettings && target == AppbarTarget.BROWSER) {
        toggleSettings(false, false);
      }
    }

    // Every target except BROWSER ends expanded. BROWSER collapses only when reached from HOME or
    // TABS, so HOME to BROWSER collapses while ZONE_SETTINGS to BROWSER stays expanded.
    appBar.setExpanded((target != AppbarTarget.BROWSER) || (!fromOrToHome && !touchesTabs));
    // Enabled was forced on above for the calls in between; it ends at the target's own flag,
    // which is false for ZONE_SETTINGS, TABS and LOCATIONS.
    appBar.setEnabled(target.appbarEnabled);
    addressBar.setVisibility(target == AppbarTarget.HOME || target == AppbarTarget.BROWSER ? View.VISIBLE : View.GONE);

    final boolean hasTitle = target.fragmentTitle != 0;
    // Untitled targets (fragmentTitle 0) show the active zone's name, or empty text without a
    // zone, with the menu icon and a shift. Titled targets show the title with a back chevron and
    // no shift.
    toolbarButton.setText(hasTitle ? getResources().getString(target.fragmentTitle) : vpnCard == null || vpnCard.getActiveZone() == null ? "" : vpnCard.getActiveZone().getName());
    toolbarButton.setTranslationX(hasTitle ? 0 : getResources().getDimensionPixelSize(R.dimen.home_drawer_toggle_tx));
    toolbarButton.setCompoundDrawablesWithIntrinsicBounds(
        AppCompatResources.getDrawable(getContext(), hasTitle ? R.drawable.ic_chevron_left_white_24px : R.drawable.ic_menu_vpncard_24px), null, null, null);

    updateMemberButton();
    span.setVisibility(target == AppbarTarget.LOCATIONS || target == AppbarTarget.TABS ? View.GONE : View.VISIBLE);

    // Fresh behaviors are built for each new target; the address behavior is enabled only for
    // targets that have an address bar.
    AddressBarBehavior addressBehavior = target.createAddressBehavior(getContext());
    ScrollingContentBehavior scrollingBehavior = target.createScrollingBehavior();
    CoordinatorLayout.LayoutParams addressLp = (CoordinatorLayout.LayoutParams) addressBar.getLayoutParams();
    CoordinatorLayout.LayoutParams scrollingLp = (CoordinatorLayout.LayoutParams) scrollingContent.getLayoutParams();
    AppBarLayout.LayoutParams toolbarLp = (AppBarLayout.LayoutParams) getLayoutParams();
    addressBehavior.setEnabled(target.hasAddressbar);
    scrollingBehavior.setEnabled(true);

    addressBar.setTarget(target);
    addressLp.setBehavior(addressBehavior);
    addressBehavior.init(addressBar);
    adjustAddress(addressLp);
    scrollingLp.setBehavior(scrollingBehavior);
    // The scroll flags depend on both the target and showSettings, so toggleSettings and
    // toggleFreeze recompute them as well.
    toolbarLp.setScrollFlags(target.getAppbarScrollFlags(showSettings));
  }


  public boolean isShowSettings() {
    return showSettings;
  }

  /**
   * Shows the settings area when show is true, otherwise the toolbar placeholder. With force the
   * change is animated by a delayed transition on the app bar; otherwise it applies at once. A
   * target must already be set, since its scroll flags are read.
   */
  public void toggleSettings(final boolean show, final boolean force) {
    if (showSettings == show) {
      return;
    }
    showSettings = show;
    ensureViews();
    if (force) {
      TransitionSet transitionSet = new TransitionSet().setOrdering(TransitionSet.ORDERING_TOGETHER)
          .addTransition(new ChangeBounds())
          .addTransition(new ChangeTransform())
          .addTransition(new ChangeScroll());

      // When the bar is already expanded, its state is broadcast once the animation ends; the
      // listener removes itself so it runs only once.
      if (appBar.isExpanded()) {
        transitionSet.addListener(new TransitionListenerAdapter() {
          @Override public void onTransitionEnd(@NonNull Transition transition) {
            transitionSet.removeListener(this);
            appBar.broadcastState();
          }
        });
      }
      TransitionManager.beginDelayedTransition(appBar, transitionSet);
    }
    toolbarPlaceholder.setVisibility(show ? View.GONE : View.VISIBLE);
    settingsContent.setVisibility(show ? View.VISIBLE : View.GONE);

    // The placeholder is forced to the address bar height whenever its measured height differs.
    if (addressHeight > 0) {
      final int measuredHeight = toolbarPlaceholder.getMeasuredHeight();
      if (measuredHeight != addressHeight) {
        toolbarPlaceholder.getLayoutParams().height = addressHeight;
      }
    }

    AppBarLayout.LayoutParams toolbarLp = (AppBarLayout.LayoutParams) getLayoutParams();
    adjustAddress((CoordinatorLayout.LayoutParams) addressBar.getLayoutParams());
    toolbarLp.setScrollFlags(target.getAppbarScrollFlags(show));

    // In BROWSER the card stays visible in both states, and the VPN indicator shows its close
    // control only while the settings area is open.
    if (target == AppbarTarget.BROWSER) {
      vpnCard.setVisibility(View.VISIBLE);
      addressBar.<VpnIndicator>getVpnIndicator().setShowClose(show);
    }

    // A collapsed bar is expanded, with animation only when forced. An expanded bar broadcasts its
    // state right away when not forced; in the forced case the transition listener above does it.
    if (!appBar.isExpanded()) {
      appBar.setExpanded(true, force);
    } else if (!force) {
      appBar.broadcastState();
    }
    // The params are reapplied only when showing, which requests a layout so the new scroll flags
    // take effect.
    if (show) {
      setLayoutParams(toolbarLp);
    }
  }

  /**
   * With the settings area open, the content is pushed down by two thirds of the address height on
   * HOME and by half on BROWSER; for example, addressHeight 96 gives 64 and 48. The address bar is
   * then anchored to the bottom, otherwise to the top. For the bar-less targets the anchor is left
   * unchanged.
   */
  private void adjustAddress(@NonNull CoordinatorLayout.LayoutParams lp) {
    if (target == AppbarTarget.ZONE_SETTINGS || target == AppbarTarget.TABS || target == AppbarTarget.LOCATIONS) {
      scrollingContent.setTranslationY(0f);
    } else if (showSettings) {
      final int padding = (addressHeight * 2) / (target == AppbarTarget.HOME ? 3 : 4);
      scrollingContent.setTranslationY(padding);
      lp.anchorGravity = Gravity.BOTTOM;
    } else {
      scrollingContent.setTranslationY(0f);
      lp.anchorGravity = Gravity.TOP;
    }
  }

  private void adjustScrollingContent() {
    final int padding = target == AppbarTarget.ZONE_SETTINGS || target == AppbarTarget.TABS || !showSettings ? 0 : (addressHeight * 2) / (target == AppbarTarget.HOME ? 3 : 4);
    scrollingContent.setTranslationY(padding);

  }

  /**
   * Collapses the bar with animation, scrolling the settings area out of view.
   */
  public void scrollSettingsOff() {
    ensureViews();
    appBar.setExpanded(false, true);
  }

  /**
   * Freezing disables the app bar and both behaviors and clears the scroll flags, so nothing
   * scrolls. Unfreezing enables them again, reinitialises the address behavior and restores the
   * target's flags, which needs a target to be set.
   */
  public void toggleFreeze(final boolean freeze) {
    ensureViews();
    appBar.setEnabled(!freeze);
    ScrollingContentBehavior behavior = (ScrollingContentBehavior) ((CoordinatorLayout.LayoutParams) scrollingContent.getLayoutParams()).getBehavior();
    if (behavior != null) {
      behavior.setEnabled(!freeze);
    }

    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) addressBar.getLayoutParams();
    AddressBarBehavior addressBehavior = (AddressBarBehavior) lp.getBehavior();
    if (addressBehavior != null) {
      adjustAddress(lp);
      addressBehavior.setEnabled(!freeze);
      if (!freeze) {
        addressBehavior.init(addressBar);
      }
    }

    AppBarLayout.LayoutParams toolbarLp = (AppBarLayout.LayoutParams) getLayoutParams();
    toolbarLp.setScrollFlags(freeze ? 0 : target.getAppbarScrollFlags(isShowSettings()));
    // Reapplying the params makes the changed scroll flags take effect.
    setLayoutParams(toolbarLp);
  }

  /**
   * color tints the address bar and the card; contentColor fills the settings background and is
   * the scrim drawn while the bar is collapsed.
   */
  public void setThemeColor(int color, int contentColor) {
    addressBar.setThemeColor(color);
    settingsContent.setBackgroundColor(contentColor);
    vpnCard.setThemeColor(color);
    setContentScrimColor(contentColor);
  }


  /**
   * In ZONE_SETTINGS the toolbar keeps its title. A null zone leaves the label unchanged but is
   * still passed to the card.
   */
  void setZone(Zone zone) {
    if (zone != null && target != AppbarTarget.ZONE_SETTINGS) {
      toolbarButton.setText(zone.getName());
    }
    vpnCard.setZone(zone);
  }


  public VpnCard getVpnCard() {
    return vpnCard;
  }

  /**
   * The deal button hides only for pro users who do not qualify for the two-year deal. The member
   * button is short on untitled targets, or when the user is neither pro nor eligible. A null
   * target counts as HOME.
   */
  public void updateMemberButton() {
    final boolean dealEligibility = Deal.isUserEligible(getContext(), Deal.TWOYEARSDEAL);
    dealButton.setVisibility(dealEligibility || !ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue() ? View.VISIBLE : View.GONE);
    final AppbarTarget target = this.target == null ? AppbarTarget.HOME : this.target;
    final boolean isShort = target.fragmentTitle == 0 || !ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue() && !dealEligibility;
    memberButton.refresh(isShort, target == AppbarTarget.ZONE_SETTINGS);
  }

  /**
   * The listener goes to the three buttons, not to this view, so it receives whichever button was
   * clicked.
   */
  @Override
  public void setOnClickListener(@Nullable OnClickListener l) {
    toolbarButton.setOnClickListener(l);
    memberButton.setOnClickListener(l);
    dealButton.setOnClickListener(l);
  }

  private void updateControlsForSettingsChange() {
  }

  /**
   * Holds the target ordinal and the settings flag. The flag is stored as one byte, 1 for true,
   * and the fields must be read in the order they are written.
   */
  private static class SavedState extends BaseSavedState {
    private final int targetOrdinal;
    private final boolean showSettings;

    public SavedState(Parcelable parcelable, int targetOrdinal, boolean showSettings) {
      super(parcelable);
      this.targetOrdinal = targetOrdinal;
      this.showSettings = showSettings;
    }

    public SavedState(Parcel parcel) {
      super(parcel);
      targetOrdinal = parcel.readInt();
      showSettings = parcel.readByte() == 1;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(targetOrdinal);
      dest.writeByte(showSettings ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      @Override public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      @Override public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }
}
