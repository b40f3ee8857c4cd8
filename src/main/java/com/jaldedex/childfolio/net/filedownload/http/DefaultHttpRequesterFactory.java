/*
 * Supplies a new DefaultHttpRequester on every call, so downloads never share one.
 */
package com.jaldedex.childfolio.net.filedownload.http;

public class DefaultHttpRequesterFactory implements HttpRequesterFactory {
    @Override
    public HttpRequester createHttpRequester() {
        return new DefaultHttpRequester();
    }
}
