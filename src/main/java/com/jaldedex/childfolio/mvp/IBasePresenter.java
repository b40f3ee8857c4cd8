package com.jaldedex.childfolio.mvp;

/**
 * Marks a presenter.
 */
public interface IBasePresenter {
}
