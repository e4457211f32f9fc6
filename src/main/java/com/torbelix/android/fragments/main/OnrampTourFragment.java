/*
 * Runs a short multiple-choice questionnaire as a pager that cannot be swiped. The pager starts
 * with a single page, either CARE or the page saved from an earlier visit. Each button press goes
 * to onButtonClicked, which stores the answer, picks the next page from a fixed branching table,
 * animates the progress bar and appends that page to the adapter. It also saves the new page's
 * ordinal so reopening resumes there. Answering TRAVELLING marks the tour done and pops the
 * fragment. OnrampPage holds each page's content and the helpers that read, turn into events or
 * clear the stored answers.
 */
package com.torbelix.android.fragments.main;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torbelix.android.R;
import com.torbelix.android.logic.InteractionManager;

import java.util.ArrayList;

public class OnrampTourFragment extends AMainFragment {

    @Override
    public int getCurrentDestinationId() {
        return R.id.nav_onramp_tour;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fr_onramptour_content;
    }

    @Override
    public void onDestinationStateChanged(byte destination) {
        super.onDestinationStateChanged(destination);
        if (destination == 126) {
            //  state 126 closes the tour
            popBackStack();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The default 0 resolves to CARE, the first constant. The saved value is the ordinal of
        // the last page moved to, and close removes it.
        final OnrampPage startingPage = OnrampPage.values()[pref.getInt("onramp.lastvisitedpage", 0)];
        // The adapter list holds only the resumed page, so position 0 is that page and earlier
        // pages are not shown again.
        final OnrampTourPagerAdapter adapter = new OnrampTourPagerAdapter(startingPage, this::onButtonClicked);
        final ViewPager2 pager = view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // With swiping off, pages change only through onButtonClicked. This keeps the pager
        // position in step with the list that appendPage grows.
        pager.setUserInputEnabled(false);

        // Resuming at KNOWVPN, for example, animates the bar straight to 60.
        progress(startingPage.progress);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sets the done flag, records whether the tour was skipped and drops the resume key, so the
     * next run starts at CARE. The only caller shown passes false.
     */
    private void close(boolean skipped) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        pref.edit().putBoolean("Tenta.Key.Tour.Onramp", true).
                putBoolean("Tenta.Key.Tour.Onramp.Skipped", skipped).
                remove("onramp.lastvisitedpage").apply();
        popBackStack();
    }

    private void progress(int percentage) {
        final ProgressBar progressBar = requireView().findViewById(R.id.progress_bar);
        // Animates the bar's "progress" property from its current value to the target over 200 ms,
        // slowing down as it ends.
        ObjectAnimator animAlpha = ObjectAnimator.ofInt(progressBar, "progress", percentage);
        animAlpha.setDuration(200);
        animAlpha.setInterpolator(new DecelerateInterpolator());
        animAlpha.start();
    }

    private void onButtonClicked(final OnrampPage thisPage, final int buttonIndex) {
        // The answer is stored before branching, so TRAVELLING's answer is kept even though that
        // branch closes instead of moving on.
        thisPage.saveChoice(requireContext(), buttonIndex);
        final OnrampPage nextPage;
        // Branching uses the pressed index: CARE button 0 goes to KEEPPRIVATE and any other to
        // HACKED, KNOWVPN button 0 goes to USEVPN and any other to STREAMING, and USEVPN button 2
        // skips STREAMING. For example, CARE(1) → HACKED → MULTIPLEUSERS → KNOWVPN(1) → STREAMING
        // → TRAVELLING.
        switch (thisPage) {
            case CARE:
                nextPage = buttonIndex == 0 ? OnrampPage.KEEPPRIVATE : OnrampPage.HACKED;
                break;
            case KEEPPRIVATE:
                nextPage = OnrampPage.HACKED;
                break;
            case HACKED:
                nextPage = OnrampPage.MULTIPLEUSERS;
                break;
            case MULTIPLEUSERS:
                nextPage = OnrampPage.KNOWVPN;
                break;
            case KNOWVPN:
                nextPage = buttonIndex == 0 ? OnrampPage.USEVPN : OnrampPage.STREAMING;
                break;
            case USEVPN:
                nextPage = buttonIndex == 2 ? OnrampPage.TRAVELLING : OnrampPage.STREAMING;
                break;
            case STREAMING:
                nextPage = OnrampPage.TRAVELLING;
                break;
            case TRAVELLING:
                close(false);
                return;
            // Any constant not listed above leaves the pager unchanged.
            default:
                return;
        }

        progress(nextPage.progress);

        ViewPager2 pager = requireView().findViewById(R.id.pager);
        if (pager.getAdapter() instanceof OnrampTourPagerAdapter) {
            // Pages are never removed, so the returned position equals the number of answers given
            // since the view was created. The pager then scrolls to it smoothly.
            int newPosition = ((OnrampTourPagerAdapter) pager.getAdapter()).appendPage(nextPage);
            pager.setCurrentItem(newPosition, true);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(requireContext());
            // The ordinal is saved only after moving, so reopening the tour resumes at the page
            // now shown.
            pref.edit().putInt("onramp.lastvisitedpage", nextPage.ordinal()).apply();
        }
    }

    /**
     * Backs the pager with the pages in the order visited, one holder per page.
     */
    private static class OnrampTourPagerAdapter extends RecyclerView.Adapter<PageHolder> {

        private final OnramButtonListener buttonListener;

        private final ArrayList<OnrampPage> data = new ArrayList<>();

        private OnrampTourPagerAdapter(final OnrampPage startingPage, final OnramButtonListener buttonListener) {
            this.buttonListener = buttonListener;
            this.data.add(startingPage);
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fr_onramptour_page, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            holder.bind(data.get(position), buttonListener);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * The page is added at the end and notifyItemInserted is called before the position is
         * returned, so the pager already knows the item it is told to scroll to. For example, the
         * second page returns 1.
         */
        private int appendPage(OnrampPage page) {
            data.add(page);
            int position = data.size() - 1;
            notifyItemInserted(position);
            return position;
        }
    }

    /**
     * Each page has between two and four button texts, so the fifth button stays hidden for every
     * current page.
     */
    private static final class PageHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView icon;
        private final AppCompatTextView title;
        private final Button[] buttons = new Button[5];

        public PageHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.onramp_icon);
            title = itemView.findViewById(R.id.title);
            buttons[0] = itemView.findViewById(R.id.btn_0);
            buttons[1] = itemView.findViewById(R.id.btn_1);
            buttons[2] = itemView.findViewById(R.id.btn_2);
            buttons[3] = itemView.findViewById(R.id.btn_3);
            buttons[4] = itemView.findViewById(R.id.btn_4);
        }

        private void bind(final OnrampPage page, OnramButtonListener buttonListener) {
            icon.setImageResource(page.icon);
            title.setText(page.title);

            // Holders are reused, so buttons beyond the page's text count are hidden and lose
            // their listener rather than keeping one bound to an earlier page. A button's index in
            // buttonTexts is the answer value reported.
            for (int i = 0; i < buttons.length; i++) {
                if (page.buttonTexts.length > i) {
                    buttons[i].setText(page.buttonTexts[i]);
                    buttons[i].setVisibility(View.VISIBLE);

                    // A final copy of the loop counter lets the lambda capture it.
                    final int buttonIndex = i;
                    buttons[i].setOnClickListener(v -> buttonListener.onButtonClicked(page, buttonIndex));
                } else {
                    buttons[i].setVisibility(View.GONE);
                    buttons[i].setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Implemented by the fragment through the this::onButtonClicked method reference.
     */
    interface OnramButtonListener {
        void onButtonClicked(final OnrampPage page, final int buttonIndex);
    }

    /**
     * Ordinals are stored as the resume key, so the order of the constants is tied to saved
     * preference values.
     */
    public enum OnrampPage {

        // progress, event, icon, title, button texts
        CARE(10, InteractionManager.IT.QUIZ_CAREMOST, R.drawable.ic_onboarding_start, R.string.onramp_title_care, R.string.onramp_button_privacy, R.string.onramp_button_speed, R.string.onramp_button_security),
        KEEPPRIVATE(20, InteractionManager.IT.QUIZ_KEEPPRIVATE, R.drawable.ic_onboarding_lock_private, R.string.onramp_title_keepprivate, R.string.onramp_button_photosvideos, R.string.onramp_button_downloads, R.string.onramp_button_browsinghistory, R.string.onramp_button_alltheabove),
        HACKED(30, InteractionManager.IT.QUIZ_HACKED, R.drawable.ic_onboarding_hacker, R.string.onramp_title_hacked, R.string.onramp_button_yes, R.string.onramp_button_no, R.string.onramp_button_notsure),
        MULTIPLEUSERS(45, InteractionManager.IT.QUIZ_USEPHONE, R.drawable.ic_onboarding_sharing, R.string.onramp_title_multipleusers, R.string.onramp_button_yes, R.string.onramp_button_no),
        KNOWVPN(60, InteractionManager.IT.QUIZ_WHATSVPN, R.drawable.ic_onboarding_vpn, R.string.onramp_title_knowvpn, R.string.onramp_button_yes, R.string.onramp_button_no),
        USEVPN(70, InteractionManager.IT.QUIZ_HOWOFTENVPN, R.drawable.ic_onboarding_vpn_time, R.string.onramp_title_usevpn, R.string.onramp_button_allthetime, R.string.onramp_button_sometimes, R.string.onramp_button_never),
        STREAMING(80, InteractionManager.IT.QUIZ_NETFLIX, R.drawable.ic_onboarding_start, R.string.onramp_title_streaming, R.string.onramp_button_severalhours, R.string.onramp_button_fewtimes, R.string.onramp_button_notmuch),
        TRAVELLING(95, InteractionManager.IT.QUIZ_TRAVEL, R.drawable.ic_onboarding_travel, R.string.onramp_title_travelling, R.string.onramp_button_never, R.string.onramp_button_1_3, R.string.onramp_button_4_7, R.string.onramp_button_8plus),
        ;

        private final int progress;
        private final InteractionManager.IT event;
        private final int icon;
        private final int title;
        private final int[] buttonTexts;

        OnrampPage(int progress, InteractionManager.IT event, int icon, int title, int... buttonTexts) {
            this.progress = progress;
            this.event = event;
            this.icon = icon;
            this.title = title;
            this.buttonTexts = buttonTexts;
        }

        /**
         * Stores under "onramp." plus the constant name. For example, pressing the third button on
         * HACKED writes "onramp.HACKED" = 2.
         */
        private void saveChoice(final Context context, final int choiceId) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putInt("onramp." + name(), choiceId).apply();
        }

        /**
         * Returns null when the page has no stored answer, read as the -1 default. Otherwise it
         * builds the page's event with the index under "answer".
         */
        public InteractionManager.TEvent getChoiceEvent(final Context context) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int choice = prefs.getInt("onramp." + name(), -1);
            if (choice == -1) return null;
            return new InteractionManager.TEvent(event).add("answer", choice);
        }

        /**
         * Returns the stored button index, or -1 if the page was never answered.
         */
        public int getPageChoice(Context context) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getInt("onramp." + name(), -1);
        }

        /**
         * Resets the done flag to false and removes the resume key and every page's answer in one
         * batched apply. The skipped flag is left as it is.
         */
        public static void cleanup(Context context) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("Tenta.Key.Tour.Onramp", false).
                    remove("onramp.lastvisitedpage");
            for (OnrampPage p : OnrampPage.values()) {
                editor.remove("onramp." + p.name());
            }
            editor.apply();
        }
    }
}
