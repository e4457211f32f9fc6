/*
 * Offers one shared entry point to the password store and relays the bridge's list-ready signal to
 * one optional observer. getInstance() creates the instance on its first call. The constructor
 * registers that instance with the bridge before the bridge's init() runs, so native callbacks
 * always find a manager.
 */
package com.torbelix.xwalk.refactor;

@SuppressWarnings({"MissingJavadocMethod", "checkstyle:JavadocMethod"})
public class XWalkPasswordStoreManager {

    private static XWalkPasswordStoreManager INSTANCE = null;

    /**
     * Observer called once send asynchronous request finish.
     */
    public interface Observer {
        void xWalkPasswordFormListAvailable();
    }

    // Holds at most one observer; setObserver replaces it, and null turns notifications off.
    private Observer mObserver;

    private XWalkPasswordStoreManager() {
        XWalkPasswordStoreBridge.setPasswordStoreManager(this);
    }

    public static XWalkPasswordStoreManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new XWalkPasswordStoreManager();
            XWalkPasswordStoreBridge.init();
        }
        return INSTANCE;
    }

    public void editCredential(XWalkPasswordForm editedForm) {
        XWalkPasswordStoreBridge.editCredential(editedForm);
    }

    public XWalkPasswordForm[] getAllXWalkPasswordForm() {
        return XWalkPasswordStoreBridge.getAllXWalkPasswordForm();
    }

    public void removeAllPasswordForms() {
        XWalkPasswordStoreBridge.removeAllPasswordForms();
    }

    public void removePasswordFormEntry(XWalkPasswordForm form) {
        XWalkPasswordStoreBridge.removePasswordFormEntry(form);
    }

    public void setObserver(Observer observer) {
        mObserver = observer;
    }

    public void xWalkPasswordFormListAvailable() {
        // Without an observer the signal is dropped.
        if (mObserver == null) {
            return;
        }

        mObserver.xWalkPasswordFormListAvailable();
    }
}
