package com.torbelix.android.client;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;

/**
 * The transitions between the auth pages: the pages fade, while the shared icon and title
 * (auth_transition_icon, auth_transition_title) move and resize to their place on the new page.
 */
final class AuthAnimationUtils {

    static final Transition ENTER_TRANSITION = new Fade(Fade.IN);
    static final Transition EXIT_TRANSITION = new Fade(Fade.OUT);
    static final Transition SHARED_TRANSITION = new TransitionSet()
            .setOrdering(TransitionSet.ORDERING_TOGETHER)
            .addTransition(new ChangeBounds())
            .addTransition(new ChangeTransform())
            .addTransition(new ChangeImageTransform());

    private AuthAnimationUtils() { }
}
