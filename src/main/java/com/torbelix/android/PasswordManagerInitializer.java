/*
 * When run, connects the password manager's autofill and password stores to their handlers. Each
 * store is checked for null and configured only if present, and a repos-ready callback is
 * registered with AppVM only when the password store exists.
 */
package com.torbelix.android;

import com.torbelix.android.feature.autofill.AutofillStoreCallbackHandlerImpl;
import com.torbelix.android.feature.autofill.PasswordManager;
import com.torbelix.android.feature.autofill.PasswordStoreManagerObserver;
import com.torbelix.android.repo.AppVM;
import com.torbelix.xwalk.refactor.XWalkAutofillStoreManager;
import com.torbelix.xwalk.refactor.XWalkPasswordStoreManager;

/**
 * Hooks the autofill and password store managers up to their handlers.
 */
public final class PasswordManagerInitializer implements Runnable {
    @Override public void run() {
        // Any Exception from the lookups or setters is caught here, so run returns normally even
        // when the wiring fails part way.
        try {
            final PasswordManager mng = PasswordManager.INSTANCE;

            final XWalkAutofillStoreManager autofillMng = mng.getAutofillStore();
            if(autofillMng != null) {
                autofillMng.setCallbackHandler(new AutofillStoreCallbackHandlerImpl());
            }

            final XWalkPasswordStoreManager storeMng = mng.getPasswordStore();
            if(storeMng != null) {
                storeMng.setObserver(PasswordStoreManagerObserver.INSTANCE);
                AppVM.Companion.onReposReady(TentaApplication$initPassManager$1$1$1.INSTANCE);
            }
        } catch(Exception exc) {
            new TentaApplication$initPassManager$1$2(exc);
        }
    }
}
