/*
 * Shows the upgrade screen, where the user picks a monthly or yearly product tier and starts a
 * store subscription. Tiers arrive through a shared LiveData and are cached in a list. The chosen
 * billing frequency and whether the screen has switched to its trial presentation live in a
 * saved-state ViewModel, so both survive recreation. getTier matches that frequency and trial flag
 * against the cached list, and the purchase button, the subscription callback and the tier
 * listener all read the result through getSelectedTier. Closing first turns the buy view into its
 * trial view, then leaves on the next close and clears the saved state.
 */
package com.torbelix.android.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.torbelix.android.R;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.client.listeners.PurchaseCallback;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.client.model.IPurchase;
import com.torbelix.android.client.model.PlanType;
import com.torbelix.android.client.model.ProductTier;
import com.torbelix.android.client.model.Store;
import com.torbelix.android.client.model.billing.BillingHelper;
import com.torbelix.android.components.behavior.StickingBottomViewBehavior;
import com.torbelix.android.fragments.main.auth.AuthPage;
import com.torbelix.android.jobs.BackgroundJobManager;
import com.torbelix.android.jobs.ProductSyncJob;
import com.torbelix.android.logic.InteractionManager;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.utils.AppExecutor;
import com.torbelix.android.utils.LinkManager;
import com.torbelix.android.utils.TentaUtils;
import com.torbelix.android.utils.UIUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;

import org.apache.commons.lang3.StringUtils;

public class ProFragment extends AMainFragment {
  public static final String KEY_INSTANT_PURCHASE = "Tenta.Key.Purchase.Product";

  private final BackPressedCallback backPressedCallback = new BackPressedCallback();
  private BillingHelper billingHelper;
  /**
   * Fixed to one store; the billing helper built in onCreate comes from it.
   */
  protected final Store store = Store.GOOGLE;
  private final SubscriptionCallback subscriptionCallback = new SubscriptionCallback();
  /**
   * A copy of the last list the shared tier LiveData delivered with exactly four entries. It stays
   * empty until then, in which case getTier returns null and purchase clicks do nothing.
   */
  private final ArrayList<ProductTier> tiers = new ArrayList<>();
  /**
   * Created in onViewCreated, so getSelectedTier and the click handlers depend on the view having
   * been created first.
   */
  private ProFragmentSavedState savedStateVM;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Queues an immediate product sync before anything else when the cached tiers are due for a
    // refresh, so fresh tiers can arrive while the screen is built.
    if (ProductSyncJob.shouldRefreshTiersCache(requireContext()))
      BackgroundJobManager.enqueue(ProductSyncJob.instant());

    super.onCreate(savedInstanceState);
    InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.UPSELL_START));

    // The result callback ignores setup results; purchases report through subscriptionCallback
    // instead.
    billingHelper = store.getHelper(requireContext(), result -> {
      // nothing
    });
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Bound to the view lifecycle owner, so the back handler is removed with the view instead of
    // piling up on each recreation.
    requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fr_pro;
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final Context context = requireContext();

    // The factory uses this fragment as the saved-state owner, so frequency and trial flag are
    // restored after process death. The null check keeps the same instance when the view is
    // recreated.
    if (savedStateVM == null) {
      SavedStateViewModelFactory factory = new SavedStateViewModelFactory(AppVM.getApp(), this, savedInstanceState);
      savedStateVM = getVMProvider(factory).get(ProFragmentSavedState.class);
    }

    final CoordinatorLayout coordinator = view.findViewById(R.id.coordinator);
    final View tierHolder = view.findViewById(R.id.tier_holder);
    final RadioGroup tierGroup = view.findViewById(R.id.tier_group);

    // Only some layouts contain the tier holder. When it is present, the behavior keeps it stuck
    // to the bottom and raises the tier group's elevation while it is stuck.
    if (tierHolder != null) {
      final StickingBottomViewBehavior tierBehavior = new StickingBottomViewBehavior(R.id.content_barrier);
      tierBehavior.setStuckCallback(isStuck -> tierGroup.setElevation(
          isStuck ? getResources().getDimensionPixelSize(R.dimen.pro_bottombar_elevation) : 0f));
      final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) tierHolder.getLayoutParams();
      lp.setBehavior(tierBehavior);
      // Positions the holder once, after the first layout that gives the coordinator a real
      // height.
      refreshCoordinator(coordinator);
    }

    if (savedStateVM.isTrial()) {
      switchToTry(false);
    } else {
      // The choice made on the onboarding care page picks the headline: 2 gives security, 1 gives
      // speed, and anything else gives privacy.
      final int selectedIndex = OnrampTourFragment.OnrampPage.CARE.getPageChoice(context);
      final int buyExplanation;
      if (selectedIndex == 2) buyExplanation = R.string.pro_header_upgrade_security;
      else if (selectedIndex == 1) buyExplanation = R.string.pro_header_upgrade_speed;
      else buyExplanation = R.string.pro_header_upgrade_privacy;
      ((TextView) view.findViewById(R.id.title_header)).setText(buyExplanation);
      ((TextView) view.findViewById(R.id.pro_explanation)).setText(R.string.pro_explanation_buy);
    }

    // Once the user becomes pro, the screen pops back to the main destination and keeps that
    // destination on the stack.
    ClientVM.getInstance().proLiveData.observe(getViewLifecycleOwner(), status -> {
      if (status) {
        popBackStack(R.id.nav_main, false);
      }
    });

    view.findViewById(R.id.btn_close).setOnClickListener(v -> {
      InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.UPSELL_CLOSE));
      navigateUp();
    });

    tierGroup.setOnCheckedChangeListener((group, checkedId) -> {
      // Any checked id other than the monthly button stores 12, and monthly stores 1.
      // getSelectedTier then pairs that value with the trial flag; for example, yearly in trial
      // mode finds the tier with frequency 12 whose SKU lacks "buynow".
      if (checkedId != R.id.tier_monthly) savedStateVM.selectBillingFrequency(12);
      else savedStateVM.selectBillingFrequency(1);
      final ProductTier tier = getSelectedTier();
      if (tier != null) {
        InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.UPSELL_TIERSELECTION)
            .add("tier_sku", tier.providerSku == null ? "null" : tier.providerSku));
      }
    });

    ClientVM.getInstance().productTiers.observe(getViewLifecycleOwner(), productTiers -> {
      // Only a list of exactly four tiers is used. Anything else, including null, requests another
      // instant sync and leaves the buttons unchanged.
      if (productTiers != null && productTiers.size() == 4) {
        tiers.clear();
        tiers.addAll(productTiers);

        final ProductTier monthly = getTier(1, false);
        final ProductTier yearly = getTier(12, false);
        // Both non-trial tiers must exist to label the buttons; otherwise the purchase button
        // keeps the state the layout gave it.
        if (monthly == null || yearly == null)
          return;

        view.findViewById(R.id.pro_button_start_trial).setEnabled(true);
        final RadioButton monthlyButton = view.findViewById(R.id.tier_monthly);
        monthlyButton.setEnabled(true);
        monthlyButton.setText(
            requireContext().getString(R.string.pro_tier_price_monthly, getPriceText(monthly)), TextView.BufferType.SPANNABLE);

        final RadioButton yearlyButton = view.findViewById(R.id.tier_yearly);
        yearlyButton.setEnabled(true);
        yearlyButton.setText(
            requireContext().getString(R.string.pro_tier_price_yearly, getPriceText(yearly)), TextView.BufferType.SPANNABLE);

        final ProductTier selectedTier = getSelectedTier();
        // With no matching tier, yearly is the default; otherwise the button follows whether the
        // current SKU contains "yearly". Checking a different button fires the change listener
        // above, which stores the frequency.
        if (selectedTier == null || selectedTier.providerSku == null) {
          tierGroup.check(R.id.tier_yearly);
        } else {
          tierGroup.check(selectedTier.providerSku.contains("yearly") ? R.id.tier_yearly : R.id.tier_monthly);
        }
      } else {
        BackgroundJobManager.enqueue(ProductSyncJob.instant());
      }
    });

    view.findViewById(R.id.pro_button_start_trial).setOnClickListener(v -> onPurchaseClick());

    // -1 stands for "no client object", and only in that case is the login button shown.
    final int clientState = ClientVM.getClient() == null ? -1 : ClientVM.getClient()
        .getState();
    final View loginButton = view.findViewById(R.id.btn_login);
    loginButton.setVisibility(clientState == -1 ? View.VISIBLE : View.GONE);
    loginButton.setOnClickListener(v -> {
      InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.UPSELL_RESTORE));
      startLoginFlow();
    });

    // Closing from the buy view switches to the trial view instead of leaving; a second close
    // leaves the screen and clears the saved state.
    view.findViewById(R.id.btn_close).setOnClickListener(v -> {
      if (!savedStateVM.isTrial())
        switchToTry(true);
      else
        close();
    });

    final TextView disclaimer = view.findViewById(R.id.pro_disclaimer);
    // A disclaimer link is logged as the privacy policy when its URL contains "privacy", and as
    // the EULA otherwise. It is then proposed as main content while the screen pops back to main.
    UIUtils.linkify(disclaimer, (textView, span) -> {
      final URLSpan urlSpan = (URLSpan) span;
      final String url = urlSpan.getURL();
      if (url == null)
        return;
      if (url.contains("privacy")) {
        InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.UPSELL_PRIVACYPOLICY));
      } else {
        InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.UPSELL_EULA));
      }
      getMainContentViewModel().proposeContent(0L, url);
      popBackStack(R.id.nav_main, false);
    });
  }

  private ProductTier getSelectedTier() {
    return getTier(savedStateVM.getSelectedBillingFrequency(), savedStateVM.isTrial());
  }

  /**
   * Returns the first tier with the given frequency whose SKU kind matches the trial flag,
   * skipping null tiers and tiers without a SKU. It returns null when the list is empty or nothing
   * matches.
   */
  private ProductTier getTier(int billFrequency, boolean isTrial) {
    if (tiers.isEmpty()) {
      return null;
    }

    for (final ProductTier tier : tiers) {
      if (tier == null || tier.providerSku == null) {
        continue;
      }
      // trial tiers are the ones whose SKU is not a "buynow" SKU
      if (tier.billFrequency == billFrequency && isTrial == !tier.providerSku.contains("buynow")) {
        return tier;
      }
    }

    return null;
  }

  private void refreshCoordinator(CoordinatorLayout coordinator) {
    // The listener removes itself only after a layout with positive height has found the holder,
    // so it may run several times before that. Exceptions are swallowed so that a layout pass
    // cannot crash.
    coordinator.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
          if (!(v instanceof CoordinatorLayout))
            return;
          final View tierHolder = ((CoordinatorLayout) v).findViewById(R.id.tier_holder);
          if (tierHolder instanceof ConstraintLayout && bottom - top > 0) {
            final CoordinatorLayout layout = (CoordinatorLayout) v;
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) tierHolder.getLayoutParams();
            if (lp.getBehavior() instanceof StickingBottomViewBehavior)
              ((StickingBottomViewBehavior) lp.getBehavior()).position(layout, tierHolder);
            layout.removeOnLayoutChangeListener(this);
          }
        } catch (Exception ignored) {
          // nothing
        }
      }
    });
  }

  private String getPriceText(ProductTier tier) {
    // Formats in the app's locale, with at most two decimals, in the tier's own currency; for
    // example, 4.99 with code USD reads as $4.99 in a US locale. Currency.getInstance throws for
    // an unknown code.
    final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(TentaUtils.getApplicationLocale(requireContext()));
    currencyFormat.setMaximumFractionDigits(2);
    currencyFormat.setCurrency(Currency.getInstance(tier.currencyCode));
    return currencyFormat
        .format(tier.billingPrice);
  }

  private void close() {
    InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.UPSELL_CLOSE));
    savedStateVM.clear();
    navigateUp();
  }

  /**
   * Swaps the texts and the buy content for the trial content, animated over 200 ms when
   * requested. The trial flag is saved so a recreated view reopens in this state, and the holder
   * is repositioned because the layout changed.
   */
  private void switchToTry(boolean animate) {
    final ViewGroup root = (ViewGroup) requireView();
    if (animate)
      TransitionManager.beginDelayedTransition(root, new AutoTransition().setDuration(200L));
    ((TextView) root.findViewById(R.id.title_header)).setText(R.string.pro_header_upgrade_try);
    ((TextView) root.findViewById(R.id.pro_explanation)).setText(R.string.pro_explanation_try);
    ((Button) root.findViewById(R.id.pro_button_start_trial)).setText(R.string.pro_button_start_trial);

    root.findViewById(R.id.content_buy)
        .setVisibility(View.GONE);
    root.findViewById(R.id.content_try)
        .setVisibility(View.VISIBLE);

    savedStateVM.startTrial();

    refreshCoordinator((CoordinatorLayout) root.findViewById(R.id.coordinator));
  }

  private void startLoginFlow() {
    // Opens the auth screen on its login page, passed as that page's ordinal.
    navigate(ProFragmentDirections.actionPurchaseToLogin(AuthPage.OP_LOGIN.ordinal()));
  }

  private void goToMyAccount() {
    final Intent intent = new Intent(requireContext(), MainActivity.class);
    // Reopens the main activity on the account settings page through the app's deep-link scheme,
    // with a "page" extra that names the same page.
    intent.setData(Uri.parse(LinkManager.current().deeplinkScheme + "://settings/myaccount"));
    intent.putExtra("page", "myaccount");
    requireActivity().startActivity(intent);
  }

  /**
   * Does nothing when no tier is selected. A tier from any provider other than "google.play" gets
   * an error dialog naming that provider; only a "google.play" tier starts a subscription flow
   * with its SKU.
   */
  public void onPurchaseClick() {
    final ProductTier tier = getSelectedTier();
    if (tier == null)
      return;
    if (!"google.play".equals(tier.provider)) {
      new AlertDialog.Builder(requireContext(), R.style.TentaTheme_Dialog)
          .setTitle(R.string.dlg_title_purchase_error)
          .setMessage(getString(R.string.dlg_body_purchase_error, tier.provider))
          .setPositiveButton(R.string.got_it, null)
          .show();
    } else {
      InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.UPSELL_SUBSCRIPTION_START));
      billingHelper.launchPurchaseFlow(requireActivity(), billingHelper.ITEM_TYPE_SUBS, tier.providerSku, null, subscriptionCallback);
    }
  }

  @Override
  public int getCurrentDestinationId() {
    return R.id.nav_pro;
  }

  private final class SubscriptionCallback implements PurchaseCallback {

    @Override
    public void onPurchaseDone(IPurchase purchase, boolean isAutoAcknowledged) {
      boolean isTrial;
      try {
        // A SKU that the plan helper cannot parse is counted as a trial.
        isTrial = PlanType.Helper.hasTrial(purchase.getSku());
      } catch (IllegalArgumentException e) {
        isTrial = true;
      }
      final ProductTier tier = getTier();
      // The completion event is logged only when the purchased SKU equals the SKU of the tier
      // selected now. StringUtils.equals treats two nulls as equal.
      if (StringUtils.equals(purchase.getSku(), tier.providerSku)) {
        InteractionManager.record(new InteractionManager.TEvent(isTrial
            ? InteractionManager.IT.UPSELL_TRIAL_COMPLETED : InteractionManager.IT.UPSELL_SUBSCRIPTION_COMPLETED)
            .add("currency", tier.currencyCode)
            .add("price", tier.billingPrice)
            .add("tier_sku", tier.providerSku));
      }

      // Navigation is posted to the main thread because the callback's thread is not fixed here. A
      // user without a client goes to login; everyone else goes to the account page.
      AppExecutor.mainThread()
          .execute(() -> {
            final int state = ClientVM.getClient() == null ? -1 : ClientVM.getClient()
                .getState();
            if (state == -1)
              startLoginFlow();
            else
              goToMyAccount();
          });
    }

    @Override
    public void onPurchaseFailed(int resultCode) {
      // nothing
    }

    @Override
    public ProductTier getTier() {
      // Gives the billing side whichever tier is selected at the moment it asks.
      return getSelectedTier();
    }
  }

  private final class BackPressedCallback extends OnBackPressedCallback {
    private BackPressedCallback() {
      // Enabled from creation, so every back press goes through close.
      super(true);
    }

    @Override
    public void handleOnBackPressed() {
      close();
    }
  }

  /**
   * Wraps a SavedStateHandle with two keys. An absent frequency reads as 12, and an absent trial
   * flag reads as false.
   */
  public static class ProFragmentSavedState extends ViewModel {

    private static final String KEY_TRIAL = "Key.ProFragment.trial";
    private static final String KEY_BILLING_FREQUENCY = "Key.ProFragment.billingFrequency";

    private final SavedStateHandle savedStateHandle;

    public ProFragmentSavedState(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = savedStateHandle;
    }

    private boolean isTrial() {
      // Any stored value other than Boolean.TRUE, including null, counts as not in trial.
      return savedStateHandle.get(KEY_TRIAL) == Boolean.TRUE;
    }

    private void startTrial() {
      savedStateHandle.set(KEY_TRIAL, Boolean.TRUE);
    }

    private int getSelectedBillingFrequency() {
      final Integer selected = savedStateHandle.get(KEY_BILLING_FREQUENCY);
      return selected == null ? 12 : selected;
    }

    private void selectBillingFrequency(int billingFrequency) {
      savedStateHandle.set(KEY_BILLING_FREQUENCY, billingFrequency);
    }

    /**
     * Called on close, so reopening the screen starts again in the buy view with the yearly
     * default.
     */
    private void clear() {
      savedStateHandle.remove(KEY_TRIAL);
      savedStateHandle.remove(KEY_BILLING_FREQUENCY);
    }
  }
}
