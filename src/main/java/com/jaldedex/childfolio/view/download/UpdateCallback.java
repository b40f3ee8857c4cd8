package com.jaldedex.childfolio.view.download;

/**
 * The steps of a version check, on the main thread: onBefore, then onAfter once the server
 * answered, then hasNewApp with what parseJson made of the answer, or noNewApp.
 */
public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    protected abstract void onBefore();

    protected abstract void noNewApp(String error);

    protected abstract void onAfter();
}
