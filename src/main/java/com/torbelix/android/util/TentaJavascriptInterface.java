/*
 * Exposes methods marked with Crosswalk's JavascriptInterface annotation to page scripts and
 * relays them to a host object C, which supplies the Android context, opens dialogs and acts on
 * the user's choice. listMethods describes the exposed methods as JSON, using a table built once
 * by reflection and shared by all instances under a lock. registerInstantBookmark and
 * subscribeNotifications each post a dialog to the main looper. They then block the calling thread
 * on a CountDownLatch until the dialog is dismissed and return whatever token the button callbacks
 * stored in a small result holder. Both return null until setCurrentAddress has supplied the page
 * address.
 */
package com.torbelix.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.components.BrowserDialogFragment;
import com.torbelix.android.data.Address;
import com.torbelix.android.data.BookmarkDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.NeverSaveDataSource;
import com.torbelix.android.util.javascript.JSName;
import com.torbelix.android.util.javascript.JSOptional;
import com.torbelix.android.util.javascript.JavascriptArgument;
import com.torbelix.android.util.javascript.JavascriptMethod;
import com.torbelix.android.util.javascript.JavascriptType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

/**
 * Tenta specific javascript interface that is used by web pages in the browser
 */
public final class TentaJavascriptInterface<C extends TentaJavascriptInterface.ITentaJS> {

    /**
     * Lock guarding the lazy build of sMethods in init.
     */
    protected static final Object sSemaphore = new Object();
    /**
     * Method descriptions shared by every instance; null until the first init call fills it.
     */
    protected static JavascriptMethod[] sMethods = null;

    protected C mContext;
    /**
     * Address of the page using this interface, set through setCurrentAddress; the dialog methods
     * return null while it is unset.
     */
    @Nullable protected String mCurrentAddress;

    public TentaJavascriptInterface(C context) {
        this.mContext = context;
    }

    public C getContext() {
        return mContext;
    }

    @JavascriptInterface
    public String listMethods() {
        // init runs first so sMethods is filled before the loop reads it.
        init();
        try {
            // A success reply has the form {"error": false, "methods": [...]}, with one entry per
            // exposed method taken from JavascriptMethod.toJSON.
            JSONObject out = new JSONObject();
            out.put("error", false);
            JSONArray arr = new JSONArray();
            for (JavascriptMethod m : sMethods) {
                arr.put(m.toJSON());
            }
            out.put("methods", arr);
            return out.toString();
        }catch (Exception e) {
            // Any failure while building the JSON yields this fixed error object instead of a
            // partial list.
            return "{\"error_message\": \"Unable to list methods\", \"error\": true}";
        }
    }

    @JavascriptInterface
    @Nullable
    public String registerInstantBookmark(@JSName("client_id") @Nullable String id, @JSName("redirect_url") @Nullable String redirectUrl, @JSName("site_name") @JSOptional @Nullable String siteName){
        // Each check from here returns null, meaning no token, and shows no dialog: a page address
        // and client id are required, both the current page and the redirect must use https, and
        // the two must share a host.
        if(mCurrentAddress == null){
            return null;
        }

        if(id == null){
            return null;
        }

        final String clientID = id;


        Uri mCurrentUri = Uri.parse(mCurrentAddress);

        if(!"https".equals(mCurrentUri.getScheme())) {
            return null;
        }

        if(redirectUrl == null){
            return null;
        }

        Uri redirectUri = Uri.parse(redirectUrl);

        if(!"https".equals(redirectUri.getScheme())){
            return null;
        }

        if(!mCurrentUri.getHost().equals(redirectUri.getHost())){
            return null;
        }

        // The bookmark store is asked whether the stripped redirect URI can be saved for this
        // client id, and the never-save list whether the current page can; either refusal ends the
        // request.
        if( !BookmarkDataSource.isSavable(new DBContext(mContext.getContext(), null), TentaUtils.stripUri(redirectUri), clientID)){
            return null;
        }

        if( !NeverSaveDataSource.isSavable(new DBContext(mContext.getContext(), null), mCurrentAddress)){
            return null;
        }

        final String redirectUrlCopy = redirectUrl;

        // 66 random bytes encode to exactly 88 Base64 characters (66 / 3 * 4) with no padding;
        // flag 10 combines the URL_SAFE and NO_WRAP options, so the token holds no line breaks.
        byte[] buffer = new byte[66];
        (new SecureRandom()).nextBytes(buffer);
        final  String token = Base64.encodeToString(buffer, 10);

        // The listener can capture only final locals, so the token travels back through this
        // mutable holder; the latch is counted down once, when the dialog is dismissed.
        final InstantLoginResult res = new InstantLoginResult();
        final CountDownLatch latch = new CountDownLatch(1);

        // the dialog is shown on the main thread, this call blocks until it is dismissed
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                BrowserDialogFragment.BrowserDialogListener cb = new BrowserDialogFragment.BrowserDialogListener() {
                    @Override
                    public void onPositiveClicked(DialogFragment fragment) {
                        // Save: the token is stored for the script, and the host receives the
                        // redirect URL, the token and the client id.
                        fragment.dismiss();
                        if (redirectUrlCopy != null) {
                            res.setToken(token);
                            mContext.handleInstantLoginClick(redirectUrlCopy, token, clientID);
                        }
                    }

                    @Override
                    public void onNegativeClicked(DialogFragment fragment) {
                        // Never: the result is cleared to null and the host is told to record the
                        // refusal.
                        fragment.dismiss();
                        res.setToken(null);
                        mContext.handleNeverSaveClick();
                    }

                    @Override
                    public void onDismissed(DialogFragment fragment) {
                        // This is the only place the latch is released, so the waiting thread
                        // resumes on any dismissal, including one with no button press, in which
                        // case the token stays null.
                        latch.countDown();
                    }

                    @Override
                    public void setupContent(View content) {
                        // The details section starts collapsed and transparent; the tag string
                        // records whether it is showingLess or showingMore, and each click flips
                        // it along with the arrow icon, the fade target and the visibility.
                        final TextView btnMoreLess = content.findViewById(R.id.lnk_moreless);
                        if (btnMoreLess != null) {
                            btnMoreLess.setTag("showingLess");
                            final View details = content.findViewById(R.id.details);
                            details.getMeasuredHeight();
                            details.setVisibility(View.GONE);
                            details.setAlpha(0.f);
                            btnMoreLess.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ViewPropertyAnimator a = details.animate().setDuration(300);
                                    if (btnMoreLess.getTag().toString().equals("showingMore")) {
                                        a.alpha(0);
                                        btnMoreLess.setCompoundDrawablesWithIntrinsicBounds(0,
                                                0, R.drawable.ic_expand_more_cyan_24dp, 0);
                                        btnMoreLess.setTag("showingLess");
                                        details.setVisibility(View.GONE);
                                    } else {
                                        a.alpha(1.f);
                                        btnMoreLess.setCompoundDrawablesWithIntrinsicBounds(0,
                                                0, R.drawable.ic_expand_less_cyan_24dp, 0);
                                        btnMoreLess.setTag("showingMore");
                                        details.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                };
                // The title is resolved through the host's context, and the dialog content comes
                // from the bookmark_confirm_dialog layout that setupContent configures.
                mContext.openBrowserDialog(cb, getContext().getContext().getString(R.string.ild_title), R.layout.bookmark_confirm_dialog, R.string.btn_never, R.string.btn_save_login);
            }
        });

        try {
            // An interrupt ends the wait early, and the method returns whatever token is in the
            // holder at that moment.
            latch.await();
        } catch (InterruptedException e) {
            //ignored
        }

        // Holds the 88-character token only if the save button was pressed, otherwise null.
        return res.token;
    }

    @JavascriptInterface
    @Nullable
    public String subscribeNotifications() {

        // Created before the address check so that the early return yields its unset token, which
        // is null.
        final NotificationSubscribeResult res = new NotificationSubscribeResult();
        if(mCurrentAddress == null){
            return res.token;
        }

        final CountDownLatch latch = new CountDownLatch(1);

        // Only post is used on this handler, so its empty handleMessage never has work to do.
        Handler handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {

            }
        };

        handler.post(new Runnable() {
            @Override
            public void run() {
                BrowserDialogFragment.BrowserDialogListener cb = new BrowserDialogFragment.BrowserDialogListener() {
                    @Override
                    public void onPositiveClicked(DialogFragment fragment) {
                        fragment.dismiss();

                        // On allow, the host subscribes with all three arguments null, and its
                        // returned token, possibly null, becomes the result.
                        String token = getContext().handleSubscription(null, null, null);
                        res.setToken(token);
                    }

                    @Override
                    public void onNegativeClicked(DialogFragment fragment) {
                        // Deny just closes the dialog and leaves the token null.
                        fragment.dismiss();
                    }

                    @Override
                    public void onDismissed(DialogFragment fragment) {
                        // As with the bookmark dialog, dismissal alone releases the waiting
                        // caller.
                        latch.countDown();
                    }

                    @Override
                    public void setupContent(View content) {

                    }
                };
                // Here the fourth argument is a string resource for the body rather than a layout,
                // which is why setupContent above adds nothing.
                mContext.openBrowserDialog(cb, getContext().getContext().getString(R.string.dlg_title_subscribe_notifications), R.string.dlg_body_subscribe_notifications, R.string.deny, R.string.allow);

            }
        });

        // Blocks the calling thread until the dialog is dismissed or the thread is interrupted.
        try {
            latch.await();
        } catch (InterruptedException e) {
            //ignored
        }


        return res.token;
    }

    /**
     * Inner holder written by the dialog callbacks on the main thread and read by the caller once
     * the latch releases it.
     */
    public class InstantLoginResult {
        private String token;

        public InstantLoginResult(){

        }

        public String getToken() {
            return token;
        }

        public void setToken(@Nullable String token) {
            this.token = token;
        }
    }

    /**
     * Same holder role for the notification dialog's token.
     */
    public class NotificationSubscribeResult {
        private String token;

        public NotificationSubscribeResult(){}

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Must be called before the dialog methods; registerInstantBookmark also parses this address
     * to check its https scheme and compare its host with the redirect URL.
     */
    public void setCurrentAddress(@NonNull String address) {
        mCurrentAddress = address;
    }

    // initialize javascript interface for JS method discovery
    protected static void init() {
        // The lock makes concurrent first calls build the table once; later calls see it non-null
        // and skip the work.
        synchronized (sSemaphore) {
            if (sMethods == null) {
                // getMethods lists public methods, including inherited ones, and only those
                // carrying JavascriptInterface are kept.
                Method[] methods = TentaJavascriptInterface.class.getMethods();
                List<JavascriptMethod> out = new ArrayList<>(methods.length);
                for (Method m : methods) {
                    JavascriptInterface ji = m.getAnnotation(JavascriptInterface.class);
                    if (ji == null || m.getName().equals("listMethods")) {
                        continue;  // skip methods not exposed via @JavascriptInterface, and listMethods itself
                    }
                    JavascriptMethod method = new JavascriptMethod();
                    method.mName = m.getName();
                    method.mReturn = JavascriptType.fromClass(m.getReturnType(), 16);
                    Class<?>[] parameterTypes = m.getParameterTypes();
                    Annotation[][] annotations = m.getParameterAnnotations();
                    method.mArguments = new JavascriptArgument[parameterTypes.length];
                    for (int i = 0; i < parameterTypes.length; i++) {
                        JavascriptArgument arg = new JavascriptArgument();
                        arg.mName = "unknown";  // default name
                        // Worked example for registerInstantBookmark: client_id has only Nullable,
                        // giving 8 and then 8 | 1 = 9; site_name has JSOptional and Nullable,
                        // giving 8 | 2 = 10, which does not get the required bit.
                        int flags = 0;
                        for (Annotation annotation : annotations[i]) {
                            if (annotation.annotationType().equals(Nullable.class)) {
                                flags |= 8;  // nullable
                            }
                            if (annotation.annotationType().equals(NonNull.class)) {
                                flags |= 4;  // non-null
                            }
                            if (annotation.annotationType().equals(JSName.class)) {
                                arg.mName = ((JSName) annotation).value();
                            }
                            if (annotation.annotationType().equals(JSOptional.class)) {
                                flags |= 2;  // optional
                            }
                        }
                        if ((flags & 2) < 1) {
                            flags |= 1;  // required
                        }
                        // The combined flags go with the parameter class to
                        // JavascriptType.fromClass, which builds the argument's type description.
                        arg.mType = JavascriptType.fromClass(parameterTypes[i], flags);
                        method.mArguments[i] = arg;
                    }
                    out.add(method);
                }
                // Assigned only after every exposed method has been described, so later init calls
                // find it complete and skip the build.
                sMethods = new JavascriptMethod[out.size()];
                out.toArray(sMethods);
            }
        }
    }

    /**
     * Implemented by the host passed in as C; this class calls its getContext for strings and data
     * sources, openBrowserDialog to show the dialogs, and the handle methods to act on the user's
     * choice.
     */
    public interface ITentaJS extends BrowserDialogFragment.BrowserDialogSupplier {

        Context getContext();

        Address getCurrentAddress();

        /**
         * subscribeNotifications calls this with all three arguments null, and the returned string
         * is handed back to the page as its token.
         */
        @Nullable
        String handleSubscription(@Nullable String id, @Nullable String redirectUrl, @Nullable String siteName);

        void handleNeverSaveClick();

        /**
         * Receives the redirect URL, the freshly generated token and the client id after the user
         * chooses to save.
         */
        void handleInstantLoginClick(@NonNull String redirectUrl, @NonNull String token, @NonNull String clientID);
    }
}
