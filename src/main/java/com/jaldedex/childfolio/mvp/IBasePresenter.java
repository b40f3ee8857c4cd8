package com.jaldedex.childfolio.mvp;

/**
 * The base of the MVP presenters.
 */
public interface IBasePresenter {
}
